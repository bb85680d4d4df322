/*
 * Stand-in for the ODN topology library's optical splitter (outside code): its layer (level
 * below the PON port), split ratio (type "1" even, e.g. "1:8"; type "2" uneven, with the uneven
 * ratio as a number), the ODN device holding it and its landmark.
 */
package com.huawei.nce.fan.odn.mode;

public class Splitter extends Node {
    private String layer;

    private String ratio;

    private String splitterType;

    private String unevenSplitRatio;

    private String refHoldODNDeviceId;

    private String refLandMarkId;

    public String getLayer() {
        return layer;
    }

    public String getRatio() {
        return ratio;
    }

    public String getSplitterType() {
        return splitterType;
    }

    public String getUnevenSplitRatio() {
        return unevenSplitRatio;
    }

    public String getRefHoldODNDeviceId() {
        return refHoldODNDeviceId;
    }

    public String getRefLandMarkId() {
        return refLandMarkId;
    }

    @Override
    public NodeType getNodeType() {
        return NodeType.SPL;
    }
}
