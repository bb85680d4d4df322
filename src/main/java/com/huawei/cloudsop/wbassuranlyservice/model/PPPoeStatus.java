/*
 * Carries two parallel sets of PPPoE state: pppoeStatus with time and failReason, and
 * offlineStatus with offlineTime and offlineFailReason. It has no logic, and each field is null
 * until its setter is called.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class PPPoeStatus {
    private String pppoeStatus;

    /**
     * Boxed Long, so an absent time stays null, and any caller that unboxes it must check for null
     * first; offlineTime behaves the same way.
     */
    private Long time;

    private String failReason;

    private String offlineStatus;

    private String offlineFailReason;

    private Long offlineTime;

    public String getPppoeStatus() {
        return pppoeStatus;
    }

    public void setPppoeStatus(String pppoeStatus) {
        this.pppoeStatus = pppoeStatus;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getOfflineStatus() {
        return offlineStatus;
    }

    public void setOfflineStatus(String offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public String getOfflineFailReason() {
        return offlineFailReason;
    }

    public void setOfflineFailReason(String offlineFailReason) {
        this.offlineFailReason = offlineFailReason;
    }

    public Long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(Long offlineTime) {
        this.offlineTime = offlineTime;
    }
}
