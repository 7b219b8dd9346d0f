/*
 * Converts a data source argument to and from a JSON object. ToolArgumentRep supplies the name,
 * value and type fields, and the argument's pipes go into a "pipes" array, with each pipe handled
 * by DataPipeRep.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.request.DataSourceArgument;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation for a data source tool argument.
 */
public class DataSourceArgumentRep extends ToolArgumentRep {

    private static final String INPUT = "pipes";
    
    public static JSONObject getRep(DataSourceArgument arg) throws ProtocolException {
        try {
            JSONObject obj = new JSONObject();
            // Tags the object DATA_SOURCE_ARG, which sets it apart from a plain flag argument.
            setRep(obj, arg, Type.DATA_SOURCE_ARG);
            
            JSONArray jsonArray = new JSONArray();
            for(DataPipe pipe : arg.getPipes()) {
                jsonArray.put(DataPipeRep.getRep(pipe));
            }
            obj.put(INPUT, jsonArray);
            return obj;
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }
    
    public static DataSourceArgument getFromRep(JSONObject rep) throws ProtocolException {
        try {
            DataSourceArgument.DataSourceArgumentBuilder builder = new DataSourceArgument.DataSourceArgumentBuilder();
            setFromRep(builder, rep);
            // A missing "pipes" key throws, so an argument with no pipes must still carry an empty
            // array.
            JSONArray output = rep.getJSONArray(INPUT);
            for(int i = 0; i < output.length(); i++) {
                // Pipes are added in array order, so the builder receives them in the order they
                // were written.
                builder.addPipe(DataPipeRep.getFromRep(output.getJSONObject(i)));
            }
            return builder.build();
        } catch (JSONException e) {
            throw new ProtocolException("problem unmarshaling", e);
        }
    }
}
