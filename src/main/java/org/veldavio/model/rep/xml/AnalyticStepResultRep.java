/*
 * XML form of an analytic step result for JAXB: getRep copies a domain AnalyticStepResult into the
 * fields, and getFromRep rebuilds one through AnalyticStepResultBuilder. User id and status are
 * written as attributes, while request id, output pipes, start and stop times and failures are
 * elements. Tags and meta-data go through setTagSet and setMetaDataMap, which this class inherits.
 * Status values pass through AnalyticStepStatusRep, and times pass through XMLGregorianCalendar on
 * the way out and epoch milliseconds on the way back.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.veldavio.model.ProtocolException;
import org.veldavio.model.descriptors.result.AnalyticStepResult;

/**
 * Class used to represent an AnalyticStepResults object in XML.,
 * It can be serialized using JAXB bindings.
 * Sample XML:
 <pre>
 <code>
 &lt;?xml version='1.0' encoding='UTF-8'?&gt;
 &lt;analytic-step-result user-id='user1' status='completed'&gt;
     &lt;failures&gt;
         &lt;failure&gt;"foo"&lt;/failure&gt;
         &lt;failure&gt;"bar"&lt;/failure&gt;
         &lt;failure&gt;"bletch"&lt;/failure&gt;
         &lt;failure&gt;*"2"&lt;/failure&gt;
     &lt;/failures&gt;
     &lt;output&gt;
         &lt;pipe path='dir1/file.txt' name='arg3'/&gt;
         &lt;pipe path='myFile.blah' name='my-output'/&gt;
         &lt;pipe path='myFile.blah' name='my-output'/&gt;
         &lt;pipe path='outputBundle.bndl' name='bundleOutPath'&gt;
             &lt;uri&gt;file:///data/tool-out/user1/cuffdiff0-deg/cuffdiff.missing&lt;/uri&gt;
             &lt;uri&gt;file:///data/tool-out/user1/cuffdiff0-deg/cuffdiff.expressed&lt;/uri&gt;
         &lt;/pipe&gt;
     &lt;/output&gt;
     &lt;request-id&gt;some uuid&lt;/request-id&gt;
     &lt;start&gt;2012-08-01T19:02:49-04:00&lt;/start&gt;
     &lt;stop&gt;2012-08-01T19:02:49-04:00&lt;/stop&gt;
     &lt;tag&gt;foo&lt;/tag&gt;
     &lt;tag&gt;bar&lt;/tag&gt;
     &lt;meta-data&gt;    
         &lt;key-value value='Bart' key='Simpson'/&gt;
     &lt;/meta-data&gt;
 &lt;/analytic-step-result&gt;
 </code>
 </pre>
 * @see org.veldavio.model.descriptors.result.AnalyticStepResult
 */
@XmlType(name = "AnalyticStepResultType",
propOrder = {
		"requestId",
		"output",
		"startTime",
		"stopTime",
		"failures",
})
@XmlRootElement(name = "analytic-step-result")
public class AnalyticStepResultRep extends Message {
	String requestId;
	String userId;
	AnalyticStepStatusRep status;
	XMLGregorianCalendar startTime;
	XMLGregorianCalendar stopTime;
	PipeList output;
	// Starts non-null so that getRep can append to it directly and getFromRep can read the failure
	// list without a null check.
	Failures failures = new Failures();
	


	
	// Wraps the failure strings so that each one is written as its own failure element, next to a
	// count element.
	@XmlType(name = "FailureListType")
	public static class Failures {
		ArrayList<String> failures = new ArrayList<String>();
		
		@XmlElement(name = "count")
		public int getCount() {
			// The count is always the list size, so a list of three failures writes a count of 3.
			return failures.size();
		}
		
		/**
		 * No-op; the count is derived from the failure list.
		 * @param count
		 */
		public void setCount(int count) {
		}
		
