package org.veldavio.model.rep.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.CmdLineToolDesc;

/**
 * XML representation of the CmdLineToolDesc object.  
 * The XML can be derived by applying the JAXB annotations to
 * the class. 
 * Example XML:
 <pre>
 <code>
 &lt;?xml version='1.0' encoding='UTF-8'?&gt;
 &lt;cmd-line-tool tool-id='my cuffdiff tool' tool-name='cuffdiff'&gt;
     &lt;author&gt;Jane Doe&lt;/author&gt;
     &lt;description&gt;modified my samples and assembly&lt;/description&gt;
     &lt;executable&gt;/usr/bin/cuffdiff&lt;/executable&gt;
     &lt;help here='' at='http://help.example'/&gt;
     &lt;parameters&gt;    
         &lt;parameter&gt;    
             &lt;argument-type-enum type='data-sink-argument'/&gt;    
             &lt;name&gt;out&lt;/name&gt;    
             &lt;description&gt;output&lt;/description&gt;    
             &lt;optional&gt;false&lt;/optional&gt;    
             &lt;variadic&gt;false&lt;/variadic&gt;    
             &lt;default-values-rep-list&gt;    
                 &lt;default-value&gt;    
                     &lt;parameter-extension opt-tag='data-set1' permissible='true' value='-bed'/&gt;    
                     &lt;uri permissible='true' value='file:///tmp/foo.bed'/&gt;    
                 &lt;/default-value&gt;    
             &lt;/default-values-rep-list&gt;    
             &lt;domain&gt;string&lt;/domain&gt;    
         &lt;/parameter&gt;    
         &lt;parameter&gt;    
             &lt;argument-type-enum type='data-sink-argument'/&gt;    
             &lt;name&gt;cuffdiff.expressed&lt;/name&gt;    
             &lt;description&gt;record of expressed gene products&lt;/description&gt;    
             &lt;unit&gt;boolean&lt;/unit&gt;    
             &lt;extension&gt;-expressed&lt;/extension&gt;
             &lt;extension&gt;.out&lt;/extension&gt;
             &lt;optional&gt;false&lt;/optional&gt;    
             &lt;variadic&gt;false&lt;/variadic&gt;    
             &lt;domain&gt;fact&lt;/domain&gt;    
         &lt;/parameter&gt;    
         &lt;parameter&gt;    
             &lt;argument-type-enum type='data-sink-argument'/&gt;    
             &lt;name&gt;cuffdiff.missing&lt;/name&gt;    
             &lt;description&gt;record of missing gene products&lt;/description&gt;    
             &lt;unit&gt;boolean&lt;/unit&gt;    
             &lt;extension&gt;-missing&lt;/extension&gt;    
             &lt;extension&gt;.bundle&lt;/extension&gt;    
             &lt;optional&gt;false&lt;/optional&gt;    
             &lt;variadic&gt;false&lt;/variadic&gt;    
             &lt;domain&gt;fact&lt;/domain&gt;    
         &lt;/parameter&gt;    
         &lt;parameter&gt;    
             &lt;argument-type-enum type='tool-argument'/&gt;    
             &lt;name&gt;tool-argument1&lt;/name&gt;    
             &lt;description&gt;&lt;/description&gt;    
             &lt;optional&gt;false&lt;/optional&gt;    
             &lt;variadic&gt;true&lt;/variadic&gt;    
             &lt;default-values-rep-list&gt;    
                 &lt;default-value&gt;    
                     &lt;parameter-unit&gt;boolean&lt;/parameter-unit&gt;    
                     &lt;parameter-value&gt;foo-bar&lt;/parameter-value&gt;    
                 &lt;/default-value&gt;    
             &lt;/default-values-rep-list&gt;    
             &lt;domain&gt;value&lt;/domain&gt;    
         &lt;/parameter&gt;    
         &lt;parameter&gt;    
             &lt;argument-type-enum type='data-source-argument'/&gt;    
             &lt;name&gt;annotation&lt;/name&gt;    
             &lt;description&gt;GTF&lt;/description&gt;    
             &lt;unit&gt;file&lt;/unit&gt;    
             &lt;extension&gt;-gtf&lt;/extension&gt;    
             &lt;extension&gt;.gtf&lt;/extension&gt;    
             &lt;optional&gt;false&lt;/optional&gt;    
             &lt;variadic&gt;false&lt;/variadic&gt;    
             &lt;default-values-rep-list&gt;    
                 &lt;default-value&gt;    
                     &lt;parameter-extension opt-tag='pack-size' permissible='true' value='.bed'/&gt;    
                     &lt;uri permissible='true' value='file:///bar/baz.gtf'/&gt;    
                     &lt;uri permissible='true' value='file:///v/t/some.gtf.gz'/&gt;    
                 &lt;/default-value&gt;    
                 &lt;default-value&gt;    
                     &lt;parameter-extension opt-tag='pack-size' permissible='true' value='-bed'/&gt;    
                     &lt;uri permissible='true' value='file:///bar/foo.gtf'/&gt;    
                     &lt;uri permissible='true' value='file:///v/t/some.gtf'/&gt;    
                 &lt;/default-value&gt;    
             &lt;/default-values-rep-list&gt;    
             &lt;domain&gt;file&lt;/domain&gt;    
         &lt;/parameter&gt;
     &lt;/parameters&gt;    
     &lt;tool-runtime&gt;cmd-line-tool&lt;/tool-runtime&gt;     
     &lt;tool-version&gt;1.0&lt;/tool-version&gt;    
     &lt;tag&gt;bball&lt;/tag&gt;
     &lt;tag&gt;package&lt;/tag&gt;
     &lt;tag&gt;beta&lt;/tag&gt;
     &lt;meta-data&gt;    
         &lt;key-value value='bar' key='foo'/&gt;
         &lt;key-value value='125' key='abc'/&gt;
         &lt;key-value value='today' key='when'/&gt;
     &lt;/meta-data&gt;    
 &lt;/cmd-line-tool&gt;  
 </code>
 </pre>
 */

