/*
 * Query bean locating an ONU by oltUuid, onuId and onuIfIndex. Each is a string that stays null
 * until set, and this class requires none of them.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class OnuPowerFilter {
    private String oltUuid;

    private String onuId;

    private String onuIfIndex;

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
