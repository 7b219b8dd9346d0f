package org.veldavio.model.rep.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.descriptors.data.FilePartDescriptor;

/**
 * Meta data describing a single part of a file.
 */
@XmlType(name = "FilePartDescriptorType")
public class FilePartDescriptorRep extends Message {
    /**
     * Name of file part.
     */
    protected String partFileName;
    /**
     * Sequence number of file part.
     */
    protected int partSequenceNumber;
    /**
     * Byte offset from beginning of file.
     */
    protected long partStartIndex;
    /**
     * Checksum for the file part.
     */
    protected String partChecksum;
    /**
     * Size of file part in bytes.
     */
    protected long partSize;


    /**
     * Checksum for the file part.
     *
     * @return String representing a checksum according to some scheme.
     * @see org.veldavio.model.descriptors.data.FilePartDescriptor#getCheckSum()
     */
    @XmlElement(name = "checksum")
    public String getPartChecksum() {
        return partChecksum;
    }

    public void setPartChecksum(String partChecksum) {
        this.partChecksum = partChecksum;
    }

    /**
     * Name of file part.
     *
     * @return String representing file name.
     * @see org.veldavio.model.descriptors.data.FilePartDescriptor#getPartFileName
     */
    @XmlAttribute(name = "file-name")
    public String getPartFileName() {
        return partFileName;
    }

    public void setPartFileName(String partFileName) {
        this.partFileName = partFileName;
    }

    /**
     * Sequence number of file part.
     *
     * @return int representing file part number.
     */
    @XmlAttribute(name = "sequence")
    public int getPartSequenceNumber() {
        return partSequenceNumber;
    }

    public void setPartSequenceNumber(int partSequenceNumber) {
        this.partSequenceNumber = partSequenceNumber;
    }

    /**
     * Byte offset from beginning of file.
     *
     * @return long the position where file part starts relative to original file.
     */
    @XmlAttribute(name = "index")
    public long getPartStartIndex() {
        return partStartIndex;
    }

    public void setPartStartIndex(long partStartIndex) {
        this.partStartIndex = partStartIndex;
    }

    /**
     * Size of file part in bytes.
     *
     * @return long size of file part in bytes
     */
    @XmlAttribute(name = "size")
    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    /**
     * Builds the XML form of one part. Through the Message setters, the meta data map and tag set
     * are kept by reference rather than copied.
     */
    public static FilePartDescriptorRep getRep(FilePartDescriptor desc) {
        FilePartDescriptorRep rep = new FilePartDescriptorRep();
        rep.setPartChecksum(desc.getCheckSum());
        rep.setPartFileName(desc.getPartFileName());
        rep.setPartSequenceNumber(desc.getSequenceNumber());
        rep.setPartSize(desc.getSize());
        rep.setPartStartIndex(desc.getIndex());
        rep.setMetaDataMap(desc.getMetaData());
        rep.setTagSet(desc.getTags());
        return rep;
    }

    /**
     * Rebuilds a part descriptor. None of the attributes are required. A numeric attribute missing
     * from the XML leaves its field at the default 0, because its setter is never called.
     */
    public static FilePartDescriptor getFromRep(FilePartDescriptorRep rep) {
        FilePartDescriptor.FilePartDescriptorBuilder builder = new FilePartDescriptor.FilePartDescriptorBuilder();
        builder.setCheckSum(rep.getPartChecksum());
        builder.setIndex(rep.getPartStartIndex());
        builder.setMetaData(rep.getMetaDataMap());
        builder.setPartFileName(rep.getPartFileName());
        builder.setPartSize(rep.getPartSize());
        builder.setSequenceNumber(rep.getPartSequenceNumber());
        builder.setTags(rep.getTagSet());
        return builder.build();
    }

}
