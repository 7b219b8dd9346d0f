/*
 * Wraps a set of data pipes as a list of "pipe" elements for JAXB. getRep converts each pipe to a
 * DataPipeRep, and getFromRep converts the entries back into a HashSet.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;

@XmlType(name = "PipeListType")
public class PipeList {
    ArrayList<DataPipeRep> pipeList = new ArrayList<DataPipeRep>();

    public PipeList() {
    }

    @XmlElement(name = "pipe")
    public ArrayList<DataPipeRep> getPipes() {
        return pipeList;
    }

    /**
     * A null argument is ignored, so the list stays non-null for the static converters.
     */
    public void setPipes(ArrayList<DataPipeRep> pipes) {
        if (pipes != null) pipeList = pipes;
    }

    /**
     * A null set or null entries are skipped, so the result is never null. The list follows the
     * set's iteration order. DataPipeRep.getRep may throw ProtocolException.
     */
    public static PipeList getRep(Set<DataPipe> pipes) throws ProtocolException {
        PipeList pipeList = new PipeList();
        if (pipes != null) {
            for (DataPipe pipe : pipes) {
                if (pipe != null) pipeList.pipeList.add(DataPipeRep.getRep(pipe));
            }
        }
        return pipeList;
    }

    public static Set<DataPipe> getFromRep(PipeList reps) throws ProtocolException {
        Set<DataPipe> pipes = new HashSet<DataPipe>();
        if (reps != null) {
            // Results go into a HashSet, so reps that convert to equal pipes collapse into one
            // entry. A null PipeList yields an empty set.
            for (DataPipeRep rep : reps.pipeList) {
                pipes.add(DataPipeRep.getFromRep(rep));
            }
        }
        return pipes;
    }
}
