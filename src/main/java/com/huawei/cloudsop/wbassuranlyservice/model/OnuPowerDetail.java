/*
 * Mutable bean tying one ONU, located by OLT ip, PON name and onuId, to its transmit and receive
 * power values, all held as strings.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class OnuPowerDetail {
    private String oltIp;

    private String oltPonName;

    /**
     * onuId is a String here while OnuNode keeps it as an Integer, so mapping between the two
     * needs a conversion.
     */
    private String onuId;

    /**
     * Powers are unparsed strings, and any numeric check is left to callers.
     */
    private String onuTxPower;

    private String onuRxPower;

    public String getOltIp() {
        return oltIp;
    }

    public void setOltIp(String oltIp) {
        this.oltIp = oltIp;
    }

    public String getOltPonName() {
        return oltPonName;
    }

    public void setOltPonName(String oltPonName) {
        this.oltPonName = oltPonName;
    }

    public String getOnuId() {
        return onuId;
    }

    public void setOnuId(String onuId) {
        this.onuId = onuId;
    }

    public String getOnuTxPower() {
        return onuTxPower;
    }

    public void setOnuTxPower(String onuTxPower) {
        this.onuTxPower = onuTxPower;
    }

    public String getOnuRxPower() {
        return onuRxPower;
    }

    public void setOnuRxPower(String onuRxPower) {
        this.onuRxPower = onuRxPower;
    }
}
