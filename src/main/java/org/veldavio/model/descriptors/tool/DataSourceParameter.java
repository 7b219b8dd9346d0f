/*
 * Adds a set of data pipes to the shared tool parameter fields. Pipes reach the constructor from
 * the nested builder or a direct call, and the constructor keeps the non-null ones in its own hash
 * set, readable only through an unmodifiable view.
 */
package org.veldavio.model.descriptors.tool;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.veldavio.model.DataPipe;

public class DataSourceParameter extends ToolParameter {

	/**
	 * Order is not preserved, and pipes that are equal collapse into one entry.
	 */
	private final Set<DataPipe> dataPipes = new HashSet<DataPipe>();
	
	public DataSourceParameter(String parameterName, String variableName,
			String description, boolean required, String defaultValue,
			String syntax, String validator, Set<DataPipe> dataPipes) {
		super(parameterName, variableName, description, required, defaultValue,
				syntax, validator);
		
		// When given null or an empty set, the parameter ends up with no pipes instead of failing.
		if(dataPipes != null && !dataPipes.isEmpty()) {
			Iterator<DataPipe> dataPipeIterator = dataPipes.iterator();
			while(dataPipeIterator.hasNext()) {
				DataPipe currentPipe = dataPipeIterator.next();
				if(currentPipe != null) {
					this.dataPipes.add(currentPipe);
				}
			}
		}
	}
	
	
	public Set<DataPipe> getPipes() {
		return Collections.unmodifiableSet(this.dataPipes);
	}
	
	
	
	public static class DataSourceParameterBuilder extends ToolParameter.Builder {
		
		protected Set<DataPipe> bPipes = new HashSet<DataPipe>();
		
		public DataSourceParameterBuilder() {
			
		}
		
		
		/**
		 * Adds to the pipes already collected rather than replacing them. For example,
		 * setPipes([p1]) followed by addPipe(p2) collects {p1, p2}.
		 */
		public DataSourceParameterBuilder setPipes(List<DataPipe> dataPipes) {
			if(dataPipes != null && !dataPipes.isEmpty()) {
				Iterator<DataPipe> dataPipeIterator = dataPipes.iterator();
				while(dataPipeIterator.hasNext()) {
					DataPipe currentPipe = dataPipeIterator.next();
					if(currentPipe != null) {
						this.bPipes.add(currentPipe);
					}
				}
			}
			return this;
		}
		
		public DataSourceParameterBuilder addPipe(DataPipe dataPipe) {
			if(dataPipe != null) {
				this.bPipes.add(dataPipe);
			}
			return this;
		}
		
		@Override
		public DataSourceParameter build() {
			// The constructor copies bPipes, so reusing this builder does not alter parameters it
			// has already built.
			return new DataSourceParameter(this.bParameterName, this.bVariableName, this.bDescription, this.bRequired, this.bDefaultValue, this.bSyntax, this.bValidator, this.bPipes);
		}
		
	}

}
