/*
 * Collects three test classes into one JUnit suite so that running this class runs all of them.
 */
package org.veldavio;

import org.veldavio.model.descriptors.tool.TestCmdLineToolDesc;
import org.veldavio.model.descriptors.tool.TestWebToolDescriptor;
import org.veldavio.model.rep.TestConverters;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * A new test class runs through this suite only if it is added to the SuiteClasses list.
 */
@RunWith(value=Suite.class)
@Suite.SuiteClasses(value = { TestCmdLineToolDesc.class,
		TestWebToolDescriptor.class,
		TestConverters.class
		})
public class AllTests {

}
