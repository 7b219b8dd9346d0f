/*
 * Describes a named data set as a "data-set" message with name, size and file-count attributes and
 * a "files" element holding one rep per file. getRep fills all of these from a DataSetDescriptor,
 * plus meta-data and tags through the inherited Message setters. getFromRep rebuilds the
 * descriptor through its builder from the name, files, meta-data and tags. The nested Files
 * wrapper converts file descriptors one by one in each direction.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.descriptors.data.DataSetDescriptor;
import org.veldavio.model.descriptors.data.FileDescriptor;

@XmlType(name = "DataSetDescriptorType")
@XmlRootElement(name = "data-set")
public class DataSetDescriptorRep extends Message {

    String dataSetName;
    /**
     * fileCount and dataSetSize are copied in by getRep and written as attributes, but getFromRep
     * does not pass them to the builder; whatever the builder reports for them after build comes
     * from its own logic.
     */
    int fileCount;
    long dataSetSize;
    /**
     * Starts non-null so getRep can append file reps to it through setFileList.
     */
    Files files = new Files();

    @XmlAttribute(name = "name")
    public String getDataSetName() {
        return dataSetName;
    }

    public void setDataSetName(String dataSetName) {
        this.dataSetName = dataSetName;
    }

    @XmlAttribute(name = "size")
    public long getDataSetSize() {
        return dataSetSize;
    }

    public void setDataSetSize(long dataSetSize) {
        this.dataSetSize = dataSetSize;
    }

    @XmlAttribute(name = "file-count")
    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    @XmlElement(name = "files")
    public Files getFiles() {
        return files;
    }

    public void setFiles(Files files) {
        this.files = files;
    }

    public static DataSetDescriptorRep getRep(DataSetDescriptor dataSet) {
        DataSetDescriptorRep rep = new DataSetDescriptorRep();
        rep.setDataSetName(dataSet.getName());
        rep.setDataSetSize(dataSet.getTotalSize());
        rep.setFileCount(dataSet.getFileCount());
        rep.files.setFileList(dataSet.getFiles());
        rep.setMetaDataMap(dataSet.getMetaData());
        rep.setTagSet(dataSet.getTags());
        return rep;
    }

    /**
     * Converts each file rep back through Files.getFileList before handing the list to the
     * builder.
     */
    public static DataSetDescriptor getFromRep(DataSetDescriptorRep rep) {
        DataSetDescriptor.DataSetDescriptorBuilder builder = new DataSetDescriptor.DataSetDescriptorBuilder();
        builder.setDataSetName(rep.getDataSetName());
        builder.setFiles(rep.files.getFileList());
        builder.setMetaData(rep.getMetaDataMap());
        builder.setTags(rep.getTagSet());
        return builder.build();
    }

    /**
     * Wraps the file reps so each appears as a "file" element inside "files".
     */
    @XmlType(name = "FileDescriptorListType")
    public static class Files {

        ArrayList<FileDescriptorRep> files = new ArrayList<FileDescriptorRep>();

        @XmlElement(name = "file")
        public ArrayList<FileDescriptorRep> getFiles() {
            return files;
        }

        /**
         * Appends non-null entries to the current list instead of replacing it; null input does
         * nothing.
         */
        public void setFiles(ArrayList<FileDescriptorRep> files) {
            if (files != null) {
                for (FileDescriptorRep file : files) {
                    if (file != null) {
                        this.files.add(file);
                    }
                }
            }
        }

        /**
         * Marked transient so JAXB does not treat this domain-typed method as an XML property.
         * Each non-null descriptor is converted with FileDescriptorRep.getRep and appended; nulls
         * are dropped, so the list can end up shorter than the input.
         */
        @XmlTransient
        public void setFileList(List<FileDescriptor> files) {
            if (files != null) {
                for (FileDescriptor file : files) {
                    if (file != null) {
                        this.files.add(FileDescriptorRep.getRep(file));
                    }
                }
            }
        }

        /**
         * Builds a new list on every call, so changes to the returned list do not reach the stored
         * reps.
         */
        public List<FileDescriptor> getFileList() {
            List<FileDescriptor> list = new ArrayList<FileDescriptor>();
            for (FileDescriptorRep rep : files) {
                list.add(FileDescriptorRep.getFromRep(rep));
            }
            return list;
        }
    }
}
