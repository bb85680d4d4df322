/*
 * One curve point, made of an untyped key and an untyped value, so callers must know the actual
 * types and cast them.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One point of an indicator curve.
 */
public class IndicatorValue {
    private Object key;

    private Object value;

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
