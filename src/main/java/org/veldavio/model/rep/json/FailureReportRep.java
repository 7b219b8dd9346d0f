/*
 * Converts a failure report to JSON as a failure count plus an array of exception strings, and
 * rebuilds a report from the strings alone.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.result.FailureReport;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation for a failure report.
 */
public class FailureReportRep {

    private static final String COUNT = "count";
    private static final String EXCEPTIONS = "exceptions";
    
    public static JSONObject getRep(FailureReport report) throws ProtocolException {
        try {
            JSONObject obj = new JSONObject();
            // The count is written for readers of the JSON, but getFromRep does not read it.
            obj.put(COUNT, report.getFailureCount());
            obj.put(EXCEPTIONS, new JSONArray(report.getExceptions()));
            return obj;
        } catch (JSONException ex) {
            throw new ProtocolException("problem marshaling", ex);
        }
    }
    
    public static FailureReport getFromRep(JSONObject rep) throws ProtocolException {
        try {
            FailureReport fReport = new FailureReport();
            // A missing "exceptions" key makes getJSONArray throw, and that is reported as a
            // ProtocolException.
            JSONArray exceptions = rep.getJSONArray(EXCEPTIONS);
            if(exceptions != null) {
                for(int i = 0; i < exceptions.length(); i++) {
                    // Each string is fed back through reportFailure in array order, one call per
                    // recorded exception.
                    fReport.reportFailure(exceptions.getString(i));
                }
            }
            return fReport;
        } catch (JSONException e) {
            throw new ProtocolException("problem unmarshaling", e);
        }
    }
}
