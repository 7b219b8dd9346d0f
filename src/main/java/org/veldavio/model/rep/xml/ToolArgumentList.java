/*
 * Groups a tool invocation's arguments into three separately named element lists: plain arguments,
 * data sinks and data sources. Their combined size is reported as a "count" attribute.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ToolArgumentListType")
public class ToolArgumentList {
    ArrayList<ToolArgumentRep> toolArguments = new ArrayList<ToolArgumentRep>();
    ArrayList<DataSinkArgumentRep> dataSinkArguments = new ArrayList<DataSinkArgumentRep>();
    ArrayList<DataSourceArgumentRep> dataSourceArguments = new ArrayList<DataSourceArgumentRep>();

    /**
     * Recomputed on every call; for example, 2 arguments, 1 sink and 0 sources give a count of 3.
     */
    @XmlAttribute(name = "count")
    public int getCount() {
        return toolArguments.size() + dataSinkArguments.size() + dataSourceArguments.size();
    }

    /**
     * Gives JAXB a setter to pair with getCount. The incoming value is discarded, because the
     * count always comes from the list sizes.
     */
    public void setCount(int count) {
    }

    @XmlElement(name = "data-sink")
    public ArrayList<DataSinkArgumentRep> getDataSinkArguments() {
        return dataSinkArguments;
    }

    /**
     * The three setters store the given list reference directly, with no null check.
     */
    public void setDataSinkArguments(ArrayList<DataSinkArgumentRep> dataSinkArguments) {
        this.dataSinkArguments = dataSinkArguments;
    }

    @XmlElement(name = "data-source")
    public ArrayList<DataSourceArgumentRep> getDataSourceArguments() {
        return dataSourceArguments;
    }

    public void setDataSourceArguments(ArrayList<DataSourceArgumentRep> dataSourceArguments) {
        this.dataSourceArguments = dataSourceArguments;
    }

    @XmlElement(name = "argument")
    public ArrayList<ToolArgumentRep> getToolArguments() {
        return toolArguments;
    }

    public void setToolArguments(ArrayList<ToolArgumentRep> toolArguments) {
        this.toolArguments = toolArguments;
    }
}
