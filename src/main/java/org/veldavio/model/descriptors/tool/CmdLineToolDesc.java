/*
 * Describes a command-line analytic tool. On top of the shared descriptor fields handed to the
 * superclass, it holds a runtime, an executable, and filtered copies of environment variables and
 * runtime flags. The nested builder's fluent setters accumulate values, and its build call passes
 * them all to the constructor. The constructor copies the builder's collections and drops empty
 * entries, so later use of the builder does not change a built descriptor. Getters expose these
 * collections only as read-only views.
 */
package org.veldavio.model.descriptors.tool;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.veldavio.model.ToolRuntime;

public class CmdLineToolDesc extends AnalyticToolDescriptor {

	private final ToolRuntime runtime;
	private final String executable;
	/**
	 * Holds only entries whose key and value are both non-empty. It is filled once by the
	 * constructor and never changed afterwards.
	 */
	private final Map<String, String> environmentVariables = new HashMap<String, String>();
	/**
	 * Keeps insertion order and duplicates. Only non-empty flags reach it.
	 */
	private final List<String> runtimeFlags = new ArrayList<String>();
	private final String rep;

	public CmdLineToolDesc(String toolName, String toolId, String version,
			String toolAuthor, String toolDescription, URI toolHelp,
			Map<String, String> envVars, ToolRuntime toolRuntime,
			List<String> toolRuntimeFlags, String executable, List<ToolParameter> toolParams,
			Set<String> tags, Map<String, String> metadata) {
		super(toolName, toolId, version, toolAuthor, toolDescription, toolHelp, toolParams, tags, metadata);
		this.runtime = toolRuntime;
		this.executable = executable;
		// Both setters copy entries rather than keeping the caller's collections, so the builder's
		// map and list can still change without touching this descriptor.
		this.setEnvironmentVariables(envVars);
		this.setRuntimeFlags(toolRuntimeFlags);
		this.rep = buildRep();
	}

	/**
	 * Returns a read-only view of the internal map, so a put through it throws
	 * UnsupportedOperationException.
	 */
	public Map<String,String> getEnvironmentVariables() {
		return Collections.unmodifiableMap(environmentVariables);
	}
	
	public ToolRuntime getRuntime() {
		return runtime;
	}

	public List<String> getRuntimeFlags() {
		return Collections.unmodifiableList(runtimeFlags);
	}

	public String getExecutable() {
		return executable;
	}
	
	// Copies only entries whose key and value are both non-empty.
	private void setEnvironmentVariables(Map<String, String> environmentVariables) {
		if(environmentVariables == null) {
			return;
		}
		Iterator<Entry<String, String>> entryIterator = environmentVariables.entrySet().iterator();
		while(entryIterator.hasNext()) {
			Entry<String, String> currentEntry = entryIterator.next();
			String key = currentEntry.getKey();
			String value = currentEntry.getValue();
			// A null map leaves the descriptor with no variables rather than failing. For example,
			// entries {A=1, B=""} keep only A=1.
			if(key == null || key.isEmpty() || value == null || value.isEmpty()) {
				continue;
			} else {
				this.environmentVariables.put(key, value);
			}
		}
	}
	
	// Copies only non-empty flags.
	private void setRuntimeFlags(List<String> runtimeFlags) {
		// A null list yields an empty flag list. Duplicates are kept in order, so [-v, "", -v]
		// becomes [-v, -v].
		if(runtimeFlags == null) {
			return;
		}
		Iterator<String> flagsIterator = runtimeFlags.iterator();
		while(flagsIterator.hasNext()) {
			String currentFlag = flagsIterator.next();
			if(currentFlag == null || currentFlag.isEmpty()) {
				continue;
			} else {
				this.runtimeFlags.add(currentFlag);
			}
		}
	}
	
	private String buildRep() {
		StringBuilder repBuilder = new StringBuilder();
		repBuilder.append("{toolName=");
		return repBuilder.toString();
	}
	
	/**
	 * Collects values for a CmdLineToolDesc. Name, id, version, author, description, help,
	 * parameters, tags and metadata come from inherited builder fields that build() reads.
	 */
	public static class CmdLineToolDescBuilder extends Builder {

		private Map<String, String> bToolEnvVariables = new HashMap<String, String>();
		private ToolRuntime bToolRuntime;
		private List<String> bToolRuntimeFlags = new ArrayList<String>();
		private String bToolExecutable;

		public CmdLineToolDescBuilder() {}
		
		/**
		 * Seeds a builder from an existing descriptor so a modified copy can be derived. Flags and
		 * variables are copied into the builder's own collections, because the descriptor's
		 * getters return read-only views.
		 */
		public CmdLineToolDescBuilder(CmdLineToolDesc toolDesc) {
			super(toolDesc);
			this.bToolRuntime = toolDesc.getRuntime();
			this.bToolExecutable = toolDesc.getExecutable();
			List<String> descFlags = toolDesc.getRuntimeFlags();
			if(descFlags != null) {
				Iterator<String> flagIterator = descFlags.iterator();
				while(flagIterator.hasNext()) {
					this.bToolRuntimeFlags.add(flagIterator.next());
				}
			}
			Map<String, String> descEnv = toolDesc.getEnvironmentVariables();
			if(descEnv != null) {
				Iterator<Entry<String, String>> envIterator = descEnv.entrySet().iterator();
				while(envIterator.hasNext()) {
					Map.Entry<String, String> keyValue = envIterator.next();
					this.bToolEnvVariables.put(keyValue.getKey(), keyValue.getValue());
				}
			}		
		}
		
