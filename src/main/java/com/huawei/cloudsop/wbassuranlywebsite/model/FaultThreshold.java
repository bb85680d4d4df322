package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One threshold setting as answered by the back-end service (key and value).
 */
public class FaultThreshold {
    private String key;

    /**
     * The value is kept as text; any conversion to a number happens outside this class.
     */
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
