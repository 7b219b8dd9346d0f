/*
 * Turns data sets, step requests and results, command line and web tool descriptors, and tool
 * processes into indented JSON, and turns that JSON back into them. For writing, it picks the
 * matching Rep class by instanceof on the object, or on the first element of a list. For reading,
 * it parses one JSON value and dispatches on its "type" field to the same Rep classes. Objects and
 * arrays share one entry point, getFromRep, so a caller gets back either a single model object or
 * a List of them. JSONException from the library is wrapped in ProtocolException.
 */
package org.veldavio.model.rep.json;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.veldavio.model.ModelBase;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.data.DataSetDescriptor;
import org.veldavio.model.descriptors.process.CmdLineToolProcess;
import org.veldavio.model.descriptors.request.AnalyticStepRequest;
import org.veldavio.model.descriptors.result.AnalyticStepResult;
import org.veldavio.model.descriptors.tool.CmdLineToolDesc;
import org.veldavio.model.descriptors.tool.WebToolDescriptor;
import org.veldavio.model.rep.Converter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON converter for model objects.
 */
public class JSONConverter implements Converter {

    /**
     * Number of spaces per nesting level in every string this converter writes.
     */
    private static final int INDENT = 4;

    private static final String mimeType = "application/json";

    public String getMimeType() {
        return mimeType;
    }

