/*
 * Wraps an int result code, which is 0 when unset, and a list of LabelDetail entries. The list
 * stays null until set, so callers can meet null as well as an empty list.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Answer of the cause label operations.
 */
public class LabelResponse {
    private int resultCode;

    private List<LabelDetail> data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<LabelDetail> getData() {
        return data;
    }

    public void setData(List<LabelDetail> data) {
        this.data = data;
    }
}
