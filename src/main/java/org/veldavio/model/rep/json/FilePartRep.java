/*
 * Converts a single file part descriptor to and from JSON. Writing starts with the common fields
 * from Util.setCommon and then adds the part's name, sequence, index, size and checksum. Reading
 * pulls the same keys, plus "meta-data" and "tags", back into a FilePartDescriptorBuilder.
 */
package org.veldavio.model.rep.json;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.data.FilePartDescriptor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides representation for file part descriptor.
 */
public class FilePartRep {

    /**
     * FileRep uses the same key text for the whole file's name, but each key sits in its own JSON
     * object.
     */
    private static final String PART_NAME = "file-name";
    private static final String SEQUENCE = "sequence";
    private static final String SIZE = "size";
    private static final String INDEX = "index";
    private static final String CHECKSUM = "checksum";
    
    /**
     * Writes the common fields via Util.setCommon, tagged FILE_PART, then name, sequence number,
     * index, size and checksum.
     */
    public static JSONObject getRep(FilePartDescriptor filePart) throws ProtocolException {
        try {
            JSONObject obj = new JSONObject();
            Util.setCommon(obj, filePart, Type.FILE_PART);
            obj.put(PART_NAME, filePart.getPartFileName());
            obj.put(SEQUENCE, filePart.getSequenceNumber());
            obj.put(INDEX, filePart.getIndex());
            obj.put(SIZE, filePart.getSize());
            obj.put(CHECKSUM, filePart.getCheckSum());
            return obj;
        } catch (JSONException ex) {
            throw new ProtocolException("problem getting rep", ex);
        }
    }
    
    public static FilePartDescriptor getFromRep(JSONObject rep) throws ProtocolException {
        try {
            FilePartDescriptor.FilePartDescriptorBuilder builder = new FilePartDescriptor.FilePartDescriptorBuilder();
            builder.setCheckSum(rep.getString(CHECKSUM));
            // Index and size are read as long and sequence as int, matching the builder setters
            // they feed.
            builder.setIndex(rep.getLong(INDEX));
            // These literal keys are not defined in this class, so they have to match the names
            // that Util.setCommon writes.
            builder.setMetaData(Util.getMap(rep.getJSONObject("meta-data")));
            builder.setPartFileName(rep.getString(PART_NAME));
            builder.setPartSize(rep.getLong(SIZE));
            builder.setSequenceNumber(rep.getInt(SEQUENCE));
            builder.setTags(Util.getSet(rep.getJSONArray("tags")));
            // The type tag is not checked, so any object holding these keys is accepted.
            return builder.build();
        } catch (JSONException e) {
            throw new ProtocolException("problem getting object", e);
        }
    }
}
