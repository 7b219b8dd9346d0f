/*
 * Holds the JSON handling shared by tool descriptors. setRep fills a given object with the common
 * entries, the tool fields and a parameters array; setFromRep reads the same keys into a given
 * builder. Subclasses such as CmdLineToolDescRep create the object or builder, pass their own Type
 * and add their extra keys. Each parameter is converted by a per-kind class, chosen by its Java
 * class when writing and by its stored "type" name when reading.
 */
package org.veldavio.model.rep.json;

import java.net.URI;
import java.text.MessageFormat;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.AnalyticToolDescriptor;
import org.veldavio.model.descriptors.tool.DataSinkParameter;
import org.veldavio.model.descriptors.tool.DataSourceParameter;
import org.veldavio.model.descriptors.tool.FlagParameter;
import org.veldavio.model.descriptors.tool.ToolParameter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the object into JSON
 * 
 * 
 */
public class AnalyticToolDescriptorRep {

	/**
	 * The keys are protected so subclass converters can share them. They are not final, so
	 * reassigning one changes the format for every descriptor.
	 */
	protected static String TOOL_NAME = "tool-name";
	protected static String TOOL_ID = "tool-id";
	protected static String TOOL_AUTHOR = "author";
	protected static String TOOL_VERSION = "version";
	protected static String TOOL_DESC = "desc";
	protected static String TOOL_HELP = "help-uri";
	protected static String TOOL_PARAMS = "parameters";

	/**
	 * The caller chooses the Type, so one routine serves every descriptor subclass. JSONException
	 * is left to the caller to wrap.
	 */
	protected static void setRep(JSONObject obj, AnalyticToolDescriptor tool, Type type) throws JSONException,
			ProtocolException {

		Util.setCommon(obj, tool, type);
		obj.put(TOOL_AUTHOR, tool.getAuthor());
		obj.put(TOOL_DESC, tool.getDescription());
		// A missing help URI is written as the text "null". setFromRep then skips setHelp and
		// leaves the builder's own value in place.
		String toolHelp = tool.getHelpURI() == null ? "null" : tool.getHelpURI().toString();
		obj.put(TOOL_HELP, toolHelp);
		obj.put(TOOL_ID, tool.getToolId());
		obj.put(TOOL_NAME, tool.getToolName());
		obj.put(TOOL_VERSION, tool.getVersion());
		JSONArray params = new JSONArray();
		for (ToolParameter param : tool.getParams()) {
			params.put(getParamRep(param));
		}
		obj.put(TOOL_PARAMS, params);
	}

	/**
	 * Reads into a builder the caller owns, so a subclass can add its own fields before calling
	 * build.
	 */
	protected static void setFromRep(AnalyticToolDescriptor.Builder builder, JSONObject rep) throws JSONException,
			ProtocolException {

		builder.setMetaData(Util.getMap(rep.getJSONObject("meta-data")));
		builder.setTags(Util.getSet(rep.getJSONArray("tags")));
		builder.setAuthor(rep.getString(TOOL_AUTHOR));
		builder.setDescription(rep.getString(TOOL_DESC));
		String toolHelp = rep.getString(TOOL_HELP);
		if (!"null".equals(toolHelp))
			builder.setHelp(URI.create(toolHelp));
		builder.setToolId(rep.getString(TOOL_ID));
		builder.setToolName(rep.getString(TOOL_NAME));
		builder.setVersion(rep.getString(TOOL_VERSION));
		JSONArray params = rep.getJSONArray(TOOL_PARAMS);
		for (int i = 0; i < params.length(); i++) {
			builder.addParameter(getParamFromRep(params.getJSONObject(i)));
		}
	}

	/**
	 * Only source, sink and flag parameters have a JSON form; any other ToolParameter class raises
	 * a ProtocolException.
	 */
	private static JSONObject getParamRep(ToolParameter param) throws ProtocolException {
		if (DataSourceParameter.class.isInstance(param)) {
			DataSourceParameter source = DataSourceParameter.class.cast(param);
			return DataSourceParameterRep.getRep(source);
		} else if (DataSinkParameter.class.isInstance(param)) {
			DataSinkParameter sink = DataSinkParameter.class.cast(param);
			return DataSinkParameterRep.getRep(sink);
		} else if (FlagParameter.class.isInstance(param)) {
			FlagParameter flag = FlagParameter.class.cast(param);
			return FlagParameterRep.getRep(flag);
		} else
			throw new ProtocolException(MessageFormat.format("unkonwn parameter {0}", param));
	}

	private static ToolParameter getParamFromRep(JSONObject rep) throws JSONException, ProtocolException {
		// A name that is not a Type constant makes valueOf throw IllegalArgumentException rather
		// than a ProtocolException. A valid constant other than the three parameter types reaches
		// the default branch.
		Type type = Type.valueOf(rep.getString("type"));
		switch (type) {
		case DATA_SOURCE_PARAM:
			return DataSourceParameterRep.getFromRep(rep);
		case DATA_SINK_PARAM:
			return DataSinkParameterRep.getFromRep(rep);
		case FLAG_PARAM:
			return FlagParameterRep.getFromRep(rep);
		default:
			throw new ProtocolException(MessageFormat.format("unkonwn parameter {0}", rep));
		}
	}
}
