/*
 * Records an outcome: request UUID, user, status, start and stop times, a set of output data pipes
 * and a FailureReport of failure messages. The nested builder accumulates these through chained
 * setters or setFrom. Then build calls the constructor and copies meta-data and tags onto the
 * result. The constructor copies failures into the result's own report and keeps only non-empty
 * strings, so the builder's report is never shared with the result.
 */
package org.veldavio.model.descriptors.result;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.veldavio.model.AnalyticStepStatus;
import org.veldavio.model.DataPipe;
import org.veldavio.model.ModelBase;

public class AnalyticStepResult extends ModelBase {

    private final UUID requestId;
    private final String userId;
    private final AnalyticStepStatus status;
    private final long startTime;
    private final long stopTime;
    /**
     * Both collections are owned by the result and start empty, so their getters never return null
     * even when the constructor is given null.
     */
    private final Set<DataPipe> outputLocations = new HashSet<DataPipe>();
    private final FailureReport failures = new FailureReport();

    public AnalyticStepResult(UUID requestId,
                              String userId,
                              AnalyticStepStatus status,
                              long startTime,
                              long stopTime,
                              Set<DataPipe> locations,
                              FailureReport failures) {
        this.requestId = requestId;
        this.status = status;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.userId = userId;
        if (locations != null) {
            for (DataPipe location : locations) {
                this.outputLocations.add(location);
            }
        }
        if (failures != null) {
            // Null and empty messages are dropped here, so builder failures ["disk full", ""] give
            // a result whose getFailureCount is 1.
            for (String failure : failures.getExceptions()) {
                if (failure != null && !failure.isEmpty()) {
                    this.failures.reportFailure(failure);
                }
            }
        }
    }

    /**
     * Returns the internal report, so reportFailure on it adds to this result.
     */
    public FailureReport getFailures() {
        return failures;
    }

    public Set<DataPipe> getOutputLocations() {
        return outputLocations;
    }

    public UUID getRequestId() {
        return requestId;
    }

    public long getStartTime() {
        return startTime;
    }

    public AnalyticStepStatus getStatus() {
        return status;
    }

    public long getStopTime() {
        return stopTime;
    }

    public String getUserId() {
        return userId;
    }

    public static class AnalyticStepResultBuilder extends ModelBaseBuilder {

        /**
         * The builder's own report; its add methods filter only null, and empty messages are left
         * for the constructor to drop.
         */
        FailureReport bFailures = new FailureReport();
        Set<DataPipe> bLocations = new HashSet<DataPipe>();
        UUID bRequestId;
        String bUserId;
        long bStartTime;
        long bStopTime;
        AnalyticStepStatus bStatus;

        public AnalyticStepResultBuilder addFailure(String failure) {
            if (failure != null) {
                this.bFailures.reportFailure(failure);
            }
            return this;
        }

        /**
         * Appends every message of the given report after those already held, without filtering.
         */
        public AnalyticStepResultBuilder setFailures(FailureReport failures) {
            if (failures != null) {
                for (String failure : failures.getExceptions()) {
                    this.bFailures.reportFailure(failure);
                }
            }
            return this;
        }

        public AnalyticStepResultBuilder setFailureList(List<String> failures) {
            if (failures != null) {
                for (String failure : failures) {
                    if (failure != null) {
                        this.bFailures.reportFailure(failure);
                    }
                }
            }
            return this;
        }


        /**
         * Null pipes are skipped; repeated adds of the same pipe collapse in the set.
         */
        public AnalyticStepResultBuilder addOuputLocation(DataPipe pipe) {
            if (pipe != null) {
                this.bLocations.add(pipe);
            }
            return this;
        }

        public AnalyticStepResultBuilder setOutputLocations(Set<DataPipe> pipes) {
            if (pipes != null) {
                for (DataPipe pipe : pipes) {
                    if (pipe != null) {
                        this.bLocations.add(pipe);
                    }
                }
            }
            return this;
        }

        public AnalyticStepResultBuilder setRequestId(UUID id) {
            if (id != null) {
                bRequestId = id;
            }
            return this;
        }

        /**
         * Only null is skipped; any other text goes to UUID.fromString, which throws
         * IllegalArgumentException when it is not in UUID form.
         */
        public AnalyticStepResultBuilder setRequestIdFromUUIDString(String id) {
            if (id != null) {
                this.bRequestId = UUID.fromString(id);
            }
            return this;
        }

        public AnalyticStepResultBuilder setUserId(String id) {
            if (id != null) {
                bUserId = id;
            }
            return this;
        }

        /**
         * Stored as given, with no ordering check against the stop time; a time never set stays 0.
         */
        public AnalyticStepResultBuilder setStartTime(long start) {
            this.bStartTime = start;
            return this;
        }

        public AnalyticStepResultBuilder setStopTime(long stop) {
            this.bStopTime = stop;
            return this;
        }

        /**
         * Null is ignored, so a status cannot be cleared once set.
         */
        public AnalyticStepResultBuilder setStatus(AnalyticStepStatus status) {
            if (status != null) {
                this.bStatus = status;
            }
            return this;
        }

        /**
         * Merges into this builder, meta-data and tags included. A null status, user or request id
         * in the source keeps the current value, while both times are always overwritten.
         */
        public AnalyticStepResultBuilder setFrom(AnalyticStepResult result) {
            if (result != null) {
                this.setFailures(result.getFailures());
                this.setOutputLocations(result.getOutputLocations());
                this.setStatus(result.getStatus());
                this.setRequestId(result.getRequestId());
                this.setUserId(result.getUserId());
                this.bStartTime = result.getStartTime();
                this.bStopTime = result.getStopTime();
                this.setMetaData(result.getMetaData());
                this.setTags(result.getTags());
            }
            return this;
        }

        /**
         * Status and ids never set reach the result as null; meta-data and tags are handed over
         * whole through setMetaData and setTags rather than entry by entry.
         */
        public AnalyticStepResult build() {
            AnalyticStepResult result = new AnalyticStepResult(bRequestId,
                    bUserId,
                    bStatus,
                    bStartTime,
                    bStopTime,
                    bLocations,
                    bFailures
            );
            result.setMetaData(this.bMetaData);
            result.setTags(this.bTags);
            return result;
        }

    }

}
