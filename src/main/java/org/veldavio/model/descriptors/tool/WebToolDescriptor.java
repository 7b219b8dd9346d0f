package org.veldavio.model.descriptors.tool;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Web Based Tool, for example one that runs on an external server
 * and is only accessible via a URL
 */
public class WebToolDescriptor extends AnalyticToolDescriptor {
    
    /**
     * Stored as a plain String with no URL checks, unlike help, which the constructor takes as a
     * URI.
     */
    private final String baseUrl;

    public WebToolDescriptor(String name, String id, String version,
            String author, String description, URI help,
            List<ToolParameter> params, Set<String> tags, Map<String, String> metadata, 
            String baseUrl) {
        super(name, id, version, author, description, help, params, tags, metadata);
        this.baseUrl = baseUrl;
    }
    
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Must stay in step with equals. A null baseUrl contributes 0, so descriptors that differ only
     * in a null baseUrl hash the same as their parent fields alone.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((baseUrl == null) ? 0 : baseUrl.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Requires the exact same class, so a subclass instance never equals a WebToolDescriptor
        // even when every field matches.
        if (getClass() != obj.getClass())
            return false;
        WebToolDescriptor other = (WebToolDescriptor) obj;
        // Two null baseUrls count as equal.
        if (baseUrl == null) {
            if (other.baseUrl != null)
                return false;
        } else if (!baseUrl.equals(other.baseUrl))
            return false;
        return true;
    }



    /**
     * Helper builder that avoids having to instantiate the descriptor
     * and its sub objects directly, and then having to use a series
     * of possibly hard to read getters and setters
     * Should allow a more readable tool creation  
     */
    public static class WebToolDescriptorBuilder extends Builder {
        /**
         * Unlike the setters in ToolParameter.Builder, setBaseUrl stores null and empty strings as
         * given.
         */
        private String bBaseUrl;
        
        public WebToolDescriptorBuilder() {
            super();
        }
        
        /**
         * Build a new WebToolDescriptorBuilder, initialized
         * with the given values
         */
        public WebToolDescriptorBuilder(WebToolDescriptor desc) {
            // The inherited fields are copied by super(desc) first; baseUrl is then copied here,
            // since the parent builder does not handle it.
            super(desc);
            this.bBaseUrl = desc.getBaseUrl();
        }
        
        /**
         * Build a WebToolDescriptor, using either set values,
         * or any defaults defined for fields that were not set
         * or initialized during builder instantiation
         */
        @Override
        public WebToolDescriptor build() {
            // Arguments follow the constructor order (name, id, version, author, description…).
            // Most are Strings, so swapping two would still compile.
            WebToolDescriptor toolDesc = new WebToolDescriptor(this.bToolName, this.bToolId,
                    this.bToolVersion, this.bToolAuthor, this.bToolDescription, this.bToolHelp,
                    this.bToolParams, this.bTags, this.bMetaData, this.bBaseUrl);            
            
            return toolDesc;
        }
        
        public WebToolDescriptorBuilder setBaseUrl(String baseUrl) { this.bBaseUrl = baseUrl; return this; }
        /**
         * These overrides narrow the return type so a chain of calls keeps access to setBaseUrl
         * and ends in a build that returns WebToolDescriptor.
         */
        @Override
        public WebToolDescriptorBuilder setParameters(List<ToolParameter> params) { super.setParameters(params); return this; }
        @Override
        public WebToolDescriptorBuilder addParameter(ToolParameter param) { super.addParameter(param); return this; }
        @Override
        public WebToolDescriptorBuilder setTags(Set<String> tags) { super.setTags(tags); return this; }
        @Override
        public WebToolDescriptorBuilder addTag(String tag) { super.addTag(tag); return this; }
        @Override
        public WebToolDescriptorBuilder setAuthor(String author) { super.setAuthor(author); return this; }
        @Override
        public WebToolDescriptorBuilder setDescription(String desc) { super.setDescription(desc); return this; }
        @Override
        public WebToolDescriptorBuilder setToolId(String id) { super.setToolId(id); return this; }
        @Override
        public WebToolDescriptorBuilder setToolName(String name) { super.setToolName(name); return this; }
        @Override
        public WebToolDescriptorBuilder setVersion(String version) { super.setVersion(version); return this; }
        @Override
        public WebToolDescriptorBuilder setHelp(URI help) { super.setHelp(help); return this; }
    }

   
}
