package org.veldavio.model.rep.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Base type for messages, carrying protocol version, tags and meta data. Tags and meta data are
 * held as a set and a map, and are exposed to XML through list wrappers built on demand.
 */
@XmlType(name = "MessageType")
public class Message {
    protected String protocolVersion = "0.1";
    protected Set<String> tagSet = new HashSet<String>();
    protected Map<String, String> metaData = new HashMap<String, String>();

    @XmlType(name = "TagListType")
    public static class Tags {
        ArrayList<String> tags = new ArrayList<String>();

        public Tags() {
        }

        @XmlElement(name = "tag")
        public ArrayList<String> getTags() {
            return tags;
        }

        /**
         * A null argument is ignored, so the wrapped list is never null.
         */
        public void setTags(ArrayList<String> tags) {
            if (tags != null) {
                this.tags = tags;
            }
        }
    }

    @XmlType(name = "MetaDataListType")
    public static class MetaData {
        ArrayList<KeyValuePair> vars = new ArrayList<KeyValuePair>();

        @XmlElement(name = "entry")
        public ArrayList<KeyValuePair> getMetaData() {
            return vars;
        }

        public void setMetaData(ArrayList<KeyValuePair> vars) {
            if (vars != null) {
                this.vars = vars;
            }
        }
    }

    /**
     * List of tags associated with this message.
     *
     * @return Tags
     */
    @XmlElement(name = "tags")
    public Tags getTags() {
        // Builds a fresh wrapper from the set on each call, so edits to the returned list do not
        // reach the tag set. List order follows set iteration order.
        Tags tags = new Tags();
        ArrayList<String> tagList = new ArrayList<String>();
        tagList.addAll(tagSet);
        tags.setTags(tagList);
        return tags;
    }

    public void setTags(Tags tags) {
        // Adds the given tags to the current set rather than replacing it, and duplicate tags
        // collapse into one.
        ArrayList<String> tagList = tags.getTags();
        for (String tag : tagList) {
            tagSet.add(tag);
        }
    }


    /**
     * Name/Value pairs of meta data for this message.
     *
     * @return MetaData meta-data entries
     */
    @XmlElement(name = "meta-data")
    public MetaData getMetaData() {
        // Converted anew on each call. Entry order follows the map's iteration order, not
        // insertion order.
        ArrayList<KeyValuePair> list = new ArrayList<KeyValuePair>();
        for (Map.Entry<String, String> entry : metaData.entrySet()) {
            KeyValuePair kv = new KeyValuePair(entry.getKey(), entry.getValue());
            list.add(kv);
        }
        MetaData md = new MetaData();
        md.setMetaData(list);
        return md;
    }

    public void setMetaData(MetaData md) {
        // Merges entries into the current map. For a duplicate key the later entry wins, and a
        // null list is ignored.
        ArrayList<KeyValuePair> vars = md.getMetaData();
        if (vars == null) return;
        for (KeyValuePair pair : vars) {
            metaData.put(pair.getKey(), pair.getValue());
        }
    }

    /**
     * Version for the VeldaVio Protocol.
     * Defaults to 0.1.
     *
     * @return String version
     */
    @XmlElement(name = "protocol-version")
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Set the version for the VeldaVio Protocol
     *
     * @param protocolVersion string
     */
    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }


    /**
     * Get the tag set for this message
     *
     * @return Set of strings representing the tags
     */
    @XmlTransient
    public Set<String> getTagSet() {
        return tagSet;
    }

    /**
     * Set the tags in this message.
     *
     * @param tags Set<String> tags
     * @return this message
     */
    public Message setTagSet(Set<String> tags) {
        // Keeps the given set itself, so later changes made through the caller's reference show up
        // in this message.
        this.tagSet = tags;
        return this;
    }

    /**
     * Get the name/value pairs for meta data in this message.
     *
     * @return Map<String, String> containing meta data for this message
     */
    @XmlTransient
    public Map<String, String> getMetaDataMap() {
        return metaData;
    }

    /**
     * Set the meta data for this message.
     *
     * @param metaData Map<String, String>
     * @return this message with meta data set
     */
    public Message setMetaDataMap(Map<String, String> metaData) {
        // Keeps the given map itself rather than a copy.
        this.metaData = metaData;
        return this;
    }


}
