/*
 * Holds one untyped key and value pair; readers must cast what they get back.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class IndicatorValue {
    private Object key;

    private Object value;

    /**
     * Declaring this constructor removes the no-argument one, so both parts must be given at
     * creation.
     */
    public IndicatorValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
