/*
 * Describes one splitter: its resId and name, a boxed type and level, the split ratio in two
 * forms, ODN device and landmark names, and the ids of its uplink cable segments. Topo keeps these
 * as the values of splitterInfoMap. equalSplitRatio is a String while unequalSplitRatio is a
 * Double, and nothing here says which one applies or requires that only one be set.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

public class SplitterNode {
    private String resId;

    private String name;

    private Integer type;

    private Integer level;

    private String equalSplitRatio;

    /**
     * Boxed Double, so null marks an absent value; it is never derived from equalSplitRatio.
     */
    private Double unequalSplitRatio;

    private String odnDeviceName;

    private String landmarkName;

    /**
     * Ids as strings; Topo's cableSegmentMap holds CableSegementNode values under String keys, but
     * this class performs no lookup into it.
     */
    private List<String> uplinkCableSegementResIds;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getEqualSplitRatio() {
        return equalSplitRatio;
    }

    public void setEqualSplitRatio(String equalSplitRatio) {
        this.equalSplitRatio = equalSplitRatio;
    }

    public Double getUnequalSplitRatio() {
        return unequalSplitRatio;
    }

    public void setUnequalSplitRatio(Double unequalSplitRatio) {
        this.unequalSplitRatio = unequalSplitRatio;
    }

    public String getOdnDeviceName() {
        return odnDeviceName;
    }

    public void setOdnDeviceName(String odnDeviceName) {
        this.odnDeviceName = odnDeviceName;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
    }

    public List<String> getUplinkCableSegementResIds() {
        return uplinkCableSegementResIds;
    }

    public void setUplinkCableSegementResIds(List<String> uplinkCableSegementResIds) {
        this.uplinkCableSegementResIds = uplinkCableSegementResIds;
    }
}
