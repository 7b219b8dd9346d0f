/*
 * Converts model objects (command-line and web tool descriptors, analytic step requests and
 * results, tool processes, data sets) to XML and back, through JAXB-bound Rep classes in this
 * package. For output, a model object is matched by instanceof, turned into its Rep by that Rep's
 * static getRep, and marshalled to a String or an OutputStream. Lists are wrapped in a list Rep
 * whose type is chosen from the first element. For input, XML is read through a StAX reader with
 * DTDs and external entities switched off, unmarshalled, and passed to getFromRep, which calls the
 * Rep's static getFromRep. All instances share one JAXB context, and each instance holds its own
 * marshaller and unmarshaller.
 */
package org.veldavio.model.rep.xml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.data.DataSetDescriptor;
import org.veldavio.model.descriptors.process.CmdLineToolProcess;
import org.veldavio.model.descriptors.request.AnalyticStepRequest;
import org.veldavio.model.descriptors.result.AnalyticStepResult;
import org.veldavio.model.descriptors.tool.CmdLineToolDesc;
import org.veldavio.model.descriptors.tool.WebToolDescriptor;
import org.veldavio.model.rep.Converter;

public class XmlConverter implements Converter {
    /**
     * Named after the runtime class's canonical name. It is consulted only in unmarshall, at
     * FINEST level.
     */
    private final Logger logger = java.util.logging.Logger.getLogger(this.getClass().getCanonicalName());
    /**
     * Returned by getMimeType so callers can label the payload this converter produces and
     * accepts.
     */
    private final static String mimeType = "application/xml";

    /**
     * Shared by all instances. getTime is its only user.
     */
    private final static DatatypeFactory xmlType;
    /**
     * Built once from this package's name, so it can bind every Rep and list Rep class here. The
     * marshaller, unmarshaller and schema generation all come from it.
     */
    private final static JAXBContext jaxbCtx;
    static {
        // Any failure while creating the factory or the context is wrapped in
        // ExceptionInInitializerError. Loading the class then fails, and no converter can be made.
        try {
            xmlType =  DatatypeFactory.newInstance();
            jaxbCtx = JAXBContext.newInstance("org.veldavio.model.rep.xml");
        }
        catch(Throwable t) {throw new ExceptionInInitializerError(t); }
    }

    /**
     * Per-instance state. JAXB does not promise that a marshaller or unmarshaller is thread-safe,
     * so concurrent calls on one converter need outside coordination.
     */
    private final Unmarshaller unmarshaller;
    private final Marshaller marshaller;
    private final XMLInputFactory inputFactory;

