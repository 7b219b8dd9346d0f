/*
 * Maps a data pipe to JSON as its reference URI text, its location name and a nested format object
 * from DataFormatRep, and rebuilds it from the same three keys.
 */
package org.veldavio.model.rep.json;

import java.net.URI;

import org.veldavio.model.DataPipe;
import org.veldavio.model.DataSource;
import org.veldavio.model.ProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I marshall the object into a JSON format
 * 
 * 
 */
public class DataPipeRep {

	private static final String REFERENCE = "ref";
	private static final String FORMAT = "format";
	private static final String LOCATION = "location";

	public static JSONObject getRep(DataPipe pipe) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			obj.put(REFERENCE, pipe.getReference().toString());
			obj.put(FORMAT, DataFormatRep.getRep(pipe.getFormat()));
			// The source is stored as its toString text, which getFromRep passes to
			// DataSource.valueOf.
			obj.put(LOCATION, pipe.getSource().toString());
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshaling", e);
		}
	}

	public static DataPipe getFromRep(JSONObject rep) throws ProtocolException {
		try {
			DataPipe pipe = new DataPipe(URI.create(rep.getString(REFERENCE)),
					DataSource.valueOf(rep.getString(LOCATION)), DataFormatRep.getFromRep(rep.getJSONObject(FORMAT)));
			return pipe;
		} catch (Exception e) {
			throw new ProtocolException("problem unmarshaling", e);
		}
	}
}
