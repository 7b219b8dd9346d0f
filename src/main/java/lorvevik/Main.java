/*
 * Builds sample model objects and passes each through the marshall and unmarshall steps of a
 * Converter: a command-line process, tool descriptors, analysis requests, analysis results and a
 * file data set. main runs every test first with the XML converter and then with the JSON one,
 * passing the extension used in the file name, so each test leaves an .xml and a .json file under
 * test-output. Each test marshalls to a string that is printed, marshalls again to a file, closes
 * it, and reads the file back with unmarshall. The tool, process, request and result tests also
 * write and reread a list. The static helpers only build descriptors, parameter lists or requests
 * for those tests, and the only state shared across methods is the output directory.
 */
package lorvevik;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.veldavio.model.AnalyticStepStatus;
import org.veldavio.model.DataFormat;
import org.veldavio.model.DataPipe;
import org.veldavio.model.DataSource;
import org.veldavio.model.ToolRuntime;
import org.veldavio.model.descriptors.data.DataSetDescriptor;
import org.veldavio.model.descriptors.data.FileDescriptor;
import org.veldavio.model.descriptors.data.FilePartDescriptor;
import org.veldavio.model.descriptors.process.CmdLineToolProcess;
import org.veldavio.model.descriptors.request.AnalyticStepRequest;
import org.veldavio.model.descriptors.request.DataSourceArgument;
import org.veldavio.model.descriptors.request.ToolArgument;
import org.veldavio.model.descriptors.result.AnalyticStepResult;
import org.veldavio.model.descriptors.tool.CmdLineToolDesc;
import org.veldavio.model.descriptors.tool.DataSinkParameter;
import org.veldavio.model.descriptors.tool.DataSourceParameter;
import org.veldavio.model.descriptors.tool.FlagParameter;
import org.veldavio.model.descriptors.tool.ToolParameter;
import org.veldavio.model.rep.Converter;
import org.veldavio.model.rep.json.JSONConverter;
import org.veldavio.model.rep.xml.XmlConverter;

/**
 * Round-trip exercise for the VeldaVio model classes. Each descriptor type is built, marshalled
 * with both the XML and the JSON converter, written under test-output and read back. A failure
 * shows up only as an exception thrown out of main.
 */
public class Main {
    /**
     * Shared by every test as the parent of its output files; the relative path resolves against
     * the JVM's working directory, so the files land wherever the program is started.
     */
    private static final File outputDir = new File("test-output");

    /**
     * Runs the five tests in a fixed order, each once per converter; the first exception ends the
     * run, so later tests and the JSON pass of that test never execute.
     */
    public static void main(String[] args) throws Exception {
        // The directory must exist before any FileOutputStream is opened in it, because that
        // constructor throws FileNotFoundException when the parent is missing; mkdirs returns
        // false without error when the directory is already there.
        outputDir.mkdirs();
        XmlConverter xml = new XmlConverter();
        // Gets the current directory, not outputDir, and runs before any test.
        xml.generateSchema(new File("./"));
        // Both converters are handed to the tests as the common Converter type, so each test
        // method runs unchanged against either representation.
        JSONConverter json = new JSONConverter();
        // The second argument only sets the file extension, giving toolprocess.xml on this call
        // and toolprocess.json on the next.
        testToolProcess(xml, "xml");
        testToolProcess(json, "json");

        testToolDescriptor(xml, "xml");
        testToolDescriptor(json, "json");

        testToolRequest(xml, "xml");
        testToolRequest(json, "json");

        testToolResult(xml, "xml");
        testToolResult(json, "json");
                
        testDataSet(xml, "xml");
        testDataSet(json, "json");
    }

    /**
     * Builds a data set holding one compressed file split into ten parts and round-trips it as a
     * single object; unlike the other tests it writes no list file.
     */
    private static void testDataSet(Converter c, String ext) throws Exception {
        List<FilePartDescriptor> parts = new ArrayList<FilePartDescriptor>();
        FilePartDescriptor.FilePartDescriptorBuilder fpBuilder = new FilePartDescriptor.FilePartDescriptorBuilder();
        // Checksum and part size are set once, before the loop, and not changed inside it; the
        // index set here is overwritten in the loop before the first build.
        fpBuilder.setCheckSum("121454345654");
        fpBuilder.setIndex(102324);
        fpBuilder.setPartSize(4096);

        // Each pass changes name, index and sequence number and then builds, e.g. i = 3 gives
        // filename.chunk.3.gz, index 102324 * 3 = 306972 and sequence number 3; the largest index,
        // 920916 at i = 9, stays well inside int range.
        for (int i = 0; i < 10; i++) {
            fpBuilder.setPartFileName("filename.chunk." + i + ".gz");
            fpBuilder.setIndex(102324 * i);
            fpBuilder.setSequenceNumber(i);
            parts.add(fpBuilder.build());
        }

        FileDescriptor.FileDescriptorBuilder fBuilder = new FileDescriptor.FileDescriptorBuilder();
        fBuilder.setCheckSum("12455435345");
        // The scheme is only a string naming the algorithm; nothing here computes either checksum,
        // so no value is checked against real data.
        fBuilder.setCheckSumScheme("ADLER32");
        fBuilder.setCompressed(true);
        fBuilder.setFileName("myfile");
        // Receives the ten parts in the order they were built, sequence numbers 0 through 9.
        fBuilder.setFilePartDescriptors(parts);
        fBuilder.setFormat(new DataFormat("RES","RES","res"));
        FileDescriptor fd = fBuilder.build();

        DataSetDescriptor.DataSetDescriptorBuilder dsBuilder = new DataSetDescriptor.DataSetDescriptorBuilder();
        dsBuilder.setDataSetName("bigdata");
        // The data set gets exactly one file, the descriptor just built, plus one metadata pair.
        dsBuilder.addFile(fd);
        dsBuilder.addMetaData("user", "foo");        
        DataSetDescriptor dataSet = dsBuilder.build();

        // The string form only feeds the console print; the file is written by a second marshall
        // call on the same object.
        String rep = c.marshall(dataSet);
        System.out.println(rep);
        File f = new File(outputDir, "dataSet." + ext);
        FileOutputStream fos = new FileOutputStream(f);
        c.marshall(dataSet, fos);
        fos.flush();
        // The stream is closed before the same file is reopened for reading, so the reader sees
        // everything the converter wrote.
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        // The object read back replaces dataSet and is not compared field by field with what was
        // written.
        dataSet = c.unmarshall(fis);
        fis.close();

    }

