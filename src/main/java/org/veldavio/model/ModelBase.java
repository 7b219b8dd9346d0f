/*
 * Keeps a set of tags and a string-to-string meta-data map for model objects, and builds equality
 * and hashing from both. The set methods loop over their input and hand each item to the matching
 * add method, so the null checks live only in the add methods. Getters return read-only views of
 * the live collections, so callers see later additions but cannot change them. The nested builder
 * applies the same null rules to its own collections and returns itself, so its calls can be
 * chained before a subclass's build().
 */
package org.veldavio.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the model descriptors: holds their tags and name/value meta-data. Setters add to what
 * is held and ignore null.
 */
public abstract class ModelBase {

    private final Set<String> tags = new HashSet<String>();

    private final Map<String, String> metaData = new HashMap<String, String>();

    public Set<String> getTags() {
        // The view is not a copy: a tag added later through addTag shows up in a set that was
        // fetched earlier.
        return Collections.unmodifiableSet(this.tags);
    }

    public Map<String, String> getMetaData() {
        return Collections.unmodifiableMap(this.metaData);
    }

    public void setTags(Set<String> tags) {
        if (tags != null) {
            for (String tag : tags) {
                addTag(tag);
            }
        }
    }

    public void setMetaData(Map<String, String> metaData) {
        if (metaData != null) {
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                addMetaData(entry.getKey(), entry.getValue());
            }
        }
    }

    public void addTag(String tag) {
        if (tag != null) {
            this.tags.add(tag);
        }
    }

    public void addMetaData(String key, String value) {
        // A null key or value is dropped silently, and a repeated key replaces the earlier value.
        if (key != null && value != null) {
            this.metaData.put(key, value);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two collections as equals, so equal objects always get the same hash.
        return 31 * this.tags.hashCode() + this.metaData.hashCode();
    }

    /**
     * Equal when of the same class with the same tags and meta-data; subclasses compare their
     * own fields on top of this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means two different subclasses are
        // never equal, even when they hold the same tags.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ModelBase other = (ModelBase) obj;
        return this.tags.equals(other.tags) && this.metaData.equals(other.metaData);
    }

    /**
     * Base of every model builder. Its collections are never null and are read by build().
     */
    public static abstract class ModelBaseBuilder {

        /**
         * Protected so that a subclass's build() can pass these collections to the object it
         * creates.
         */
        protected Set<String> bTags = new HashSet<String>();

        protected Map<String, String> bMetaData = new HashMap<String, String>();

        public ModelBaseBuilder setTags(Set<String> tags) {
            if (tags != null) {
                for (String tag : tags) {
                    addTag(tag);
                }
            }
            // The declared return type is ModelBaseBuilder, so a chain that goes on after this
            // call reaches only base methods unless a subclass overrides them.
            return this;
        }

        public ModelBaseBuilder setMetaData(Map<String, String> metaData) {
            if (metaData != null) {
                for (Map.Entry<String, String> entry : metaData.entrySet()) {
                    addMetaData(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public ModelBaseBuilder addTag(String tag) {
            if (tag != null) {
                this.bTags.add(tag);
            }
            return this;
        }

        public ModelBaseBuilder addMetaData(String key, String value) {
            if (key != null && value != null) {
                this.bMetaData.put(key, value);
            }
            return this;
        }

        public abstract ModelBase build();
    }
}
