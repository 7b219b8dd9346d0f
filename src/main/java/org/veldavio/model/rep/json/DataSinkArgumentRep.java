/*
 * Adds a pipes array to the generic tool-argument JSON for data sink arguments. The Type passed to
 * ToolArgumentRep.setRep is DATA_SINK_ARG, the case AnalyticStepRequestRep routes back to
 * getFromRep.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.request.DataSinkArgument;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the object to JSON
 * 
 * 
 */
public class DataSinkArgumentRep extends ToolArgumentRep {

	/**
	 * The key text is "pipes", the same text DataSinkParameterRep uses for its pipes.
	 */
	private static final String OUTPUT = "pipes";

	/**
	 * Each pipe is converted by DataPipeRep in list order, after the inherited setRep has written
	 * the common argument fields.
	 */
	public static JSONObject getRep(DataSinkArgument arg) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			ToolArgumentRep.setRep(obj, arg, Type.DATA_SINK_ARG);
			JSONArray jsonArray = new JSONArray();
			for (DataPipe pipe : arg.getPipes()) {
				jsonArray.put(DataPipeRep.getRep(pipe));
			}
			obj.put(OUTPUT, jsonArray);
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshaling", e);
		}
	}

	public static DataSinkArgument getFromRep(JSONObject rep) throws ProtocolException {
		try {
			DataSinkArgument.DataSinkArgumentBuilder builder = new DataSinkArgument.DataSinkArgumentBuilder();
			// The inherited ToolArgumentRep.setFromRep reads the base argument fields first, then
			// each pipe is added in array order.
			setFromRep(builder, rep);
			JSONArray output = rep.getJSONArray(OUTPUT);
			for (int i = 0; i < output.length(); i++) {
				builder.addPipe(DataPipeRep.getFromRep(output.getJSONObject(i)));
			}
			return builder.build();
		} catch (JSONException e) {
			throw new ProtocolException("problem unmarshaling", e);
		}
	}
}
