/*
 * Holds one performance sample keyed by timeId, with the channel type and the rssiGpon and
 * rssi10gpon readings as strings. The class does not tie which reading is filled to channelType,
 * so callers must keep the two consistent.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class PonPerfDataRet {
    private Long timeId;

    private ChannelTypeEnum channelType;

    private String rssiGpon;

    private String rssi10gpon;

    public Long getTimeId() {
        return timeId;
    }

    public void setTimeId(Long timeId) {
        this.timeId = timeId;
    }

    public ChannelTypeEnum getChannelType() {
        return channelType;
    }

    public void setChannelType(ChannelTypeEnum channelType) {
        this.channelType = channelType;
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

    /**
     * Channels of the PON port's optical module: GPON only, 10G GPON only, or both (Combo).
     */
    public enum ChannelTypeEnum {
        /**
         * Each constant's name() is its identifier, so renaming a constant breaks valueOf lookups
         * by the old name, and reordering constants changes their ordinals.
         */
        SingleGpon,
        Single10Gpon,
        Combo
    }
}
