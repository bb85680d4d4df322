/*
 * Pairs a point in time with a count, both as primitive long fields, so unset values read as 0
 * rather than null.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Number of faults at one point in time.
 */
public class FaultTrend {
    private long actualTime;

    private long total;

    public long getActualTime() {
        return actualTime;
    }

    public void setActualTime(long actualTime) {
        this.actualTime = actualTime;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
