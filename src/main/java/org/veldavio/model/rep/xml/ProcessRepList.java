/*
 * Root "processes" element that lists command-line tool process representations, each as a
 * "process" child.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessRepListType")
@XmlRootElement(name = "processes")
public class ProcessRepList {
    ArrayList<CmdLineToolProcessRep> processes = new ArrayList<CmdLineToolProcessRep>();

    @XmlElement(name = "process")
    public ArrayList<CmdLineToolProcessRep> getProcesses() {
        return processes;
    }

    /**
     * Appends to the existing list instead of replacing it, so repeated calls accumulate entries.
     * A null list is ignored, but null entries are kept.
     */
    public void setProcesses(ArrayList<CmdLineToolProcessRep> processes) {
        if (processes != null) {
            for (CmdLineToolProcessRep process : processes) {
                this.processes.add(process);
            }
        }
    }
}
