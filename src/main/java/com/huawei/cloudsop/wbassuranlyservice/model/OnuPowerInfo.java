/*
 * Mutable bean pairing a query code with transmit and receive power strings.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class OnuPowerInfo {
    private String queryCode;

    /**
     * Power values are kept as strings, so null, empty or non-numeric text passes through
     * unchanged, and callers must handle it.
     */
    private String txPower;

    private String rxPower;

    public String getQueryCode() {
        return queryCode;
    }

    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }

    public String getTxPower() {
        return txPower;
    }

    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    public String getRxPower() {
        return rxPower;
    }

    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }
}
