/*
 * Collects failure messages in the order reported and exposes them as a read-only list and a
 * count.
 */
package org.veldavio.model.descriptors.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FailureReport {

    private final List<String> exceptions = new ArrayList<String>();

    public List<String> getExceptions() {
        // A read-only view, so failures reported later show through it.
        return Collections.unmodifiableList(exceptions);
    }

    public long getFailureCount() {
        return exceptions.size();
    }

    public void reportFailure(String exception) {
        exceptions.add(exception);
    }
}
