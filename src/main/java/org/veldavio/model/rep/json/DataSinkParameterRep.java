/*
 * Adds a pipes array to the generic tool-parameter JSON for data sink parameters. It is tagged
 * Type.DATA_SINK_PARAM, the name AnalyticToolDescriptorRep matches to route reading back here.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.DataSinkParameter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the object to JSON
 * 
 * 
 */
public class DataSinkParameterRep extends ToolParameterRep {

	private static String PIPES = "pipes";

	/**
	 * The common parameter fields come from the inherited setRep; each pipe is then converted by
	 * DataPipeRep in list order.
	 */
	public static JSONObject getRep(DataSinkParameter param) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			setRep(obj, param, Type.DATA_SINK_PARAM);
			JSONArray array = new JSONArray();
			for (DataPipe pipe : param.getPipes()) {
				array.put(DataPipeRep.getRep(pipe));
			}
			obj.put(PIPES, array);
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshaling", e);
		}
	}

	public static DataSinkParameter getFromRep(JSONObject rep) throws ProtocolException {
		try {
			DataSinkParameter.DataSinkParameterBuilder builder = new DataSinkParameter.DataSinkParameterBuilder();
			// The inherited setFromRep fills the base parameter fields before the pipes are added
			// in array order. A JSONException from either step becomes a ProtocolException.
			setFromRep(builder, rep);
			JSONArray pipes = rep.getJSONArray(PIPES);
			for (int i = 0; i < pipes.length(); i++) {
				builder.addPipe(DataPipeRep.getFromRep(pipes.getJSONObject(i)));
			}
			return builder.build();
		} catch (JSONException e) {
			throw new ProtocolException("problem marshaling", e);
		}
	}
}
