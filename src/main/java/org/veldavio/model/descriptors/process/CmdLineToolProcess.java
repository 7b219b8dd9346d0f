package org.veldavio.model.descriptors.process;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ModelBase;
import org.veldavio.model.ToolRuntime;

/**
 * Descriptive attributes for a {@link CmdLineTool} process instance.
 * 
 * CmdLineToolProcess is an immutable class.
 * 
 */
public class CmdLineToolProcess extends ModelBase {
    private final UUID requestId;

    private final String userId;

    /**
     * Filled only in the constructor; null names or values never reach this map.
     */
    private final Map<String, String> envVariables = new HashMap<String, String>();

    private final ToolRuntime runtime;

    private final String executable;

    /**
     * Keeps argument order and duplicates; only null arguments are dropped.
     */
    private final List<String> arguments = new ArrayList<String>();

    private final File workingDir;

    private final File outputDir;

    /**
     * DataPipe keeps Object's equals and hashCode, so this set only merges the same instance added
     * twice, not two pipes for one URI.
     */
    private final Set<DataPipe> input = new HashSet<DataPipe>();

    /**
     * Create a new instance.
     * 
     * @param requestId
     *            the id of the {@link JobRequest}.
     * @param user
     *            a user account name/id.
     * @param envVar
     *            environment variables to set; null names or values are skipped.
     * @param runtime
     *            a {@link ToolRuntime} instance to denote the type of runtime
     *            to be used to execute the process
     * @param exec
     *            the name of the executable to run.
     * @param args
     *            a list of arguments that the executable will be invoked with.
     * @param workingDir
     *            the working directory for the executable
     * @param outputDir
     *            the directory where process output is stored (if there is
     *            any).
     * @param input
     *            the input data; null entries are skipped.
     */
    public CmdLineToolProcess(UUID requestId, String user,
            Map<String, String> envVar, ToolRuntime runtime, String exec,
            List<String> args, File workingDir, File outputDir,
            Set<DataPipe> input) {
        // Request id, user, runtime, executable and both directories are stored as given and may
        // be null; the builder leaves them null when their setters are never called.
        this.requestId = requestId;
        this.userId = user;

        // Entries with a null name or value are skipped rather than rejected, so the process may
        // carry fewer variables than were passed.
        if (envVar != null && !envVar.isEmpty()) {
            for (Map.Entry<String, String> e : envVar.entrySet()) {
                String name = e.getKey();
                String value = e.getValue();
                if (name != null && value != null) {
                    this.envVariables.put(name, value);
                }
            }
        }
        this.runtime = runtime;
        this.executable = exec;
        // Copied in order; a null or empty list gives an empty argument list, never null.
        if (args != null && !args.isEmpty()) {
            for (String arg : args) {
                if (arg != null) {
                    this.arguments.add(arg);
                }
            }
        }
        this.workingDir = workingDir;
        this.outputDir = outputDir;
        // Null pipes are skipped; a null or empty set gives an empty input set.
        if (input != null && !input.isEmpty()) {
            for (DataPipe dp : input) {
                if (dp != null) {
                    this.input.add(dp);
                }
            }
        }
    }

    /**
     * Returns args that the tool should be invoked with.
     * 
     * @return args that the tool should be invoked with.
     * 
     * @see #getExecutable()
     */
    public List<String> getArguments() {
        return Collections.unmodifiableList(this.arguments);
    }

    /**
     * Returns the environment variables that must be set for the tool to
     * execute.
     * 
     * @return the environment variables that must be set for the tool to
     *         execute.
     */
    public Map<String, String> getEnvVariables() {
        return Collections.unmodifiableMap(envVariables);
    }

    /**
     * Returns the name of whatever the tool uses to execute, such as an
     * executable.
     * 
     * @return the name of whatever the tool uses to execute, such as an
     *         executable.
     * @see #getRuntime()
     */
    public String getExecutable() {
        return executable;
    }

    /**
     * Returns the set of data that will be used as inputs to a
     * {@link JobRequest}
     * 
     * @return the set of data that will be used as inputs to a
     *         {@link JobRequest}
     */
    public Set<DataPipe> getInput() {
        return Collections.unmodifiableSet(input);
    }

    /**
     * Returns the directory a tool will write output to
     * 
     * @return the directory a tool will write output to
     */
    public File getOutputDir() {
        return outputDir;
    }

    /**
     * Returns the id of the {@link JobRequest}
     * 
     * @return the id of the {@link JobRequest}
     */
    public UUID getRequestId() {
        return requestId;
    }

    /**
     * Returns the {@link ToolRuntime} that denotes the runtime that will be
     * used to execute the tool.
     * 
     * @return the {@link ToolRuntime} that denotes the runtime that will be
     *         used to execute the tool.
     */
    public ToolRuntime getRuntime() {
        return runtime;
    }

    /**
     * Returns the user account name/id.
     * 
     * @return the user account name/id.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns the working directory of the tool
     * 
     * @return the working directory of the tool
     */
    public File getWorkingDir() {
        return workingDir;
    }

    /**
     * Builder pattern for constructing an immutable {@link CmdLineToolProcess}
     * instance.
     * 
     */

    public static class CmdLineToolProcessBuilder extends ModelBaseBuilder {
        /**
         * Collections accumulate across calls: setArguments, setEnvironmentVariables and setInput
         * append to what is already here instead of replacing it.
         */
        List<String> bArguments = new ArrayList<String>();

        Map<String, String> bEnvVariables = new HashMap<String, String>();

        String bExecutable;

        Set<DataPipe> bInput = new HashSet<DataPipe>();

        File bOutputDir;

        File bWorkingDir;

        UUID bRequestId;

        ToolRuntime bRuntime;

        String bUserId;

