package org.veldavio.model.descriptors.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.veldavio.model.ModelBase;

/**
 * Describes the data sets that a {@link WebTool} or {@link CmdLineTool} runs
 * on or produces. A dataset is a group of related {@link FileDescriptor}
 * instances.
 * 
 * DataSetDescriptor is an immutable class.
 * 
 * 
 */
public class DataSetDescriptor extends ModelBase {
    private final String name;

    private final long totalSize;

    private final List<FileDescriptor> files;

    public DataSetDescriptor(String name, long size,
            List<FileDescriptor> files) {
        // Rejects a missing name, an empty file list or a non-positive size. The size is not
        // checked against the files' own sizes, and null entries in the list are kept and counted.
        if (name == null || files == null || size <= 0 || files.isEmpty())
            throw new IllegalArgumentException(
                    "parameters must be non-null and > 0");

        this.name = name;
        this.totalSize = size;
        {
            // Copying before wrapping means later changes to the caller's list, including the
            // builder's, do not reach this instance.
            List<FileDescriptor> lst = new ArrayList<FileDescriptor>();
            for (FileDescriptor fd : files) {
                lst.add(fd);
            }
            this.files = Collections.unmodifiableList(lst);
        }
    }

    /**
     * Returns the number of files in the data set
     * 
     * @return the number of files in the data set
     */
    public int getFileCount() {
        return this.files.size();
    }

    /**
     * Returns all of the files in the data set
     * 
     * @return all of the files in the data set
     */
    public List<FileDescriptor> getFiles() {
        return this.files;
    }

    /**
     * Returns a human readable name of the data set.
     * 
     * @return a human readable name of the data set.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the aggregate size (in bytes) of the data set.
     * 
     * @return the aggregate size (in bytes) of the data set.
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * For building an immutable {@link DataSetDescriptor} via the Builder
     * pattern.
     * 
     */
    public static class DataSetDescriptorBuilder extends ModelBaseBuilder {
        List<FileDescriptor> bFiles = new ArrayList<FileDescriptor>();

        String bName;

        long bSize;

        public DataSetDescriptorBuilder setFiles(List<FileDescriptor> files) {
            if (files != null) {
                for (FileDescriptor file : files) {
                    if (file != null) {
                        this.bFiles.add(file);
                        // The total is summed from the files, e.g. files of 100 and 250 bytes give
                        // 350; null files are skipped and add nothing.
                        this.bSize += file.getSize();
                    }
                }
            }
            return this;
        }

        public DataSetDescriptorBuilder addFile(FileDescriptor file) {
            if (file != null) {
                this.bFiles.add(file);
                this.bSize += file.getSize();
            }
            return this;
        }

        public DataSetDescriptorBuilder setDataSetName(String name) {
            // Null or empty names are ignored, leaving any earlier name in place.
            if (name != null && !name.isEmpty()) {
                this.bName = name;
            }
            return this;
        }

        @Override
        public DataSetDescriptor build() {
            // Throws IllegalArgumentException when no file was added or no name was set.
            DataSetDescriptor dsd = new DataSetDescriptor(this.bName,
                    this.bSize, this.bFiles);
            dsd.setMetaData(this.bMetaData);
            dsd.setTags(this.bTags);

            return dsd;
        }
    }
}
