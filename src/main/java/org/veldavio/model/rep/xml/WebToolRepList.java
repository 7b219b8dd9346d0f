/*
 * Root `web-tools` element listing web tool descriptor reps.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="WebToolRepListType")
@XmlRootElement(name="web-tools")
public class WebToolRepList {
	
	ArrayList<WebToolDescriptorRep> webTools = new ArrayList<WebToolDescriptorRep>();
	
	@XmlElement(name="web-tool")
	public ArrayList<WebToolDescriptorRep> getWebTools() {
		return webTools;
	}


	/**
	 * Adds the given tools to the current list rather than replacing it. The list is never null,
	 * and a null argument changes nothing.
	 */
	public void setWebTools(ArrayList<WebToolDescriptorRep> tools) {
		if (tools != null) {
			webTools.addAll(tools);
		}
	}	
	
	
	

}