    /**
     * Builds one fully described command-line tool and round-trips it alone, then round-trips a
     * twelve-entry list that also holds the tools from getConvertLine and
     * getComparativeMarkerSelection.
     */
    private static void testToolDescriptor(Converter c, String ext) throws Exception {
        CmdLineToolDesc.CmdLineToolDescBuilder builder = new CmdLineToolDesc.CmdLineToolDescBuilder();
        builder.setAuthor("Sam Fielding, help@genetools.example");
        builder.setToolId("urn:lsid:broad.mit.edu:cancer.software.genepattern.module.analysis:00009:5");
        builder.setToolName("HierarchicalClustering");
        builder.setRuntime(ToolRuntime.JAVA_6);
        // The runtime flags are kept as one string and split on single spaces below; placeholders
        // such as {libdir} remain literal text inside the flags.
        String flags = "-Djava.awt.headless=true -Dlibdir={libdir} -Dwin=cluster.exe -Dmac=clusterMac " +
                                "-Dlinux=clusterLinux " +
                                "-Dlinux64=clusterLinux64 " +
                                "-cp {libdir}gp-modules.jar:{libdir}hcl.jar:{libdir}ant.jar " +
                                "org.genepattern.modules.hcl.RunCluster";
        // Splitting on a single space yields nine flags, the last being the main class name; two
        // adjacent spaces would produce an empty flag and a leading space an empty first flag,
        // while a trailing space is dropped by String.split.
        String[] flagArray = flags.split(" ");
        for (String flag : flagArray) {
            builder.addRuntimeFlag(flag);
        }
        builder.setDescription("Hierarchical Clustering");
        builder.setVersion("5");
        builder.addMetaData("type", "commandline");
        builder.addMetaData("name", "value").addTag("analysis").addTag("gene");

        // The ten parameters arrive in the order createToolParameters appends them to its list.
        builder.setParameters(createToolParameters());
        CmdLineToolDesc hierarchical = builder.build();

        // The descriptor is marshalled twice, once to a string for printing and once to the file
        // below.
        String rep = c.marshall(hierarchical);
        System.out.println(rep);
        File f = new File(outputDir, "tooldescriptor." + ext);
        FileOutputStream fos = new FileOutputStream(f);
        c.marshall(hierarchical, fos);
        fos.flush();
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        // hierarchical now holds the object read back from the file, so the list below repeats the
        // deserialized descriptor rather than the one built above.
        hierarchical = c.unmarshall(fis);
        fis.close();

        List<CmdLineToolDesc> modules = new ArrayList<CmdLineToolDesc>();
        // Adds the same instance ten times; with the two tools added after the loop the list has
        // twelve entries.
        for (int i = 0; i < 10; i++) {
            modules.add(hierarchical);
        }
        modules.add(getConvertLine());
        modules.add(getComparativeMarkerSelection());

        f = new File(outputDir, "tooldescriptors." + ext);
        fos = new FileOutputStream(f);
        // marshallList writes the whole list to one stream; it is read back through the same
        // unmarshall call used for single objects, with the result assigned to a List.
        c.marshallList(modules, fos);
        fos.flush();
        fos.close();
        fis = new FileInputStream(f);
        List<CmdLineToolDesc> tools = c.unmarshall(fis);
        fis.close();
    }

