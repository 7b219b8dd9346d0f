/*
 * Describes a data pipe as a reference URI and a source attribute plus a nested format element.
 * getRep and getFromRep hand the format to DataFormatRep and the source to DataSourceRep, so a
 * source value that DataSourceRep cannot map surfaces here as a ProtocolException.
 */
package org.veldavio.model.rep.xml;

import java.net.URI;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;

@XmlType(name = "DataPipeType")
public class DataPipeRep {

    protected URI reference;
    protected DataFormatRep format;
    protected DataSourceRep source;

    @XmlElement(name = "format")
    public DataFormatRep getFormat() {
        return format;
    }

    public void setFormat(DataFormatRep format) {
        this.format = format;
    }

    @XmlAttribute(name = "reference")
    public URI getReference() {
        return reference;
    }

    public void setReference(URI reference) {
        this.reference = reference;
    }

    /**
     * An enum-valued attribute, written as the DataSourceRep constant name, for example
     * source="S3_OBJECT".
     */
    @XmlAttribute(name = "source")
    public DataSourceRep getSource() {
        return source;
    }

    public void setSource(DataSourceRep source) {
        this.source = source;
    }

    public static DataPipeRep getRep(DataPipe pipe) throws ProtocolException {
        DataPipeRep rep = new DataPipeRep();
        rep.setFormat(DataFormatRep.getRep(pipe.getFormat()));
        rep.setReference(pipe.getReference());
        rep.setSource(DataSourceRep.getRep(pipe.getSource()));
        return rep;
    }

    /**
     * The DataPipe constructor takes reference, source, format, which is not the order of the
     * getters above.
     */
    public static DataPipe getFromRep(DataPipeRep rep) throws ProtocolException {
        return new DataPipe(rep.getReference(), DataSourceRep.getFromRep(rep.getSource()),
                DataFormatRep.getFromRep(rep.getFormat()));
    }
}
