/*
 * Names the JSON "type" tags; each constant's name is written as text and parsed back with
 * valueOf, so renaming a constant changes the wire format.
 */
package org.veldavio.model.rep.json;

/**
 * Model objects JSON type.
 * 
 */
public enum Type {

    FILE_PART, FILE, DATA_SET, DATA_PIPE, DATA_FORMAT, TOOL_PROCESS, ANALYTIC_STEP_RESULT, FAILURE_REPORT, ANALYTIC_STEP_REQUEST, DATA_SINK_ARG, DATA_SOURCE_ARG, FLAG_ARG, CMD_TOOL_DESCRIPTOR, WEB_TOOL_DESCRIPTOR, FLAG_PARAM, DATA_SOURCE_PARAM, DATA_SINK_PARAM;
}
