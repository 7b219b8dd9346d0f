/*
 * Registry of factory methods that JAXB uses to create the root and list representation types
 * during unmarshalling. Each method returns a new instance through the no-argument constructor and
 * holds no state. A JAXB context created from this package's name finds its classes through this
 * registry.
 */
package org.veldavio.model.rep.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public WebToolDescriptorRep createWebToolDescriptorRep() {
        return new WebToolDescriptorRep();
    }

    public WebToolRepList createWebToolRepList() {
        return new WebToolRepList();
    }

    public CmdLineToolDescRep createCmdLineToolDescRep() {
        return new CmdLineToolDescRep();
    }

    public AnalyticStepRequestRep createAnalyticStepRequestRep() {
        return new AnalyticStepRequestRep();
    }

    public ToolRepList createToolRepList() {
        return new ToolRepList();
    }

    public RequestRepList createRequestRepList() {
        return new RequestRepList();
    }

    public AnalyticStepResultRep createAnalyticStepResultRep() {
        return new AnalyticStepResultRep();
    }

    public CmdLineToolProcessRep createCmdLineToolProcessRep() {
        return new CmdLineToolProcessRep();
    }

    public ResultRepList createResultRepList() {
        return new ResultRepList();
    }

    public ProcessRepList createProcessRepList() {
        return new ProcessRepList();
    }

    public DataSetDescriptorRep createDataSetDescriptorRep() {
        return new DataSetDescriptorRep();
    }

    public DataSetRepList createDataSetRepList() {
        return new DataSetRepList();
    }
}
