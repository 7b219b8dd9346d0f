package org.veldavio.model.descriptors.data;

import org.veldavio.model.ModelBase;

/**
 * For a {@link FileDescriptor} a {@link FilePartDescriptor} represents a single
 * shard of the physical file that backs the logical {@link FileDescriptor}
 * instance.
 * 
 * FilePartDescriptor is an immutable class.
 *
 */

public class FilePartDescriptor extends ModelBase {
    private final int sequenceNumber;

    private final String checkSum;

    private final String name;

    private final long index;

    private final long size;

    /**
     * No argument is checked: the name and checksum may be null and index, size and sequence may
     * be zero or negative.
     */
    public FilePartDescriptor(String name, long index, long size, String checksum, int sequence) {
        this.sequenceNumber = sequence;
        this.checkSum = checksum;
        this.name = name;
        this.index = index;
        this.size = size;

    }

    /**
     * Returns a checksum calculated with the <code>checkSumScheme</code>
     * 
     * @return a checksum calculated with the <code>checkSumScheme</code>
     */
    public String getCheckSum() {
        return this.checkSum;
    }

    /**
     * Returns the file offset into the entire file where this part begins
     * 
     * @return the file offset into the entire file where this part begins
     */
    public long getIndex() {
        return this.index;
    }

    /**
     * Returns the name of the sharded file that contains this file
     * 
     * @return the name of the sharded file that contains this file
     *
     * */
    public String getPartFileName() {
        return this.name;
    }

    /**
     * Returns a number that is used to order {@link FilePartDescriptor}
     * instances when there is more than one instance for a {@link FileDescriptor}.
     * There is no enforcement of uniqueness of this value.
     * 
     * @return a number that is used to order {@link FilePartDescriptor}
     *         instances when there is more than one instance for a
     *         {@link FileDescriptor}. There is no enforcement of uniqueness of
     *         this value.
     */
    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    /**
     * Returns the number of bytes contained in this part
     * 
     * @return the number of bytes contained in this part
     */
    public long getSize() {
        return size;
    }

    public static class FilePartDescriptorBuilder extends ModelBaseBuilder {
        String bCheckSum;

        /**
         * Numeric fields default to 0 when their setters are never called.
         */
        long bIndex;

        String bName;

        int bSequenceNumber;

        long bSize;

        public FilePartDescriptorBuilder setCheckSum(String checksum) {
            // Empty strings are ignored, so an unset checksum stays null in the built part.
            if (checksum != null && !checksum.isEmpty()) {
                this.bCheckSum = checksum;
            }
            return this;
        }

        public FilePartDescriptorBuilder setIndex(long index) {
            this.bIndex = index;
            return this;
        }

        public FilePartDescriptorBuilder setPartFileName(String name) {
            // Same rule as the checksum: null or empty names leave the field null.
            if (name != null && !name.isEmpty()) {
                this.bName = name;
            }
            return this;
        }

        /**
         * Sequence numbers need not be unique; duplicates are passed through as given.
         */
        public FilePartDescriptorBuilder setSequenceNumber(int seq) {
            this.bSequenceNumber = seq;
            return this;
        }

        /**
         * A part left at size 0 adds nothing to a FileDescriptorBuilder total.
         */
        public FilePartDescriptorBuilder setPartSize(long size) {
            this.bSize = size;
            return this;
        }

        @Override
        public FilePartDescriptor build() {
            // Unlike FileDescriptor, a part is built from whatever values were set, with no
            // checks.
            FilePartDescriptor fpd = new FilePartDescriptor(this.bName, this.bIndex, this.bSize, this.bCheckSum, this.bSequenceNumber);
            fpd.setMetaData(this.bMetaData);
            fpd.setTags(this.bTags);

            return fpd;
        }

    }

}
