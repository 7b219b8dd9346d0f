/*
 * Holds the XML form of a tool descriptor: string attributes for identity and authorship, an
 * optional help URI, and a `parameters` element that groups parameter reps into three lists, one
 * per kind. `setToolParameterList` splits a flat, ordered list of `ToolParameter` objects into
 * those lists and stamps each rep with its position. `getToolParamterList` reverses this by
 * putting each rep back at that position. Because the kinds are stored separately, the sequence
 * number is the only thing that keeps the original order through XML.
 */
package org.veldavio.model.rep.xml;

import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.DataSinkParameter;
import org.veldavio.model.descriptors.tool.DataSourceParameter;
import org.veldavio.model.descriptors.tool.FlagParameter;
import org.veldavio.model.descriptors.tool.ToolParameter;

@XmlType(name="ToolDescriptorType")
public class ToolDescriptorRep extends Message {
	
	protected String toolName;
	protected String toolId;
	protected String toolAuthor;
	protected String toolVersion;
	protected String toolDescription;
	protected URI toolHelp;
	/**
	 * Created eagerly so `setToolParameterList` can add to the per-kind lists without a null
	 * check.
	 */
	protected ToolParameterList parameters = new ToolParameterList();
	
	
	@XmlAttribute(name="tool-author", required=true)
	public String getToolAuthor() {
		return toolAuthor;
	}
	
	/**
	 * Returns this so a subclass such as `WebToolDescriptorRep` can chain several setters; the
	 * help and parameter setters return void and cannot be chained.
	 */
	public ToolDescriptorRep setToolAuthor(String toolAuthor) {
		this.toolAuthor = toolAuthor;
		return this;
	}
	
	@XmlAttribute(name="tool-description", required=true)
	public String getToolDescription() {
		return toolDescription;
	}
	public ToolDescriptorRep setToolDescription(String toolDesc) {
		this.toolDescription = toolDesc;
		return this;
	}
	
	@XmlAttribute(name="tool-id", required=true)
	public String getToolId() {
		return toolId;
	}
	public ToolDescriptorRep setToolId(String toolId) {
		this.toolId = toolId;
		return this;
	}	
	
	@XmlAttribute(name="tool-name", required=true)
	public String getToolName() {
		return toolName;
	}
	public ToolDescriptorRep setToolName(String toolName) {
		this.toolName = toolName;
		return this;
	}
	
	@XmlAttribute(name="tool-version", required=true)
	public String getToolVersion() {
		return toolVersion;
	}
	public ToolDescriptorRep setToolVersion(String toolVersion) {
		this.toolVersion = toolVersion;
		return this;
	}
	
	@XmlAttribute(name="tool-help")
	public URI getToolHelp() {
		return toolHelp;
	}
	public void setToolHelp(URI toolHelp) {
		this.toolHelp = toolHelp;
	}	
	
	@XmlElement(name="parameters", required=true)
	public ToolParameterList getParameters() {
		return parameters;
	}
	public void setParameters(ToolParameterList parameters) {
		this.parameters = parameters;
	}

	/**
	 * Kept out of the XML mapping because it is a view built from `parameters`. The list is first
	 * filled with nulls so `set` can place each rep by sequence regardless of which kind list it
	 * comes from. Example: a sink with sequence 0 and a flag with sequence 1 give [sink, flag]. A
	 * sequence outside 0..count-1 makes `set` throw `IndexOutOfBoundsException`. A repeated
	 * sequence overwrites the earlier entry and leaves a null slot.
	 */
	@XmlTransient
	public List<ToolParameter> getToolParamterList() throws ProtocolException {
		// Total across the three kind lists, which is also the largest valid sequence plus one.
		int count = parameters.getCount();
		ArrayList<ToolParameter> list = new ArrayList<ToolParameter>(count);
		while(count-- > 0) {
			// pre-fill so entries can be placed by their sequence index
			list.add(null);
		}	
		for (FlagParameterRep rep : parameters.flagParameters) {
			list.set(rep.getSequence(), FlagParameterRep.getFromRep(rep));
		}
		for (DataSinkParameterRep rep : parameters.dataSinkParameters) {
			list.set(rep.getSequence(), DataSinkParameterRep.getFromRep(rep));
		}
		for (DataSourceParameterRep rep : parameters.dataSourceParameters) {
			list.set(rep.getSequence(), DataSourceParameterRep.getFromRep(rep));
		}		
		return list;
	}
	
