/*
 * Root "results" element that holds one "step-result" child per analytic step result.
 */
package org.veldavio.model.rep.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ResultRepListType")
@XmlRootElement(name = "results")
public class ResultRepList {
    ArrayList<AnalyticStepResultRep> stepResults = new ArrayList<AnalyticStepResultRep>();

    @XmlElement(name = "step-result")
    public ArrayList<AnalyticStepResultRep> getStepResults() {
        return stepResults;
    }

    /**
     * Copies only non-null results into the existing list, so repeated calls accumulate. For
     * example, passing [a, null, b] twice leaves [a, b, a, b].
     */
    public void setStepResults(ArrayList<AnalyticStepResultRep> results) {
        if (results != null) {
            for (AnalyticStepResultRep result : results) {
                if (result != null) {
                    stepResults.add(result);
                }
            }
        }
    }
}
