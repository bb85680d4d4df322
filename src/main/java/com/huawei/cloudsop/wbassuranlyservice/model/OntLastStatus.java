/*
 * Pairs a status string with the long time it was recorded. The time is primitive and defaults to
 * 0 when never set.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class OntLastStatus {
    private String status;

    private long statusTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(long statusTime) {
        this.statusTime = statusTime;
    }
}
