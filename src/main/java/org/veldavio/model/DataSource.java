package org.veldavio.model;

/**
 * Represents the type of resource that backs a DataPipe, such as a file, URL, or some other data source.
 *
 */

public enum DataSource {
    /**
     * Declaration order fixes ordinal() and compareTo results.
     */
    FILE, URL, EBS, S3_OBJECT, S3_MANIFEST

}
