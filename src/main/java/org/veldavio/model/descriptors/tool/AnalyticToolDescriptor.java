/*
 * Describes an analysis tool by id, name, version, author, description, help URI and an ordered
 * parameter list, plus ModelBase tags and meta-data. The class and its Builder are abstract.
 * Subclasses supply the concrete build from the protected fields, which the setters fill or the
 * Builder's copying constructor copies from an existing descriptor. equals and hashCode add the
 * six scalar fields to ModelBase's own comparison and ignore the parameters. toString gives the
 * five text fields, stringRep appends the parameters as well, and neither includes the help URI.
 */
package org.veldavio.model.descriptors.tool;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.veldavio.model.ModelBase;

public abstract class AnalyticToolDescriptor extends ModelBase {

	private final String toolId;
    private final String toolAuthor;
    private final String toolName;
    private final String toolDescription;
    private final String toolVersion;
    private final URI toolHelp;
    /**
     * Owned list kept in parameter order; only the constructor fills it.
     */
    private final List<ToolParameter> toolParameters = new ArrayList<ToolParameter>();
    
    protected AnalyticToolDescriptor(String name, String id, String version, String author, String description, URI help, List<ToolParameter> params, Set<String> tags, Map<String, String> metadata)
    {
    	toolId = id;
    	toolAuthor = author;
    	toolName = name;
    	toolVersion = version;
    	toolDescription = description;
    	toolHelp = help;
    	// Parameters are copied one by one, nulls included, so later changes to the caller's list
    	// do not reach the descriptor.
    	if (null != params)
    	{
        	for (ToolParameter param : params)
        	{
            	toolParameters.add(param);
        	}
    	}
    	// Null tags or meta-data are not passed on, leaving ModelBase's own values in place.
    	if (null != tags)
        {
        	setTags(tags);
        }
        if (null != metadata)
        {
            setMetaData(metadata);
        }
    }
    
    public String getAuthor()
    {
        return this.toolAuthor;
    }
    
    public String getDescription()
    {
        return this.toolDescription;
    }

    public String getToolId()
    {
        return this.toolId;
    }
    
    public String getToolName()
    {
        return this.toolName;
    }
    
    /**
     * Read-only view of the internal list; modifying it throws UnsupportedOperationException.
     */
    public List<ToolParameter> getParams()
    {
        return Collections.unmodifiableList(this.toolParameters);
    }
    
    public String getVersion()
    {
        return this.toolVersion;
    }

    public URI getHelpURI() {
        return this.toolHelp;
    }


    /**
     * With parameters p1 and p2 this yields "...,parameters:[p1,p2]": each parameter is followed
     * by a comma, then the last comma and everything after it become "]"; with none it ends in
     * "parameters:[]". Field values are appended unescaped.
     */
    protected String stringRep() {
        StringBuilder builder = new StringBuilder("id:");
        builder.append(toolId);
        builder.append(",name:");
        builder.append(toolName);
        builder.append(",version:");
        builder.append(toolVersion);
        builder.append(",author:");
        builder.append(toolAuthor);
        builder.append(",description:");
        builder.append(toolDescription);

        builder.append(",parameters:[");
        for (ToolParameter param : toolParameters) {
            // Appends String.valueOf(param), so each entry shows its toString and a null entry
            // shows as null.
            builder.append(param).append(",");
        }
        if (toolParameters.isEmpty()) {
            builder.append("]");
        } else {
            builder.replace(builder.lastIndexOf(","), builder.length(), "]");
        }
        return builder.toString();
    }

