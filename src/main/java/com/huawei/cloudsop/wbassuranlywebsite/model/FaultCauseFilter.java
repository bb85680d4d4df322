/*
 * Query condition for cause details of one object id within a time window given as two long
 * timestamps; unset times read as 0 and an unset objId as null.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Condition of the fault cause detail query.
 */
public class FaultCauseFilter {
    private long startTime;

    private long endTime;

    private String objId;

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

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