@XmlType(name = "CmdLineToolDescType",
propOrder = {
        "environmentVariables",
        "toolExecutable",       
        "toolRuntimeFlags",
})
@XmlRootElement(name = "cmd-line-tool")

public class CmdLineToolDescRep extends ToolDescriptorRep {
	// The single store for environment variables. The XML list view below is rebuilt from it on
	// every call.
	private Map<String, String> envVariables = new HashMap<String, String>();
	private ToolRuntimeRep toolRuntime;
	private ArrayList<String> toolRuntimeFlags = new ArrayList<String>();
	private String toolExecutable;
	
	// JAXB needs a no-argument constructor to unmarshal.
	public CmdLineToolDescRep() {
		// default constructor 
	}
	

	@XmlElement(name = "tool-executable", required = true)
	public String getToolExecutable() {
		return toolExecutable;
	}
	public CmdLineToolDescRep setToolExecutable(String toolExecutable) {
		this.toolExecutable = toolExecutable;
		return this;
	}
	
	@XmlAttribute(name = "tool-runtime", required = true)
	public ToolRuntimeRep getToolRuntime() {
		return toolRuntime;
	}
	public CmdLineToolDescRep setToolRuntime(ToolRuntimeRep toolRuntime) {
		this.toolRuntime = toolRuntime;
		return this;
	}
	
	
	// The wrapper shares the live flag list, since RuntimeFlags.setFlags keeps the reference it is
	// given. Edits through the wrapper change this descriptor's flags.
	@XmlElement(name = "runtime-flags")
	public CmdLineToolDescRep.RuntimeFlags getToolRuntimeFlags() {
		RuntimeFlags flags = new RuntimeFlags();
		flags.setFlags(toolRuntimeFlags);
		return flags;
	}

	// Appends to the flags already present. flags itself must not be null, but a null list inside
	// it is ignored.
	public CmdLineToolDescRep setToolRuntimeFlags(RuntimeFlags flags) {
		if (flags.getFlags() != null) {
			for (String flag : flags.getFlags()) {
				toolRuntimeFlags.add(flag);
			}
		}
		return this;
	}
	
	
	// Wrapped like the meta-data, so JAXB hands the filled wrapper to the setter on unmarshal.
	@XmlElement(name = "environment-variables")
	public MetaData getEnvironmentVariables() {
		ArrayList<KeyValuePair> list = new ArrayList<KeyValuePair>();
		// HashMap iteration order is unspecified, so the order of the entries is not guaranteed.
		// Edits to the returned list do not reach the map.
		for (Map.Entry<String, String> entry : envVariables.entrySet()) {
			KeyValuePair kv = new KeyValuePair(entry.getKey(), entry.getValue());
			list.add(kv);
		}
		MetaData vars = new MetaData();
		vars.setMetaData(list);
		return vars;
	}
	