		@XmlElement(name = "failure")
		public ArrayList<String> getFailures() {
			return failures;
		}

		
		/**
		 * Appends to the current list rather than replacing it: calling it twice with ["foo"]
		 * leaves ["foo", "foo"]. A null argument changes nothing.
		 */
		public void setFailures(ArrayList<String> failures) {
			if (failures != null) {
				for (String failure : failures) {
					this.failures.add(failure);
				}
			}
		}
		
		/**
		 * Appends in the same way as setFailures but accepts any List; getRep uses it to copy the
		 * domain result's exception strings.
		 */
		public void setFailuresFromList(List<String> failures) {
			if (failures != null) {
				for (String failure : failures) {
					this.failures.add(failure);
				}
			}
		}
	}

	@XmlElement(name = "failures")
	public Failures getFailures() {
		return failures;
	}

	public void setFailures(Failures failures) {
		// A null wrapper is ignored so the field keeps its non-null default.
		if (failures != null) {
			this.failures = failures;
		}
	}

	@XmlElement(name = "output")
	public PipeList getOutput() {
		return output;
	}

	public void setOutput(PipeList output) {
		this.output = output;
	}


	@XmlElement(name = "request-id", required = true)
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	@XmlAttribute(name = "user-id", required = true)
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@XmlElement(name = "start")
	public XMLGregorianCalendar getStartTime() {
		return startTime;
	}

	public void setStartTime(XMLGregorianCalendar startTime) {
		this.startTime = startTime;
	}

	@XmlAttribute(name = "status", required = true)
	public AnalyticStepStatusRep getStatus() {
		return status;
	}

	public void setStatus(AnalyticStepStatusRep status) {
		this.status = status;
	}

	@XmlElement(name = "stop")
	public XMLGregorianCalendar getStopTime() {
		return stopTime;
	}

	public void setStopTime(XMLGregorianCalendar stopTime) {
		this.stopTime = stopTime;
	}
	
	// The domain result must have a non-null request id, because it is converted with toString.
	// AnalyticStepStatusRep.getRep throws ProtocolException for a status that has no case in its
	// switch.
	public static AnalyticStepResultRep getRep(AnalyticStepResult result) throws ProtocolException {
		AnalyticStepResultRep  rep = new AnalyticStepResultRep();
		rep.failures.setFailuresFromList(result.getFailures().getExceptions());
		rep.setOutput(PipeList.getRep(result.getOutputLocations()));
		rep.setRequestId(result.getRequestId().toString());
		rep.setStartTime(XmlConverter.getTime(result.getStartTime()));
		rep.setStopTime(XmlConverter.getTime(result.getStopTime()));
		rep.setStatus(AnalyticStepStatusRep.getRep(result.getStatus()));
		rep.setTagSet(result.getTags());
		rep.setUserId(result.getUserId());
		rep.setMetaDataMap(result.getMetaData());
		return rep;
		
	}
	
	// Start and stop times must be present, because each is dereferenced to get epoch
	// milliseconds. The request id string is parsed back through setRequestIdFromUUIDString.
	public static AnalyticStepResult getFromRep(AnalyticStepResultRep rep) throws ProtocolException {
		AnalyticStepResult.AnalyticStepResultBuilder builder = new AnalyticStepResult.AnalyticStepResultBuilder();
		// Hands the builder the wrapper's own list rather than a copy.
		builder.setFailureList(rep.getFailures().getFailures());
		builder.setMetaData(rep.getMetaDataMap());
		builder.setOutputLocations(PipeList.getFromRep(rep.getOutput()));
		builder.setRequestIdFromUUIDString(rep.getRequestId());
		builder.setUserId(rep.getUserId());
		builder.setStartTime(rep.getStartTime().toGregorianCalendar().getTimeInMillis());
		builder.setStopTime(rep.getStopTime().toGregorianCalendar().getTimeInMillis());
		builder.setStatus(AnalyticStepStatusRep.getFromRep(rep.getStatus()));
		builder.setTags(rep.getTagSet());
		return builder.build();
	}

}
