package org.veldavio.model.rep.xml;

import java.text.MessageFormat;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import org.veldavio.model.AnalyticStepStatus;
import org.veldavio.model.ProtocolException;

/**
 * Enums used to represent AnalyticStepResult's status.
 * Enums implement the generic interface using most of 
 * the same values but this enum can be processed by 
 * JAXB and easily converted to XSD.
 * @see org.veldavio.model.AnalyticStepStatus
 */
@XmlType(
	    name = "AnalyticStepStatusType")
@XmlEnum
public enum AnalyticStepStatusRep {
	/**
	 * The request has been "sent" to a remote location
	 */
	SUBMITTED,
	/**
	 * The request has been received at the servers.
	 */
	RECEIVED,
	/**
	 * The request has has been accepted and queued but is not yet started.
	 */
	QUEUED,
	/**
	 * The request has been received by the tool scheduler and is currently running on an assigned node.
	 */
	STARTED,
	/**
	 * The request has been run successfully (it may have produced errors but it ran to completion.
	 */
	COMPLETED,
	/**
	 * The request has exceeded user quota, queue size etc and is now waiting for requirements to be met.
	 */
	SUSPENDED,
	/**
	 * The request has failed to run (it did not run to completion.
	 */
	FAILED,
	/**
	 * The status is not known.
	 */
	UNKNOWN;
	
	/**
	 * A one-to-one mapping by name. A null rep throws NullPointerException at the switch, not
	 * ProtocolException.
	 */
	public static AnalyticStepStatus getFromRep(AnalyticStepStatusRep rep) throws ProtocolException  {
		AnalyticStepStatus status = null;
		switch (rep) {
		case SUBMITTED: 
			status = AnalyticStepStatus.SUBMITTED;
			break;
		case RECEIVED: 
			status = AnalyticStepStatus.RECEIVED;
			break;
		case QUEUED: 
			status = AnalyticStepStatus.QUEUED;
			break;
		case STARTED: 
			status = AnalyticStepStatus.STARTED;
			break;
		case COMPLETED: 
			status = AnalyticStepStatus.COMPLETED;
			break;
		case SUSPENDED: 
			status = AnalyticStepStatus.SUSPENDED;
			break;
		case FAILED: 
			status = AnalyticStepStatus.FAILED;
			break;
		case UNKNOWN: 
			status = AnalyticStepStatus.UNKNOWN;
			break;
		// Reached only if a constant is added to this enum without a case here. It then fails
		// loudly instead of returning null.
		default: 
			throw new ProtocolException(MessageFormat.format("unknown status {0}", rep));
		}
		return status;
	}
	
	/**
	 * A null status throws NullPointerException at the switch.
	 */
	public static AnalyticStepStatusRep getRep(AnalyticStepStatus status) throws ProtocolException  {
		AnalyticStepStatusRep rep = null;
		switch (status) {
		case SUBMITTED:
			rep  = SUBMITTED;
			break;
		case RECEIVED:
			rep  = RECEIVED;
			break;
		case QUEUED: 
			rep  = QUEUED;
			break;
		case STARTED: 
			rep  = STARTED;
			break;
		case COMPLETED: 
			rep  = COMPLETED;
			break;
		case SUSPENDED: 
			rep  = SUSPENDED;
			break;
		case FAILED: 
			rep  = FAILED;
			break;
		case UNKNOWN: 
			rep  = UNKNOWN;
			break;
		// Reached only if AnalyticStepStatus gains a value with no case here.
		default: 
			throw new ProtocolException(MessageFormat.format("unknown status {0}", status));
		}
		return rep;
	}
}
