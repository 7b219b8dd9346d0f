package org.veldavio.model.descriptors.data;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.veldavio.model.DataFormat;
import org.veldavio.model.ModelBase;

/**
 * Descriptor for a file within a {@link DataSetDescriptor}.
 * 
 * The {@link FileDescriptor} can describe a logical file that is split into
 * multiple physical parts, each described by a {@link FilePartDescriptor}
 * carrying its own checksum.
 * 
 * FileDescriptor is an immutable class.
 * 
 * 
 */
public class FileDescriptor extends ModelBase {
    private final String fileName;

    private final long size;

    private final String checkSum;

    private final String checkSumScheme;

    private final DataFormat format;

    private final boolean compressed;

    /**
     * Filled once in the constructor and only exposed through an unmodifiable view.
     */
    private final List<FilePartDescriptor> parts = new ArrayList<FilePartDescriptor>();

    /**
     * Construct a new file descriptor
     * 
     * @param fileName
     *            the name of the file, not including path
     * @param size
     *            the size (in bytes) of the file
     * @param format
     *            a {@link DataFormat} instance that represents the format of
     *            the file
     * @param checkSum
     *            a checksum calculated with the <code>checkSumScheme</code>
     * @param scheme
     *            the scheme used to calculate the check sum of the file.
     * @param parts
     *            optional if the file is constructed of multiple parts.
     * @param compressed
     *            indicates if the file is compressed.
     */
    public FileDescriptor(String fileName, long size, DataFormat format,
            String checkSum, String scheme, List<FilePartDescriptor> parts,
            boolean compressed) {
        // The name, checksum, scheme and format are required; an empty string passes this check.
        if (fileName == null || checkSum == null || scheme == null
                || format == null) {
            throw new IllegalArgumentException(MessageFormat.format(
                    "the following arguments cannot be null: {0}", new Object[] {
                            "[fileName, checkSum, scheme, format]" }));
        }
        // Size is not compared with the parts; a file may declare 100 bytes while its parts sum to
        // something else.
        if (size <= 0) {
            throw new IllegalArgumentException("size must be greater than 0");
        }
        this.fileName = fileName;
        this.size = size;
        this.format = format;
        this.checkSum = checkSum;
        this.checkSumScheme = scheme;

        // Entries are copied in list order, null entries included; a null or empty list leaves no
        // parts.
        if (parts != null && !parts.isEmpty()) {
            for (FilePartDescriptor part : parts) {
                this.parts.add(part);
            }
        }
        this.compressed = compressed;
    }

    /**
     * Returns the checksum of this file as calculated with the checksum scheme.
     * 
     * @return the checksum of this file as calculated with the checksum scheme.
     */
    public String getCheckSum() {
        return this.checkSum;
    }

    /**
     * Returns the scheme used to calculate the check sum of the file.
     * 
     * @return the scheme used to calculate the check sum of the file.
     */
    public String getCheckSumScheme() {
        return this.checkSumScheme;
    }

    /**
     * Returns the parts (if any) that contain this file.
     * 
     * @return the parts (if any) that contain this file.
     */
    public List<FilePartDescriptor> getParts() {
        // A read-only view over the internal list, not a copy.
        return Collections.unmodifiableList(this.parts);
    }

    /**
     * Returns the file name.
     * 
     * @return the file name
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * Returns the size (in bytes)
     * 
     * @return the size (in bytes)
     */
    public long getSize() {
        return this.size;
    }

    /**
     * Returns the number of file parts
     * 
     * @return the number of file parts
     */
    public int getPartsCount() {
        return this.parts.size();
    }

    /**
     * Returns true if the file is compressed
     * 
     * @return true if the file is compressed
     */
    public boolean isCompressed() {
        return this.compressed;
    }

    /**
     * Returns a {@link DataFormat} that represents the format of the file
     * 
     * @return a {@link DataFormat} that represents the format of the file
     */
    public DataFormat getFormat() {
        return format;
    }

    public static class FileDescriptorBuilder extends ModelBaseBuilder {
        String bChecksum;

        String bCheckSumScheme;

        boolean bCompressed;

        String bFileName;

        DataFormat bFormat;

        List<FilePartDescriptor> bParts = new ArrayList<FilePartDescriptor>();

        /**
         * Starts at 0 and must end positive, or build throws.
         */
        long bSize;

        public FileDescriptorBuilder setCheckSum(String checksum) {
            // Empty strings are dropped like null, so an unset or empty checksum makes build
            // throw.
            if (checksum != null && !checksum.isEmpty()) {
                this.bChecksum = checksum;
            }
            return this;
        }

        public FileDescriptorBuilder setCheckSumScheme(String scheme) {
            // Same rule as the checksum: an empty scheme leaves the field null and build throws.
            if (scheme != null && !scheme.isEmpty()) {
                this.bCheckSumScheme = scheme;
            }
            return this;
        }

        public FileDescriptorBuilder setCompressed(boolean isCompressed) {
            this.bCompressed = isCompressed;
            return this;
        }

        public FileDescriptorBuilder setFileName(String filename) {
            // Same rule as the checksum: an empty name leaves the field null and build throws.
            if (filename != null && !filename.isEmpty()) {
                this.bFileName = filename;
            }
            return this;
        }

        public FileDescriptorBuilder setFormat(DataFormat format) {
            if (format != null) {
                this.bFormat = format;
            }
            return this;
        }

        public FileDescriptorBuilder setFilePartDescriptors(
                List<FilePartDescriptor> descs) {
            if (descs != null && !descs.isEmpty()) {
                for (FilePartDescriptor desc : descs) {
                    if (desc != null) {
                        this.bParts.add(desc);
                        // Each part adds its size to the running total, e.g. parts of 64 and 36
                        // bytes give 100; these calls append rather than replace.
                        this.bSize += desc.getSize();
                    }
                }
            }
            return this;
        }

        public FileDescriptorBuilder addFilePartDescriptor(
                FilePartDescriptor desc) {
            if (desc != null) {
                this.bParts.add(desc);
                this.bSize += desc.getSize();
            }
            return this;
        }

        public FileDescriptorBuilder setSize(long size) {
            // Overwrites any total summed from parts added earlier; parts added afterwards are
            // summed on top of this value.
            this.bSize = size;
            return this;
        }

        @Override
        public FileDescriptor build() {
            // Throws IllegalArgumentException if the name, checksum, scheme or format is missing
            // or the size is not positive.
            FileDescriptor fd = new FileDescriptor(this.bFileName, this.bSize,
                    this.bFormat, this.bChecksum, this.bCheckSumScheme,
                    this.bParts, this.bCompressed);
            fd.setMetaData(this.bMetaData);
            fd.setTags(this.bTags);

            return fd;
        }
    }
}
