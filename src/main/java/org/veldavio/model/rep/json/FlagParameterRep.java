/*
 * Converts a flag parameter to and from JSON. The shared parameter fields come from
 * ToolParameterRep. The allowed choices are stored as an array of small objects, each holding a
 * "value" and a "desc" string. The private choice helpers let JSONException escape, so the public
 * methods wrap it once in ProtocolException.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.FlagParameter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation of a flag parameter.
 * 
 */
public class FlagParameterRep extends ToolParameterRep {

    private static String CHOICES = "choices";
    private static String CHOICE_VALUE = "value";
    private static String CHOICE_DESC = "desc";
    
    public static JSONObject getRep(FlagParameter param) throws ProtocolException {
        try {
            JSONObject obj = new JSONObject();
            // Tags the object FLAG_PARAM, which tells it apart from data source and data sink
            // parameters.
            setRep(obj, param, Type.FLAG_PARAM);
            
            JSONArray array = new JSONArray();
            // Choice order is kept, so the rebuilt parameter lists its choices in the same order.
            for(FlagParameter.Choice choice : param.getChoices()) {
                array.put(getChoiceRep(choice));
            }
            obj.put(CHOICES, array);
            return obj;
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }
    
    public static FlagParameter getFromRep(JSONObject rep) throws ProtocolException {
        try {
            FlagParameter.FlagParameterBuilder builder = new FlagParameter.FlagParameterBuilder();
            setFromRep(builder, rep);
            JSONArray choices = rep.getJSONArray(CHOICES);
            for(int i = 0; i < choices.length(); i++) {
                builder.addChoice(getChoiceFromRep(choices.getJSONObject(i)));
            }
            return builder.build();
        } catch(JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }
    
    private static JSONObject getChoiceRep(FlagParameter.Choice choice) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(CHOICE_VALUE, choice.getValue());
        obj.put(CHOICE_DESC, choice.getDescription());
        return obj;
    }
    
    private static FlagParameter.Choice getChoiceFromRep(JSONObject rep) throws JSONException {
        // Both fields are required strings, so a choice missing "desc" fails the whole parameter.
        return new FlagParameter.Choice(rep.getString(CHOICE_VALUE), rep.getString(CHOICE_DESC));
    }
}