		/**
		 * Merges into the collected variables rather than replacing them, and a later entry with
		 * the same key overwrites an earlier one. Empty keys or values are accepted here and only
		 * dropped when build() runs the constructor.
		 */
		public CmdLineToolDescBuilder setEnvironmentVariables(Map<String, String> environmentVariables) {
			if(environmentVariables != null) {
				Iterator<Entry<String, String>> entryIterator = environmentVariables.entrySet().iterator();
				while(entryIterator.hasNext()) {
					Entry<String, String> currentEntry = entryIterator.next();
					String key = currentEntry.getKey();
					String value = currentEntry.getValue();
					if(key != null && value != null) {
						this.bToolEnvVariables.put(key, value);
					}
				}
			}
			return this;
		}
		
		public CmdLineToolDescBuilder addEnvironmentVariable(String key, String value) {
			if(value != null && key != null) {
				this.bToolEnvVariables.put(key, value);
			}
			return this;
		}
		
		/**
		 * A null runtime is ignored, so once a runtime is set it cannot be cleared back to null
		 * through this builder.
		 */
		public CmdLineToolDescBuilder setRuntime(ToolRuntime runtime) {
			if(runtime != null) {
				this.bToolRuntime = runtime;
			}
			return this;
		}
		
		/*
		 * Adds the flags for the Runtime
		 * @param runtimeFlags
		 * The new runtime flags to use in the Builder
		 * @return this CmdLineToolDescBuilder
		 * The Builder for the CmdLineToolDesc
		 */
		public CmdLineToolDescBuilder setRuntimeFlags(List<String> runtimeFlags) {
			// Appends rather than replaces: calling this with [-v] and then with [-q] collects
			// [-v, -q]. Null or empty flags are kept here and discarded by the descriptor
			// constructor.
			if(runtimeFlags != null) {
				Iterator<String> flagIterator = runtimeFlags.iterator();
				while(flagIterator.hasNext()) {
					String currentFlag = flagIterator.next();
					this.bToolRuntimeFlags.add(currentFlag);
				}
			}
			return this;
		}
		
		/*
		 * Adds a flag for the Runtime
		 * @param runtimeFlag
		 * The new runtime flag to use in the Builder
		 * @return this CmdLineToolDescBuilder
		 * The Builder for the CmdLineToolDesc
		 */
		public CmdLineToolDescBuilder addRuntimeFlag(String runtimeFlag) {
			if(runtimeFlag != null && !runtimeFlag.isEmpty()) {
				this.bToolRuntimeFlags.add(runtimeFlag);
			}
			return this;
		}
		
		/*
		 * Sets the executable of the Cmd Line Tool
		 * @param exec
		 * A string that represents the executable location or link or command
		 * @return this CmdLineToolDescBuilder
		 * The Builder for the CmdLineToolDesc
		 */
		public CmdLineToolDescBuilder setExecutable(String exec) {
			// A null or empty value leaves any earlier executable in place.
			if(exec != null && !exec.isEmpty()) {
				this.bToolExecutable = exec;
			}
			return this;
		}

		/**
		 * Each override only narrows the return type, so chained calls such as
		 * setTags(...).setExecutable(...) keep access to the command-line setters.
		 */
		@Override
		public CmdLineToolDescBuilder setParameters(List<ToolParameter> parameters) {
			super.setParameters(parameters);
			return this;
		}
		
		@Override
		public CmdLineToolDescBuilder addParameter(ToolParameter parameter) {
			super.addParameter(parameter);
			return this;
		}
		
		@Override
		public CmdLineToolDescBuilder setTags(Set<String> tags) {
			super.setTags(tags);
			return this;
		}
		
		@Override
		public CmdLineToolDescBuilder addTag(String tag) {
			super.addTag(tag);
			return this;
		}
		@Override 
		public CmdLineToolDescBuilder setAuthor(String author) {
			super.setAuthor(author);
			return this;
		}
		 
		@Override
		public CmdLineToolDescBuilder setDescription(String description) {
			super.setDescription(description);
			return this;
		}
		
		@Override
		public CmdLineToolDescBuilder setToolId(String toolId) {
			super.setToolId(toolId);
			return this;
		}

		@Override
		public CmdLineToolDescBuilder setToolName(String name) {
			super.setToolName(name);
			return this;
		}
		
		@Override
		public CmdLineToolDescBuilder setVersion(String version) {
			super.setVersion(version);
			return this;
		}
		
		@Override
		public CmdLineToolDescBuilder setHelp(URI toolHelp) {
			super.setHelp(toolHelp);
			return this;
		}

		@Override
		public CmdLineToolDesc build() {
			// The constructor copies and filters the builder's variables and flags, so this
			// builder can go on building further descriptors without altering this one.
			CmdLineToolDesc toolDesc = new CmdLineToolDesc(this.bToolName, this.bToolId,
														this.bToolVersion, this.bToolAuthor, 
														this.bToolDescription, this.bToolHelp,
														this.bToolEnvVariables, this.bToolRuntime,
														this.bToolRuntimeFlags, this.bToolExecutable,
														this.bToolParams, this.bTags, this.bMetaData);
			return toolDesc;
		}
		
	}
	
	
}