    /**
     * Builds a one-flag tool on the PERL_5_8 runtime with one required input and one required
     * output parameter; getConvertLineRequest uses the same tool id.
     */
    private static CmdLineToolDesc getConvertLine() throws Exception {
        CmdLineToolDesc.CmdLineToolDescBuilder builder = new CmdLineToolDesc.CmdLineToolDescBuilder();
        builder.setAuthor("Sam Fielding");
        builder.setRuntime(ToolRuntime.PERL_5_8);
        builder.setDescription("Converts line endings to the host operating system's format");
        builder.setToolName("ConvertLineEndings");
        builder.setToolId("urn:lsid:broad.mit.edu:cancer.software.genepattern.module.analysis:00002:1");
        builder.setVersion("1");
        // The single flag is the script path prefixed by the {tooldir} placeholder.
        builder.addRuntimeFlag("{tooldir}to_host.pl");

        // Throughout this file, DataSinkParameter builders describe a tool's input files and
        // DataSourceParameter builders its outputs.
        DataSinkParameter.DataSinkParameterBuilder dsBuilder = new DataSinkParameter.DataSinkParameterBuilder();
        dsBuilder.setParameterName("inputFile");
        dsBuilder.setDescription("input data file name");
        dsBuilder.setRequired(true);
        dsBuilder.setVariableName("input.filename");
        // The placeholder repeats the variable name, {input.filename} for input.filename; every
        // parameter in this file follows that pattern except the two with literal syntax in
        // createCMSParameters.
        dsBuilder.setSyntax("{input.filename}");
        // An opaque URI with the scheme file and the quoted variable name as its body; the URI
        // constructor throws URISyntaxException on malformed text, one reason these builders
        // declare throws Exception.
        URI uri = new URI("file:'input.filename'");
        // Only one pipe is added, so ANY on a FILE pipe is the sole format this input declares.
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("ANY","ANY","any")));
        DataSinkParameter inputFile = dsBuilder.build();
        builder.addParameter(inputFile);

        DataSourceParameter.DataSourceParameterBuilder dspBuilder = new DataSourceParameter.DataSourceParameterBuilder();
        dspBuilder.setParameterName("outputFile");
        dspBuilder.setDescription("output file");
        dspBuilder.setRequired(true);
        dspBuilder.setVariableName("output.file");
        dspBuilder.setSyntax("{output.file}");
        dspBuilder.addPipe(new DataPipe(new URI("file:'ouput.file'"), DataSource.FILE, new DataFormat("ANY","ANY","any")));
        DataSourceParameter outputFile = dspBuilder.build();
        builder.addParameter(outputFile);

        // Returns the built descriptor directly; it is not marshalled here but only as part of the
        // list in testToolDescriptor.
        return builder.build();
    }

    /**
     * Builds a Java tool whose fifteen parameters come from createCMSParameters; its tool id
     * matches the one in getCMSRequest.
     */
    private static CmdLineToolDesc getComparativeMarkerSelection() throws Exception {
        CmdLineToolDesc.CmdLineToolDescBuilder builder = new CmdLineToolDesc.CmdLineToolDescBuilder();
        builder.setAuthor("Sam Fielding, Robin Hale, Dana Lark");
        builder.setRuntime(ToolRuntime.JAVA_6);
        builder.setDescription("Computes significance values for features using several metrics, including FDR(BH), Q-Value, maxT, FWER, Feature-Specific P-Value, and Bonferroni.");
        builder.setToolName("ComparativeMarkerSelection");
        builder.setToolId("urn:lsid:broad.mit.edu:cancer.software.genepattern.module.analysis:00044:6");
        builder.setVersion("6");

        String flags = "-DR=/usr/bin/local/ -Dlibdir={tooldir} -cp {tooldir}gp-modules.jar:{tooldir}commons-math-1.2.jar:{tooldir}trove.jar:{tooldir}Jama-1.0.1.jar:{tooldir}colt.jar:{tooldir}jsci-core.jar org.genepattern.marker.MarkerSelection";
        // Splitting on single spaces gives five flags: two -D properties, -cp, the classpath
        // string and the main class name.
        String[] flagArray = flags.split(" ");
        for (String flag : flagArray) {
            builder.addRuntimeFlag(flag);
        }

        builder.setParameters(createCMSParameters());
        return builder.build();
    }

    /**
     * Builds a request for the tool from getComparativeMarkerSelection with two data-source inputs
     * and nine plain arguments; names follow that tool's variables, e.g. test.direction 2 picks
     * the choice labelled 2 Sided and test.statistic 0 picks T-Test.
     */
    private static AnalyticStepRequest getCMSRequest() throws Exception {
        AnalyticStepRequest.AnalyticStepRequestBuilder builder = new AnalyticStepRequest.AnalyticStepRequestBuilder();
        builder.setUserId("jdoe");
        builder.setToolId("urn:lsid:broad.mit.edu:cancer.software.genepattern.module.analysis:00044:6");

        DataSourceArgument.DataSourceArgumentBuilder dsBuilder = new DataSourceArgument.DataSourceArgumentBuilder();
        // The name matches the input.file variable of the tool's first parameter, and the value is
        // the data file's own name.
        dsBuilder.setName("input.file").setValue("MinusVPlus.gct");
        // GCT is one of the two formats that tool's input parameter lists.
        dsBuilder.addPipe(new DataPipe(new URI("s3:/MinusVPlus.gct/manifest.xml"), DataSource.S3_MANIFEST, new DataFormat("GCT","GCT","gct")));
        builder.addArgument(dsBuilder.build());

        dsBuilder = new DataSourceArgument.DataSourceArgumentBuilder();
        dsBuilder.setName("cls.file").setValue("HG_All.CLS");
        dsBuilder.addPipe(new DataPipe(new URI("s3:/HG_All.CLS/manifest.xml"), DataSource.S3_MANIFEST, new DataFormat("CLS","CLS","cls")));
        builder.addArgument(dsBuilder.build());

        // Plain arguments carry only a variable name and a string value, with no pipe or format.
        builder.addArgument(new ToolArgument("output.file", "output.odf"));
        builder.addArgument(new ToolArgument("test.direction", "2"));
        builder.addArgument(new ToolArgument("test.statistic", "0"));
        // 100 replaces the parameter's default of 1000, while random.seed below is sent equal to
        // its default.
        builder.addArgument(new ToolArgument("number.of.permutations", "100"));
        builder.addArgument(new ToolArgument("complete", "false"));
        builder.addArgument(new ToolArgument("balanced", "false"));
        builder.addArgument(new ToolArgument("random.seed", "779948241"));
        builder.addArgument(new ToolArgument("smooth.p.values", "true"));
        // No argument is given for eight.parameter, eleventh.parameter, min.std or
        // confounding.variable.cls.file; the first two have defaults and the last two are not
        // required.
        builder.addArgument(new ToolArgument("phenotype.test", "one versus all"));

        // A random UUID gives each call a different request id.
        builder.setRequestId(UUID.randomUUID());
        return builder.build();
    }

    /**
     * Builds a request for the tool from getConvertLine: one RES input named input.filename and an
     * output.file argument, matching that descriptor's two variables.
     */
    private static AnalyticStepRequest getConvertLineRequest() throws Exception {
        AnalyticStepRequest.AnalyticStepRequestBuilder builder = new AnalyticStepRequest.AnalyticStepRequestBuilder();
        builder.setUserId("jdoe");
        builder.setToolId("urn:lsid:broad.mit.edu:cancer.software.genepattern.module.analysis:00002:1");

        DataSourceArgument.DataSourceArgumentBuilder dsBuilder = new DataSourceArgument.DataSourceArgumentBuilder();
        dsBuilder.setName("input.filename").setValue("preprocessed.res");
        dsBuilder.addPipe(new DataPipe(new URI("s3:/preprocessed.res.manifest.xml"), DataSource.S3_MANIFEST, new DataFormat("RES","RES","res")));
        builder.addArgument(dsBuilder.build());

        builder.addArgument(new ToolArgument("output.file", "output.res"));
        builder.setRequestId(UUID.randomUUID());
        return builder.build();
    }

    /**
     * Builds a completed result with one output location and one failure message, round-trips it
     * alone, then round-trips a list of ten copies of the result read back.
     */
    private static void testToolResult(Converter c, String ext) throws Exception {
        AnalyticStepResult.AnalyticStepResultBuilder builder = new AnalyticStepResult.AnalyticStepResultBuilder();
        builder.addOuputLocation(new DataPipe(new URI("s3:data"), DataSource.S3_MANIFEST, new DataFormat("RES","RES","res")));
        // A failure message is recorded alongside the COMPLETED status set below; the builder
        // receives both independently.
        builder.addFailure("some failures");
        builder.setUserId("jdoe");
        builder.setRequestId(UUID.randomUUID());
        builder.setStartTime(System.currentTimeMillis());
        // 10 * 60 * 1000 = 600000 ms, ten minutes; the int product is widened when added to the
        // long clock value, and because the clock is read twice the stop time lands about ten
        // minutes after the start.
        builder.setStopTime(System.currentTimeMillis() + 10 * 60 * 1000);
        builder.setStatus(AnalyticStepStatus.COMPLETED);
        AnalyticStepResult result = builder.build();

        String rep = c.marshall(result);
        System.out.println(rep);
        File f = new File(outputDir, "toolresult." + ext);
        FileOutputStream fos = new FileOutputStream(f);
        c.marshall(result, fos);
        fos.flush();
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        // result is replaced by the object read back, so the list holds ten references to that
        // deserialized result.
        result = c.unmarshall(fis);
        fis.close();

        List<AnalyticStepResult> results = new ArrayList<AnalyticStepResult>();
        for (int i = 0; i < 10; i++) {
            results.add(result);
        }
        f = new File(outputDir, "toolresults." + ext);
        fos = new FileOutputStream(f);
        c.marshallList(results, fos);
        fos.flush();
        fos.close();
        fis = new FileInputStream(f);
        List<AnalyticStepResult> resultList = c.unmarshall(fis);
        fis.close();

    }

    /**
     * Describes a LINUX_BINARY process running ls -a in a fixed working directory with one
     * S3_MANIFEST input, then round-trips it alone and as a list of ten.
     */
    private static void testToolProcess(Converter c, String ext) throws Exception {
        CmdLineToolProcess.CmdLineToolProcessBuilder builder = new CmdLineToolProcess.CmdLineToolProcessBuilder();
        builder.setRequestId(UUID.randomUUID());
        builder.setRuntime(ToolRuntime.LINUX_BINARY);
        builder.setExecutable("ls");
        builder.addArgument("-a");
        // Output goes to the relative path ./ while the working directory is absolute; both reach
        // the builder as separate strings and nothing here resolves one against the other.
        builder.setOutputDir("./");
        builder.setWorkingDir("/mnt/jobs/foo");
        builder.setUserId("jdoe");
        builder.addInput(new DataPipe(new URI("s3:data"), DataSource.S3_MANIFEST, new DataFormat("RES","RES","res")));
        CmdLineToolProcess process = builder.build();

        String rep = c.marshall(process);
        System.out.println(rep);
        File f = new File(outputDir, "toolprocess." + ext);
        FileOutputStream fos = new FileOutputStream(f);
        c.marshall(process, fos);
        fos.flush();
        fos.close();
        FileInputStream fis = new FileInputStream(f);
        process = c.unmarshall(fis);
        fis.close();

        // The list repeats the deserialized process ten times, not the object built above.
        List<CmdLineToolProcess> processes = new ArrayList<CmdLineToolProcess>();
        for (int i = 0; i < 10; i++) {
            processes.add(process);
        }
        f = new File(outputDir, "toolprocesses." + ext);
        fos = new FileOutputStream(f);
        c.marshallList(processes, fos);
        fos.flush();
        fos.close();
        fis = new FileInputStream(f);
        // The read-back list replaces the written one and, unlike in the other list tests, is
        // printed, which goes through List.toString and so each element's toString.
        processes = c.unmarshall(fis);
        System.out.println(processes);
        fis.close();

    }

    /**
     * Builds a request whose tool id matches testToolDescriptor's descriptor, prints it,
     * round-trips it alone, then round-trips a twelve-entry list with the two helper requests
     * appended.
     */
    private static void testToolRequest(Converter c, String ext) throws Exception {
        AnalyticStepRequest.AnalyticStepRequestBuilder builder = new AnalyticStepRequest.AnalyticStepRequestBuilder();
        builder.setUserId("jdoe");
        builder.setToolId("urn:lsid:broad.mit.edu:cancer.software.genepattern.module.analysis:00009:5");

        DataSourceArgument.DataSourceArgumentBuilder dsBuilder = new DataSourceArgument.DataSourceArgumentBuilder();
        // input.filename matches the variable of that descriptor's inputFile parameter, and RES is
        // one of the three formats it accepts.
        dsBuilder.setName("input.filename").setValue("preprocessed.res");
        dsBuilder.addPipe(new DataPipe(new URI("s3:/preprocessed.res.manifest.xml"), DataSource.S3_MANIFEST, new DataFormat("RES","RES","res")));
        builder.addArgument(dsBuilder.build());

        builder.addArgument(new ToolArgument("output.base.name", "output"));
        // Values follow that descriptor's choices, e.g. column.distance.measure 2 is Pearson
        // correlation, row.distance.measure 0 equals its default and clustering.method m is
        // pairwise complete-linkage; the optional centering, normalizing and log-transform
        // variables are left out.
        builder.addArgument(new ToolArgument("column.distance.measure", "2"));
        builder.addArgument(new ToolArgument("row.distance.measure", "0"));
        builder.addArgument(new ToolArgument("clustering.method", "m"));

        builder.setRequestId(UUID.randomUUID());
        AnalyticStepRequest request = builder.build();
        // Prints through the request's own toString before marshalling, a view of the object that
        // does not depend on either converter.
        System.out.println(request);
        String rep = c.marshall(request);
        System.out.println(rep);

        File f = new File(outputDir, "toolrequest." + ext);
        FileOutputStream fos = new FileOutputStream(f);
        c.marshall(request, fos);
        fos.flush();
        fos.close();

        FileInputStream fis = new FileInputStream(f);
        request = c.unmarshall(fis);
        fis.close();

        List<AnalyticStepRequest> requests = new ArrayList<AnalyticStepRequest>();
        for (int i = 0; i < 10; i++) {
            requests.add(request);
        }
        // The two appended requests target the other two tools, so the list mixes requests for all
        // three descriptors built in this file.
        requests.add(getConvertLineRequest());
        requests.add(getCMSRequest());

        // The string form of the list is produced from the same twelve entries that are then
        // written to the file.
        rep = c.marshallList(requests);

        f = new File(outputDir, "toolrequests." + ext);
        fos = new FileOutputStream(f);
        c.marshallList(requests, fos);
        fos.flush();
        fos.close();
        fis = new FileInputStream(f);
        // requests is replaced with the list read back from the file.
        requests = c.unmarshall(fis);
        fis.close();

    }

    /**
     * Builds fifteen parameters and returns them in the order they are built, required ones first
     * except that the last three are optional.
     */
    private static List<ToolParameter> createCMSParameters() throws Exception {
        List<ToolParameter> paramList = new ArrayList<ToolParameter>();
        FlagParameter.FlagParameterBuilder builder = new FlagParameter.FlagParameterBuilder();

        DataSinkParameter.DataSinkParameterBuilder dsBuilder = new DataSinkParameter.DataSinkParameterBuilder();
        dsBuilder.setParameterName("inputFile");
        dsBuilder.setDescription("input data file name (.res,.gct)");
        dsBuilder.setRequired(true);
        dsBuilder.setVariableName("input.file");
        dsBuilder.setSyntax("{input.file}");
        URI uri = new URI("file:'input.file'");
        // The same URI backs two pipes that differ only in format, so this input lists both RES
        // and GCT.
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("RES","RES","res")));
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("GCT","GCT","gct")));
        ToolParameter inputFile = dsBuilder.build();

        dsBuilder = new DataSinkParameter.DataSinkParameterBuilder();
        dsBuilder.setParameterName("clsFile");
        dsBuilder.setDescription("the class file (.cls)");
        dsBuilder.setRequired(true);
        dsBuilder.setVariableName("cls.file");
        dsBuilder.setSyntax("{cls.file}");
        uri = new URI("file:'cls.file'");
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("CLS","CLS","cls")));
        ToolParameter clsFile = dsBuilder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("number.of.permutations");
        builder.setDescription("the number of permutations to perform (use 0 to calculate asymptotic p-values using the standard independent two-sample t-test)");
        // Defaults are strings like every other value here; required and default are set
        // independently, so a required parameter can still carry a default.
        builder.setDefaultValue("1000");
        builder.setRequired(true);
        builder.setSyntax("{number.of.permutations}");
        builder.setVariableName("number.of.permutations");
        ToolParameter numberOfPermutations = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("testDirection");
        builder.setDescription("the test to perform");
        builder.setDefaultValue("2");
        builder.setRequired(true);
        builder.setSyntax("{test.direction}");
        builder.setVariableName("test.direction");
        // Each Choice pairs a value with its label; the default 2 set above is the value of the 2
        // Sided choice.
        builder.addChoice(new FlagParameter.Choice("0", "Class 0"));
        builder.addChoice(new FlagParameter.Choice("1", "Class 1"));
        builder.addChoice(new FlagParameter.Choice("2", "2 Sided"));
        ToolParameter testDirection = builder.build();

        DataSourceParameter.DataSourceParameterBuilder dspBuilder = new DataSourceParameter.DataSourceParameterBuilder();
        dspBuilder.setParameterName("outputFile");
        dspBuilder.setDescription("output file");
        dspBuilder.setRequired(true);
        dspBuilder.setVariableName("output.file");
        dspBuilder.setSyntax("{output.file}");
        dspBuilder.addPipe(new DataPipe(new URI("file:'ouput.file'"), DataSource.FILE, new DataFormat("ODF","ODF","odf")));
        ToolParameter outputFile = dspBuilder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("balanced");
        builder.setDescription("whether to perform balanced permutations");
        builder.setRequired(true);
        builder.setSyntax("{balanced}");
        builder.setVariableName("balanced");
        builder.addChoice(new FlagParameter.Choice("true", "yes"));
        builder.addChoice(new FlagParameter.Choice("false", "no"));
        ToolParameter balanced = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("complete");
        builder.setDescription("whether to perform all possible permutations");
        builder.setRequired(true);
        builder.setSyntax("{complete}");
        builder.setVariableName("complete");
        builder.addChoice(new FlagParameter.Choice("true", "yes"));
        builder.addChoice(new FlagParameter.Choice("false", "no"));
        ToolParameter complete = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("eightParameter");
        builder.setDescription("8th parameter to CMS");
        builder.setRequired(true);
        // The syntax is a literal with no placeholder, so the variable name never appears in it;
        // the default repeats that same literal.
        builder.setSyntax("no");
        builder.setVariableName("eight.parameter");
        builder.setDefaultValue("no");
        ToolParameter eightParameter = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("testStatistic");
        builder.setDescription("the statistic to use");
        builder.setRequired(true);
        builder.setSyntax("{test.statistic}");
        builder.setVariableName("test.statistic");
        // Choices are added out of numeric order, starting with 1 for SNR; this is the order
        // addChoice receives them.
        builder.addChoice(new FlagParameter.Choice("1", "SNR"));
        builder.addChoice(new FlagParameter.Choice("0", "T-Test"));
        builder.addChoice(new FlagParameter.Choice("3", "SNR (median)"));
        builder.addChoice(new FlagParameter.Choice("2", "T-Test (median)"));
        builder.addChoice(new FlagParameter.Choice("4", "T-Test (min std)"));
        builder.addChoice(new FlagParameter.Choice("5", "SNR (min std)"));
        builder.addChoice(new FlagParameter.Choice("6", "SNR (median, min std)"));
        builder.addChoice(new FlagParameter.Choice("7", "T-Test (median, min std)"));
        builder.addChoice(new FlagParameter.Choice("8", "Paired T-Test"));
        ToolParameter testStatistic = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("randomSeed");
        builder.setDescription("The seed of the random number generator used to" +
                "produce permutations");
        builder.setDefaultValue("779948241");
        builder.setRequired(true);
        builder.setSyntax("{random.seed}");
        builder.setVariableName("random.seed");
        ToolParameter randomSeed = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("eleventhParameter");
        builder.setDescription("11th parameter to CMS");
        builder.setRequired(true);
        // Like eightParameter, the syntax is a literal equal to the default, here false.
        builder.setSyntax("false");
        builder.setVariableName("eleventh.parameter");
        builder.setDefaultValue("false");
        ToolParameter eleventhParameter = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("smoothPValues");
        builder.setDescription("whether to smooth p-values");
        builder.setRequired(true);
        builder.setSyntax("{smooth.p.values}");
        builder.setVariableName("smooth.p.values");
        builder.addChoice(new FlagParameter.Choice("true", "yes"));
        builder.addChoice(new FlagParameter.Choice("false", "no"));
        ToolParameter smoothPValues = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("minStd");
        builder.setDescription("the minimum standard deviation if test statistic includes min std option");
        builder.setRequired(false);
        // The optional parameters put their own switch before the placeholder, -m here, -c and -p
        // below, while the required ones in this method use bare placeholders or literals.
        builder.setSyntax("-m{min.std}");
        builder.setVariableName("min.std");
        ToolParameter minStd = builder.build();

        dsBuilder = new DataSinkParameter.DataSinkParameterBuilder();
        dsBuilder.setParameterName("confoundingVariableClsFile");
        dsBuilder.setDescription("the class file containing the confounding variable (.cls)");
        dsBuilder.setRequired(false);
        dsBuilder.setVariableName("confounding.variable.cls.file");
        dsBuilder.setSyntax("-c{confounding.variable.cls.file}");
        uri = new URI("file:'confounding.variable.cls.file'");
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("CLS","CLS","cls")));
        // Like clsFile, this input declares only the CLS format, but it is not required.
        ToolParameter confoundingVariableClsFile = dsBuilder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("phenotypeTest");
        builder.setDescription("Tests to perform when cls file has more than two classes; " +
                "(Note: not fully corrected for multiple hypothesis testing)");
        builder.setRequired(false);
        builder.setSyntax("-p{phenotype.test}");
        builder.setVariableName("phenotype.test");
        // These choice values are the same text as their labels and contain spaces.
        builder.addChoice(new FlagParameter.Choice("one versus all", "one versus all"));
        builder.addChoice(new FlagParameter.Choice("all pairs", "all pairs"));
        ToolParameter phenotypeTest = builder.build();

        paramList.add(inputFile);
        paramList.add(clsFile);
        paramList.add(numberOfPermutations);
        paramList.add(testDirection);
        paramList.add(outputFile);
        paramList.add(balanced);
        paramList.add(complete);
        paramList.add(eightParameter);
        paramList.add(testStatistic);
        paramList.add(randomSeed);
        paramList.add(eleventhParameter);
        paramList.add(smoothPValues);
        paramList.add(minStd);
        paramList.add(confoundingVariableClsFile);
        paramList.add(phenotypeTest);
        // The caller passes this list straight to setParameters, so its order is the order the
        // descriptor receives.
        return paramList;
    }

    /**
     * Builds the ten parameters of the clustering tool and returns them in a different order from
     * the build order: inputFile and the five optional preprocessing parameters first, then
     * outputFile and the three required clustering settings.
     */
    private static List<ToolParameter> createToolParameters() throws Exception {
        List<ToolParameter> paramList = new ArrayList<ToolParameter>();

        FlagParameter.FlagParameterBuilder builder = new FlagParameter.FlagParameterBuilder();
        DataSourceParameter.DataSourceParameterBuilder dspBuilder = new DataSourceParameter.DataSourceParameterBuilder();
        dspBuilder.setParameterName("outputFile");
        dspBuilder.setDescription("output file base name");
        dspBuilder.setRequired(true);
        dspBuilder.setVariableName("output.base.name");
        // Every required parameter in this method puts a switch and a space before its
        // placeholder, -u for the output base name, while the optional ones use bare placeholders.
        dspBuilder.setSyntax("-u {output.base.name}");
        // One output base name yields three pipes differing by file suffix and format: .gtr, .atr
        // and .cdt.
        dspBuilder.addPipe(new DataPipe(new URI("file:'ouput.base.name'.gtr"), DataSource.FILE, new DataFormat("GTR","GTR","gtr")));
        dspBuilder.addPipe(new DataPipe(new URI("file:'ouput.base.name'.atr"), DataSource.FILE, new DataFormat("ATR","ATR","atr")));
        dspBuilder.addPipe(new DataPipe(new URI("file:'ouput.base.name'.cdt"), DataSource.FILE, new DataFormat("CDT","CDT","cdt")));
        ToolParameter outputFile = dspBuilder.build();

        DataSinkParameter.DataSinkParameterBuilder dsBuilder = new DataSinkParameter.DataSinkParameterBuilder();
        dsBuilder.setParameterName("inputFile");
        dsBuilder.setDescription("input data file name");
        dsBuilder.setRequired(true);
        dsBuilder.setVariableName("input.filename");
        dsBuilder.setSyntax("-f {input.filename}");
        URI uri = new URI("file:'input.filename'");
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("RES","RES","res")));
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("GCT","GCT","gct")));
        // The same URI backs three pipes, so this input lists RES, GCT and ODF.
        dsBuilder.addPipe(new DataPipe(uri, DataSource.FILE, new DataFormat("ODF","ODF","odf")));

        ToolParameter inputFile = dsBuilder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("columnDistanceMeasure");
        builder.setDescription("cdistance measure for column (sample) clustering");
        builder.setDefaultValue("2");
        builder.setRequired(true);
        builder.setSyntax("-e {column.distance.measure}");
        builder.setVariableName("column.distance.measure");
        builder.addChoice(new FlagParameter.Choice("0", "no column clustering"));
        builder.addChoice(new FlagParameter.Choice("1", "Uncentered correlation"));
        builder.addChoice(new FlagParameter.Choice("2", "Pearson correlation"));
        builder.addChoice(new FlagParameter.Choice("3", "Uncentered correlation, absolute value"));
        builder.addChoice(new FlagParameter.Choice("4", "Pearson correlation, absolute value"));
        builder.addChoice(new FlagParameter.Choice("5", "Spearman's rank correlation"));
        builder.addChoice(new FlagParameter.Choice("6", "Kendall's tau"));
        builder.addChoice(new FlagParameter.Choice("7", "Euclidean distance"));
        builder.addChoice(new FlagParameter.Choice("8", "City-block distance"));
        ToolParameter columnDistanceMeasure = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("rowDistanceMeasure");
        builder.setDescription("distance measure for row (gene) clustering NOTE: Filtering beforehand is recommended sicne row clustering is computationally intensive");
        builder.setDefaultValue("0");
        builder.setRequired(true);
        builder.setSyntax("-g {row.distance.measure}");
        builder.setVariableName("row.distance.measure");
        // Unlike the column measure this parameter lists no choices, so its default 0 has no
        // choice set to be matched against.
        ToolParameter rowDistanceMeasure = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("clusteringMethod");
        builder.setDescription("hierarchical clustering method to use");
        builder.setRequired(true);
        builder.setSyntax("-m {clustering.method}");
        builder.setVariableName("clustering.method");
        builder.addChoice(new FlagParameter.Choice("m", "Pairwise complete-linkage"));
        builder.addChoice(new FlagParameter.Choice("s", "Pairwise single-linkage"));
        builder.addChoice(new FlagParameter.Choice("c", "Pairwise centroid-linkage"));
        builder.addChoice(new FlagParameter.Choice("a", "Pairwise average-linkage"));
        ToolParameter clusteringMethod = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("logTransform");
        builder.setDescription("log-transform the data before clustering");
        builder.setRequired(false);
        builder.setSyntax("{log.transform}");
        builder.setVariableName("log.transform");
        builder.addChoice(new FlagParameter.Choice("", "no"));
        // Each optional preprocessing parameter offers a no choice plus one or two alternatives,
        // here -1 labelled yes.
        builder.addChoice(new FlagParameter.Choice("-1", "yes"));
        ToolParameter logTransform = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("rowCenter");
        builder.setDescription("whether to center each row (gene) in the data");
        builder.setRequired(false);
        builder.setSyntax("{row.center}");
        builder.setVariableName("row.center");
        builder.addChoice(new FlagParameter.Choice("", "no"));
        // The centering choices name the statistic to subtract, mean or median, per row here and
        // per column below.
        builder.addChoice(new FlagParameter.Choice("mean.row", "Subtract the mean of each row"));
        builder.addChoice(new FlagParameter.Choice("median.row", "Subtract the median of each row"));
        ToolParameter rowCenter = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("rowNormalize");
        builder.setDescription("whether to normalize each row (gene) in the data");
        builder.setRequired(false);
        builder.setSyntax("{row.normalize}");
        builder.setVariableName("row.normalize");
        builder.addChoice(new FlagParameter.Choice("", "no"));
        builder.addChoice(new FlagParameter.Choice("-ng", "yes"));
        ToolParameter rowNormalize = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("columnCenter");
        builder.setDescription("whether to center each column (sample) in the data");
        builder.setRequired(false);
        builder.setSyntax("{column.center}");
        builder.setVariableName("column.center");
        builder.addChoice(new FlagParameter.Choice("", "no"));
        builder.addChoice(new FlagParameter.Choice("mean.column", "Subtract the mean of each column"));
        builder.addChoice(new FlagParameter.Choice("median.column", "Subtract the median of each column"));
        ToolParameter columnCenter = builder.build();

        builder = new FlagParameter.FlagParameterBuilder();
        builder.setParameterName("columnNormalize");
        builder.setDescription("whether to normalize each column (sample) in the data");
        builder.setRequired(false);
        builder.setSyntax("{column.normalize}");
        builder.setVariableName("column.normalize");
        builder.addChoice(new FlagParameter.Choice("", "no"));
        builder.addChoice(new FlagParameter.Choice("-na", "yes"));
        ToolParameter columnNormalize = builder.build();

        paramList.add(inputFile);
        paramList.add(logTransform);
        paramList.add(rowCenter);
        paramList.add(rowNormalize);
        paramList.add(columnCenter);
        paramList.add(columnNormalize);
        paramList.add(outputFile);
        paramList.add(columnDistanceMeasure);
        paramList.add(rowDistanceMeasure);
        paramList.add(clusteringMethod);
        // The returned order is the order later marshalled with the clustering descriptor in
        // testToolDescriptor.
        return paramList;
    }

}