	/**
	 * A single counter runs across all kinds, so each sequence is the parameter's index in the
	 * input list. Example: [flag, sink, flag] gives the flags 0 and 2 and the sink 1. Reps are
	 * appended to the existing lists. If a parameter of an unknown type throws, the reps added
	 * before it stay in place. A null list changes nothing.
	 */
	public void setToolParameterList(List<ToolParameter> params) throws ProtocolException {
		if (params == null) return;
		int i=0;
		for (ToolParameter param : params) {
			if ( param instanceof DataSinkParameter) {
				DataSinkParameter dsp = DataSinkParameter.class.cast(param);
				DataSinkParameterRep dspr = DataSinkParameterRep.getRep(dsp);
				dspr.setSequence(i++);
				parameters.dataSinkParameters.add(dspr);
			}
			else if (param instanceof DataSourceParameter) {
				DataSourceParameter dsp = DataSourceParameter.class.cast(param);
				DataSourceParameterRep dspr = DataSourceParameterRep.getRep(dsp);
				dspr.setSequence(i++);
				parameters.dataSourceParameters.add(dspr);
			}
			else if (param instanceof FlagParameter) {
				FlagParameter fp = FlagParameter.class.cast(param);
				FlagParameterRep fpr = FlagParameterRep.getRep(fp);
				fpr.setSequence(i++);
				parameters.flagParameters.add(fpr);
			}			
			else {
				throw new ProtocolException(MessageFormat.format("unknown parameter type {0}", param));
			}			
		}
		
	}
	
	/**
	 * Each kind is written as its own repeated element: `data-sink`, `data-source` or `option`.
	 */
	@XmlType(name="ToolParameterListType")
	public static class ToolParameterList {
		
		ArrayList<FlagParameterRep> flagParameters = new ArrayList<FlagParameterRep>();
		ArrayList<DataSinkParameterRep> dataSinkParameters = new ArrayList<DataSinkParameterRep>();
		ArrayList<DataSourceParameterRep> dataSourceParameters = new ArrayList<DataSourceParameterRep>();
		
		/**
		 * Derived from the list sizes rather than stored, so the written count always matches the
		 * elements written.
		 */
		@XmlAttribute(name="count")
		public int getCount() {
			return (flagParameters.size() + dataSinkParameters.size() + dataSourceParameters.size());
		}
		/**
		 * Discards the count read from XML; `getCount` recomputes it from the lists that were
		 * actually read.
		 */
		public void setCount(int count) {
			
		}
		
		@XmlElement(name="data-sink")
		public ArrayList<DataSinkParameterRep> getDataSinkParamters() {
			return dataSinkParameters;
		}
		public void setDataSinkParamters(ArrayList<DataSinkParameterRep> dataSinkParamters) {
			this.dataSinkParameters = dataSinkParamters;
		}
		
		@XmlElement(name="data-source")
		public ArrayList<DataSourceParameterRep> getDataSourceParamters() {
			return dataSourceParameters;
		}
		public void setDataSourceParamters(ArrayList<DataSourceParameterRep> dataSourceParamters) {
			this.dataSourceParameters = dataSourceParamters;
		}
		
		@XmlElement(name="option")
		public ArrayList<FlagParameterRep> getFlagParameters() {
			return flagParameters;
		}
		public void setFlagParameters(ArrayList<FlagParameterRep> flagParameters) {
			this.flagParameters = flagParameters;
		}
	}
	


}
