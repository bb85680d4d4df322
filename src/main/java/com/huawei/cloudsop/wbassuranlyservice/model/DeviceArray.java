/*
 * Wraps a list of Device entries; the list starts null and the setter keeps the caller's
 * reference.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

public class DeviceArray {
    private List<Device> homeNetworkDevices;

    public List<Device> getHomeNetworkDevices() {
        return homeNetworkDevices;
    }

    public void setHomeNetworkDevices(List<Device> homeNetworkDevices) {
        this.homeNetworkDevices = homeNetworkDevices;
    }
}
