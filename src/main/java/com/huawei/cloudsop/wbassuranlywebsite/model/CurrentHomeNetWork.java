/*
 * One timestamped sample of home network quality: two average TCP round-trip times, a TCP packet
 * loss rate and a CPU maximum.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class CurrentHomeNetWork {
    /**
     * All fields are primitives, so a sample missing a value reads as 0 rather than null and
     * cannot be told from a real zero.
     */
    private long timePoint;

    private int tcpRTTStep1AverTime;

    private int tcpRTTStep2AverTime;

    /**
     * The loss rate is the only fractional field; the timings and CPU value are whole numbers.
     */
    private float tcpPacketLossRate;

    private int cpuMax;

    public long getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(long timePoint) {
        this.timePoint = timePoint;
    }

    public int getTcpRTTStep1AverTime() {
        return tcpRTTStep1AverTime;
    }

    public void setTcpRTTStep1AverTime(int tcpRTTStep1AverTime) {
        this.tcpRTTStep1AverTime = tcpRTTStep1AverTime;
    }

    public int getTcpRTTStep2AverTime() {
        return tcpRTTStep2AverTime;
    }

    public void setTcpRTTStep2AverTime(int tcpRTTStep2AverTime) {
        this.tcpRTTStep2AverTime = tcpRTTStep2AverTime;
    }

    public float getTcpPacketLossRate() {
        return tcpPacketLossRate;
    }

    public void setTcpPacketLossRate(float tcpPacketLossRate) {
        this.tcpPacketLossRate = tcpPacketLossRate;
    }

    public int getCpuMax() {
        return cpuMax;
    }

    public void setCpuMax(int cpuMax) {
        this.cpuMax = cpuMax;
    }
}
