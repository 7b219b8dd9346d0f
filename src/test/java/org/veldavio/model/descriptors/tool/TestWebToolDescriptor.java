/*
 * Tests WebToolDescriptor by building two descriptors through its builder, then checking the
 * getters and round-tripping the descriptors through the JSON and XML converters. It round-trips
 * both single objects and lists, and both strings and temporary files. Because @Before runs before
 * every test, each test starts from fresh igv and gp objects, so reassigning igv inside one test
 * does not leak into another. The last test checks that concrete parameter subclasses, their order
 * and their choices survive XML.
 */
package org.veldavio.model.descriptors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.rep.json.JSONConverter;
import org.veldavio.model.rep.xml.XmlConverter;
import org.junit.Before;
import org.junit.Test;

public class TestWebToolDescriptor  {

    /**
     * The fixture values are only compared for equality after each round trip; nothing parses
     * their content.
     */
    private static final String iAuthor = "Alex Morgan";
    private static final String iId = "urn:lsid:tools.example:cancer.software.igv:00008:1";
    private static final String iName = "IGV";
    private static final String iDescription = "Integrative Genomics Viewer";
    private static final String iVersion = "1";
    private static final String iBaseUrl = "http://www.tools.example/igvdata/jws/prod/igv.jnlp";

    private static final String gAuthor = "Sam Carter";
    private static final String gId = "urn:lsid:tools.example:cancer.software.genepattern:00008:1";
    private static final String gName = "GenePattern";
    private static final String gDescription = "GenePattern";
    private static final String gVersion = "3.2.3";
    private static final String gBaseUrl = "http://analysis.example/gp";

    /**
     * Both fields are replaced by setUp before each test method.
     */
    WebToolDescriptor igv = null;
    WebToolDescriptor gp = null;

    @Before
    public void setUp() {
        igv = createToolDesc(iAuthor, iId, iName, iDescription, iVersion, iBaseUrl);
        gp = createToolDesc(gAuthor, gId, gName, gDescription, gVersion, gBaseUrl);
    }

    /**
     * The setters' return values are ignored because each one mutates the builder in place.
     * Parameters, tags, metadata and help are never set, so build() passes whatever the builder
     * holds for those fields.
     */
    private WebToolDescriptor createToolDesc(String author, String toolId, String toolName, String description,
            String version, String baseUrl) {
        WebToolDescriptor.WebToolDescriptorBuilder builder = new WebToolDescriptor.WebToolDescriptorBuilder();
        builder.setAuthor(author);
        builder.setToolId(toolId);
        builder.setToolName(toolName);
        builder.setDescription(description);
        builder.setVersion(version);
        builder.setBaseUrl(baseUrl);
        return builder.build();
    }

    /**
     * Each value must come back from its matching getter, which confirms that build() passes the
     * constructor arguments in the right order.
     */
    @Test
    public void testBuilder() {
        assertNotNull("igv toolDesc should not be null", igv);
        assertEquals("found incorrect author", iAuthor, igv.getAuthor());
        assertEquals("found incorrect id", iId, igv.getToolId());
        assertEquals("found incorrect name", iName, igv.getToolName());
        assertEquals("found incorrect description", iDescription, igv.getDescription());
        assertEquals("found incorrect version", iVersion, igv.getVersion());
        assertEquals("found incorrect baseUrl", iBaseUrl, igv.getBaseUrl());
    }

    /**
     * The marshalled string is only checked for being non-null; the descriptor that is read back
     * comes from the file.
     */
    @Test
    public void testJsonMarhsalling() throws IOException, ProtocolException {
        JSONConverter conv = new JSONConverter();
        String descriptorString = conv.marshall(igv);
        assertNotNull("JSON marshalling should not have returned null", descriptorString);
        File f = File.createTempFile("webtooldescriptor", ".json");
        FileOutputStream fos = new FileOutputStream(f);
        conv.marshall(igv, fos);
        // Closing the stream before opening the reader makes sure the written bytes are in the
        // file.
        fos.flush();
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        igv = null;
        // The cast assumes the converter reconstructs the concrete WebToolDescriptor type, not
        // just its parent type.
        igv = (WebToolDescriptor) conv.unmarshall(fis);
        fis.close();
        validateWebToolDescriptor(igv, iAuthor, iId, iName, iDescription, iVersion, iBaseUrl);

    }

