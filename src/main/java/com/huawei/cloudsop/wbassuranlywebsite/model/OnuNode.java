/*
 * Describes one ONU as a resource: its resource id, name, native id, numeric onuId and the
 * resource ids of its uplink cable segments.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

public class OnuNode {
    private String resId;

    private String name;

    private String nativeId;

    /**
     * Boxed Integer, so it is null until set, and unboxing a null into int throws
     * NullPointerException.
     */
    private Integer onuId;

    /**
     * The field and its accessors keep the spelling Segement, and the setter stores the caller's
     * list reference.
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

    public String getNativeId() {
        return nativeId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public Integer getOnuId() {
        return onuId;
    }

    public void setOnuId(Integer onuId) {
        this.onuId = onuId;
    }

    public List<String> getUplinkCableSegementResIds() {
        return uplinkCableSegementResIds;
    }

    public void setUplinkCableSegementResIds(List<String> uplinkCableSegementResIds) {
        this.uplinkCableSegementResIds = uplinkCableSegementResIds;
    }
}
