package org.veldavio.model.rep.json;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.veldavio.model.ModelBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	static final String  TYPE           = "type";
	static final String  VERSION        = "v";
	static final String  META_DATA      = "meta-data";
	static final String  TAGS           = "tags";
	static final String  CURRENT_VERSION = "0.1";
	
	/**
	 * Convert a JSON object into a map of Strings 
	 * @param obj
	 * @return
	 * @throws JSONException
	 */
	static Map<String, String> getMap(JSONObject obj)throws JSONException {
		Map<String, String> map = new HashMap<String, String>();
		// JSONObject.getNames returns null for an object with no keys, so an empty object gives an
		// empty map.
		String[] names = JSONObject.getNames(obj);
		if (names != null) {
			for (String name : JSONObject.getNames(obj)) {
				map.put(name, obj.getString(name));
			}
		}
		return map;
	}

	/**
	 * Convert a JSON Array into a Set of Strings 
	 * @param obj
	 * @return
	 * @throws JSONException
	 */
	static Set<String>getSet(JSONArray obj) throws JSONException {
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < obj.length(); i++) {
			// Duplicate entries in the array collapse to one, and array order is not kept.
			set.add(obj.getString(i));
		}
		return set;
	}
	
	/**
	 * Inject common data into the descriptor: meta-data, version, tags, type
	 * @param rep
	 * @param obj
	 * @throws JSONException
	 */
	static void setCommon(JSONObject rep, ModelBase obj, Type type) throws JSONException {
		// Writes the keys every descriptor shares. The version is always CURRENT_VERSION, whatever
		// the descriptor was read with.
		rep.put(TYPE, type);
		rep.put(VERSION, CURRENT_VERSION);
		rep.put(META_DATA, new JSONObject(obj.getMetaData()));
		rep.put(TAGS, new JSONArray(obj.getTags()));	
	}

}
