/*
 * Holds one fault entry as a mutable bean, and ManualClearFaultList carries a list of these. The
 * String fields stay null and the numeric fields stay 0 until their setters run.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One fault to clear manually.
 */
public class FaultInfo {
    private String faultObjectId;

    private String faultPointId;

    /**
     * faultId is a primitive int, so an unset fault id reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    private int faultId;

    private long eventTime;

    public String getFaultObjectId() {
        return faultObjectId;
    }

    public void setFaultObjectId(String faultObjectId) {
        this.faultObjectId = faultObjectId;
    }

    public String getFaultPointId() {
        return faultPointId;
    }

    public void setFaultPointId(String faultPointId) {
        this.faultPointId = faultPointId;
    }

    public int getFaultId() {
        return faultId;
    }

    public void setFaultId(int faultId) {
        this.faultId = faultId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
}
