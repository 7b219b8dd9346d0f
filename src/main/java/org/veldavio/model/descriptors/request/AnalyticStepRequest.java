/*
 * Holds a request to run one tool for one user, keyed by a UUID, with a set of tool arguments plus
 * the ModelBase meta-data and tags. Callers fill the nested builder through chained setters,
 * optionally seeding it from an existing request with setFrom. They then call build, which passes
 * the collected fields to the constructor and copies meta-data and tags onto the new object
 * afterwards.
 */
package org.veldavio.model.descriptors.request;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.veldavio.model.ModelBase;

public class AnalyticStepRequest extends ModelBase {

    /**
     * Owned set filled only by the constructor; ToolArgument does not override equals or hashCode,
     * so only the same instance added twice collapses.
     */
    private final Set<ToolArgument> arguments = new HashSet<ToolArgument>();
    private final String userId;
    private final String toolId;
    private final UUID requestId;

    public AnalyticStepRequest(String toolId,
                               String userId,
                               Set<ToolArgument> arguments,
                               UUID requestId) {
        this.toolId = toolId;
        this.userId = userId;
        // A null set yields an empty argument set, so getArguments never returns null.
        if (arguments != null) {
            for (ToolArgument argument : arguments) {
                if (argument != null) {
                    this.arguments.add(argument);
                }
            }
        }
        this.requestId = requestId;
    }

    /**
     * Returns the internal set itself, so a caller's changes alter this request.
     */
    public Set<ToolArgument> getArguments() {
        return arguments;
    }

    public UUID getRequestId() {
        return requestId;
    }

    public String getToolId() {
        return toolId;
    }

    public String getUserId() {
        return userId;
    }


    public static class AnalyticStepRequestBuilder extends ModelBaseBuilder {

        protected Set<ToolArgument> bArguments = new HashSet<ToolArgument>();

        protected UUID bRequestId;

        protected String bToolId;

        protected String bUserId;

        /**
         * Adds to the arguments already held instead of replacing them, skipping nulls; a null set
         * changes nothing.
         */
        public AnalyticStepRequestBuilder setArguments(Set<ToolArgument> args) {
            if (args != null) {
                for (ToolArgument arg : args) {
                    if (arg != null) {
                        bArguments.add(arg);
                    }

                }
            }
            return this;
        }

        public AnalyticStepRequestBuilder addArgument(ToolArgument arg) {
            if (arg != null) {
                bArguments.add(arg);
            }
            return this;
        }

        public AnalyticStepRequestBuilder setRequestId(UUID id) {
            if (id != null) {
                bRequestId = id;
            }
            return this;
        }

        /**
         * Null or empty text keeps the current id; other text not in UUID form makes
         * UUID.fromString throw IllegalArgumentException.
         */
        public AnalyticStepRequestBuilder setRequestIdFromUUIDString(String id) {
            if (id != null && !id.isEmpty()) {
                bRequestId = UUID.fromString(id);
            }
            return this;
        }

        /**
         * Null or empty values are ignored here and in setUserId, so neither field can be cleared
         * once set.
         */
        public AnalyticStepRequestBuilder setToolId(String toolId) {
            if (toolId != null && !toolId.isEmpty()) {
                bToolId = toolId;
            }
            return this;
        }

        public AnalyticStepRequestBuilder setUserId(String userId) {
            if (userId != null && !userId.isEmpty()) {
                bUserId = userId;
            }
            return this;
        }

        /**
         * Goes through the same setters, so their filters apply: arguments join those already
         * held, and a null tool or user id in r keeps the builder's value.
         */
        public AnalyticStepRequestBuilder setFrom(AnalyticStepRequest r) {
            if (r != null) {
                setArguments(r.getArguments());
                setRequestId(r.getRequestId());
                setToolId(r.getToolId());
                setUserId(r.getUserId());
                setMetaData(r.getMetaData());
                setTags(r.getTags());
            }
            return this;
        }


        /**
         * No field is validated; any id never set reaches the request as null.
         */
        public AnalyticStepRequest build() {
            AnalyticStepRequest request = new AnalyticStepRequest(bToolId,
                    bUserId,
                    bArguments,
                    bRequestId
            );
            // Meta-data and tags go on after construction because the constructor takes neither.
            for (Map.Entry<String, String> entry : bMetaData.entrySet()) {
                request.addMetaData(entry.getKey(),
                        entry.getValue()
                );
            }
            for (String tag : bTags) {
                request.addTag(tag);
            }
            return request;

        }

    }
}
