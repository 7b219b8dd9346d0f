/*
 * Adds a set of data pipes to a named tool argument, with the same shape as DataSinkArgument. The
 * builder's own methods gather the pipes, while name and value come from the inherited ones, and
 * build validates those two before construction.
 */
package org.veldavio.model.descriptors.request;

import java.util.HashSet;
import java.util.Set;

import org.veldavio.model.DataPipe;

public class DataSourceArgument extends ToolArgument {

    Set<DataPipe> pipes = new HashSet<DataPipe>();

    public DataSourceArgument(String name,
                              String value,
                              Set<DataPipe> pipes) {
        super(name,
                value
        );
        // With a null set the argument keeps an empty pipe set; otherwise every element is copied
        // in unfiltered.
        if (pipes != null) {
            for (DataPipe pipe : pipes) {
                this.pipes.add(pipe);
            }
        }
    }

    public Set<DataPipe> getPipes() {
        return pipes;
    }

    public static class DataSourceArgumentBuilder extends ToolArgumentBuilder {

        Set<DataPipe> bPipes = new HashSet<DataPipe>();

        public DataSourceArgumentBuilder setPipes(Set<DataPipe> pipes) {
            if (pipes != null) {
                for (DataPipe pipe : pipes) {
                    if (pipe != null) {
                        this.bPipes.add(pipe);
                    }
                }
            }
            return this;
        }

        public DataSourceArgumentBuilder addPipe(DataPipe pipe) {
            if (pipe != null) {
                this.bPipes.add(pipe);
            }
            return this;
        }

        public DataSourceArgument build() {
            // The inherited check throws IllegalArgumentException when the name is missing or the
            // value is null, so nothing is constructed in that case.
            super.check();
            return new DataSourceArgument(bName,
                    bValue,
                    this.bPipes
            );
        }
    }
}
