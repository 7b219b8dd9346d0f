/*
 * Converts an analytic step result to and from a JSON object. getRep writes the shared fields, the
 * request and user ids, the status, the start and stop times, an array of output pipes through
 * DataPipeRep and the failure report through FailureReportRep. getFromRep reads the same keys back
 * into the result builder.
 */
package org.veldavio.model.rep.json;

import java.util.GregorianCalendar;

import org.veldavio.model.AnalyticStepStatus;
import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.result.AnalyticStepResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the type to JSON
 * 
 * 
 */
public class AnalyticStepResultRep {

	private static final String ID = "request-id";
	private static final String USER = "user-id";
	private static final String STATUS = "status";
	private static final String START = "start";
	private static final String STOP = "stop";
	private static final String OUTPUT = "output";
	private static final String FAILURES = "failures";

	public static JSONObject getRep(AnalyticStepResult result) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			Util.setCommon(obj, result, Type.ANALYTIC_STEP_RESULT);
			// The request id, status and failures are dereferenced, so the result must carry all
			// three. The status is stored as its toString text, which getFromRep passes to
			// AnalyticStepStatus.valueOf.
			obj.put(ID, result.getRequestId().toString());
			obj.put(USER, result.getUserId());
			obj.put(STATUS, result.getStatus().toString());
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(result.getStartTime());
			// Start and stop are written as the raw long values from the result, and getFromRep
			// reads them back unchanged with getLong.
			obj.put(START, result.getStartTime());
			calendar.setTimeInMillis(result.getStopTime());
			obj.put(STOP, result.getStopTime());
			JSONArray output = new JSONArray();
			for (DataPipe pipe : result.getOutputLocations()) {
				output.put(DataPipeRep.getRep(pipe));
			}
			obj.put(OUTPUT, output);
			obj.put(FAILURES, FailureReportRep.getRep(result.getFailures()));
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshaling", e);
		}
	}

	/**
	 * Output pipes are added in array order. A missing key throws a JSONException, which is
	 * reported as a ProtocolException.
	 */
	public static AnalyticStepResult getFromRep(JSONObject rep) throws ProtocolException {
		try {
			AnalyticStepResult.AnalyticStepResultBuilder builder = new AnalyticStepResult.AnalyticStepResultBuilder();
			builder.setFailures(FailureReportRep.getFromRep(rep.getJSONObject(FAILURES)));
			builder.setMetaData(Util.getMap(rep.getJSONObject("meta-data")));
			JSONArray output = rep.getJSONArray(OUTPUT);
			for (int i = 0; i < output.length(); i++) {
				builder.addOuputLocation(DataPipeRep.getFromRep(output.getJSONObject(i)));
			}
			builder.setRequestIdFromUUIDString(rep.getString(ID));
			builder.setUserId(rep.getString(USER));
			builder.setStartTime(rep.getLong(START));
			builder.setStopTime(rep.getLong(STOP));
			builder.setStatus(AnalyticStepStatus.valueOf(rep.getString(STATUS)));
			builder.setTags(Util.getSet(rep.getJSONArray("tags")));
			return builder.build();
		} catch (JSONException e) {
			throw new ProtocolException("problem unmarshaling", e);
		}
	}

}
