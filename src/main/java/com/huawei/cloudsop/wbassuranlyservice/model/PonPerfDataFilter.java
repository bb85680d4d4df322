/*
 * Selects performance data by oltUuid and ponName over a window from startTime to endTime. The
 * times are boxed Longs, so either can be null, and nothing here checks their order.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class PonPerfDataFilter {
    private String oltUuid;

    private String ponName;

    private Long startTime;

    private Long endTime;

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

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
