/*
 * Converts a data set descriptor to and from JSON tagged Type.DATA_SET. The JSON holds the name,
 * file count, total size and a files array, with each file converted one by one by FileRep.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.data.DataSetDescriptor;
import org.veldavio.model.descriptors.data.FileDescriptor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * I unmarshall the data set descriptor to/from JSON
 * 
 * 
 */
public class DataSetRep {

	private static final String NAME = "name";
	private static final String COUNT = "count";
	private static final String SIZE = "size";
	private static final String FILES = "files";

	public static JSONObject getRep(DataSetDescriptor dataSet) throws ProtocolException {
		try {
			JSONObject obj = new JSONObject();
			Util.setCommon(obj, dataSet, Type.DATA_SET);
			obj.put(NAME, dataSet.getName());
			// getFromRep does not read count or size back; only the name, the shared entries and
			// the files are passed to the builder.
			obj.put(COUNT, dataSet.getFileCount());
			obj.put(SIZE, dataSet.getTotalSize());
			JSONArray files = new JSONArray();
			for (FileDescriptor file : dataSet.getFiles()) {
				files.put(FileRep.getRep(file));
			}
			obj.put(FILES, files);
			return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem getting rep", e);
		}
	}

	/**
	 * Files are added in array order. A missing name, files, meta-data or tags key throws, and the
	 * error is wrapped as a ProtocolException.
	 */
	public static DataSetDescriptor getFromRep(JSONObject rep) throws ProtocolException {
		try {
			DataSetDescriptor.DataSetDescriptorBuilder builder = new DataSetDescriptor.DataSetDescriptorBuilder();
			builder.setDataSetName(rep.getString(NAME));
			builder.setMetaData(Util.getMap(rep.getJSONObject("meta-data")));
			builder.setTags(Util.getSet(rep.getJSONArray("tags")));
			JSONArray files = rep.getJSONArray(FILES);
			for (int i = 0; i < files.length(); i++) {
				builder.addFile(FileRep.getFromRep(files.getJSONObject(i)));
			}
			return builder.build();
		} catch (JSONException e) {
			throw new ProtocolException("problem getting data set", e);
		}
	}
}
