/*
 * Each round-trip test builds one fixture with the model builders, runs it through roundTrip for
 * every entry of CONVERTERS, and labels each assertion with the converter's MIME type so that a
 * failure names the format. roundTrip keeps the bytes in memory, so only testGenerateSchema
 * touches the file system. assertCommon and assertPipe hold the checks shared across model types,
 * and none of the helpers keeps state, so the tests can run in any order. The remaining tests call
 * XmlConverter directly, or check builder copying and the input that builders and converters must
 * reject.
 */
package org.veldavio.model.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.veldavio.model.AnalyticStepStatus;
import org.veldavio.model.DataFormat;
import org.veldavio.model.DataPipe;
import org.veldavio.model.DataSource;
import org.veldavio.model.ModelBase;
import org.veldavio.model.ProtocolException;
import org.veldavio.model.ToolRuntime;
import org.veldavio.model.descriptors.data.DataSetDescriptor;
import org.veldavio.model.descriptors.data.FileDescriptor;
import org.veldavio.model.descriptors.data.FilePartDescriptor;
import org.veldavio.model.descriptors.process.CmdLineToolProcess;
import org.veldavio.model.descriptors.request.AnalyticStepRequest;
import org.veldavio.model.descriptors.request.DataSinkArgument;
import org.veldavio.model.descriptors.request.DataSourceArgument;
import org.veldavio.model.descriptors.request.ToolArgument;
import org.veldavio.model.descriptors.result.AnalyticStepResult;
import org.veldavio.model.descriptors.tool.CmdLineToolDesc;
import org.veldavio.model.rep.json.JSONConverter;
import org.veldavio.model.rep.xml.AnalyticStepRequestRep;
import org.veldavio.model.rep.xml.XmlConverter;

/**
 * Writes each model type with both converters, reads it back and compares the fields, and checks
 * the rules and error paths the round trips rest on.
 */
public class TestConverters {

    /**
     * Holding both converters in one array lets every round-trip test put the same fixture through
     * XML and JSON in a single loop.
     */
    private static final Converter[] CONVERTERS = { new XmlConverter(), new JSONConverter() };

