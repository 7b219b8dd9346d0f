/*
 * Converts an analytic step request to and from a JSON object. getRep writes the shared fields
 * through Util.setCommon, then the request, tool and user ids and an args array; getFromRep
 * rebuilds the request through its builder. Each argument goes through a per-kind converter,
 * chosen by its Java class when writing and by its stored "type" name when reading.
 */
package org.veldavio.model.rep.json;

import java.text.MessageFormat;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.request.AnalyticStepRequest;
import org.veldavio.model.descriptors.request.DataSinkArgument;
import org.veldavio.model.descriptors.request.DataSourceArgument;
import org.veldavio.model.descriptors.request.ToolArgument;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the object into JSON
 * 
 * 
 */
public class AnalyticStepRequestRep {

	private static String REQUEST_ID = "request-id";
	private static String TOOL_ID = "tool-id";
	private static String USER_ID = "user";
	private static String ARGS = "args";

	/**
	 * Arguments keep their list order in the args array. A JSONException from any put is wrapped
	 * in a ProtocolException.
	 */
	public static JSONObject getRep(AnalyticStepRequest request) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			Util.setCommon(obj, request, Type.ANALYTIC_STEP_REQUEST);
			// A null id is written as the text "null", so the key is always present; getFromRep
			// maps that text back to null.
			String requestId = request.getRequestId() == null ? "null" : request.getRequestId().toString();
			obj.put(REQUEST_ID, requestId);
			obj.put(TOOL_ID, request.getToolId());
			obj.put(USER_ID, request.getUserId());
			JSONArray args = new JSONArray();
			for (ToolArgument arg : request.getArguments()) {
				args.put(getArgRep(arg));
			}
			obj.put(ARGS, args);
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshaling", e);
		}
	}

	/**
	 * Every key read here is required: a missing one makes getString, getJSONObject or
	 * getJSONArray throw, and the JSONException comes out as a ProtocolException. The "meta-data"
	 * and "tags" entries are read back along with the request's own keys.
	 */
	public static AnalyticStepRequest getFromRep(JSONObject rep) throws ProtocolException {
		try {
			AnalyticStepRequest.AnalyticStepRequestBuilder builder = new AnalyticStepRequest.AnalyticStepRequestBuilder();
			builder.setMetaData(Util.getMap(rep.getJSONObject("meta-data")));
			builder.setTags(Util.getSet(rep.getJSONArray("tags")));
			JSONArray args = rep.getJSONArray(ARGS);
			for (int i = 0; i < args.length(); i++) {
				builder.addArgument(getArgFromRep(args.getJSONObject(i)));
			}
			String requestId = rep.getString(REQUEST_ID);
			if ("null".equals(requestId)) {
				requestId = null;
			}
			builder.setRequestIdFromUUIDString(requestId);
			builder.setToolId(rep.getString(TOOL_ID));
			builder.setUserId(rep.getString(USER_ID));
			return builder.build();
		} catch (JSONException e) {
			throw new ProtocolException("problem unmarshaling", e);
		}
	}

	/**
	 * The sink check comes first, then the source check; every other ToolArgument falls through to
	 * the generic ToolArgumentRep form.
	 */
	private static JSONObject getArgRep(ToolArgument arg) throws ProtocolException {
		if (DataSinkArgument.class.isInstance(arg))
			return DataSinkArgumentRep.getRep(DataSinkArgument.class.cast(arg));
		if (DataSourceArgument.class.isInstance(arg))
			return DataSourceArgumentRep.getRep(DataSourceArgument.class.cast(arg));
		else
			return ToolArgumentRep.getRep(arg);
	}

	/**
	 * A name that is not a Type constant makes valueOf throw IllegalArgumentException, which this
	 * catch does not wrap. A valid Type other than the three argument kinds reaches the default
	 * branch and fails with a ProtocolException.
	 */
	private static ToolArgument getArgFromRep(JSONObject rep) throws ProtocolException {
		try {
			Type type = Type.valueOf(rep.getString("type"));
			switch (type) {
			case DATA_SINK_ARG:
				return DataSinkArgumentRep.getFromRep(rep);
			case DATA_SOURCE_ARG:
				return DataSourceArgumentRep.getFromRep(rep);
			// Plain arguments are read back through the generic ToolArgumentRep converter.
			case FLAG_ARG:
				return ToolArgumentRep.getFromRep(rep);
			default:
				throw new ProtocolException(MessageFormat.format("unkown argument {0}", rep));
			}
		} catch (JSONException e) {
			throw new ProtocolException("problem unmarshaling arg", e);
		}
	}
}
