/*
 * Mutable bean holding a named string value and a long timestamp, with plain getters and setters
 * and no checks between fields.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * One configuration item.
 */
public class KeyValueEntry {
    private String attrName;

    private String attrValue;

    /**
     * Primitive long, so an entry whose time was never set reads 0, and that cannot be told apart
     * from a real zero.
     */
    private long updateTime;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