    /**
     * The caller picks T and the cast is unchecked, so asking for the wrong type fails with
     * ClassCastException at the caller's assignment, not here. Bytes are decoded with the platform
     * default charset because none is given, and the stream is left open.
     */
    public <T extends Object> T unmarshall(InputStream is) throws IOException, ProtocolException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            JSONTokener tokenizer = new JSONTokener(reader);
            // Only the first JSON value is read, and anything after it in the stream is ignored.
            Object obj = tokenizer.nextValue();
            return getFromRep(obj);
        } catch (JSONException e) {
            throw new ProtocolException("problem unmarshaling", e);
        }
    }

    public <T extends Object> String marshall(T modelObject) throws IOException, ProtocolException {
        try {
            JSONObject obj = getRep(modelObject);
            return obj.toString(INDENT);
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }

    public <T extends Object> void marshall(T modelObject, OutputStream out) throws IOException, ProtocolException {
        // getRep throws ProtocolException for an unsupported class before anything is written to
        // the stream.
        JSONObject obj = getRep(modelObject);
        marshall(obj, out);
    }

    public <T extends Object> String marshallList(List<T> modelObject) throws IOException, ProtocolException {
        // A null or empty list gives an empty string, not "[]". It never reaches getListRep, whose
        // get(0) needs at least one element.
        if (modelObject == null || modelObject.isEmpty()) {
            return "";
        }
        try {
            JSONArray ja = getListRep(modelObject);
            return ja.toString(INDENT);
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }

    public <T extends Object> void marshallList(List<T> modelObject, OutputStream out) throws IOException,
            ProtocolException {

        // Null or empty input writes nothing, so a reader of the stream sees zero bytes rather
        // than an empty array.
        if (modelObject == null || modelObject.isEmpty()) {
            return;
        }
        JSONArray ja = getListRep(modelObject);
        marshallArray(ja, out);
    }

    /**
     * Takes a value already parsed by JSONTokener. An object becomes one model object and an array
     * becomes a List of them.
     */
    @SuppressWarnings("unchecked")
    public <T extends Object> T getFromRep(Object rep) throws IOException, ProtocolException {
        if (rep instanceof JSONObject) {
            JSONObject jobj = JSONObject.class.cast(rep);
            return (T) getBaseObj(jobj);
        } else if (rep instanceof JSONArray) {
            JSONArray jarray = JSONArray.class.cast(rep);
            return (T) getBaseObjList(jarray);
        } else {
            // Strings, numbers, booleans and JSONObject.NULL end up here; for example, input of
            // just 42 gives "invalid object 42".
            throw new ProtocolException(MessageFormat.format("invalid object {0}", rep));
        }
    }

    private void marshall(JSONObject obj, OutputStream out) throws IOException, ProtocolException {
        try {
            // The stream is only flushed, not closed, so the caller still owns it and may keep
            // writing. The platform default charset applies.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(obj.toString(INDENT));
            writer.flush();
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }

    private void marshallArray(JSONArray ja, OutputStream out) throws IOException, ProtocolException {
        try {
            // Uses the same flush-without-close handling as the single-object writer.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(ja.toString(INDENT));
            writer.flush();
        } catch (JSONException e) {
            throw new ProtocolException("problem marshaling", e);
        }
    }

    /**
     * Unmarshalls JSON object to java model object.
     * 
     * @param rep
     *            json object
     * @return model object
     * @throws ProtocolException
     */
    private ModelBase getBaseObj(JSONObject rep) throws ProtocolException {
        try {
            // The "type" text must match an enum constant exactly, for example "DATA_SET". An
            // unknown name makes valueOf throw IllegalArgumentException, which the catch below
            // does not handle.
            Type type = Type.valueOf(rep.getString("type"));
            // Only six of the seventeen Type constants are handled at top level. A nested type
            // such as FILE or FLAG_ARG falls through to the exception below.
            switch (type) {
                case DATA_SET:
                    DataSetDescriptor dataSet = DataSetRep.getFromRep(rep);
                    return dataSet;
                case ANALYTIC_STEP_RESULT:
                    AnalyticStepResult result = AnalyticStepResultRep.getFromRep(rep);
                    return result;
                case ANALYTIC_STEP_REQUEST:
                    AnalyticStepRequest request = AnalyticStepRequestRep.getFromRep(rep);
                    return request;
                case CMD_TOOL_DESCRIPTOR:
                    CmdLineToolDesc tool = CmdLineToolDescRep.getFromRep(rep);
                    return tool;
                case WEB_TOOL_DESCRIPTOR:
                    WebToolDescriptor webtool = WebToolDescriptorRep.getFromRep(rep);
                    return webtool;
                case TOOL_PROCESS:
                    CmdLineToolProcess process = CmdLineToolProcessRep.getFromRep(rep);
                    return process;
            }
            throw new ProtocolException(MessageFormat.format("unkown object {0}", rep));
        } catch (JSONException e) {
            // Reached when the "type" key is missing; the message embeds the whole JSON text.
            throw new ProtocolException(MessageFormat.format("problem unmarshaling {0}", rep));
        }
    }

    /**
     * Unmarshalls JSON array to model object list.
     * 
     * @param ja
     *            JSON array
     * @return list of model objects
     * @throws ProtocolException
     */
    private List<ModelBase> getBaseObjList(JSONArray ja) throws ProtocolException {
        try {
            // Elements may have different types, since each one is dispatched on its own "type".
            List<ModelBase> list = new ArrayList<ModelBase>();
            for (int i = 0; i < ja.length(); i++) {
                // One element that is not an object, or that fails to convert, aborts the whole
                // list.
                list.add(getBaseObj(ja.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            throw new ProtocolException(MessageFormat.format("problem unmarshaling {0}", ja));
        }
    }

    /**
     * The checks run in order and the first matching instanceof wins, so a subtype of an earlier
     * class is marshaled by that earlier branch.
     */
    private JSONObject getRep(Object modelObject) throws ProtocolException {
        JSONObject obj = null;
        if (modelObject instanceof DataSetDescriptor) {
            DataSetDescriptor ds = DataSetDescriptor.class.cast(modelObject);
            obj = DataSetRep.getRep(ds);
        } else if (modelObject instanceof AnalyticStepResult) {
            AnalyticStepResult result = AnalyticStepResult.class.cast(modelObject);
            obj = AnalyticStepResultRep.getRep(result);
        } else if (modelObject instanceof AnalyticStepRequest) {
            AnalyticStepRequest request = AnalyticStepRequest.class.cast(modelObject);
            obj = AnalyticStepRequestRep.getRep(request);
        } else if (modelObject instanceof CmdLineToolDesc) {
            CmdLineToolDesc tool = CmdLineToolDesc.class.cast(modelObject);
            obj = CmdLineToolDescRep.getRep(tool);
        } else if (modelObject instanceof CmdLineToolProcess) {
            CmdLineToolProcess process = CmdLineToolProcess.class.cast(modelObject);
            obj = CmdLineToolProcessRep.getRep(process);
        } else if (modelObject instanceof WebToolDescriptor) {
            WebToolDescriptor tool = WebToolDescriptor.class.cast(modelObject);
            obj = WebToolDescriptorRep.getRep(tool);
        }
        // Any class outside the six branches leaves obj null and is rejected here.
        if (obj == null) {
            throw new ProtocolException(MessageFormat.format("unknown object {0}", modelObject));
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    private JSONArray getListRep(List objList) throws ProtocolException {
        JSONArray list = new JSONArray();
        Object modelObject = objList.get(0);
        if (modelObject instanceof DataSetDescriptor) {
            for (Object obj : objList) {
                DataSetDescriptor dataSet = DataSetDescriptor.class.cast(obj);
                list.put(DataSetRep.getRep(dataSet));
            }
        } else if (modelObject instanceof AnalyticStepResult) {
            for (Object obj : objList) {
                AnalyticStepResult result = AnalyticStepResult.class.cast(obj);
                list.put(AnalyticStepResultRep.getRep(result));
            }
        } else if (modelObject instanceof AnalyticStepRequest) {
            for (Object obj : objList) {
                AnalyticStepRequest request = AnalyticStepRequest.class.cast(obj);
                list.put(AnalyticStepRequestRep.getRep(request));
            }
        } else if (modelObject instanceof CmdLineToolDesc) {
            for (Object obj : objList) {
                CmdLineToolDesc tool = CmdLineToolDesc.class.cast(obj);
                list.put(CmdLineToolDescRep.getRep(tool));
            }
        } else if (modelObject instanceof WebToolDescriptor) {
            for (Object obj : objList) {
                WebToolDescriptor tool = WebToolDescriptor.class.cast(obj);
                list.put(WebToolDescriptorRep.getRep(tool));
            }
        } else if (modelObject instanceof CmdLineToolProcess) {
            for (Object obj : objList) {
                CmdLineToolProcess process = CmdLineToolProcess.class.cast(obj);
                list.put(CmdLineToolProcessRep.getRep(process));
            }
        } else {
            // An unsupported first element rejects the list before any element is converted.
            throw new ProtocolException(MessageFormat.format("unknown object list {0}", objList));
        }
        return list;
    }
}
