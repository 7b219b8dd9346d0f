/*
 * Carries one tool argument as two XML attributes, a name and a value. Static helpers convert it
 * to and from the ToolArgument model.
 */
package org.veldavio.model.rep.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.descriptors.request.ToolArgument;

@XmlType(name = "ToolArgumentType")
public class ToolArgumentRep {
    protected String argumentName;
    protected String argumentValue;

    @XmlAttribute(name = "argument-name")
    public String getArgumentName() {
        return argumentName;
    }

    public void setArgumentName(String argumentName) {
        this.argumentName = argumentName;
    }

    @XmlAttribute(name = "argument-value")
    public String getArgumentValue() {
        return argumentValue;
    }

    public void setArgumentValue(String argumentValue) {
        this.argumentValue = argumentValue;
    }

    /**
     * Builds the model through its builder, passing the name to setName and the value to setValue.
     */
    public static ToolArgument getFromRep(ToolArgumentRep rep) {
                ToolArgument.ToolArgumentBuilder builder = new ToolArgument.ToolArgumentBuilder();
        builder.setName(rep.getArgumentName());
        builder.setValue(rep.getArgumentValue());
        return builder.build();
    }

    public static ToolArgumentRep getRep(ToolArgument arg) {
        ToolArgumentRep rep = new ToolArgumentRep();
        // The "argument-name" attribute is filled from the model's getParameterName, while
        // getFromRep passes it back through setName.
        rep.setArgumentName(arg.getParameterName());
        rep.setArgumentValue(arg.getValue());
        return rep;
    }
}
