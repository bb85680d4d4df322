/*
 * Holds two strings, sn and mac, stored as given without format checks.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class OnuInfo {
    private String sn;

    private String mac;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
