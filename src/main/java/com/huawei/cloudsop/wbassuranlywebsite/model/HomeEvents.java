/*
 * Holds one home network event: a fault id, a reason, an event time and a current value. These
 * four fields have the same names and types as their counterparts in HomeAnalysis.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One home network event.
 */
public class HomeEvents {
    /**
     * faultId is a primitive int, so an unset fault id reads as 0.
     */
    private int faultId;

    private String faultReason;

    private long eventTime;

    private String currentValue;

    public int getFaultId() {
        return faultId;
    }

    public void setFaultId(int faultId) {
        this.faultId = faultId;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }
}