	// Used by JAXB on unmarshal. Null is ignored and existing entries are kept. A repeated key
	// keeps the last value.
	public void setEnvironmentVariables(MetaData vars) {
		if (vars == null) {
			return;
		}
		for (KeyValuePair var : vars.getMetaData()) {
			envVariables.put(var.getKey(), var.getValue());
		}
	}
	
	// Transient so the variables are not serialized twice. Their XML form comes from
	// getEnvironmentVariables.
	@XmlTransient
	public Map<String, String> getEnvVariableMap() {
		return envVariables;
	}
	
	// Merges into the current map; a key already present is overwritten. Returns this for
	// chaining.
	public CmdLineToolDescRep setEnvVariableMap(Map<String, String> envVariables) {
		if (envVariables != null) {
			for (Map.Entry<String, String> entry : envVariables.entrySet()) {
				this.envVariables.put(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}
	
	// Transient for the same reason as the map; returns the live list.
	@XmlTransient
	public List<String> getToolRuntimeFlagList() {
		return toolRuntimeFlags;
	}
	
	// Appends without removing duplicates. Null is ignored.
	public CmdLineToolDescRep setToolRuntimeFlagList(List<String> toolRuntimeFlags) {
		if (toolRuntimeFlags != null) {
			for (String flag : toolRuntimeFlags) {
				this.toolRuntimeFlags.add(flag);
			}
		}
		return this;
	}
	
	// Builds the rep through the merging setters on a fresh instance, so nothing carries over from
	// earlier calls.
	public static CmdLineToolDescRep getRep(CmdLineToolDesc desc) throws ProtocolException {
		CmdLineToolDescRep rep = new CmdLineToolDescRep();
		rep.setEnvVariableMap(desc.getEnvironmentVariables());
		rep.setTagSet(desc.getTags());
		rep.setToolAuthor(desc.getAuthor());
		rep.setToolDescription(desc.getDescription());
		rep.setToolExecutable(desc.getExecutable());
		rep.setToolHelp(desc.getHelpURI());
		rep.setToolId(desc.getToolId());
		rep.setMetaDataMap(desc.getMetaData());
		rep.setToolName(desc.getToolName());
		rep.setToolParameterList(desc.getParams());
		rep.setToolRuntime(ToolRuntimeRep.getRep(desc.getRuntime()));
		rep.setToolRuntimeFlagList(desc.getRuntimeFlags());
		rep.setToolVersion(desc.getVersion());
		return rep;
	}
	
	
	// Hands over the rep's live map and list. Whether the builder copies them is up to the
	// builder.
	public static CmdLineToolDesc getFromRep(CmdLineToolDescRep rep) throws ProtocolException {
		CmdLineToolDesc.CmdLineToolDescBuilder builder = new CmdLineToolDesc.CmdLineToolDescBuilder();
		builder.setAuthor(rep.getToolAuthor());
		builder.setDescription(rep.getToolDescription());
		builder.setEnvironmentVariables(rep.getEnvVariableMap());
		builder.setExecutable(rep.getToolExecutable());
		builder.setHelp(rep.getToolHelp());
		builder.setMetaData(rep.getMetaDataMap());
		builder.setParameters(rep.getToolParamterList());
		builder.setRuntime(ToolRuntimeRep.getFromRep(rep.getToolRuntime()));
		builder.setRuntimeFlags(rep.getToolRuntimeFlagList());
		builder.setTags(rep.getTagSet());
		builder.setToolId(rep.getToolId());
		builder.setToolName(rep.getToolName());
		builder.setVersion(rep.getToolVersion());
		return builder.build();

	}
	
	/**
	 * Class used to wrap a list of tool runtime flags so that
	 * each value is written in its own flag element.
	 */
	@XmlType(
		    name = "RuntimeFlagListType")	
	public static class RuntimeFlags {
		ArrayList<String> flags = new ArrayList<String> ();

		@XmlElement(name = "flag")
		public ArrayList<String> getFlags() {
			return flags;
		}

		/**
		 * Null keeps the current list. Otherwise the caller's list is adopted as is, not copied.
		 */
		public void setFlags(ArrayList<String> flags) {
			if (flags != null) {
				this.flags = flags;
			}
		}
	}

}
