/*
 * Holds an offline status, reason and time, all boxed or String, so each is null when not set.
 * offlineTime is a Long, so callers must check for null before using it as a time value.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Offline reason of a user or ONT.
 */
public class OfflineInfo {
    private Integer offlineStatus;

    private String offlineReason;

    private Long offlineTime;

    public Integer getOfflineStatus() {
        return offlineStatus;
    }

    public void setOfflineStatus(Integer offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public String getOfflineReason() {
        return offlineReason;
    }

    public void setOfflineReason(String offlineReason) {
        this.offlineReason = offlineReason;
    }

    public Long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(Long offlineTime) {
        this.offlineTime = offlineTime;
    }
}
