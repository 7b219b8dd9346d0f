package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.WebToolDescriptor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class implements JSON serialization/de-serialization for the java domain interface 
 * of WebToolDescriptor object. 
 * <h3>Example</h3>
 * <table border="1" width="100%">
 * <tr>
 * <td>Document</td>
 * </tr>
 * <tr>
 * <td><pre>
 * {
 *  "tool-description" : "Hello world", 
 *  "tool-id" : "e82a0e17-f4d2-411c-8b03-fe668254e050", 
 *  "parameters" : {
 *     "param1" : {
 *          "subKey" : "subVal-val", 
 *          "key2" : "value"
 *      } 
 *  }, 
 *  "tags" : [ ], 
 *  "tool-name" : "Tool Name", 
 *  "base-url" : "http://tools.example/bar", 
 *  "type" : "web-tool-desc", 
 *  "v" : "0.1", 
 *  "meta-data" : {
 *      "foo" : "bar"
 *  }
 * }
 * </pre></td>
 * </table>
 */
public class WebToolDescriptorRep extends AnalyticToolDescriptorRep {
	
	private static String BASE_URL = "base-url";
	
	/**
	 * Create a JSON object for the WebToolDescriptor 
	 * @param tool -- WebToolDescriptor to marshall into JSON
	 * @return JSON rep of the web tool descriptor
	 * @throws ProtocolException
	 */
	public static JSONObject getRep(WebToolDescriptor tool) throws ProtocolException {
		try {
		    JSONObject obj = new JSONObject();
		    // The inherited setRep writes the fields shared with analytic tool descriptors and
		    // stamps the type as WEB_TOOL_DESCRIPTOR.
		    setRep(obj, tool, Type.WEB_TOOL_DESCRIPTOR);
		    // String.valueOf turns a null base URL into the text "null", so the key is always
		    // present. getFromRep relies on this, because getString throws when the key is
		    // missing.
		    obj.put(BASE_URL, String.valueOf(tool.getBaseUrl()));
		    return obj;
		} catch (JSONException e) {
			throw new ProtocolException("problem marshalling", e);
		}
	}

	/**
	 * Construct a WebToolDescriptor from JSON objects
	 * @param rep -- JSON representation of a WebToolDescriptor;
	 * @return a WebToolDescriptor 
	 * @throws ProtocolException
	 */
	public static WebToolDescriptor getFromRep(JSONObject rep) throws ProtocolException {
		try {
		    WebToolDescriptor.WebToolDescriptorBuilder builder = new WebToolDescriptor.WebToolDescriptorBuilder();
		    setFromRep(builder, rep);
		    String baseUrl = rep.getString(BASE_URL);
		    // Reads the text "null" back as an unset URL. A base URL that is literally "null"
		    // therefore comes back unset.
		    if (!"null".equals(baseUrl)) {  // deal with a value that was serialized from a null pointer
		        builder.setBaseUrl(baseUrl);
		    }
		    return builder.build();
		} catch (JSONException e) {
			// JSON errors are rethrown as ProtocolException, so callers handle a single checked
			// type.
			throw new ProtocolException("problems marshalling", e);
		}
	}
}
