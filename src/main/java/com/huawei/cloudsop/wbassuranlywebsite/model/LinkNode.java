/*
 * One end of a Link: a device name and an int device type, which reads as 0 when unset.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class LinkNode {
    private String deviceName;

    private int deviceType;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
