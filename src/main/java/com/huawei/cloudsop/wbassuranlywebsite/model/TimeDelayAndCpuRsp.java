/*
 * Holds one timed sample of two TCP round-trip time steps, the TCP packet loss rate and the CPU
 * occupancy rate, all kept as strings beside a long timestamp. Callers parse and format the
 * numbers themselves.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Delay, packet loss and CPU usage of one home network at one time.
 */
public class TimeDelayAndCpuRsp {
    private long time;

    /**
     * Step1 and step2 are separate strings, and nothing here combines them into a total.
     */
    private String tcpRTTStep1;

    private String tcpRTTStep2;

    private String tcpPacketLossRate;

    private String cpuOccRate;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTcpRTTStep1() {
        return tcpRTTStep1;
    }

    public void setTcpRTTStep1(String tcpRTTStep1) {
        this.tcpRTTStep1 = tcpRTTStep1;
    }

    public String getTcpRTTStep2() {
        return tcpRTTStep2;
    }

    public void setTcpRTTStep2(String tcpRTTStep2) {
        this.tcpRTTStep2 = tcpRTTStep2;
    }

    public String getTcpPacketLossRate() {
        return tcpPacketLossRate;
    }

    public void setTcpPacketLossRate(String tcpPacketLossRate) {
        this.tcpPacketLossRate = tcpPacketLossRate;
    }

    public String getCpuOccRate() {
        return cpuOccRate;
    }

    public void setCpuOccRate(String cpuOccRate) {
        this.cpuOccRate = cpuOccRate;
    }
}
