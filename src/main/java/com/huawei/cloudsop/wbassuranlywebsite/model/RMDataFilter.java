package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Resource data query: the key to search by and its value.
 */
public class RMDataFilter {
    /**
     * Both fields are plain strings and stay null until set; nothing here checks either one.
     */
    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
