/*
 * Holds one timestamped status entry keyed by ontId, with a status and an offline cause. Both are
 * free Strings, so the set of valid values is decided by the code that fills and reads them.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One status point of an ONU, PON port or OLT.
 */
public class OnuStatusDataSet {
    /**
     * Defaults to 0 when never set.
     */
    private long time;

    private String ontId;

    private String status;

    private String offlineCause;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOntId() {
        return ontId;
    }

    public void setOntId(String ontId) {
        this.ontId = ontId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOfflineCause() {
        return offlineCause;
    }

    public void setOfflineCause(String offlineCause) {
        this.offlineCause = offlineCause;
    }
}