    /**
     * Builds the per-instance JAXB and StAX objects from the shared static context. Any failure is
     * rethrown as ExceptionInInitializerError, an unchecked Error, so callers see no checked
     * exception from the constructor.
     */
    public XmlConverter() {
        try {
            this.unmarshaller = jaxbCtx.createUnmarshaller();
            this.marshaller = jaxbCtx.createMarshaller();
            // Produces indented, line-broken XML, both in the Strings returned by marshall and in
            // the bytes written to streams.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            this.inputFactory = XMLInputFactory.newInstance();
            // no DTDs or external entities in incoming messages
            this.inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            this.inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        }
        catch(Throwable t) { throw new ExceptionInInitializerError(t); }
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Writes the XML Schema for every class the shared context binds. JAXB calls createOutput once
     * for each namespace. Each schema goes to a file in targetDir, named by the file name JAXB
     * suggests. The caller must make sure targetDir exists.
     */
    public void generateSchema(final File targetDir) throws IOException {
        jaxbCtx.generateSchema(
                new SchemaOutputResolver() {
                    @Override
                    public Result createOutput(String namespace,
                                               String suggestedFileName) throws IOException {
                        // The Result has no system id beyond the File itself, so any references
                        // between schema files use these suggested names.
                        return new StreamResult(new File(targetDir, suggestedFileName));
                    }
                }
        );
    }

    @Override
    public <T> T unmarshall(InputStream is)
            throws IOException, ProtocolException {
        // A null stream yields null, not an exception. The caller gets null typed as T.
        if(is == null) return null;
        try {
            // The stream is decoded as UTF-8 through the input factory configured in the
            // constructor, so DTD and external-entity settings apply to every unmarshal.
            XMLStreamReader reader = inputFactory.createXMLStreamReader(is, "UTF-8");
            // Returns whatever root Rep or list Rep the document's root element is bound to. The
            // type is not known until getFromRep inspects it.
            Object o = unmarshaller.unmarshal(reader);
            // Re-marshals the parsed object only when FINEST is enabled, so the cost of building
            // the log text is paid only while tracing.
            if(logger.isLoggable(Level.FINEST))
                logger.log(Level.FINEST, marshallRep(o));
            // Root types not handled in getFromRep raise ProtocolException there. T is an
            // unchecked cast, so a caller expecting the wrong model type fails only at its own
            // assignment.
            return getFromRep(o);
        } catch (JAXBException e) {
            // Parse and binding errors from JAXB and StAX are both reported as ProtocolException,
            // keeping the original as the cause.
            throw new ProtocolException("problem", e);
        } catch (XMLStreamException e) {
            throw new ProtocolException("problem", e);
        }
    }
    
    @Override
    public <T> String marshall(T modelObject)
            throws IOException, ProtocolException {
        Object o = null;
        try {
            if(modelObject instanceof CmdLineToolDesc) {
                CmdLineToolDesc tool = CmdLineToolDesc.class.cast(modelObject);
                CmdLineToolDescRep rep = CmdLineToolDescRep.getRep(tool);
                o = marshallRep(rep);
            }
            else if(modelObject instanceof AnalyticStepRequest) {
                AnalyticStepRequest request = AnalyticStepRequest.class.cast(modelObject);
                AnalyticStepRequestRep rep = AnalyticStepRequestRep.getRep(request);
                o = marshallRep(rep);
            }
            else if(modelObject instanceof AnalyticStepResult) {
                AnalyticStepResult result = AnalyticStepResult.class.cast(modelObject);
                AnalyticStepResultRep rep = AnalyticStepResultRep.getRep(result);
                o = marshallRep(rep);
            }
            else if(modelObject instanceof CmdLineToolProcess) {
                CmdLineToolProcess process = CmdLineToolProcess.class.cast(modelObject);
                CmdLineToolProcessRep rep = CmdLineToolProcessRep.getRep(process);
                o = marshallRep(rep);
            }
            else if(modelObject instanceof DataSetDescriptor) {
                DataSetDescriptor dataSet = DataSetDescriptor.class.cast(modelObject);
                DataSetDescriptorRep rep = DataSetDescriptorRep.getRep(dataSet);
                o = marshallRep(rep);
            }
            else if(modelObject instanceof WebToolDescriptor) {
                WebToolDescriptor tool = WebToolDescriptor.class.cast(modelObject);
                WebToolDescriptorRep rep = WebToolDescriptorRep.getRep(tool);
                o = marshallRep(rep);
            }
            // o holds either the String from marshallRep or null. marshallRep also returns null
            // when getRep returns null.
            return (String) o;
        } catch (JAXBException e) {
            throw new ProtocolException("problem marshalling", e);
        }
    }
    
    @Override
    public <T> String marshallList(List<T> modelObjects)
            throws IOException, ProtocolException {
        Object o = null;
        if(modelObjects == null || modelObjects.isEmpty()) return "";
        // Only this element decides the branch. A later element of another type makes Class.cast
        // throw ClassCastException, which is not wrapped in ProtocolException.
        Object modelObject = modelObjects.get(0);
        try {
            if(modelObject instanceof CmdLineToolDesc) {
                ArrayList<CmdLineToolDescRep> reps = new ArrayList<CmdLineToolDescRep>();
                for(Object obj : modelObjects) {
                    CmdLineToolDesc desc = CmdLineToolDesc.class.cast(obj);
                    CmdLineToolDescRep rep = CmdLineToolDescRep.getRep(desc);
                    reps.add(rep);
                }
                ToolRepList toolList = new ToolRepList();
                toolList.setCmdTools(reps);
                o = marshallRep(toolList);
            }
            else if(modelObject instanceof WebToolDescriptor) {
                ArrayList<WebToolDescriptorRep> reps = new ArrayList<WebToolDescriptorRep>();
                for(Object obj : modelObjects) {
                    WebToolDescriptor desc = WebToolDescriptor.class.cast(obj);
                    WebToolDescriptorRep rep = WebToolDescriptorRep.getRep(desc);
                    reps.add(rep);
                }
                WebToolRepList toolList = new WebToolRepList();
                toolList.setWebTools(reps);
                o = marshallRep(toolList);
            }
            else if(modelObject instanceof AnalyticStepRequest) {
                    ArrayList<AnalyticStepRequestRep> reps = new ArrayList<AnalyticStepRequestRep>();
                for(Object obj : modelObjects) {
                    AnalyticStepRequest desc = AnalyticStepRequest.class.cast(obj);
                    AnalyticStepRequestRep rep = AnalyticStepRequestRep.getRep(desc);
                    reps.add(rep);
                }
                RequestRepList repList = new RequestRepList();
                repList.setStepRequests(reps);
                o = marshallRep(repList);
            }
            else if(modelObject instanceof AnalyticStepResult) {
                ArrayList<AnalyticStepResultRep> reps = new ArrayList<AnalyticStepResultRep>();
                for(Object obj : modelObjects) {
                    AnalyticStepResult result = AnalyticStepResult.class.cast(obj);
                    AnalyticStepResultRep rep = AnalyticStepResultRep.getRep(result);
                    reps.add(rep);
                }
                ResultRepList repList = new ResultRepList();
                repList.setStepResults(reps);
                o = marshallRep(repList);
            }
            else if(modelObject instanceof CmdLineToolProcess) {
                ArrayList<CmdLineToolProcessRep> reps = new ArrayList<CmdLineToolProcessRep>();
                for(Object obj : modelObjects) {
                    CmdLineToolProcess process = CmdLineToolProcess.class.cast(obj);
                    CmdLineToolProcessRep rep = CmdLineToolProcessRep.getRep(process);
                    reps.add(rep);
                }
                ProcessRepList repList = new ProcessRepList();
                repList.setProcesses(reps);
                o = marshallRep(repList);
            }
            else if(modelObject instanceof DataSetDescriptor) {
                ArrayList<DataSetDescriptorRep> reps = new ArrayList<DataSetDescriptorRep>();
                for(Object obj : modelObjects) {
                    DataSetDescriptor dataSet = DataSetDescriptor.class.cast(obj);
                    DataSetDescriptorRep rep = DataSetDescriptorRep.getRep(dataSet);
                    reps.add(rep);
                }
                DataSetRepList repList = new DataSetRepList();
                repList.setDataSets(reps);
                o = marshallRep(repList);
            }
            // Null when the first element is null or of no handled type, because no branch
            // assigned o.
            return (String) o;
        } catch (JAXBException e) {
            throw new ProtocolException("problem marshalling", e);
        }
    }

    @Override
    public <T> void marshall(T modelObject, OutputStream out) throws IOException, ProtocolException {
        try {
            if(modelObject instanceof CmdLineToolDesc) {
                CmdLineToolDesc tool = CmdLineToolDesc.class.cast(modelObject);
                CmdLineToolDescRep rep = CmdLineToolDescRep.getRep(tool);
                marshallRep(rep, out);
            } else if(modelObject instanceof WebToolDescriptor) {
                WebToolDescriptor tool = WebToolDescriptor.class.cast(modelObject);
                WebToolDescriptorRep rep = WebToolDescriptorRep.getRep(tool);
                marshallRep(rep, out);
            } else if(modelObject instanceof AnalyticStepRequest) {
                AnalyticStepRequest request = AnalyticStepRequest.class.cast(modelObject);
                AnalyticStepRequestRep rep = AnalyticStepRequestRep.getRep(request);
                marshallRep(rep, out);
            } else if(modelObject instanceof AnalyticStepResult) {
                AnalyticStepResult result = AnalyticStepResult.class.cast(modelObject);
                AnalyticStepResultRep rep = AnalyticStepResultRep.getRep(result);
                marshallRep(rep, out);
            } else if(modelObject instanceof CmdLineToolProcess) {
                CmdLineToolProcess process = CmdLineToolProcess.class.cast(modelObject);
                CmdLineToolProcessRep rep = CmdLineToolProcessRep.getRep(process);
                marshallRep(rep, out);
            } else if(modelObject instanceof DataSetDescriptor) {
                DataSetDescriptor dataSet = DataSetDescriptor.class.cast(modelObject);
                DataSetDescriptorRep rep = DataSetDescriptorRep.getRep(dataSet);
                marshallRep(rep, out);
            }
        } catch (JAXBException e) {
            throw new ProtocolException("problem marshalling", e);
        }
    }

    @Override
    public <T> void marshallList(List<T> modelObjects, OutputStream out) throws IOException, ProtocolException {
        if(modelObjects == null || modelObjects.isEmpty()) return;
        try {
            // Later elements must share this element's type, or Class.cast throws
            // ClassCastException, which is not wrapped.
            Object modelObject = modelObjects.get(0);
            if(modelObject instanceof CmdLineToolDesc) {
                ArrayList<CmdLineToolDescRep> reps = new ArrayList<CmdLineToolDescRep>();
                for(Object obj : modelObjects) {
                    CmdLineToolDesc desc = CmdLineToolDesc.class.cast(obj);
                    CmdLineToolDescRep rep = CmdLineToolDescRep.getRep(desc);
                    reps.add(rep);
                }
                ToolRepList toolList = new ToolRepList();
                toolList.setCmdTools(reps);
                marshallRep(toolList, out);
            } else if(modelObject instanceof WebToolDescriptor) {
                ArrayList<WebToolDescriptorRep> reps = new ArrayList<WebToolDescriptorRep>();
                for(Object obj : modelObjects) {
                    WebToolDescriptor desc = WebToolDescriptor.class.cast(obj);
                    WebToolDescriptorRep rep = WebToolDescriptorRep.getRep(desc);
                    reps.add(rep);
                }
                WebToolRepList toolList = new WebToolRepList();
                toolList.setWebTools(reps);
                marshallRep(toolList, out);
            } else if(modelObject instanceof AnalyticStepRequest) {
                ArrayList<AnalyticStepRequestRep> reps = new ArrayList<AnalyticStepRequestRep>();
                for(Object obj : modelObjects) {
                    AnalyticStepRequest desc = AnalyticStepRequest.class.cast(obj);
                    AnalyticStepRequestRep rep = AnalyticStepRequestRep.getRep(desc);
                    reps.add(rep);
                }
                RequestRepList repList = new RequestRepList();
                repList.setStepRequests(reps);
                marshallRep(repList, out);
            } else if(modelObject instanceof AnalyticStepResult) {
                ArrayList<AnalyticStepResultRep> reps = new ArrayList<AnalyticStepResultRep>();
                for(Object obj : modelObjects) {
                    AnalyticStepResult result = AnalyticStepResult.class.cast(obj);
                    AnalyticStepResultRep rep = AnalyticStepResultRep.getRep(result);
                    reps.add(rep);
                }
                ResultRepList repList = new ResultRepList();
                repList.setStepResults(reps);
                marshallRep(repList, out);
            } else if(modelObject instanceof CmdLineToolProcess) {
                ArrayList<CmdLineToolProcessRep> reps = new ArrayList<CmdLineToolProcessRep>();
                for(Object obj : modelObjects) {
                    CmdLineToolProcess process = CmdLineToolProcess.class.cast(obj);
                    CmdLineToolProcessRep rep = CmdLineToolProcessRep.getRep(process);
                    reps.add(rep);
                }
                ProcessRepList repList = new ProcessRepList();
                repList.setProcesses(reps);
                marshallRep(repList, out);
            } else if(modelObject instanceof DataSetDescriptor) {
                ArrayList<DataSetDescriptorRep> reps = new ArrayList<DataSetDescriptorRep>();
                for(Object obj : modelObjects) {
                    DataSetDescriptor dataSet = DataSetDescriptor.class.cast(obj);
                    DataSetDescriptorRep rep = DataSetDescriptorRep.getRep(dataSet);
                    reps.add(rep);
                }
                DataSetRepList repList = new DataSetRepList();
                repList.setDataSets(reps);
                marshallRep(repList, out);
            }
        } catch (JAXBException e) {
            throw new ProtocolException("problem marshalling", e);
        }
    }

    /**
     * Converts epoch milliseconds to an XML date-time. GregorianCalendar() uses the JVM's default
     * time zone, so the result carries that zone's offset. For example, 0 in a UTC JVM gives
     * 1970-01-01T00:00:00.000Z, while in a UTC+01:00 JVM it gives 1970-01-01T01:00:00.000+01:00.
     */
    public static XMLGregorianCalendar getTime(long time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        return xmlType.newXMLGregorianCalendar(calendar);
    }

    /**
     * Turns a bound Rep or Rep list, such as one JAXB returns from unmarshalling, into its model
     * object or a new List of model objects in the same order.
     */
    @Override
    public <T> T getFromRep(Object o)
            throws IOException, ProtocolException {
        // Single Reps and list Reps are checked type by type. A null argument matches none of
        // them, so it reaches the final throw with the message "unrecognized object null".
        if(o instanceof CmdLineToolDescRep) {
            CmdLineToolDescRep rep = CmdLineToolDescRep.class.cast(o);
            CmdLineToolDesc desc = CmdLineToolDescRep.getFromRep(rep);
            return (T) desc;
        }
        if(o instanceof WebToolDescriptorRep) {
            WebToolDescriptorRep rep = WebToolDescriptorRep.class.cast(o);
            WebToolDescriptor desc = WebToolDescriptorRep.getFromRep(rep);
            return (T) desc;
        }
        if(o instanceof ToolRepList) {
            ToolRepList list = (ToolRepList) o;
            // Each list branch walks the Rep list in order and builds a fresh ArrayList. The model
            // list's position i comes from the Rep list's position i.
            ArrayList<CmdLineToolDescRep> reps = list.getCmdTools();
            List<CmdLineToolDesc> list2 = new ArrayList<CmdLineToolDesc>();
            for(CmdLineToolDescRep rep : reps) {
                CmdLineToolDesc desc = CmdLineToolDescRep.getFromRep(rep);
                list2.add(desc);
            }
            return (T) list2;
        }
        if(o instanceof WebToolRepList) {
            WebToolRepList list = (WebToolRepList) o;
            ArrayList<WebToolDescriptorRep> reps = list.getWebTools();
            List<WebToolDescriptor> list2 = new ArrayList<WebToolDescriptor>();
            for(WebToolDescriptorRep rep : reps) {
                WebToolDescriptor desc = WebToolDescriptorRep.getFromRep(rep);
                list2.add(desc);
            }
            return (T) list2;
        }
        if(o instanceof AnalyticStepRequestRep) {
            AnalyticStepRequestRep rep = AnalyticStepRequestRep.class.cast(o);
            AnalyticStepRequest desc = AnalyticStepRequestRep.getFromRep(rep);
            return (T) desc;
        }
        if(o instanceof RequestRepList) {
            RequestRepList list = (RequestRepList) o;
            ArrayList<AnalyticStepRequestRep> reps = list.getStepRequests();
            List<AnalyticStepRequest> list2 = new ArrayList<AnalyticStepRequest>();
            for(AnalyticStepRequestRep rep : reps) {
                AnalyticStepRequest desc = AnalyticStepRequestRep.getFromRep(rep);
                list2.add(desc);
            }
            return (T) list2;
        }
        if(o instanceof AnalyticStepResultRep) {
            AnalyticStepResultRep rep = AnalyticStepResultRep.class.cast(o);
            AnalyticStepResult result = AnalyticStepResultRep.getFromRep(rep);
            return (T) result;
        }
        if(o instanceof ResultRepList) {
            ResultRepList list = (ResultRepList) o;
            ArrayList<AnalyticStepResultRep> reps = list.getStepResults();
            List<AnalyticStepResult> list2 = new ArrayList<AnalyticStepResult>();
            for(AnalyticStepResultRep rep : reps) {
                AnalyticStepResult result = AnalyticStepResultRep.getFromRep(rep);
                list2.add(result);
            }
            return (T) list2;
        }
        if(o instanceof CmdLineToolProcessRep) {
            CmdLineToolProcessRep rep = CmdLineToolProcessRep.class.cast(o);
            CmdLineToolProcess process = CmdLineToolProcessRep.getFromRep(rep);
            return (T) process;
        }
        if(o instanceof ProcessRepList) {
            ProcessRepList list = (ProcessRepList) o;
            ArrayList<CmdLineToolProcessRep> reps = list.getProcesses();
            List<CmdLineToolProcess> list2 = new ArrayList<CmdLineToolProcess>();
            for(CmdLineToolProcessRep rep : reps) {
                CmdLineToolProcess process = CmdLineToolProcessRep.getFromRep(rep);
                list2.add(process);
            }
            return (T) list2;
        }
        if(o instanceof DataSetDescriptorRep) {
            DataSetDescriptorRep rep = DataSetDescriptorRep.class.cast(o);
            DataSetDescriptor dataSet = DataSetDescriptorRep.getFromRep(rep);
            return (T) dataSet;
        }
        if(o instanceof DataSetRepList) {
            DataSetRepList list = (DataSetRepList) o;
            ArrayList<DataSetDescriptorRep> reps = list.getDataSets();
            List<DataSetDescriptor> list2 = new ArrayList<DataSetDescriptor>();
            for(DataSetDescriptorRep rep : reps) {
                DataSetDescriptor dataSet = DataSetDescriptorRep.getFromRep(rep);
                list2.add(dataSet);
            }
            return (T) list2;
        }
        // Reached for any object that is neither a handled Rep nor a handled list Rep, including
        // null.
        throw new ProtocolException(MessageFormat.format("unrecognized object {0}", o));
    }


    /**
     * Buffers the whole document in memory before turning it into a String. Decoding as UTF-8
     * matches the marshaller's encoding, because the constructor sets no other JAXB encoding and
     * JAXB's default is UTF-8. A null input gives null, and marshall and marshallList pass that on
     * unchanged.
     */
    private String marshallRep(Object o) throws JAXBException, IOException {
        if(o == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        marshaller.marshal(o, baos);
        return baos.toString("utf-8");
    }

    private void marshallRep(Object o, OutputStream out) throws JAXBException, IOException {
        // A null Rep leaves out untouched.
        if(o == null) return;
        marshaller.marshal(o, out);
    }
}
