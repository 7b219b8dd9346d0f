/*
 * Pairs a parameter name with a string value. The nested builder collects both and refuses to
 * build unless the name is non-empty and the value non-null, and subclass builders reuse that
 * check.
 */
package org.veldavio.model.descriptors.request;

public class ToolArgument {

    private final String parameterName;
    private final String value;

    public ToolArgument(String name, String value) {
        this.parameterName = name;
        this.value = value;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getValue() {
        return value;
    }

    public static class ToolArgumentBuilder {

        protected String bName;
        protected String bValue;

        /**
         * Null or empty names are ignored, keeping any name set earlier.
         */
        public ToolArgumentBuilder setName(String name) {
            if (name != null && !name.isEmpty()) {
                bName = name;
            }
            return this;
        }

        /**
         * Only null is ignored, so an empty string is an accepted value.
         */
        public ToolArgumentBuilder setValue(String value) {
            if (value != null) {
                bValue = value;
            }
            return this;
        }

        public ToolArgument build() {
            this.check();
            return new ToolArgument(bName,
                    bValue
            );

        }

        /**
         * Shared by subclass builders; an empty value passes, while an empty name cannot occur
         * since setName never stores one.
         */
        protected void check() throws IllegalArgumentException {
            if (bName == null || bName.isEmpty() || bValue == null) {
                throw new IllegalArgumentException("invalid parameter in builder");
            }
        }
    }

}
