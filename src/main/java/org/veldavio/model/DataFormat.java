package org.veldavio.model;

/**
 * Represents the format of a data file, for example FASTA, MAF or BED.
 * DataFormat is an immutable class.
 * 
 * 
 */
public class DataFormat {
    private final String formatName;

    private final String formatId;

    private final String formatExtenstion;

    /**
     * No argument is checked, so any getter may return null. Equality is Object's, so two
     * instances with the same format id stay distinct in sets and maps.
     */
    public DataFormat(String name, String id, String extension) {
        this.formatName = name;
        this.formatId = id;
        this.formatExtenstion = extension;
    }

    /**
     * Returns the file extension for a particular format
     * 
     * @return the file extension for a particular format
     */
    public String getFormatExtenstion() {
        return this.formatExtenstion;
    }

    /**
     * Returns a format ID that should be unique and stable.
     * 
     * @return a format ID that should be unique and stable.
     */
    public String getFormatId() {
        return this.formatId;
    }

    /**
     * Returns a human readable format name
     * @return a human readable format name
     */
    public String getFormatName() {
        return this.formatName;
    }

}