        /**
         * Sets the argument list.
         * 
         * @param args
         *            a {@linkplain List} of arguments to set
         * @return this builder instance.
         */
        public CmdLineToolProcessBuilder setArguments(List<String> args) {
            if (args != null && !args.isEmpty()) {
                for (String arg : args) {
                    if (arg != null) {
                        this.bArguments.add(arg);
                    }
                }
            }
            return this;
        }

        /**
         * Adds an argument
         * 
         * @param argument
         *            a String to add to the arg list
         * @return this builder instance.
         */
        public CmdLineToolProcessBuilder addArgument(String argument) {
            if (argument != null) {
                // Unlike the input set, the argument list keeps a repeated argument each time it
                // is added.
                this.bArguments.add(argument);
            }
            return this;
        }

        /**
         * Sets the env variable map
         * 
         * @param vars
         *            a Map of name value pairs to set.
         * @return this builder instance.
         */
        public CmdLineToolProcessBuilder setEnvironmentVariables(
                Map<String, String> vars) {
            if (vars != null && !vars.isEmpty()) {
                for (Map.Entry<String, String> e : vars.entrySet()) {
                    String name = e.getKey();
                    String value = e.getValue();

                    // A name given twice keeps the last value set, here and in
                    // setEnvironmentVariable.
                    if (name != null && value != null) {
                        this.bEnvVariables.put(name, value);
                    }
                }
            }
            return this;
        }

        /**
         * Adds a name value pair to the env variable list
         * 
         * @param name
         *            the name to add
         * @param value
         *            the value to add
         * @return this builder instance.
         */
        public CmdLineToolProcessBuilder setEnvironmentVariable(String name,
                String value) {
            if (name != null && value != null) {
                this.bEnvVariables.put(name, value);
            }
            return this;
        }

        /**
         * Sets the executable to run.
         * 
         * @param exec
         *            an executable name.
         * @return this builder instance.
         */
        public CmdLineToolProcessBuilder setExecutable(String exec) {
            // A null executable is ignored, so it cannot clear an earlier value; the same holds
            // for the other single-value setters.
            if (exec != null) {
                this.bExecutable = exec;
            }
            return this;
        }

        /**
         * Sets the input data to be used.
         * 
         * @param input
         *            a Set of {@link DataPipe} objects.
         * @return this builder instance.
         */
        public CmdLineToolProcessBuilder setInput(Set<DataPipe> input) {
            if (input != null && !input.isEmpty()) {
                for (DataPipe in : input) {
                    if (in != null) {
                        this.bInput.add(in);
                    }
                }
            }
            return this;
        }

        /**
         * Adds an input {@link DataPipe}.
         * 
         * @param input
         *            a {@link DataPipe}.
         * @return this builder instance
         */
        public CmdLineToolProcessBuilder addInput(DataPipe input) {
            if (input != null) {
                // Adding the same pipe instance again has no effect; see the equality note on the
                // input field.
                this.bInput.add(input);
            }
            return this;
        }

        /**
         * Sets the {@linkplain UUID} that will identify a request
         * 
         * @param id
         *            the {@link UUID} id that will identify a request.
         * @return this builder instance
         */
        public CmdLineToolProcessBuilder setRequestId(UUID id) {
            if (id != null) {
                this.bRequestId = id;
            }
            return this;
        }

        /**
         * Parses a {@linkplain UUID} from the given string and sets the request ID
         * 
         * @param id
         *            a {@link String} that is convertible to a {@link UUID}.
         * @return this builder instance
         */
        public CmdLineToolProcessBuilder setRequestIdFromUUIDString(String id) {
            // UUID.fromString throws IllegalArgumentException for a malformed string; an empty
            // string is ignored and leaves the earlier id.
            if (id != null && !id.isEmpty()) {
                this.bRequestId = UUID.fromString(id);
            }
            return this;
        }

        /**
         * Sets the output directory
         * 
         * @param outputDir
         *            the output directory.
         * @return this builder instance
         */
        public CmdLineToolProcessBuilder setOutputDir(String outputDir) {
            if (outputDir != null) {
                // Only null is skipped; an empty string becomes a File with an empty path.
                this.bOutputDir = new File(outputDir);
            }
            return this;
        }

        /**
         * Sets the working directory
         * 
         * @param workingDir
         *            the working directory.
         * @return this builder instance
         */
        public CmdLineToolProcessBuilder setWorkingDir(String workingDir) {
            if (workingDir != null) {
                // Same as setOutputDir: the path is wrapped as given, without resolving or
                // checking it.
                this.bWorkingDir = new File(workingDir);
            }
            return this;
        }

        /**
         * Sets the user id
         * 
         * @param userId
         *            the user id.
         * @return this builder instance
         * 
         */
        public CmdLineToolProcessBuilder setUserId(String userId) {
            if (userId != null) {
                this.bUserId = userId;
            }
            return this;
        }

        /**
         * Sets the tool runtime
         * 
         * @param runtime
         *            the tool runtime.
         * @return this builder instance
         */
        public CmdLineToolProcessBuilder setRuntime(ToolRuntime runtime) {
            if (runtime != null) {
                this.bRuntime = runtime;
            }
            return this;
        }

        /**
         * Returns the immutable {@link CmdLineToolProcess} instance
         */
        @Override
        public CmdLineToolProcess build() {
            // The constructor copies the builder's collections, so adding to this builder after
            // build does not change the returned process. No field is checked for presence here.
            CmdLineToolProcess process = new CmdLineToolProcess(
                    this.bRequestId, this.bUserId, this.bEnvVariables,
                    this.bRuntime, this.bExecutable, this.bArguments,
                    this.bWorkingDir, this.bOutputDir, this.bInput);
            process.setMetaData(this.bMetaData);
            process.setTags(this.bTags);

            return process;
        }
    }
}
