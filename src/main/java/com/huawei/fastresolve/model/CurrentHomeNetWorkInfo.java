/*
 * Jackson-bound snapshot of current home network quality: one sample time, two TCP round-trip
 * averages, TCP packet loss rate and peak CPU usage. Every value is a string and stays null until
 * set.
 */
package com.huawei.fastresolve.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * 家庭网络当前质量信息
 */
public class CurrentHomeNetWorkInfo {
    /**
     * 网络质量采样点
     */
    @Valid
    @JsonProperty("time")
    private String time = null;

    /**
     * 第一步TCP时延平均值
     */
    @Valid
    @JsonProperty("tcp-rtt-step1-avertime")
    private String tcpRTTStep1AverTime = null;

    /**
     * 第二步TCP时延平均值
     */
    @Valid
    @JsonProperty("tcp-rtt-step2-avertime")
    private String tcpRTTStep2AverTime = null;

    /**
     * TCP丢包率
     */
    @Valid
    @JsonProperty("tcp-packet-loss-rate")
    private String tcpPacketLossRate = null;

    /**
     * CPU最大利用率
     */
    @Valid
    @JsonProperty("cpu-usage-percent-max")
    private String cpuMax = null;


    /**
     * Getters carry no annotation; output names come from the annotated fields, for example
     * tcp-rtt-step1-avertime.
     */
    public String getTime() {
        return time;
    }

    public String getTcpRTTStep1AverTime() {
        return tcpRTTStep1AverTime;
    }

    public String getTcpRTTStep2AverTime() {
        return tcpRTTStep2AverTime;
    }

    public String getTcpPacketLossRate() {
        return tcpPacketLossRate;
    }

    public String getCpuMax() {
        return cpuMax;
    }

    /**
     * Setters repeat the hyphenated JSON names so incoming keys such as "cpu-usage-percent-max"
     * bind to the matching field.
     */
    @JsonProperty("time")
    public void setTime(String time) {
        this.time = time;
    }

    @JsonProperty("tcp-rtt-step1-avertime")
    public void setTcpRTTStep1AverTime(String tcpRTTStep1AverTime) {
        this.tcpRTTStep1AverTime = tcpRTTStep1AverTime;
    }

    @JsonProperty("tcp-rtt-step2-avertime")
    public void setTcpRTTStep2AverTime(String tcpRTTStep2AverTime) {
        this.tcpRTTStep2AverTime = tcpRTTStep2AverTime;
    }

    @JsonProperty("tcp-packet-loss-rate")
    public void setTcpPacketLossRate(String tcpPacketLossRate) {
        this.tcpPacketLossRate = tcpPacketLossRate;
    }

    @JsonProperty("cpu-usage-percent-max")
    public void setCpuMax(String cpuMax) {
        this.cpuMax = cpuMax;
    }
}
