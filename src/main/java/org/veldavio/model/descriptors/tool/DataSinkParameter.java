/*
 * Extends the shared tool parameter with a set of data pipes. The nested builder gathers pipes,
 * and the constructor copies the non-null ones into a hash set that is exposed read-only.
 */
package org.veldavio.model.descriptors.tool;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.veldavio.model.DataPipe;

public class DataSinkParameter extends ToolParameter {

	/**
	 * Backed by a HashSet, so pipe order is not kept and a pipe equal to one already present is
	 * stored once.
	 */
	private final Set<DataPipe> dataPipes = new HashSet<DataPipe>();
	
	public DataSinkParameter(String parameterName, String variableName,
			String description, boolean required, String defaultValue,
			String syntax, String validator, Set<DataPipe> dataPipes) {
		super(parameterName, variableName, description, required, defaultValue,
				syntax, validator);
		// A null or empty set simply leaves this parameter with no pipes.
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
		
	
	/**
	 * setPipes and addPipe both add to bPipes, so calls accumulate, and each skips null pipes.
	 * Because the constructor copies the set, later builder calls do not change a built parameter.
	 */
	public static class DataSinkParameterBuilder extends ToolParameter.Builder {
		
		protected Set<DataPipe> bPipes = new HashSet<DataPipe>();
		
		public DataSinkParameterBuilder() {
			
		}

		public DataSinkParameterBuilder setPipes(List<DataPipe> dataPipes) {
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
		
		public DataSinkParameterBuilder addPipe(DataPipe dataPipe) {
			if(dataPipe != null) {
				this.bPipes.add(dataPipe);
			}
			return this;
		}
		
		
		@Override
		public DataSinkParameter build() {
			return new DataSinkParameter(this.bParameterName, this.bVariableName, this.bDescription, this.bRequired, this.bDefaultValue, this.bSyntax, this.bValidator, this.bPipes);
		}
	
	}
	
}
