package org.veldavio.model;

import java.net.URI;

/**
 * Represents an abstraction of a file or file set that is used as input.
 * The data needs to be addressable via a {@link URI}.
 * 
 * DataPipe is an immutable class.
 *
 */
public class DataPipe {
    private final URI reference;

    private final DataFormat format;

    private final DataSource source;

    /**
     * No argument is checked, so any getter may return null. Equality is Object's identity, so a
     * Set of pipes keeps two pipes for the same URI as separate entries.
     */
    public DataPipe(URI reference, DataSource source, DataFormat format) {
        this.reference = reference;
        this.source = source;
        this.format = format;
    }

    /**
     * Returns the format of the {@link DataPipe} instance
     * 
     * @return the format of the {@link DataPipe}
     */
    public DataFormat getFormat() {
        return format;
    }

    /**
     * Returns the {@link URI} to a file or set of files.
     * 
     * @return the {@link URI} to a file or set of files.
     */
    public URI getReference() {
        return reference;
    }

    /**
     * Returns the type of resource, such as an {@link FILE} or an {@link URL}
     * 
     * @return the type of resource, such as an {@link FILE} or an {@link URL}
     * 
     */
    public DataSource getSource() {
        return source;
    }
}