    private static <T> T roundTrip(Converter c, T data) throws IOException, ProtocolException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        c.marshall(data, out);
        // The bytes written by marshall are read straight back, so a field that only one of the
        // two directions handles shows up as a mismatch. The element type comes from the call
        // site.
        return c.unmarshall(new ByteArrayInputStream(out.toByteArray()));
    }

    private static DataPipe pipe(String uri) throws Exception {
        // Every pipe shares the source and the RES format, and only the URI differs, so
        // assertPipe's reference check is what tells the pipes apart.
        return new DataPipe(new URI(uri), DataSource.S3_MANIFEST, new DataFormat("RES", "RES", "res"));
    }

    private static void assertCommon(String where, ModelBase expected, ModelBase actual) {
        // Fails when the fixture has no tags or no meta-data, because two empty collections would
        // also compare equal after a converter had dropped them. Every fixture therefore adds at
        // least one of each.
        assertFalse(where + " nothing to compare", expected.getTags().isEmpty() || expected.getMetaData().isEmpty());
        assertEquals(where + " tags", expected.getTags(), actual.getTags());
        assertEquals(where + " meta-data", expected.getMetaData(), actual.getMetaData());
    }

    private static void assertPipe(String where, DataPipe expected, DataPipe actual) {
        assertEquals(where, expected.getReference(), actual.getReference());
        assertEquals(where, expected.getSource(), actual.getSource());
        // Only the format id is compared, not the whole DataFormat object.
        assertEquals(where, expected.getFormat().getFormatId(), actual.getFormat().getFormatId());
    }

    @Test
    public void testRequestRoundTrip() throws Exception {
        DataPipe in = pipe("s3:/in.res/manifest.xml");
        DataPipe out = pipe("s3:/out.res/manifest.xml");
        AnalyticStepRequest.AnalyticStepRequestBuilder builder = new AnalyticStepRequest.AnalyticStepRequestBuilder()
                .setToolId("tool-9").setUserId("jdoe").setRequestId(UUID.randomUUID())
                .addArgument(new ToolArgument("clustering.method", "m"))
                .addArgument(new DataSourceArgument.DataSourceArgumentBuilder().addPipe(in)
                        .setName("input.filename").setValue("in.res").build())
                .addArgument(new DataSinkArgument.DataSinkArgumentBuilder().addPipe(out)
                        .setName("output.file").setValue("out.res").build());
        // Run as a separate statement because these calls return the base builder type, which has
        // no setToolId or addArgument.
        builder.addMetaData("priority", "high").addTag("cluster");
        AnalyticStepRequest request = builder.build();
        for (Converter c : CONVERTERS) {
            AnalyticStepRequest back = roundTrip(c, request);
            String where = c.getMimeType();
            assertEquals(where, request.getToolId(), back.getToolId());
            assertEquals(where, request.getUserId(), back.getUserId());
            assertEquals(where, request.getRequestId(), back.getRequestId());
            assertCommon(where, request, back);
            // Arguments are keyed by parameter name so that the checks don't depend on the order
            // the converter returns them in. The size check of 3 then shows that three distinct
            // names came back.
            Map<String, ToolArgument> args = new HashMap<String, ToolArgument>();
            for (ToolArgument arg : back.getArguments()) {
                args.put(arg.getParameterName(), arg);
            }
            assertEquals(where, 3, args.size());
            // The exact-class check catches a plain argument that comes back as a source or sink
            // subtype. The casts below fail if a subtype has been reduced to a plain ToolArgument.
            assertEquals(where, ToolArgument.class, args.get("clustering.method").getClass());
            assertEquals(where, "m", args.get("clustering.method").getValue());
            DataSourceArgument source = (DataSourceArgument) args.get("input.filename");
            assertEquals(where, "in.res", source.getValue());
            // Only the first pipe is checked, because each argument was built with exactly one
            // pipe.
            assertPipe(where, in, source.getPipes().iterator().next());
            DataSinkArgument sink = (DataSinkArgument) args.get("output.file");
            assertEquals(where, "out.res", sink.getValue());
            assertPipe(where, out, sink.getPipes().iterator().next());
        }
    }

    @Test
    public void testResultRoundTrip() throws Exception {
        DataPipe location = pipe("s3:data");
        // Start and stop are distinct non-zero values, so a converter that swaps or drops either
        // one fails the time assertions.
        AnalyticStepResult result = new AnalyticStepResult.AnalyticStepResultBuilder()
                .addOuputLocation(location).addFailure("disk full").setUserId("jdoe")
                .setRequestId(UUID.randomUUID()).setStartTime(1500L).setStopTime(601500L)
                .setStatus(AnalyticStepStatus.FAILED).build();
        // Tags and meta-data are added to the built result, not to its builder, so the setFrom
        // copy on the next line must carry over state that was added after build().
        result.addTag("nightly");
        result.addMetaData("host", "worker-1");
        assertCommon("setFrom", result, new AnalyticStepResult.AnalyticStepResultBuilder().setFrom(result).build());
        for (Converter c : CONVERTERS) {
            AnalyticStepResult back = roundTrip(c, result);
            String where = c.getMimeType();
            assertEquals(where, result.getRequestId(), back.getRequestId());
            assertEquals(where, result.getUserId(), back.getUserId());
            assertEquals(where, result.getStatus(), back.getStatus());
            assertEquals(where, result.getStartTime(), back.getStartTime());
            assertEquals(where, result.getStopTime(), back.getStopTime());
            // "disk full" is the only failure added, so the exception lists must match exactly.
            assertEquals(where, result.getFailures().getExceptions(), back.getFailures().getExceptions());
            assertEquals(where, 1, back.getOutputLocations().size());
            assertPipe(where, location, back.getOutputLocations().iterator().next());
            assertCommon(where, result, back);
        }
    }

    @Test
    public void testProcessRoundTrip() throws Exception {
        DataPipe input = pipe("s3:data");
        CmdLineToolProcess.CmdLineToolProcessBuilder builder = new CmdLineToolProcess.CmdLineToolProcessBuilder()
                .setRequestId(UUID.randomUUID()).setRuntime(ToolRuntime.LINUX_BINARY).setExecutable("ls")
                .addArgument("-a").addArgument("-l").setOutputDir("/mnt/jobs/out")
                .setWorkingDir("/mnt/jobs/foo").setUserId("jdoe").addInput(input)
                .setEnvironmentVariable("A", "1");
        builder.addTag("batch");
        builder.addMetaData("queue", "short");
        CmdLineToolProcess process = builder.build();
        for (Converter c : CONVERTERS) {
            CmdLineToolProcess back = roundTrip(c, process);
            String where = c.getMimeType();
            assertEquals(where, process.getRequestId(), back.getRequestId());
            assertEquals(where, process.getUserId(), back.getUserId());
            assertEquals(where, process.getRuntime(), back.getRuntime());
            assertEquals(where, process.getExecutable(), back.getExecutable());
            // "-a" and "-l" are added in that order, and the argument collections are compared
            // with equals.
            assertEquals(where, process.getArguments(), back.getArguments());
            assertEquals(where, process.getWorkingDir(), back.getWorkingDir());
            assertEquals(where, process.getOutputDir(), back.getOutputDir());
            assertEquals(where, process.getEnvVariables(), back.getEnvVariables());
            assertEquals(where, 1, back.getInput().size());
            assertPipe(where, input, back.getInput().iterator().next());
            assertCommon(where, process, back);
        }
    }

    @Test
    public void testDataSetRoundTrip() throws Exception {
        FileDescriptor.FileDescriptorBuilder fBuilder = new FileDescriptor.FileDescriptorBuilder()
                .setCheckSum("12455435345").setCheckSumScheme("ADLER32").setFileName("myfile")
                .setFormat(new DataFormat("RES", "RES", "res")).setCompressed(true);
        // Three parts, for i = 0, 1, 2: sizes 100, 101 and 102, sequence numbers 0 to 2, and
        // indexes 0, 1000 and 2000. Each part carries the tag "part" and its own host value, h0 to
        // h2.
        for (int i = 0; i < 3; i++) {
            FilePartDescriptor.FilePartDescriptorBuilder pBuilder = new FilePartDescriptor.FilePartDescriptorBuilder()
                    .setCheckSum("sum" + i).setPartFileName("myfile." + i + ".gz").setPartSize(100 + i)
                    .setSequenceNumber(i).setIndex(1000 * i);
            pBuilder.addTag("part");
            pBuilder.addMetaData("host", "h" + i);
            fBuilder.addFilePartDescriptor(pBuilder.build());
        }
        fBuilder.addMetaData("origin", "lab").addTag("raw");
        DataSetDescriptor.DataSetDescriptorBuilder dsBuilder = new DataSetDescriptor.DataSetDescriptorBuilder()
                .setDataSetName("bigdata").addFile(fBuilder.build());
        dsBuilder.addMetaData("user", "foo").addTag("big");
        DataSetDescriptor dataSet = dsBuilder.build();
        for (Converter c : CONVERTERS) {
            DataSetDescriptor back = roundTrip(c, dataSet);
            String where = c.getMimeType();
            assertEquals(where, "bigdata", back.getName());
            // 303 is 100 + 101 + 102, the sum of the part sizes. No size is set directly on the
            // file or on the data set.
            assertEquals(where, 303, back.getTotalSize());
            assertCommon(where, dataSet, back);
            assertEquals(where, 1, back.getFileCount());
            // The expected file comes from the original data set, so the comparison is against
            // what the builders produced rather than against the literals.
            FileDescriptor file = dataSet.getFiles().get(0);
            FileDescriptor fileBack = back.getFiles().get(0);
            assertEquals(where, file.getFileName(), fileBack.getFileName());
            assertEquals(where, file.getSize(), fileBack.getSize());
            assertEquals(where, file.getCheckSum(), fileBack.getCheckSum());
            assertEquals(where, file.getCheckSumScheme(), fileBack.getCheckSumScheme());
            assertTrue(where, fileBack.isCompressed());
            assertEquals(where, "res", fileBack.getFormat().getFormatExtenstion());
            assertCommon(where, file, fileBack);
            assertEquals(where, 3, fileBack.getPartsCount());
            // Parts are matched by position i, so the converters must keep the parts in order.
            for (int i = 0; i < 3; i++) {
                FilePartDescriptor part = file.getParts().get(i);
                FilePartDescriptor partBack = fileBack.getParts().get(i);
                assertEquals(where, part.getPartFileName(), partBack.getPartFileName());
                assertEquals(where, part.getSize(), partBack.getSize());
                assertEquals(where, part.getCheckSum(), partBack.getCheckSum());
                assertEquals(where, part.getSequenceNumber(), partBack.getSequenceNumber());
                assertEquals(where, part.getIndex(), partBack.getIndex());
                assertCommon(where, part, partBack);
            }
        }
    }

    @Test
    public void testXmlGetFromRep() throws Exception {
        AnalyticStepRequest request = new AnalyticStepRequest.AnalyticStepRequestBuilder().setToolId("tool-9")
                .setUserId("jdoe").addArgument(new ToolArgument("clustering.method", "m")).build();
        // getFromRep takes the XML-bound representation straight from AnalyticStepRequestRep and
        // skips the byte stream.
        AnalyticStepRequest back = new XmlConverter().getFromRep(AnalyticStepRequestRep.getRep(request));
        assertEquals("tool-9", back.getToolId());
        assertEquals("m", back.getArguments().iterator().next().getValue());
        try {
            // Passing the model object itself instead of its representation must raise
            // ProtocolException.
            new XmlConverter().getFromRep(request);
            fail("a model object is no bound rep");
        } catch (ProtocolException expected) {
        }
    }

    @Test
    public void testGenerateSchema() throws Exception {
        // A fresh temporary directory means any schema1.xsd found there was written by this call.
        File dir = Files.createTempDirectory("schema").toFile();
        new XmlConverter().generateSchema(dir);
        File schema = new File(dir, "schema1.xsd");
        assertTrue("schema not written", schema.isFile());
        String text = new String(Files.readAllBytes(schema.toPath()), StandardCharsets.UTF_8);
        // Checks only that the schema text contains a name="process" declaration, not the full
        // schema content.
        assertTrue(text.contains("name=\"process\""));
    }

    @Test
    public void testBuilderCopyEquality() {
        CmdLineToolDesc desc = new CmdLineToolDesc.CmdLineToolDescBuilder().setToolId("t1").setToolName("ls")
                .setVersion("1").setAuthor("a").setDescription("d").setRuntime(ToolRuntime.LINUX_BINARY)
                .addTag("files").build();
        // The copy builder is seeded from desc, so build() must return an object that is equal to
        // desc and has the same hash.
        CmdLineToolDesc copy = new CmdLineToolDesc.CmdLineToolDescBuilder(desc).build();
        assertEquals(desc, copy);
        assertEquals(desc.hashCode(), copy.hashCode());
        // The copies differ only by one extra tag, so this shows that tags take part in equality.
        assertFalse(desc.equals(new CmdLineToolDesc.CmdLineToolDescBuilder(desc).addTag("other").build()));
    }

    @Test(expected = IllegalArgumentException.class)
    public void testDataSetWithoutFileRejected() {
        // No file is ever added, so build() must reject the data set.
        new DataSetDescriptor.DataSetDescriptorBuilder().setDataSetName("empty").build();
    }

    @Test(expected = IllegalArgumentException.class)
    public void testArgumentWithoutValueRejected() {
        // The argument has a name but no value, which build() must reject.
        new ToolArgument.ToolArgumentBuilder().setName("input").build();
    }

    @Test(expected = ProtocolException.class)
    public void testMalformedJsonRejected() throws Exception {
        // The JSON stops right after the first key, so parsing fails. The converter must report
        // this as a ProtocolException.
        new JSONConverter().unmarshall(new ByteArrayInputStream("{\"type\": ".getBytes(StandardCharsets.UTF_8)));
    }

    @Test(expected = ProtocolException.class)
    public void testXmlWithUnknownRootRejected() throws Exception {
        // The XML is well formed, but its root element is not one the converter reads.
        new XmlConverter().unmarshall(new ByteArrayInputStream("<other/>".getBytes(StandardCharsets.UTF_8)));
    }
}
