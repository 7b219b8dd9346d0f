/*
 * Root "data-sets" element that holds data-set reps as repeated "data-set" children. No conversion
 * to domain objects is done here.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DataSetDescriptorListType")
@XmlRootElement(name = "data-sets")
public class DataSetRepList {

    ArrayList<DataSetDescriptorRep> dataSets = new ArrayList<DataSetDescriptorRep>();

    @XmlElement(name = "data-set")
    public ArrayList<DataSetDescriptorRep> getDataSets() {
        return dataSets;
    }

    /**
     * Appends every entry, nulls included, to the existing list; a null list changes nothing.
     */
    public void setDataSets(ArrayList<DataSetDescriptorRep> dataSets) {
        if (dataSets != null) {
            for (DataSetDescriptorRep dataSet : dataSets) {
                this.dataSets.add(dataSet);
            }
        }
    }
}