    /**
     * Same prefix as stringRep but without the parameter list.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("id:");
        builder.append(toolId);
        builder.append(",name:");
        builder.append(toolName);
        builder.append(",version:");
        builder.append(toolVersion);
        builder.append(",author:");
        builder.append(toolAuthor);
        builder.append(",description:");
        builder.append(toolDescription);

        return builder.toString();
    }

    /**
     * Starts from ModelBase's hash and folds in the six scalar fields with multiplier 31, a null
     * field counting as 0; parameters are left out, matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((toolAuthor == null) ? 0 : toolAuthor.hashCode());
        result = prime * result + ((toolDescription == null) ? 0 : toolDescription.hashCode());
        result = prime * result + ((toolHelp == null) ? 0 : toolHelp.hashCode());
        result = prime * result + ((toolId == null) ? 0 : toolId.hashCode());
        result = prime * result + ((toolName == null) ? 0 : toolName.hashCode());
        result = prime * result + ((toolVersion == null) ? 0 : toolVersion.hashCode());
        return result;
    }

    /**
     * Instances of two different subclasses never compare equal, even with identical fields,
     * because the concrete classes must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // ModelBase's comparison runs first, and a mismatch there ends the check before any field
        // here is read.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Each field pair must be both null or equal by equals; parameter lists are not compared,
        // so descriptors differing only in parameters are equal.
        AnalyticToolDescriptor other = (AnalyticToolDescriptor)obj;
        if (toolAuthor == null) {
            if (other.toolAuthor != null) {
                return false;
            }
        }
        else if (!toolAuthor.equals(other.toolAuthor)) {
            return false;
        }
        if (toolDescription == null) {
            if (other.toolDescription != null) {
                return false;
            }
        }
        else if (!toolDescription.equals(other.toolDescription)) {
            return false;
        }
        if (toolHelp == null) {
            if (other.toolHelp != null) {
                return false;
            }
        }
        else if (!toolHelp.equals(other.toolHelp)) {
            return false;
        }
        if (toolId == null) {
            if (other.toolId != null) {
                return false;
            }
        }
        else if (!toolId.equals(other.toolId)) {
            return false;
        }
        if (toolName == null) {
            if (other.toolName != null) {
                return false;
            }
        }
        else if (!toolName.equals(other.toolName)) {
            return false;
        }
        if (toolVersion == null) {
            if (other.toolVersion != null) {
                return false;
            }
        }
        else if (!toolVersion.equals(other.toolVersion)) {
            return false;
        }
        return true;
    }

    public static abstract class Builder extends ModelBase.ModelBaseBuilder
    {

        protected String bToolId;

        protected String bToolAuthor;

        protected String bToolName;

        protected String bToolDescription;

        protected String bToolVersion;

        protected URI bToolHelp;

        /**
         * Kept in call order; build implementations hand these to the protected constructor.
         */
        protected List<ToolParameter> bToolParams = new ArrayList<ToolParameter>();

        protected Builder(){

        }

        /**
         * Copies every field, parameter, tag and meta-data entry of desc so a subclass builder can
         * start from an existing descriptor and change selected fields.
         */
        protected Builder(AnalyticToolDescriptor desc)
        {

            this.bToolId = desc.getToolId();
            this.bToolAuthor = desc.getAuthor();
            this.bToolName = desc.getToolName();
            this.bToolDescription = desc.getDescription();
            this.bToolVersion = desc.getVersion();
            this.bToolHelp = desc.getHelpURI();

            List<ToolParameter> params = desc.getParams();
            if (params != null)
            {
                for (ToolParameter param : params)
                {
                    bToolParams.add(param);
                }
            }
            Set<String> tags = desc.getTags();
            if (tags != null)
            {
                for (String tag : tags)
                {
                    bTags.add(tag);
                }
            }

            Map<String, String> metaData = desc.getMetaData();
            if (metaData != null)
            {
                for (Map.Entry<String, String> keyValue : metaData.entrySet())
                {
                    bMetaData.put(keyValue.getKey(), keyValue.getValue());
                }
            }
        }

        /**
         * Appends to the parameters already held, keeping nulls inside the list, unlike
         * addParameter; a null or empty list changes nothing.
         */
        public Builder setParameters(List<ToolParameter> params)
        {
            if (params !=null && !params.isEmpty())
            {
                for (ToolParameter param : params)
                {
                    this.bToolParams.add(param);
                }
            }
            return this;
        }

        public Builder addParameter(ToolParameter param)
        {
            if (param!=null)
            {
                this.bToolParams.add(param);
            }
            return this;
        }

        /**
         * Null or empty text is ignored, as in the other string setters, so a field cannot be
         * cleared: setAuthor("") after setAuthor("A") keeps "A".
         */
        public Builder setAuthor(String author)
        {
            if (author!=null && !author.isEmpty())
            {
                bToolAuthor = author;
            }
            return this;
        }

        public Builder setDescription(String desc)
        {
            if (desc!=null && !desc.isEmpty())
            {
                bToolDescription = desc;
            }
            return this;
        }

        public Builder setToolId(String id)
        {
            if (id!=null && !id.isEmpty())
            {
                this.bToolId = id;
            }
            return this;
        }

        public Builder setToolName(String name)
        {
            if (name!=null && !name.isEmpty())
            {
                this.bToolName = name;
            }
            return this;
        }

        public Builder setVersion(String version)
        {
            if (version!=null && !version.isEmpty())
            {
                this.bToolVersion = version;
            }
            return this;
        }

        /**
         * Only null is ignored.
         */
        public Builder setHelp(URI help)
        {
            if (help!=null)
            {
                this.bToolHelp = help;
            }
            return this;
        }

        /**
         * Each subclass builds its concrete descriptor from the protected fields gathered here.
         */
        public abstract AnalyticToolDescriptor build();

    }
}
