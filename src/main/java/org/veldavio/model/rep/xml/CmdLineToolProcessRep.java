/*
 * Carries a command-line tool process as an XML "process" message that JAXB reads and writes
 * through the annotated getter and setter pairs, while getRep and getFromRep convert it to and
 * from the CmdLineToolProcess domain object. Environment variables are held in a plain map but
 * cross XML as a wrapper of key/value pairs. That wrapper is built fresh on each read and merged
 * back into the map on write. Arguments go through the nested ArgumentList, whose setters append
 * non-null strings rather than replace the list. Meta-data and tags go through the inherited
 * Message methods.
 */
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
import org.veldavio.model.descriptors.process.CmdLineToolProcess;

/**
 * propOrder fixes the order of the child elements; the properties mapped as attributes (user id,
 * runtime, working and output directories) are not listed in it.
 */
@XmlType(name = "CmdLineToolProcessType", propOrder = {
    "requestId",
    "envVariables",
    "executable",
    "arguments",
    "input"
})
@XmlRootElement(name = "process")
public class CmdLineToolProcessRep extends Message {

    String requestId;
    String userId;
    // Starts empty and is never swapped out by either setter; both add into it, so entries set
    // earlier on the same instance stay unless a later key overwrites them.
    Map<String, String> envVariables = new HashMap<String, String>();
    ToolRuntimeRep runtime;
    String executable;
    // Starts non-null so getRep can append to it directly through setArgsFromList.
    ArgumentList arguments = new ArgumentList();
    String workingDir;
    String outputDir;
    PipeList input;

    @XmlElement(name = "args")
    public ArgumentList getArguments() {
        return arguments;
    }

    public void setArguments(ArgumentList arguments) {
        this.arguments = arguments;
    }

    @XmlElement(name = "executable", required = true)
    public String getExecutable() {
        return executable;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    @XmlElement(name = "input")
    public PipeList getInput() {
        return input;
    }

    public void setInput(PipeList input) {
        this.input = input;
    }

    @XmlAttribute(name = "output-dir")
    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    @XmlElement(name = "request-id", required = true)
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @XmlAttribute(name = "tool-runtime", required = true)
    public ToolRuntimeRep getRuntime() {
        return runtime;
    }

    public void setRuntime(ToolRuntimeRep runtime) {
        this.runtime = runtime;
    }

    @XmlAttribute(name = "user-id", required = true)
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @XmlAttribute(name = "working-dir")
    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(String workingDir) {
        this.workingDir = workingDir;
    }

    // Builds a new wrapper on every call, so adding to the returned list does not change the
    // map. Wrapped like the meta-data, so JAXB hands the filled wrapper to the setter on unmarshal.
    @XmlElement(name = "environment-variables")
    public MetaData getEnvVariables() {
        ArrayList<KeyValuePair> list = new ArrayList<KeyValuePair>();
        for (Map.Entry<String, String> entry : envVariables.entrySet()) {
            KeyValuePair kv = new KeyValuePair(entry.getKey(), entry.getValue());
            list.add(kv);
        }
        MetaData vars = new MetaData();
        vars.setMetaData(list);
        return vars;
    }

    // Merges into the existing map instead of replacing it. For a repeated key, the later pair
    // wins; a null wrapper leaves the map unchanged.
    public void setEnvVariables(MetaData vars) {
        if (vars == null) {
            return;
        }

        for (KeyValuePair var : vars.getMetaData()) {
            envVariables.put(var.getKey(), var.getValue());
        }
    }

    @XmlTransient
    public Map<String, String> getEnvVariableMap() {
        return envVariables;
    }

    // Copies entries into the existing map instead of replacing it, as setEnvVariables does; null
    // leaves the map as it is. If the map already holds PATH=/a and the input holds PATH=/b, the
    // result is PATH=/b.
    public void setEnvVariableMap(Map<String, String> envVariables) {
        if (envVariables != null) {
            for (Map.Entry<String, String> entry : envVariables.entrySet()) {
                this.envVariables.put(entry.getKey(), entry.getValue());
            }
        }
    }

    // Domain to XML: working and output directories become absolute path strings, and the request
    // id becomes its toString form, which getFromRep reads back with setRequestIdFromUUIDString.
    // Runtime and input pipes are converted by their own rep classes, so a ProtocolException from
    // either aborts the whole conversion.
    public static CmdLineToolProcessRep getRep(CmdLineToolProcess process) throws ProtocolException {
        CmdLineToolProcessRep rep = new CmdLineToolProcessRep();
        rep.arguments.setArgsFromList(process.getArguments());
        rep.setEnvVariableMap(process.getEnvVariables());
        rep.setExecutable(process.getExecutable());
        rep.setInput(PipeList.getRep(process.getInput()));
        rep.setMetaDataMap(process.getMetaData());
        rep.setOutputDir(process.getOutputDir().getAbsolutePath());
        rep.setRequestId(process.getRequestId().toString());
        rep.setRuntime(ToolRuntimeRep.getRep(process.getRuntime()));
        rep.setTagSet(process.getTags());
        rep.setUserId(process.getUserId());
        rep.setWorkingDir(process.getWorkingDir().getAbsolutePath());
        return rep;
    }

    // XML to domain: passes this rep's own argument list and environment map to the builder, and
    // converts runtime and input back through their rep classes before build is called.
    public static CmdLineToolProcess getFromRep(CmdLineToolProcessRep rep) throws ProtocolException {
        CmdLineToolProcess.CmdLineToolProcessBuilder builder = new CmdLineToolProcess.CmdLineToolProcessBuilder();
        builder.setArguments(rep.getArguments().args);
        builder.setEnvironmentVariables(rep.getEnvVariableMap());
        builder.setExecutable(rep.getExecutable());
        builder.setInput(PipeList.getFromRep(rep.getInput()));
        builder.setMetaData(rep.getMetaDataMap());
        builder.setOutputDir(rep.getOutputDir());
        builder.setRequestIdFromUUIDString(rep.getRequestId());
        builder.setRuntime(ToolRuntimeRep.getFromRep(rep.getRuntime()));
        builder.setTags(rep.getTagSet());
        builder.setUserId(rep.getUserId());
        builder.setWorkingDir(rep.getWorkingDir());
        return builder.build();
    }

    // Wraps the argument strings so they appear as repeated "arg" elements inside the "args"
    // element.
    @XmlType(name = "ProcessArgumentListType")
    public static class ArgumentList {

        ArrayList<String> args = new ArrayList<String>();

        @XmlElement(name = "arg")
        public ArrayList<String> getArgs() {
            return args;
        }

        /**
         * Appends instead of replacing and skips null entries; a null list does nothing. Starting
         * from [a], passing [b, null, c] leaves [a, b, c].
         */
        public void setArgs(ArrayList<String> args) {
            if (args != null) {
                for (String arg : args) {
                    if (arg != null) {
                        this.args.add(arg);
                    }
                }
            }
        }

        /**
         * Same appending and null filter for any List, which getRep needs because the domain
         * object hands its arguments over as a List.
         */
        public void setArgsFromList(List<String> args) {
            if (args != null) {
                for (String arg : args) {
                    if (arg != null) {
                        this.args.add(arg);
                    }
                }
            }
        }
    }
}