    /**
     * The list is expected back in insertion order: index 0 must match the first fixture and index
     * 1 the second.
     */
    @Test
    public void testJsonCollectionMarshalling() throws IOException, ProtocolException {
        List<WebToolDescriptor> tools = new ArrayList<WebToolDescriptor>();
        tools.add(igv);
        tools.add(gp);

        JSONConverter conv = new JSONConverter();
        String descriptorString = conv.marshallList(tools);
        assertNotNull("JSON list marshalling should not have returned null", descriptorString);
        File f = File.createTempFile("webtooldescriptor", ".json");
        FileOutputStream fos = new FileOutputStream(f);
        conv.marshallList(tools, fos);
        fos.flush();
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        tools = null;
        // This is a raw List cast, so the element type is only checked when tools.get() results
        // are used as WebToolDescriptor.
        tools = (List) conv.unmarshall(fis);
        fis.close();

        assertNotNull("unmarshalling should not have returned null", tools);
        assertEquals("unmarshalling returned incorrect number of tools", 2, tools.size());
        WebToolDescriptor desc = tools.get(0);
        validateWebToolDescriptor(desc, iAuthor, iId, iName, iDescription, iVersion, iBaseUrl);
        desc = tools.get(1);
        validateWebToolDescriptor(desc, gAuthor, gId, gName, gDescription, gVersion, gBaseUrl);
    }

    /**
     * Unlike the JSON list test, only the element count is checked here, not the field values.
     */
    @Test
    public void testXmlCollectionMarshalling() throws IOException, ProtocolException {
        List<WebToolDescriptor> tools = new ArrayList<WebToolDescriptor>();
        tools.add(igv);
        tools.add(gp);

        XmlConverter conv = new XmlConverter();
        String descriptorString = conv.marshallList(tools);
        assertNotNull("XML list marshalling should not have returned null", descriptorString);
        File f = File.createTempFile("tooldescriptor", ".xml");
        FileOutputStream fos = new FileOutputStream(f);
        conv.marshallList(tools, fos);
        fos.flush();
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        tools = null;
        // The raw cast relies on the XML converter returning a List for a marshalled list.
        tools = (List) conv.unmarshall(fis);
        fis.close();
        assertNotNull("unmarshalling should not have returned null", tools);
        assertEquals("unmarshalling returned incorrect number of tools", 2, tools.size());
    }

    /**
     * The parameter named igv shadows the field, so this validates whichever descriptor is passed
     * in.
     */
    public void validateWebToolDescriptor(WebToolDescriptor igv, String author, String toolId, String toolName, String description, String version, String baseUrl) {
        assertEquals(author, igv.getAuthor());
        assertEquals(toolId, igv.getToolId());
        assertEquals(toolName, igv.getToolName());
        assertEquals(description, igv.getDescription());
        assertEquals(version, igv.getVersion());
        assertEquals(baseUrl, igv.getBaseUrl());
    }

    @Test
    public void testXmlMarshalling() throws IOException, ProtocolException {
        XmlConverter conv = new XmlConverter();
        String descriptorString = conv.marshall(igv);
        assertNotNull("XML marshalling should not have returned null", descriptorString);
        File f = File.createTempFile("webtooldescriptor", ".xml");
        FileOutputStream fos = new FileOutputStream(f);
        conv.marshall(igv, fos);
        fos.flush();
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        igv = null;
        igv = (WebToolDescriptor) conv.unmarshall(fis);
        fis.close();
        validateWebToolDescriptor(igv, iAuthor, iId, iName, iDescription, iVersion, iBaseUrl);

    }

    /**
     * Parameters are added in the order sink, flag, source, and the assertions expect that same
     * order and the same concrete classes after an in-memory XML round trip.
     */
    @Test
    public void testXmlParameters() throws IOException, ProtocolException {
        DataSinkParameter.DataSinkParameterBuilder sink = new DataSinkParameter.DataSinkParameterBuilder();
        sink.setParameterName("inputFile");
        FlagParameter.FlagParameterBuilder flag = new FlagParameter.FlagParameterBuilder();
        flag.setParameterName("genome");
        flag.addChoice(new FlagParameter.Choice("hg19", "Human hg19"));
        DataSourceParameter.DataSourceParameterBuilder source = new DataSourceParameter.DataSourceParameterBuilder();
        source.setParameterName("outputFile");
        // The copy constructor starts from igv's values, so tool carries igv's fields plus the
        // three added parameters.
        WebToolDescriptor tool = new WebToolDescriptor.WebToolDescriptorBuilder(igv).addParameter(sink.build())
                .addParameter(flag.build()).addParameter(source.build()).build();
        XmlConverter conv = new XmlConverter();
        // The round trip encodes the marshalled XML as UTF-8 bytes and reads it back with no
        // temporary file. The result is assigned to WebToolDescriptor without an explicit cast.
        WebToolDescriptor back = conv.unmarshall(new ByteArrayInputStream(conv.marshall(tool).getBytes("UTF-8")));
        List<ToolParameter> params = back.getParams();
        assertEquals(3, params.size());
        assertEquals(DataSinkParameter.class, params.get(0).getClass());
        assertEquals("inputFile", params.get(0).getParameterName());
        assertEquals("genome", params.get(1).getParameterName());
        // The flag's first choice must keep its value "hg19", which shows that nested Choice
        // objects are preserved.
        assertEquals("hg19", ((FlagParameter) params.get(1)).getChoices().get(0).getValue());
        assertEquals(DataSourceParameter.class, params.get(2).getClass());
        assertEquals("outputFile", params.get(2).getParameterName());
    }

}
