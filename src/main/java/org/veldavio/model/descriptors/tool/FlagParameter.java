/*
 * Extends the shared tool parameter with an ordered list of choices, each pairing a value with a
 * description. The nested builder collects the choices and passes them to the constructor, which
 * copies them into a list exposed read-only.
 */
package org.veldavio.model.descriptors.tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FlagParameter extends ToolParameter {
	
	/**
	 * Immutable pair whose fields are set once. The constructor does not check them, so either may
	 * be null.
	 */
	public static class Choice {
		private final String value;
		private final String description;
		
		public Choice(String value, String description) {
			this.value = value;
			this.description = description;
		}
		
		public String getDescription() {
			return description;
		}
		
		public String getValue() {
			return value;
		}
		
	}

	/**
	 * Keeps insertion order and duplicate choices.
	 */
	private final List<Choice> choices = new ArrayList<Choice>();
	
	public FlagParameter(String parameterName, String variableName,
			String description, boolean required, String defaultValue,
			String syntax, String validator, List<Choice> choices) {
		super(parameterName, variableName, description, required, defaultValue,
				syntax, validator);
		// Copies every element as given, including nulls. The builder's setChoices and addChoice
		// skip null choices before they reach here.
		if(choices != null && !choices.isEmpty()) {
			Iterator<Choice> choiceIterator = choices.iterator();
			while(choiceIterator.hasNext()) {
				Choice currentChoice = choiceIterator.next();
				this.choices.add(currentChoice);
			}
		}
	}
	

	/**
	 * Returns a read-only view, so callers cannot add or remove choices after construction.
	 */
	public List<Choice> getChoices() {
		return Collections.unmodifiableList(this.choices);
	}
	
	
	public static class FlagParameterBuilder extends ToolParameter.Builder {
		
		protected List<Choice> bChoices = new ArrayList<Choice>();
		
		public FlagParameterBuilder() {
			
		}

		/**
		 * Appends to the collected choices rather than replacing them. For example,
		 * setChoices([a]) followed by addChoice(b) gives [a, b].
		 */
		public FlagParameterBuilder setChoices(List<Choice> choices) {
			if(choices != null && !choices.isEmpty()) {
				Iterator<Choice> choiceIterator = choices.iterator();
				while(choiceIterator.hasNext()) {
					Choice currentChoice = choiceIterator.next();
					if(currentChoice != null)
						this.bChoices.add(currentChoice);
				}
			}
			return this;
		}
		
		public FlagParameterBuilder addChoice(Choice choice) {
			if(choice != null)
				this.bChoices.add(choice);
			return this;
		}
		
		@Override
		public FlagParameter build() {
			// The constructor copies bChoices, so further builder calls do not change a parameter
			// already built.
			return new FlagParameter(this.bParameterName, this.bVariableName, this.bDescription, this.bRequired, this.bDefaultValue, this.bSyntax, this.bValidator, this.bChoices);
		}
	}
	
}
