/*
 * Describes one parameter of a tool: its name, variable name, description, required flag, default
 * value, syntax and validator. The protected constructor sets every value once, and no setters
 * exist on the parameter itself. The nested abstract Builder collects values through chainable
 * setters, and each concrete subclass's build() passes the collected b-prefixed fields into its
 * own constructor.
 */
package org.veldavio.model.descriptors.tool;

/**
 * Generic object representing a tool parameter (i.e. name, value pair), 
 * all web service tools should subclass this based on the out of box
 * supported tool types
 **/
public abstract class ToolParameter {

    private final String parameterName;
    private final String variableName;
    private final String description;
    private final boolean required;
    private final String defaultValue;
    private final String syntax;
    private final String validator;
    
    /**
     * Stores each argument unchanged and checks none of them, so a subclass calling this directly
     * gets null or empty strings exactly as it passes them.
     */
    protected ToolParameter(String name, String variable, String description, boolean required, String defaultValue, String syntax, String validator) {
        this.parameterName = name;
        this.variableName = variable;
        this.description = description;
        this.required = required;
        this.defaultValue = defaultValue;
        this.syntax = syntax;
        this.validator = validator;
    }
    
    public String getDefaultValue() {
        return defaultValue;
    }
    
    public String getDescription() {
        return description;
    }
    
    public boolean isRequired() {
        return required;
    }
    
    public String getParameterName() {
        return this.parameterName;
    }
    
    public String getSyntax() {
        return syntax;
    }
    
    public String getValidator() {
        return validator;
    }
    
    public String getVariableName() {
        return this.variableName;
    }
    
    /**
     * The fields are protected so that a subclass's build() can read them; any field never set
     * stays null, and bRequired stays false.
     */
    public static abstract class Builder {
        protected String bDefaultValue;
        protected String bDescription;
        protected String bParameterName;
        protected String bVariableName;
        protected boolean bRequired;
        protected String bSyntax;
        protected String bValidator;
        
        /**
         * A null or empty argument is ignored rather than clearing the field. For example,
         * setDefaultValue("x") followed by setDefaultValue("") keeps "x", so a string field cannot
         * be reset to null through the builder once it is set.
         */
        public Builder setDefaultValue(String defaultValue) {
            if (defaultValue != null && ! defaultValue.isEmpty())
                this.bDefaultValue = defaultValue;
            return this;
        }

        public Builder setDescription(String description) {
            if (description != null && !description.isEmpty())
                this.bDescription = description;
            return this;
        }

        public Builder setParameterName(String parameterName) {
            if (parameterName != null && !parameterName.isEmpty())
                this.bParameterName = parameterName;
            return this;
        }

        /**
         * Being a primitive, required is applied on every call, with no filtering.
         */
        public Builder setRequired(boolean required) {
            this.bRequired = required;
            return this;
        }

        public Builder setSyntax(String syntax) {
            if (syntax != null && !syntax.isEmpty())
                this.bSyntax = syntax;
            return this;
        }
        
        public Builder setValidator(String validator) {
            if (validator != null && !validator.isEmpty())
                this.bValidator = validator;
            return this;
        }
        
        public Builder setVariableName(String variableName) {
            if (variableName != null && !variableName.isEmpty())
                this.bVariableName = variableName;
            return this;
        }
        
        /**
         * Each subclass decides which concrete ToolParameter type it returns.
         */
        public abstract ToolParameter build();
    }
}
