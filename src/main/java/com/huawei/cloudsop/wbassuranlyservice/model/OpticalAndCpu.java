/*
 * Holds one string, cpuOccRate, stored as given, which callers parse before any numeric use.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class OpticalAndCpu {
    private String cpuOccRate;

    public String getCpuOccRate() {
        return cpuOccRate;
    }

    public void setCpuOccRate(String cpuOccRate) {
        this.cpuOccRate = cpuOccRate;
    }
}
