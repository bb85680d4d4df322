/*
 * Describes which devices an indicator applies to and an optional version requirement, as a
 * mutable bean read and written through its accessors.
 */
package com.huawei.fastresolve.model;

import java.util.List;

public class IndicatorDeviceSupportConfig {
    //指标目录
    private String indicator;
    //支持的设备列表
    private List<String> deviceSupportList;
    //设备版本要求，可空，如AP，IPCv2等
    private String versionSupport;

    public String getIndicator() {
        return indicator;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this config; it
     * is null until set.
     */
    public List<String> getDeviceSupportList() {
        return deviceSupportList;
    }

    public String getVersionSupport() {
        return versionSupport;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public void setDeviceSupportList(List<String> deviceSupportList) {
        this.deviceSupportList = deviceSupportList;
    }

    public void setVersionSupport(String versionSupport) {
        this.versionSupport = versionSupport;
    }
}
