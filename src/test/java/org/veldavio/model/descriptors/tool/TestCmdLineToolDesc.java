/*
 * Tests that command-line tool descriptors made with the nested builder keep their descriptive
 * fields, and that they survive conversion to JSON and XML and back. setUp runs before each test
 * and rebuilds hierarchical and convert through createCmdLineToolDesc, so a test may overwrite
 * either field without affecting the others. Each single-descriptor test first marshals to a
 * string and checks it is not null. It then writes to a temp file through a stream, closes it,
 * reads it back and passes the result to validate. The list tests follow the same path with
 * marshallList but check only the count, and environment variables get an in-memory XML round
 * trip.
 */
package org.veldavio.model.descriptors.tool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.ToolRuntime;
import org.veldavio.model.rep.json.JSONConverter;
import org.veldavio.model.rep.xml.XmlConverter;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Builds two CmdLineToolDesc instances and round-trips them through the JSON and XML converters,
 * via strings and temp files.
 */
public class TestCmdLineToolDesc {

	private static final String hAuthor = "Jane Example";
	/**
	 * validate and testBuilder compare the read-back id with this exact string, so changing it
	 * changes what every round trip expects.
	 */
	private static final String hId = "urn:lsid:lsid.example:cancer.software.genepattern.module.analysis:00009:5";
	private static final String hName = "HierarchicalClustering";
	private static final String hDescription = "Hierarchical Clustering";
	private static final String hVersion = "5";
	/**
	 * The runtime is handed to the builder, but neither testBuilder nor validate compares it
	 * afterwards.
	 */
	private static final ToolRuntime hRuntime = ToolRuntime.JAVA_5;
	
	/**
	 * The c* values only feed the list tests, which check the size of the list, so none of them is
	 * ever compared field by field.
	 */
	private static final String cAuthor = "Jane Example";
	private static final String cId = "urn:lsid:lsid.example:cancer.software.genepattern.module.analysis:00002:1";
	private static final String cName = "ConvertLineEndings";
	private static final String cDescription = "Convert Line Endings";
	private static final String cVersion = "5";
	private static final ToolRuntime cRuntime = ToolRuntime.PERL_5_8;
	
	CmdLineToolDesc hierarchical = null;
	CmdLineToolDesc convert = null;

	/**
	 * Runs before every test, so each test gets fresh descriptors. This matters because the
	 * marshalling tests reassign hierarchical.
	 */
	@Before
	public void setUp() {
		getHierarchicalCulstering();
		convert = createCmdLineToolDesc(cAuthor, cId, cName, cDescription, cVersion, cRuntime);
	}

	/**
	 * Assigns the field instead of returning it, despite the get prefix; setUp relies on this side
	 * effect.
	 */
	public void getHierarchicalCulstering() {
		hierarchical = createCmdLineToolDesc(hAuthor, hId, hName, hDescription, hVersion, hRuntime);
	}

	/**
	 * Sets only the inherited descriptive fields and the runtime; executable, flags and
	 * environment variables stay empty.
	 */
	private CmdLineToolDesc createCmdLineToolDesc(String author, String toolId, String toolName, String description, String version, ToolRuntime runtime) {
		final CmdLineToolDesc.CmdLineToolDescBuilder ctb = new CmdLineToolDesc.CmdLineToolDescBuilder();
		ctb.setAuthor(author);
		ctb.setToolId(toolId);
		ctb.setToolName(toolName);
		ctb.setDescription(description);
		ctb.setVersion(version);
		ctb.setRuntime(runtime);
		return ctb.build();
	}

	@Test
	public void testBuilder() {
		// These are the same five checks as validate, with messages, but they run on the fixture
		// built in setUp rather than on a copy that was read back.
		Assert.assertNotNull("hierarchical toolDesc should not be null", hierarchical);
		Assert.assertEquals("found incorrect author", hAuthor, hierarchical.getAuthor());
		Assert.assertEquals("found incorrect id", hId, hierarchical.getToolId());
		Assert.assertEquals("found incorrect name", hName, hierarchical.getToolName());
		Assert.assertEquals("found incorrect description", hDescription, hierarchical.getDescription());
		Assert.assertEquals("found incorrect version", hVersion, hierarchical.getVersion());
	}
	
	@Test
	public void testJsonMarshalling() throws IOException, ProtocolException {
		final JSONConverter conv = new JSONConverter();
		// The string form is only checked for null; validate() checks the copy read back from the
		// file.
		final String descriptorString = conv.marshall(hierarchical);
		Assert.assertNotNull("JSON marshalling should not have returned null", descriptorString);	
		// The stream overload of marshall is exercised here, separately from the string overload
		// above.
		final File f = File.createTempFile("tooldescriptor", ".json");
		final FileOutputStream fos = new FileOutputStream(f);
		conv.marshall(hierarchical, fos);
		fos.flush();
		// Closed before the file is reopened, so all written bytes are there to be read.
		fos.close();
		final FileInputStream fis = new FileInputStream(f);
		// Once cleared, a passing validate can only come from the object that unmarshall produced.
		hierarchical = null;
		// If the converter returns some other type, the cast throws ClassCastException and the
		// test fails.
		hierarchical = (CmdLineToolDesc) conv.unmarshall(fis);
		fis.close();
		validate(hierarchical);
	}

