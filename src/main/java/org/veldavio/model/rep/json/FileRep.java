/*
 * Converts a file descriptor to and from JSON, including its nested format and parts. getRep
 * writes the common fields via Util.setCommon, then the file's scalar fields, the format through
 * DataFormatRep and each part through FilePartRep. getFromRep rebuilds the parts first and then
 * sets the remaining fields on a FileDescriptorBuilder. A JSONException is rethrown as
 * ProtocolException, and the nested converters raise ProtocolException themselves.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.data.FileDescriptor;
import org.veldavio.model.descriptors.data.FilePartDescriptor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation for a file descriptor.
 * 
 */
public class FileRep {

    private static final String NAME = "file-name";
    private static final String CHECKSUM = "checksum";
    private static final String SCHEME = "scheme";
    private static final String SIZE = "size";
    private static final String COMPRESSED = "compressed";
    /**
     * This value is written for readers only; getFromRep does not read it back.
     */
    private static final String COUNT = "parts-count";
    private static final String FORMAT = "format";
    private static final String PARTS = "parts";
    
    public static JSONObject getRep(FileDescriptor file) throws ProtocolException {

        try {
            JSONObject obj = new JSONObject();
            // Tags the object FILE; getFromRep does not check the tag.
            Util.setCommon(obj, file, Type.FILE);
        
            obj.put(NAME, file.getFileName());
            obj.put(CHECKSUM, file.getCheckSum());
            obj.put(SCHEME, file.getCheckSumScheme());
            obj.put(SIZE, file.getSize());
            obj.put(COMPRESSED, file.isCompressed());
            obj.put(COUNT, file.getPartsCount());
            obj.put(FORMAT, DataFormatRep.getRep(file.getFormat()));
            JSONArray parts = new JSONArray();
            // Parts keep their list order, so the array follows the order of getParts().
            for(FilePartDescriptor part : file.getParts()) {
                parts.put(FilePartRep.getRep(part));
            }
            obj.put(PARTS, parts);
            return obj;
        } catch (JSONException e) {
            throw new ProtocolException("problem obtaining representation", e);
        }
    }
    
    public static FileDescriptor getFromRep(JSONObject rep) throws ProtocolException {
        try {
            FileDescriptor.FileDescriptorBuilder builder = new FileDescriptor.FileDescriptorBuilder();
            JSONArray parts = rep.getJSONArray(PARTS);
            for(int i = 0; i < parts.length(); i++) {
                // Each part is added in array order, and a part missing any required key fails the
                // whole file.
                builder.addFilePartDescriptor(FilePartRep.getFromRep(parts.getJSONObject(i)));
            }
            builder.setCheckSum(rep.getString(CHECKSUM));
            builder.setCheckSumScheme(rep.getString(SCHEME));
            builder.setCompressed(rep.getBoolean(COMPRESSED));
            builder.setFileName(rep.getString(NAME));
            // The format is required, so an absent "format" object throws.
            builder.setFormat(DataFormatRep.getFromRep(rep.getJSONObject(FORMAT)));
            builder.setMetaData(Util.getMap(rep.getJSONObject("meta-data")));
            builder.setTags(Util.getSet(rep.getJSONArray("tags")));
            builder.setSize(rep.getLong(SIZE));
            return builder.build();
        } catch(JSONException e) {
            throw new ProtocolException("problem obtaining descriptor", e);
        }
    }
}
