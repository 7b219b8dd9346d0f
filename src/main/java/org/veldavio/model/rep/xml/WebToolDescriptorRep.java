/*
 * Root `web-tool` element that adds a required base URL to the inherited descriptor fields.
 * `getRep` copies a `WebToolDescriptor` into a new rep. `getFromRep` feeds the rep's values into a
 * `WebToolDescriptorBuilder` and builds a new descriptor. Parameters pass through the inherited
 * sequence-based conversion, so their order survives the round trip.
 */
package org.veldavio.model.rep.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.WebToolDescriptor;

@XmlRootElement(name="web-tool")
public class WebToolDescriptorRep extends ToolDescriptorRep {

	
	private String baseUrl;	
	
	
	@XmlAttribute(name="base-url", required=true)
	public String getBaseUrl() {
		return baseUrl;
	}
	
	
	public WebToolDescriptorRep setBaseUrl(String url) {
		this.baseUrl = url;
		return this;
	}
	
	
	/**
	 * A fresh rep is needed because `setToolParameterList` appends to the existing kind lists. Any
	 * `ProtocolException` from an unknown parameter type propagates and no rep is returned.
	 */
	public static WebToolDescriptorRep getRep(WebToolDescriptor desc) throws ProtocolException {
		WebToolDescriptorRep rep = new WebToolDescriptorRep();
		rep.setTagSet(desc.getTags());
		rep.setToolAuthor(desc.getAuthor());
		rep.setToolDescription(desc.getDescription());
		rep.setToolHelp(desc.getHelpURI());
		rep.setToolId(desc.getToolId());
		rep.setMetaDataMap(desc.getMetaData());
		rep.setToolName(desc.getToolName());
		rep.setToolParameterList(desc.getParams());
		rep.setToolVersion(desc.getVersion());
		rep.setBaseUrl(desc.getBaseUrl());
		return rep;
	}
	
	/**
	 * Parameters come from `getToolParamterList`, so a sequence out of range fails here with an
	 * index exception before the builder is built.
	 */
	public static WebToolDescriptor getFromRep(WebToolDescriptorRep rep) throws ProtocolException {
		WebToolDescriptor.WebToolDescriptorBuilder builder = new WebToolDescriptor.WebToolDescriptorBuilder();
		builder.setAuthor(rep.getToolAuthor());
		builder.setDescription(rep.getToolDescription());
		builder.setHelp(rep.getToolHelp());
		builder.setMetaData(rep.getMetaDataMap());
		builder.setParameters(rep.getToolParamterList());
		builder.setTags(rep.getTagSet());
		builder.setToolId(rep.getToolId());
		builder.setToolName(rep.getToolName());
		builder.setVersion(rep.getToolVersion());				
		builder.setBaseUrl(rep.getBaseUrl());
		return builder.build();
	}
	
}
