/*
 * Writes and reads the shared tool parameter fields and the "type" tag. Subclass Rep classes call
 * setRep and setFromRep, then add their own fields such as choices or pipes.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.descriptors.tool.ToolParameter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation for a tool parameter.
 * 
 */
public class ToolParameterRep {

    protected static String PARAM_NAME = "name";
    protected static String VARIABLE_NAME = "var";
    protected static String SYNTAX = "syntax";
    protected static String REQUIRED = "required";
    protected static String DEFAULT = "default";
    protected static String DESCRIPTION = "desc";

    protected static void setRep(JSONObject obj, ToolParameter param, Type type) throws JSONException {
        obj.put(PARAM_NAME, param.getParameterName());
        obj.put(VARIABLE_NAME, param.getVariableName());
        obj.put(SYNTAX, param.getSyntax());
        obj.put(REQUIRED, param.isRequired());
        // A missing default is written as the text "null", so the key is always present.
        String defaultValue = (param.getDefaultValue() != null) ? param.getDefaultValue() : "null";
        obj.put(DEFAULT, defaultValue);
        obj.put(DESCRIPTION, param.getDescription());
        obj.put("type", type.toString());
    }
    
    protected static void setFromRep(ToolParameter.Builder builder, JSONObject rep) throws JSONException {
        String defaultValue = rep.getString(DEFAULT);
        // Reverses the write step: the text "null" leaves the builder's default unset. A real
        // default spelled "null" therefore also comes back unset.
        if(!"null".equals(defaultValue)) {
            builder.setDefaultValue(rep.getString(DEFAULT));
        }
        builder.setDescription(rep.getString(DESCRIPTION));
        builder.setParameterName(rep.getString(PARAM_NAME));
        // All other keys are required, and any one that is absent fails the whole parameter.
        builder.setRequired(rep.getBoolean(REQUIRED));
        builder.setSyntax(rep.getString(SYNTAX));
        builder.setVariableName(rep.getString(VARIABLE_NAME));
    }
    
}
