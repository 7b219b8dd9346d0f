package org.veldavio.model;

/**
 * Thrown when the invocation of an AnalyticsToolkit based tool does not conform
 * to the AnalyticsToolkit.
 */
public class ProtocolException extends Exception {
    public ProtocolException(String cause) {
        super(cause);
    }

    /**
     * Keeps the original exception as the cause, so its stack trace is reported too.
     */
    public ProtocolException(String cause, Throwable t) {
        super(cause, t);
    }
}
