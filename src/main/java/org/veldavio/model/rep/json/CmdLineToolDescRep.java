/*
 * Extends the shared descriptor JSON with command-line fields: the runtime, runtime flags,
 * executable and environment variables. Both directions first call the base routines with
 * Type.CMD_TOOL_DESCRIPTOR or the descriptor builder, then handle these four keys.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.ToolRuntime;
import org.veldavio.model.descriptors.tool.CmdLineToolDesc;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the CmdLineTool object to JSON
 * 
 * 
 */
public class CmdLineToolDescRep extends AnalyticToolDescriptorRep {

	private static String RUNTIME = "runtime";
	private static String FLAGS = "runtime-flags";
	private static String EXEC = "executable";
	private static String ENV = "env-vars";

	public static JSONObject getRep(CmdLineToolDesc tool) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			AnalyticToolDescriptorRep.setRep(obj, tool, Type.CMD_TOOL_DESCRIPTOR);
			obj.put(RUNTIME, tool.getRuntime().toString());
			// Flags keep their list order, and getFromRep adds them back one by one in the same
			// order.
			obj.put(FLAGS, new JSONArray(tool.getRuntimeFlags()));
			// A null executable is stored as "null" and skipped on reading, so the builder never
			// receives setExecutable for it.
			String exec = tool.getExecutable() != null ? tool.getExecutable() : "null";
			obj.put(EXEC, exec);
			obj.put(ENV, new JSONObject(tool.getEnvironmentVariables()));
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshalling", e);
		}
	}

	public static CmdLineToolDesc getFromRep(JSONObject rep) throws ProtocolException {
		try {
			CmdLineToolDesc.CmdLineToolDescBuilder builder = new CmdLineToolDesc.CmdLineToolDescBuilder();
			setFromRep(builder, rep);// get the base properties
			builder.setEnvironmentVariables(Util.getMap(rep.getJSONObject(ENV)));
			String exec = rep.getString(EXEC);
			if (!"null".equals(exec))
				builder.setExecutable(exec);
			// The runtime is stored as its toString text and restored with ToolRuntime.valueOf. A
			// name that matches no constant throws IllegalArgumentException, which is not wrapped
			// here.
			builder.setRuntime(ToolRuntime.valueOf(rep.getString(RUNTIME)));
			JSONArray flags = rep.getJSONArray(FLAGS);
			for (int i = 0; i < flags.length(); i++) {
				builder.addRuntimeFlag(flags.getString(i));
			}
			return builder.build();
		} catch (JSONException e) {
			throw new ProtocolException("problem marshalling", e);
		}
	}

}
