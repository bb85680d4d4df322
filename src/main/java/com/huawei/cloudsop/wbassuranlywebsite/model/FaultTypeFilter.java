package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Time range of the fault type analysis, sent as JSON to the problem analysis service.
 */
public class FaultTypeFilter {
    /**
     * Neither bound is checked here; startTime may be later than endTime, and both default to 0.
     */
    private long startTime;

    private long endTime;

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
