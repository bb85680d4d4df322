/*
 * Uses neResId, neIp and ponPortName, the same identifiers that PonNode carries, plus a time
 * window. startTime and endTime are primitive longs, so an omitted bound reads 0, and nothing
 * checks that startTime is not after endTime.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * Identifies the PON port and time of a topology query.
 */
public class TopoCondition {
    private String neResId;

    private String neIp;

    private String ponPortName;

    private long startTime;

    private long endTime;

    public String getNeResId() {
        return neResId;
    }

    public void setNeResId(String neResId) {
        this.neResId = neResId;
    }

    public String getNeIp() {
        return neIp;
    }

    public void setNeIp(String neIp) {
        this.neIp = neIp;
    }

    public String getPonPortName() {
        return ponPortName;
    }

    public void setPonPortName(String ponPortName) {
        this.ponPortName = ponPortName;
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
