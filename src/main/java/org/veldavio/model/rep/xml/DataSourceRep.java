/*
 * Lists the five data source kinds as an XML enum written by constant name. The two static methods
 * map each one to the same-named DataSource constant and back.
 */
package org.veldavio.model.rep.xml;

import java.text.MessageFormat;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.DataSource;
import org.veldavio.model.ProtocolException;

@XmlType(name = "DataSourcesType")
@XmlEnum
public enum DataSourceRep {

    FILE, URL, EBS, S3_OBJECT, S3_MANIFEST;

    /**
     * Each case returns the DataSource constant of the same name. A null argument throws
     * NullPointerException at the switch before any case runs. The default branch only fires for a
     * DataSourceRep constant not listed here.
     */
    public static DataSource getFromRep(DataSourceRep rep) throws ProtocolException {
        DataSource source = null;
        switch (rep) {
            case FILE:
                source = DataSource.FILE;
                break;
            case URL:
                source = DataSource.URL;
                break;
            case EBS:
                source = DataSource.EBS;
                break;
            case S3_OBJECT:
                source = DataSource.S3_OBJECT;
                break;
            case S3_MANIFEST:
                source = DataSource.S3_MANIFEST;
                break;
            default:
                throw new ProtocolException(MessageFormat.format("unknown datasource {0}", rep));
        }
        return source;
    }

    /**
     * A DataSource constant with no case here reaches the default branch and becomes a
     * ProtocolException naming it, such as "unknown datasource X". A null argument throws
     * NullPointerException at the switch.
     */
    public static DataSourceRep getRep(DataSource source) throws ProtocolException {
        DataSourceRep rep = null;
        switch (source) {
            case FILE:
                rep = FILE;
                break;
            case URL:
                rep = URL;
                break;
            case EBS:
                rep = EBS;
                break;
            case S3_OBJECT:
                rep = S3_OBJECT;
                break;
            case S3_MANIFEST:
                rep = S3_MANIFEST;
                break;
            default:
                throw new ProtocolException(MessageFormat.format("unknown datasource {0}", source));
        }
        return rep;
    }
}
