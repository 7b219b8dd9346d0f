package org.veldavio.model;

/**
 * Represents the lifecycle of an AnalyticStep. A job that a {@link WebTool} or
 * a {@link CmdLineTool} does after it has accepted inputs and parameters and
 * before it is generating JobOuputs.
 * <p>
 * 
 * A job may be in a Suspended state from any of the active phases
 * 
 */
public enum AnalyticStepStatus {

    /**
     * Declaration order sets ordinal() and compareTo, not lifecycle order; SUSPENDED follows
     * COMPLETED.
     */
    SUBMITTED, RECEIVED, QUEUED, STARTED, COMPLETED, SUSPENDED, FAILED, UNKNOWN
}
