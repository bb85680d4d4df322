/*
 * Holds one reading keyed by a long timeId and a channelType String, with rssiGpon and rssi10gpon
 * values kept as text.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Channel optical power of a PON port at one time, as answered by the back-end service.
 */
public class PonPerfData {
    private String channelType;

    /**
     * Defaults to 0 when never set.
     */
    private long timeId;

    /**
     * Both readings are Strings, so the reader must parse them and handle empty or missing values.
     * channelType is free text as well.
     */
    private String rssiGpon;

    private String rssi10gpon;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public String getRssiGpon() {
        return rssiGpon;
    }

    public void setRssiGpon(String rssiGpon) {
        this.rssiGpon = rssiGpon;
    }

    public String getRssi10gpon() {
        return rssi10gpon;
    }

    public void setRssi10gpon(String rssi10gpon) {
        this.rssi10gpon = rssi10gpon;
    }
}
