/*
 * Stand-in for the alarm library's NE base info (outside code): uuid, IP, name, role and the
 * common-NE flag ("1"/"0") of a network element.
 */
package com.huawei.utraffic.cbb.alarm.common;

public class NeBaseInfo {
    private String uuid;

    private String ip;

    private String showName;

    private String role;

    private String commonNE;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCommonNE() {
        return commonNE;
    }

    public void setCommonNE(String commonNE) {
        this.commonNE = commonNE;
    }
}
