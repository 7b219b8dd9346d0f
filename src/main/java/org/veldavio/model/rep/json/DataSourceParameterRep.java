/*
 * Converts a data source parameter to and from JSON in the same way as the argument form.
 * ToolParameterRep writes and reads the shared parameter fields, and the pipes go into a "pipes"
 * array through DataPipeRep. Both directions report failures as ProtocolException.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.DataSourceParameter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation of a data source parameter.
 */
public class DataSourceParameterRep extends ToolParameterRep{

    private static String PIPES = "pipes";
    
    public static JSONObject getRep(DataSourceParameter param) throws ProtocolException {
        try {
            JSONObject obj = new JSONObject();
            // Writes name, variable, syntax, required flag, default, description and the
            // DATA_SOURCE_PARAM tag.
            setRep(obj, param, Type.DATA_SOURCE_PARAM);
            JSONArray array = new JSONArray();
            for(DataPipe pipe : param.getPipes()) {
                array.put(DataPipeRep.getRep(pipe));
            }
            obj.put(PIPES, array);
            return obj;
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        } 
    }
    
    public static DataSourceParameter getFromRep(JSONObject rep) throws ProtocolException {
        try {
            DataSourceParameter.DataSourceParameterBuilder builder = new DataSourceParameter.DataSourceParameterBuilder();
            setFromRep(builder, rep);
            // A "pipes" array is required, so an absent key fails the whole conversion instead of
            // producing a parameter without pipes.
            JSONArray pipes = rep.getJSONArray(PIPES);
            for(int i = 0; i < pipes.length(); i++) {
                builder.addPipe(DataPipeRep.getFromRep(pipes.getJSONObject(i)));
            }
            return builder.build();
        } catch(JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }
}
