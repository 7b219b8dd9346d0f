/*
 * Carries a tool argument that names data pipes, converting between DataSinkArgument and its XML
 * form. Name and value go through the inherited ToolArgumentRep accessors. Each pipe is converted
 * by DataPipeRep inside a "pipes" element.
 */
package org.veldavio.model.rep.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.request.DataSinkArgument;

@XmlType(name = "DataSinkArgumentType")
public class DataSinkArgumentRep extends ToolArgumentRep {

    protected PipeList pipes = new PipeList();

    @XmlElement(name = "pipes")
    public PipeList getPipes() {
        return pipes;
    }

    public void setPipes(PipeList pipes) {
        this.pipes = pipes;
    }

    /**
     * Converts each pipe in order and adds it to the builder. An empty pipe list yields an
     * argument with no pipes, and a failing pipe conversion stops the whole call with
     * ProtocolException.
     */
    public static DataSinkArgument getFromRep(DataSinkArgumentRep rep) throws ProtocolException {
        DataSinkArgument.DataSinkArgumentBuilder  builder = new DataSinkArgument.DataSinkArgumentBuilder();
        builder.setName(rep.getArgumentName());
        builder.setValue(rep.getArgumentValue());
        List<DataPipeRep> pipeReps = rep.pipes.getPipes();
        for (DataPipeRep pipeRep : pipeReps) {
            builder.addPipe(DataPipeRep.getFromRep(pipeRep));
        }
        return builder.build();
    }

    /**
     * Appends converted pipes straight onto the wrapper's list instead of going through a setter.
     */
    public static DataSinkArgumentRep getRep(DataSinkArgument arg) throws ProtocolException {
        DataSinkArgumentRep rep = new DataSinkArgumentRep();
        rep.setArgumentName(arg.getParameterName());
        rep.setArgumentValue(arg.getValue());
        for (DataPipe pipe : arg.getPipes()) {
            rep.pipes.pipeList.add(DataPipeRep.getRep(pipe));
        }
        return rep;
    }
}
