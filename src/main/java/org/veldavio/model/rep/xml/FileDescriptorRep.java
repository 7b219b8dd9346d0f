package org.veldavio.model.rep.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.descriptors.data.FileDescriptor;
import org.veldavio.model.descriptors.data.FilePartDescriptor;

/**
 * Only the child elements checksum, format and parts are ordered here. The remaining properties of
 * this type map to attributes, and XML does not fix attribute order.
 */
@XmlType(name = "FileDescriptorType", propOrder = {"fileChecksum", "format", "parts"})
public class FileDescriptorRep extends Message {
    /**
     * Name of original file before partitioning.
     */
    String fileName;

    /**
     * Checksum for the original file.
     */
    String fileChecksum;

    /**
     * The hash scheme used to generate the checksum.
     */
    String checkSumScheme;

    /**
     * Size of the file in bytes.
     */
    long fileSize;

    /**
     * Flag indicating whether the file was compressed.
     */
    boolean compressed;

    /**
     * Number of parts in the file.
     */
    int partsCount;

    /**
     * Data format used in the file.
     */
    DataFormatRep format;

    /**
     * List of meta-data about each of the file parts.
     */
    FileParts parts = new FileParts();


    /**
     * Checksum for the original file.
     *
     * @return String representation of the checksum.
     */
    @XmlElement(name = "checksum", required=true)
    public String getFileChecksum() {
        return fileChecksum;
    }

    public void setFileChecksum(String fileChecksum) {
        this.fileChecksum = fileChecksum;
    }

    /**
     * Name of original file before partitioning.
     *
     * @return String filename
     */
    @XmlAttribute(name = "name", required=true)
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Size of the file in bytes.
     *
     * @return Number of bytes in the file.
     */
    @XmlAttribute(name = "size", required=true)
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Data format used in the file.
     *
     * @return data format of the file.
     */
    @XmlElement(name = "format", required=true)
    public DataFormatRep getFormat() {
        return format;
    }

    public void setFormat(DataFormatRep format) {
        this.format = format;
    }

    /**
     * Number of parts in the file.
     *
     * @return Number of file parts.
     */
    @XmlAttribute(name = "parts-count")
    public int getPartsCount() {
        return partsCount;
    }

    public void setPartsCount(int partsCount) {
        this.partsCount = partsCount;
    }

    // Marked required, so a parts element is expected even when it holds no part entries.
    @XmlElement(name = "parts", required=true)
    public FileParts getParts() {
        return parts;
    }

    public void setParts(FileParts parts) {
        this.parts = parts;
    }

    /**
     * The hash scheme used to generate the checksum.
     *
     * @return String name of the checksum scheme.
     */
    @XmlAttribute(name = "checksum-scheme", required=true)
    public String getCheckSumScheme() {
        return checkSumScheme;
    }

    public void setCheckSumScheme(String checkSumScheme) {
        this.checkSumScheme = checkSumScheme;
    }

    /**
     * Indicates whether the file was compressed.
     *
     * @return boolean flag indicating if the file was compressed.
     */
    @XmlAttribute(name = "compressed", required=true)
    public boolean isCompressed()
    {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    // Builds the XML form of a file descriptor. Parts are appended to the empty list a new
    // instance starts with, and null parts are skipped. The meta data map and tag set are kept as
    // given, not copied, by the Message setters.
    public static FileDescriptorRep getRep(FileDescriptor file) {
        FileDescriptorRep rep = new FileDescriptorRep();
        rep.setFileChecksum(file.getCheckSum());
        rep.setCheckSumScheme(file.getCheckSumScheme());
        rep.setCompressed(file.isCompressed());
        rep.setFileName(file.getFileName());
        rep.setFileSize(file.getSize());
        rep.setFormat(DataFormatRep.getRep(file.getFormat()));
        rep.setMetaDataMap(file.getMetaData());
        rep.parts.setPartsList(file.getParts());
        rep.setPartsCount(file.getPartsCount());
        rep.setTagSet(file.getTags());
        return rep;
    }

    // Rebuilds a file descriptor from its XML form. Each part is converted back in list order
    // through FilePartDescriptorRep.
    public static FileDescriptor getFromRep(FileDescriptorRep rep) {
        FileDescriptor.FileDescriptorBuilder builder = new FileDescriptor.FileDescriptorBuilder();
        builder.setCheckSum(rep.getFileChecksum());
        builder.setCheckSumScheme(rep.getCheckSumScheme());
        builder.setCompressed(rep.isCompressed());
        builder.setFileName(rep.getFileName());
        builder.setFilePartDescriptors(rep.parts.getPartsList());
        builder.setFormat(DataFormatRep.getFromRep(rep.getFormat()));
        builder.setSize(rep.getFileSize());
        builder.setMetaData(rep.getMetaDataMap());
        builder.setTags(rep.getTagSet());
        return builder.build();
    }

    // Wrapper that gives the parts their own parts element, with one part child per entry.
    @XmlType(name = "FilePartListType")
    public static class FileParts {
        ArrayList<FilePartDescriptorRep> parts = new ArrayList<FilePartDescriptorRep>();

        public FileParts() {
        }

        @XmlElement(name = "part")
        public ArrayList<FilePartDescriptorRep> getParts() {
            return parts;
        }

        /**
         * Appends the non-null entries to the current list instead of replacing it, so two calls
         * keep both batches. A null argument leaves the list unchanged.
         */
        public void setParts(ArrayList<FilePartDescriptorRep> parts) {
            if (parts != null) {
                for (FilePartDescriptorRep part : parts) {
                    if (part != null) {
                        this.parts.add(part);
                    }
                }
            }
        }

        /**
         * Not an XML property. Converts domain parts to their XML form and appends them, skipping
         * nulls, the same way setParts does.
         */
        @XmlTransient
        public void setPartsList(List<FilePartDescriptor> parts) {
            if (parts != null) {
                for (FilePartDescriptor part : parts) {
                    if (part != null) this.parts.add(FilePartDescriptorRep.getRep(part));
                }
            }
        }

        /**
         * Returns a new list on each call, so changing it does not change the stored parts.
         */
        public List<FilePartDescriptor> getPartsList() {
            List<FilePartDescriptor> list = new ArrayList<FilePartDescriptor>();
            for (FilePartDescriptorRep rep : parts) {
                list.add(FilePartDescriptorRep.getFromRep(rep));
            }
            return list;
        }

    }

}
