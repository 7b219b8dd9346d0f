/*
 * Converts a command-line tool process to and from a JSON object tagged Type.TOOL_PROCESS. getRep
 * writes the shared fields, the ids, the environment map, the executable, the argument list, the
 * working and output directories, the runtime and an input array of data pipes. getFromRep reads
 * each key back into the process builder.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.ToolRuntime;
import org.veldavio.model.descriptors.process.CmdLineToolProcess;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the object to JSON
 * 
 * 
 */
public class CmdLineToolProcessRep {

	private static String REQUEST_ID = "request-id";
	private static String USER_ID = "user-id";
	private static String ENV = "env-vars";
	private static String EXEC = "exec";
	private static String ARGS = "args";
	private static String WORKING = "working-dir";
	private static String OUTPUT = "output-dir";
	private static String INPUT = "input";
	private static String RUNTIME = "runtime";

	/**
	 * The request id, both dirs and the runtime are dereferenced, so each must be non-null.
	 * Directories are written as absolute paths.
	 */
	public static JSONObject getRep(CmdLineToolProcess process) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			Util.setCommon(obj, process, Type.TOOL_PROCESS);
			obj.put(REQUEST_ID, process.getRequestId().toString());
			obj.put(USER_ID, process.getUserId());
			obj.put(ENV, new JSONObject(process.getEnvVariables()));
			obj.put(EXEC, process.getExecutable());
			// Building the JSONArray from the argument collection keeps its iteration order, which
			// getFromRep restores by adding the arguments in array order.
			obj.put(ARGS, new JSONArray(process.getArguments()));
			obj.put(WORKING, process.getWorkingDir().getAbsolutePath());
			obj.put(OUTPUT, process.getOutputDir().getAbsolutePath());
			obj.put(RUNTIME, process.getRuntime().toString());
			JSONArray input = new JSONArray();
			for (DataPipe pipe : process.getInput()) {
				input.put(DataPipeRep.getRep(pipe));
			}
			obj.put(INPUT, input);
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshaling", e);
		}
	}

	/**
	 * Arguments and input pipes are added in array order, so their list order survives the round
	 * trip. Every key is required; a missing one raises a JSONException, which is reported as a
	 * ProtocolException.
	 */
	public static CmdLineToolProcess getFromRep(JSONObject rep) throws ProtocolException {
		try {
			CmdLineToolProcess.CmdLineToolProcessBuilder builder = new CmdLineToolProcess.CmdLineToolProcessBuilder();
			JSONArray args = rep.getJSONArray(ARGS);
			for (int i = 0; i < args.length(); i++) {
				builder.addArgument(args.getString(i));
			}
			JSONArray input = rep.getJSONArray(INPUT);
			for (int i = 0; i < input.length(); i++) {
				builder.addInput(DataPipeRep.getFromRep(input.getJSONObject(i)));
			}
			builder.setEnvironmentVariables(Util.getMap(rep.getJSONObject(ENV)));
			builder.setExecutable(rep.getString(EXEC));
			// Directories come back as the absolute path strings that getRep wrote, and are handed
			// to the builder as text.
			builder.setOutputDir(rep.getString(OUTPUT));
			builder.setRequestIdFromUUIDString(rep.getString(REQUEST_ID));
			// The runtime text must match a ToolRuntime constant; otherwise valueOf throws
			// IllegalArgumentException, which this catch does not wrap.
			builder.setRuntime(ToolRuntime.valueOf(rep.getString(RUNTIME)));
			builder.setTags(Util.getSet(rep.getJSONArray("tags")));
			builder.setMetaData(Util.getMap(rep.getJSONObject("meta-data")));
			builder.setUserId(rep.getString(USER_ID));
			builder.setWorkingDir(rep.getString(WORKING));
			return builder.build();
		} catch (JSONException e) {
			throw new ProtocolException("problem unmarshaling", e);
		}
	}
}
