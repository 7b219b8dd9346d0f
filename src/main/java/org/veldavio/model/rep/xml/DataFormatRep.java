/*
 * Maps a data format's name, id and extension to three XML attributes and converts between that
 * and the DataFormat domain value in both directions. No field is checked, so an attribute missing
 * from the XML reaches DataFormat as null.
 */
package org.veldavio.model.rep.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.DataFormat;

@XmlType(name = "DataFormatType")
public class DataFormatRep {

    protected String formatName;
    protected String formatId;
    protected String formatExtenstion;

    @XmlAttribute(name = "extension")
    public String getFormatExtenstion() {
        return formatExtenstion;
    }

    public void setFormatExtenstion(String formatExtenstion) {
        this.formatExtenstion = formatExtenstion;
    }

    @XmlAttribute(name = "format-id")
    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    @XmlAttribute(name = "format-name")
    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    /**
     * The arguments go in the order name, id, extension; all three are strings, so a wrong order
     * would compile and silently mix the values.
     */
    public static DataFormat getFromRep(DataFormatRep rep) {
        return new DataFormat(rep.getFormatName(), rep.getFormatId(), rep.getFormatExtenstion());
    }

    public static DataFormatRep getRep(DataFormat format) {
        DataFormatRep rep = new DataFormatRep();
        rep.setFormatExtenstion(format.getFormatExtenstion());
        rep.setFormatId(format.getFormatId());
        rep.setFormatName(format.getFormatName());
        return rep;
    }
}
