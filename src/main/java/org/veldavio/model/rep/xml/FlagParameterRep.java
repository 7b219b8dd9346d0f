/*
 * Converts a flag parameter to and from its JAXB-bound form. getRep copies the inherited
 * tool-parameter fields and wraps each choice as a ChoiceRep inside a Choices list. getFromRep
 * reverses this through a builder, adding the choices one at a time. In XML the options appear
 * under a "choices" element, one "choice" child per option, with the value as an attribute and the
 * description as a child element.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.descriptors.tool.FlagParameter;

@XmlType(name = "FlagParameterType")
public class FlagParameterRep extends ToolParameterRep {
    /**
     * Starts non-null, so getRep can fill it directly and getFromRep can iterate it without
     * creating it first.
     */
    protected Choices choices = new Choices();

    @XmlElement(name = "choices")
    public Choices getChoices() {
        return choices;
    }

    public void setChoices(Choices choices) {
        this.choices = choices;
    }

    public static FlagParameterRep getRep(FlagParameter param) {
        FlagParameterRep rep = new FlagParameterRep();
        rep.setDefaultValue(param.getDefaultValue());
        rep.setDescription(param.getDescription());
        rep.setParameterName(param.getParameterName());
        rep.setRequired(param.isRequired());
        rep.setSyntax(param.getSyntax());
        rep.setValidator(param.getValidator());
        rep.setVariableName(param.getVariableName());
        // Choices are collected in the order param.getChoices() yields them, so the XML lists them
        // in that same order.
        ArrayList<ChoiceRep> choiceList = new ArrayList<ChoiceRep>();
        for (FlagParameter.Choice choice : param.getChoices()) {
            choiceList.add(ChoiceRep.getRep(choice));
        }
        // Choices.setChoices stores this list in place of its own empty one instead of appending
        // to it.
        rep.choices.setChoices(choiceList);
        return rep;
    }

    public static FlagParameter getFromRep(FlagParameterRep rep) {
        FlagParameter.FlagParameterBuilder builder = new FlagParameter.FlagParameterBuilder();
        builder.setDefaultValue(rep.getDefaultValue());
        builder.setDescription(rep.getDescription());
        builder.setParameterName(rep.getParameterName());
        builder.setRequired(rep.isRequired());
        builder.setSyntax(rep.getSyntax());
        builder.setValidator(rep.getValidator());
        builder.setVariableName(rep.getVariableName());
        // Choices go to the builder in document order; an empty "choices" element gives a
        // parameter with no choices added.
        for (ChoiceRep choiceRep : rep.getChoices().getChoices()) {
            builder.addChoice(ChoiceRep.getFromRep(choiceRep));
        }
        return builder.build();
    }

    @XmlType(name = "ChoiceType")
    public static class ChoiceRep {
        protected String value;
        protected String description;

        @XmlElement(name = "description")
        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @XmlAttribute(name = "value", required = true)
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public static ChoiceRep getRep(FlagParameter.Choice choice) {
            ChoiceRep rep = new ChoiceRep();
            rep.setDescription(choice.getDescription());
            rep.setValue(choice.getValue());
            return rep;
        }

        public static FlagParameter.Choice getFromRep(ChoiceRep rep) {
            // Reads the fields directly; the constructor takes the value first, then the
            // description.
            FlagParameter.Choice choice = new FlagParameter.Choice(rep.value, rep.description);
            return choice;
        }
    }

    @XmlType(name = "ChoiceListType")
    public static class Choices {
        ArrayList<ChoiceRep> choices = new ArrayList<ChoiceRep>();

        @XmlElement(name = "choice")
        public ArrayList<ChoiceRep> getChoices() {
            return choices;
        }

        /**
         * A null argument is ignored, so the list stays non-null; otherwise the given list itself
         * is stored, not copied.
         */
        public void setChoices(ArrayList<ChoiceRep> choices) {
            if (choices != null) {
                this.choices = choices;
            }
        }
    }
}
