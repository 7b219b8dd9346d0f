/*
 * Root "requests" element that holds analytic step requests, one "step-request" child each.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RequestRepListType")
@XmlRootElement(name = "requests")
public class RequestRepList {
    ArrayList<AnalyticStepRequestRep> stepRequests = new ArrayList<AnalyticStepRequestRep>();

    @XmlElement(name = "step-request")
    public ArrayList<AnalyticStepRequestRep> getStepRequests() {
        return stepRequests;
    }

    /**
     * Appends instead of replacing, so two calls with [a] leave [a, a]. A null argument is
     * ignored, while null elements inside it are added as they are.
     */
    public void setStepRequests(ArrayList<AnalyticStepRequestRep> requests) {
        if (requests != null) {
            for (AnalyticStepRequestRep request : requests) {
                stepRequests.add(request);
            }
        }
    }
}
