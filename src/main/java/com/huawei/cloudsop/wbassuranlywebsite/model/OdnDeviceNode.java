/*
 * Describes one ODN device node with its own resId, name, int type and landmark name. It also
 * holds three lists of resIds for splitters, ONUs and uplink cable segments. These links are id
 * strings, not object references, so following one means looking up that resId.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

public class OdnDeviceNode {
    private String resId;

    private String name;

    /**
     * type is a plain int, so an unset type reads as 0.
     */
    private int type;

    private String landmarkName;

    /**
     * Each of the three lists is null until set and is stored by reference, not copied.
     */
    private List<String> splitterResIds;

    private List<String> onuResIds;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
    }

    public List<String> getSplitterResIds() {
        return splitterResIds;
    }

    public void setSplitterResIds(List<String> splitterResIds) {
        this.splitterResIds = splitterResIds;
    }

    public List<String> getOnuResIds() {
        return onuResIds;
    }

    public void setOnuResIds(List<String> onuResIds) {
        this.onuResIds = onuResIds;
    }

    public List<String> getUplinkCableSegementResIds() {
        return uplinkCableSegementResIds;
    }

    public void setUplinkCableSegementResIds(List<String> uplinkCableSegementResIds) {
        this.uplinkCableSegementResIds = uplinkCableSegementResIds;
    }
}
