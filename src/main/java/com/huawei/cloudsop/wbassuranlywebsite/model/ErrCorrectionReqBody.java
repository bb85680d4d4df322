/*
 * Request body with a row key and an onuids value, both plain strings stored as given; onuids is a
 * single String, not a list.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * ODN topology error correction request.
 */
public class ErrCorrectionReqBody {
    private String rowkey;

    private String onuids;

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getOnuids() {
        return onuids;
    }

    public void setOnuids(String onuids) {
        this.onuids = onuids;
    }
}
