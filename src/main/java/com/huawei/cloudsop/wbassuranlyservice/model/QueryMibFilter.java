/*
 * Names the target of a MIB query by oltUuid, onuId and onuIfIndex, with a mibValue list; every
 * field is nullable, and none is checked.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

public class QueryMibFilter {
    /**
     * The setter stores the caller's list reference, so later changes to that list are visible
     * here.
     */
    private List<String> mibValue;

    private String oltUuid;

    private String onuId;

    private String onuIfIndex;

    public List<String> getMibValue() {
        return mibValue;
    }

    public void setMibValue(List<String> mibValue) {
        this.mibValue = mibValue;
    }

    public String getOltUuid() {
        return oltUuid;
    }

    public void setOltUuid(String oltUuid) {
        this.oltUuid = oltUuid;
    }

    public String getOnuId() {
        return onuId;
    }

    public void setOnuId(String onuId) {
        this.onuId = onuId;
    }

    public String getOnuIfIndex() {
        return onuIfIndex;
    }

    public void setOnuIfIndex(String onuIfIndex) {
        this.onuIfIndex = onuIfIndex;
    }
}
