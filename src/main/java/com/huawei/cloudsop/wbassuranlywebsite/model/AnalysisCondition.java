/*
 * Request body for a quality analysis: a list of fault objects plus a time window given as two
 * long timestamps.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Quality analysis request: the fault objects and the time range.
 */
public class AnalysisCondition {
    /**
     * Stays null when the request omits it, so readers must check before iterating; the setter
     * stores the list reference it is given.
     */
    private List<AnalysisObject> faultObjects;

    /**
     * Primitive longs default to 0 when the body omits them, so an absent bound cannot be told
     * from an explicit 0.
     */
    private long startTime;

    private long endTime;

    public List<AnalysisObject> getFaultObjects() {
        return faultObjects;
    }

    public void setFaultObjects(List<AnalysisObject> faultObjects) {
        this.faultObjects = faultObjects;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