	@Test
	public void testJsonCollectionMarshalling() throws IOException, ProtocolException {
		List<CmdLineToolDesc> tools = new ArrayList<CmdLineToolDesc>();
		tools.add(hierarchical);
		tools.add(convert);
		final JSONConverter conv = new JSONConverter();
		// As in the single-descriptor tests, the string form is only null-checked; the file copy
		// is the one read back.
		final String descriptorString = conv.marshallList(tools);
		Assert.assertNotNull("JSON list marshalling should not have returned null", descriptorString);	
		final File f = File.createTempFile("tooldescriptor", ".json");
		final FileOutputStream fos = new FileOutputStream(f);
		conv.marshallList(tools, fos);
		fos.flush();
		fos.close();
		final FileInputStream fis = new FileInputStream(f);
		tools = null;
		// Only the list size is checked; fields of the read-back tools are not compared.
		tools = (List<CmdLineToolDesc>) conv.unmarshall(fis);
		fis.close();
		Assert.assertNotNull("unmarshalling should not have returned null", tools);
		Assert.assertEquals("unmarshalling returned incorrect number of tools", 2, tools.size());
	}
	
	
	@Test
	public void testXmlCollectionMarshalling() throws IOException, ProtocolException {
		List<CmdLineToolDesc> tools = new ArrayList<CmdLineToolDesc>();
		tools.add(hierarchical);
		tools.add(convert);
		final XmlConverter conv = new XmlConverter();
		final String descriptorString = conv.marshallList(tools);
		Assert.assertNotNull("XML list marshalling should not have returned null", descriptorString);	
		final File f = File.createTempFile("tooldescriptor", ".xml");
		final FileOutputStream fos = new FileOutputStream(f);
		conv.marshallList(tools, fos);
		fos.flush();
		fos.close();
		final FileInputStream fis = new FileInputStream(f);
		tools = null;
		// This cast to List is unchecked, so the element types are never verified; only the size
		// of two is asserted.
		tools = (List<CmdLineToolDesc>) conv.unmarshall(fis);
		fis.close();
		Assert.assertNotNull("unmarshalling should not have returned null", tools);
		Assert.assertEquals("unmarshalling returned incorrect number of tools", 2, tools.size());
	}

	
	/**
	 * Compares the five descriptive fields with the h* constants, and the runtime is not compared.
	 * Use it only on a descriptor built from the h* values.
	 */
	public void validate(CmdLineToolDesc hierarchical) {
		// Checking for null first makes a missing result fail here, instead of with a
		// NullPointerException on getAuthor.
		Assert.assertNotNull(hierarchical);
		Assert.assertEquals(hAuthor, hierarchical.getAuthor());
		Assert.assertEquals(hId, hierarchical.getToolId());
		Assert.assertEquals(hName, hierarchical.getToolName());
		Assert.assertEquals(hDescription, hierarchical.getDescription());
		Assert.assertEquals(hVersion, hierarchical.getVersion());
	}
	
	@Test
	public void testXmlMarshalling() throws IOException, ProtocolException {
		final XmlConverter conv = new XmlConverter();
		final String descriptorString = conv.marshall(hierarchical);
		Assert.assertNotNull("XML marshalling should not have returned null", descriptorString);	
		final File f = File.createTempFile("tooldescriptor", ".xml");
		final FileOutputStream fos = new FileOutputStream(f);
		conv.marshall(hierarchical, fos);
		fos.flush();
		fos.close();
		final FileInputStream fis = new FileInputStream(f);
		hierarchical = null;
		// This mirrors testJsonMarshalling, using the XML converter and a .xml temp file.
		hierarchical = (CmdLineToolDesc) conv.unmarshall(fis);
		fis.close();
		validate(hierarchical);
	}

	@Test
	public void testXmlEnvironmentVariables() throws IOException, ProtocolException {
		// The builder starts from a copy of the hierarchical fixture and adds one variable, so the
		// map being compared holds exactly one entry.
		final CmdLineToolDesc tool = new CmdLineToolDesc.CmdLineToolDescBuilder(hierarchical)
				.addEnvironmentVariable("R_HOME", "/r").build();
		final XmlConverter conv = new XmlConverter();
		// This round trip stays in memory: the marshalled string is encoded as UTF-8 bytes and
		// read back from a ByteArrayInputStream, with no temp file.
		final CmdLineToolDesc back = conv.unmarshall(new ByteArrayInputStream(conv.marshall(tool).getBytes("UTF-8")));
		// Both collections are compared with equals, so the name R_HOME and the value /r must both
		// come back unchanged; the other fields are not checked in this test.
		Assert.assertEquals(tool.getEnvironmentVariables(), back.getEnvironmentVariables());
	}

}
