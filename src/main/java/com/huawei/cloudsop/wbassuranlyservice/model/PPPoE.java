/*
 * Holds one user's PPPoE dial result as plain fields: a numeric status, an optional event time and
 * a fault reason text, with no logic.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * PPPoE dial status or failure reason of a user.
 */
public class PPPoE {
    /**
     * Primitive int, so an unset status reads 0 rather than null; only eventTime and faultReason
     * can be null.
     */
    private int status;

    private Long eventTime;

    private String faultReason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }
}
