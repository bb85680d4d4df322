package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Result of the ODN topology error correction.
 */
public class ReqResult {
    /**
     * Stays 0 when the answer carries no result field.
     */
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
