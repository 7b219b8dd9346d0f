/*
 * Writes and reads the name and value pair shared by tool arguments. getRep and getFromRep handle
 * plain flag arguments. setRep and setFromRep are the shared pieces that subclasses such as
 * DataSourceArgumentRep call before adding their own fields.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.request.ToolArgument;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation for tool argument objects.
 * 
 */
public class ToolArgumentRep {

    protected static String NAME = "param-name";
    protected static String VALUE = "value";

    /**
     * Always tags FLAG_ARG. These methods are static, so the compile-time type picks the call: a
     * DataSourceArgument passed through a ToolArgument variable lands here and only its name and
     * value are written.
     */
    public static JSONObject getRep(ToolArgument arg) throws ProtocolException {
        try {
            JSONObject obj = new JSONObject();
            obj.put(NAME, arg.getParameterName());
            obj.put(VALUE, arg.getValue());
            obj.put("type", Type.FLAG_ARG.toString());
            return obj;
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }
    
    public static ToolArgument getFromRep(JSONObject rep) throws ProtocolException {
        try {
            ToolArgument.ToolArgumentBuilder builder = new ToolArgument.ToolArgumentBuilder();
            // The "type" field is not checked on read.
            builder.setName(rep.getString(NAME));
            builder.setValue(rep.getString(VALUE));
            return builder.build();
        } catch (JSONException e) {
            throw new ProtocolException("problem unmarshaling", e);
        }
    }

    protected static void setRep(JSONObject obj, ToolArgument arg, Type type) throws JSONException {
        obj.put(NAME,arg.getParameterName());
        obj.put(VALUE, arg.getValue());
        obj.put("type", type.toString());
    }
    
    protected static void setFromRep(ToolArgument.ToolArgumentBuilder builder, JSONObject rep) throws JSONException {
        builder.setName(rep.getString(NAME));
        builder.setValue(rep.getString(VALUE));
    }
}
