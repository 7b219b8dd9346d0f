/*
 * Maps a data format to a flat JSON object with name, id and extension strings, and back again.
 * Unlike the larger converters, it adds no shared type, meta-data or tags entries.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.DataFormat;
import org.veldavio.model.ProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the object into JSON
 * 
 * 
 */
public class DataFormatRep {

	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String EXT = "ext";

	public static JSONObject getRep(DataFormat format) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			obj.put(NAME, format.getFormatName());
			obj.put(ID, format.getFormatId());
			obj.put(EXT, format.getFormatExtenstion());
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem obtaining rep", e);
		}
	}

	public static DataFormat getFromRep(JSONObject rep) throws ProtocolException {
		try {
			// Constructor arguments go in name, id, extension order, matching the keys written by
			// getRep. A missing key throws, and the error is wrapped as a ProtocolException.
			DataFormat format = new DataFormat(rep.getString(NAME), rep.getString(ID), rep.getString(EXT));
			return format;
		} catch (JSONException e) {
			throw new ProtocolException("problem obtaining format", e);
		}
	}
}
