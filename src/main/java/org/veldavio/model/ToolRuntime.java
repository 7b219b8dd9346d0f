package org.veldavio.model;

/**
 * Denotes the execution runtime that is required to execute a command line
 * tool.
 */
public enum ToolRuntime {

	/**
	 * Java 1.6 runtime.
	 */
	JAVA_6,

	/**
	 * Java 1.5 runtime.
	 */
	JAVA_5,

	/**
	 * R 2.5 runtime.
	 */
	R_2_5,

	/**
	 * R 2.10 runtime.
	 */
	R_2_10,

	/**
	 * Perl 5.8 runtime.
	 */
	PERL_5_8,

	/**
	 * Python 2.5 runtime.
	 */
	PYTHON_2_5,

	/**
	 * Run a Linux binary pre-compiled for the underlying host OS and processor.
	 */
	LINUX_BINARY
}
