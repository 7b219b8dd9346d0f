/*
 * Defines the XML enumeration of tool runtimes, one constant per `ToolRuntime` constant under the
 * same name. The two switches translate between them in each direction and report an unmapped
 * value as `ProtocolException`.
 */
package org.veldavio.model.rep.xml;

import java.text.MessageFormat;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.ToolRuntime;

@XmlType(name="RuntimeType")
@XmlEnum
public enum ToolRuntimeRep {
	JAVA_6, JAVA_5,
	R_2_5, R_2_10,
	PERL_5_8,
	PYTHON_2_5,
	LINUX_BINARY;

	/**
	 * Each of the seven listed constants maps to its namesake. The default branch is reached only
	 * by a `ToolRuntime` constant missing from this list. A null argument makes the switch throw
	 * `NullPointerException` before any case is tested.
	 */
	public static ToolRuntimeRep getRep(ToolRuntime runtime) throws ProtocolException {
		ToolRuntimeRep rep = null;
		switch(runtime) {
			case JAVA_6: rep = JAVA_6; break;
			case JAVA_5: rep = JAVA_5; break;
			case R_2_5:  rep = R_2_5; break;
			case R_2_10: rep = R_2_10; break;
			case PERL_5_8: rep = PERL_5_8; break;
			case PYTHON_2_5: rep = PYTHON_2_5; break;
			case LINUX_BINARY: rep = LINUX_BINARY; break;
			default:
				throw new ProtocolException(MessageFormat.format("unknown runtime {0}", runtime));		
		}
		return rep;
	}
	
	/**
	 * All seven constants of this enum have a case, so no value of this type reaches the default
	 * branch. A null rep fails with `NullPointerException` from the switch.
	 */
	public static ToolRuntime getFromRep(ToolRuntimeRep rep) throws ProtocolException {
		ToolRuntime runtime = null;
		switch(rep) {
			case JAVA_6: runtime = ToolRuntime.JAVA_6; break;
			case JAVA_5: runtime = ToolRuntime.JAVA_5; break;
			case R_2_5:  runtime = ToolRuntime.R_2_5; break;
			case R_2_10: runtime = ToolRuntime.R_2_10; break;
			case PERL_5_8: runtime = ToolRuntime.PERL_5_8; break;
			case PYTHON_2_5: runtime = ToolRuntime.PYTHON_2_5; break;
			case LINUX_BINARY: runtime = ToolRuntime.LINUX_BINARY; break;
			default:
				throw new ProtocolException(MessageFormat.format("unknown runtime {0}", runtime));		
		}
		return runtime;
	}

}
