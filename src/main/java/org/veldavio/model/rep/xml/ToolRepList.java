/*
 * Root `tools` element holding a list of command-line tool reps.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="ToolRepListType")
@XmlRootElement(name="tools")
public class ToolRepList {

	ArrayList<CmdLineToolDescRep> cmdTools = new ArrayList<CmdLineToolDescRep>();
	
	@XmlElement(name="cmd-line-tool")
	public ArrayList<CmdLineToolDescRep> getCmdTools() {
		return cmdTools;
	}

	/**
	 * Appends to the existing list instead of replacing it, so the field is never null; a null
	 * argument leaves it unchanged.
	 */
	public void setCmdTools(ArrayList<CmdLineToolDescRep> tools) {
		if (tools != null) {
			for (CmdLineToolDescRep toolRep : tools) {
				cmdTools.add(toolRep);
			}
		}
	}
	
	
}
