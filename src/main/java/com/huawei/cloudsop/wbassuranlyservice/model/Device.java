/*
 * Identifies one device by a MAC string and an SN string, both null until set.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class Device {
    private String mac;

    private String sn;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
