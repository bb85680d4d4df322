/*
 * Names one PON port by OLT uuid and port name, and bounds the query period with a start and an
 * end time.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Condition of the PON port channel optical power query.
 */
public class PonParamFilter {
    private String oltUuid;

    private String ponName;

    /**
     * Both times are primitive long and read 0 when unset, and nothing here checks that the start
     * precedes the end.
     */
    private long startTime;

    private long endTime;

    public String getOltUuid() {
        return oltUuid;
    }

    public void setOltUuid(String oltUuid) {
        this.oltUuid = oltUuid;
    }

    public String getPonName() {
        return ponName;
    }

    public void setPonName(String ponName) {
        this.ponName = ponName;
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
