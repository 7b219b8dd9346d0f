/*
 * Carries the fields shared by every kind of tool parameter: name, variable, default, required
 * flag, description, syntax, validator and a sequence position. The two static methods convert
 * between model parameters and reps by checking the runtime type and handing off to the matching
 * subclass converter.
 */
package org.veldavio.model.rep.xml;

import java.text.MessageFormat;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.DataSinkParameter;
import org.veldavio.model.descriptors.tool.DataSourceParameter;
import org.veldavio.model.descriptors.tool.FlagParameter;
import org.veldavio.model.descriptors.tool.ToolParameter;

/**
 * `propOrder` fixes the order of the child elements only. The remaining properties are attributes,
 * whose order XML does not define.
 */
@XmlType(name="ToolParameterType", propOrder={"description", "syntax", "validator"})
public class ToolParameterRep {

	protected String defaultValue;
	protected String description;
	protected String parameterName;
	protected String variableName;
	protected boolean required;
	protected String syntax;
	protected String validator;
	// Index of this parameter in the descriptor's flat parameter list. It is set by
	// `ToolDescriptorRep.setToolParameterList` and used there as the list index when reading back.
	protected int sequence;
	
	
	@XmlAttribute(name="sequence", required=true)
	public int getSequence() {
		return sequence;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}



	@XmlAttribute(name="default")
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	@XmlElement(name="description")
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	
	
	@XmlAttribute(name="name", required=true)
	public String getParameterName() {
		return parameterName;
	}
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	
	
	// A primitive, so a rep whose flag was never set reports false.
	@XmlAttribute(name="required", required=true)
	public boolean isRequired() {
		return required;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	
	
	@XmlElement(name="syntax", required=true)
	public String getSyntax() {
		return syntax;
	}
	public void setSyntax(String syntax) {
		this.syntax = syntax;
	}
	
	
	@XmlElement(name="validator")
	public String getValidator() {
		return validator;
	}
	public void setValidator(String validator) {
		this.validator = validator;
	}


	@XmlAttribute(name="variable", required=true)
	public String getVariableName() {
		return variableName;
	}
	
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}



	// Flag, sink and source are tried in that order. Anything else, including null (which matches
	// no `instanceof`), raises `ProtocolException`.
	public static ToolParameterRep getRep(ToolParameter param) throws ProtocolException {
		ToolParameterRep rep = null;
		if ( param instanceof FlagParameter) {
			rep = FlagParameterRep.getRep(FlagParameter.class.cast(param));
		}
		else if (param instanceof DataSinkParameter) {
			rep = DataSinkParameterRep.getRep(DataSinkParameter.class.cast(param));
		}
		else if (param instanceof DataSourceParameter) {
			rep = DataSourceParameterRep.getRep(DataSourceParameter.class.cast(param));
		}		
		else {
			throw new ProtocolException(MessageFormat.format("unknown parameter type {0}", param));
		}
		return rep;
	}
	
	
	// Mirrors `getRep` in the other direction. A plain `ToolParameterRep` or a null rep is
	// rejected with `ProtocolException`.
	public static ToolParameter getFromRep(ToolParameterRep rep) throws ProtocolException {
		ToolParameter param = null;
		if (rep instanceof FlagParameterRep) {
			param = FlagParameterRep.getFromRep(FlagParameterRep.class.cast(rep));
		}
		else if (rep instanceof DataSinkParameterRep) {
			param = DataSinkParameterRep.getFromRep(DataSinkParameterRep.class.cast(rep));
		}
		else if (rep instanceof DataSourceParameterRep) {
			param = DataSourceParameterRep.getFromRep( DataSourceParameterRep.class.cast(rep));
		}		
		else {
			throw new ProtocolException(MessageFormat.format("unknown parameter type {0}", rep));
		}
		return param;
	}
}
