/*
 * Carries a data sink parameter of a tool description, converting between DataSinkParameter and
 * XML. The common parameter fields (default value, description, name, required flag, syntax,
 * validator and variable name) go through the inherited ToolParameterRep accessors. The attached
 * pipes are converted by DataPipeRep inside a "pipes" element.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.DataPipe;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.tool.DataSinkParameter;

@XmlType(name = "DataSinkType")
public class DataSinkParameterRep extends ToolParameterRep {

    protected PipeList pipes = new PipeList();

    @XmlElement(name = "pipes")
    public PipeList getPipes() {
        return pipes;
    }

    public void setPipes(PipeList pipes) {
        this.pipes = pipes;
    }

    /**
     * Copies the common fields into the builder, then adds each pipe after converting it with
     * DataPipeRep; a ProtocolException from any pipe aborts the build.
     */
    public static DataSinkParameter getFromRep(DataSinkParameterRep rep) throws ProtocolException {
        DataSinkParameter.DataSinkParameterBuilder builder = new DataSinkParameter.DataSinkParameterBuilder();
        builder.setDefaultValue(rep.getDefaultValue());
        builder.setDescription(rep.getDescription());
        builder.setParameterName(rep.getParameterName());
        builder.setRequired(rep.isRequired());
        builder.setSyntax(rep.getSyntax());
        builder.setValidator(rep.getValidator());
        builder.setVariableName(rep.getVariableName());
        List<DataPipeRep> pipes = rep.getPipes().pipeList;
        for (DataPipeRep dpr : pipes) {
            builder.addPipe(DataPipeRep.getFromRep(dpr));

        }
        return builder.build();
    }

    /**
     * Collects all converted pipes into a local list first and hands it to the wrapper with a
     * single setPipes call, so a conversion failure leaves the wrapper unset.
     */
    public static DataSinkParameterRep getRep(DataSinkParameter param) throws ProtocolException {
        DataSinkParameterRep rep = new DataSinkParameterRep();
        rep.setDefaultValue(param.getDefaultValue());
        rep.setDescription(param.getDescription());
        rep.setParameterName(param.getParameterName());
        rep.setRequired(param.isRequired());
        rep.setSyntax(param.getSyntax());
        rep.setValidator(param.getValidator());
        rep.setVariableName(param.getVariableName());
        ArrayList<DataPipeRep> dprs = new ArrayList<DataPipeRep>();
        for (DataPipe pipe : param.getPipes()) {
            dprs.add(DataPipeRep.getRep(pipe));
        }
        rep.pipes.setPipes(dprs);
        return rep;
    }
}
