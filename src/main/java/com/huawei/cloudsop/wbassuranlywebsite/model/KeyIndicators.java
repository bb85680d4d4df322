/*
 * Holds the key indicator readings of one ONT as nine String fields, all null until set. Because
 * they are Strings, values pass through unparsed, so formats and empty values arrive exactly as
 * the source gave them.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Key indicators of one ONT at one time.
 */
public class KeyIndicators {
    /**
     * The speeds come as an up and down pair, like the upBIPErrors/downBIPErrors and
     * upFECErrors/downFECErrors pairs below, and each direction is set on its own.
     */
    private String upStreamSpeed;

    private String downStreamSpeed;

    /**
     * rxPower and txPower are text, so comparing them needs a parse first. As strings, "-1" sorts
     * before "-10", although -1 is the larger number.
     */
    private String rxPower;

    private String txPower;

    private String upBIPErrors;

    private String downBIPErrors;

    private String upFECErrors;

    private String downFECErrors;

    /**
     * cpuOccRate is also a String, so no range is enforced here.
     */
    private String cpuOccRate;

    public String getUpStreamSpeed() {
        return upStreamSpeed;
    }

    public void setUpStreamSpeed(String upStreamSpeed) {
        this.upStreamSpeed = upStreamSpeed;
    }

    public String getDownStreamSpeed() {
        return downStreamSpeed;
    }

    public void setDownStreamSpeed(String downStreamSpeed) {
        this.downStreamSpeed = downStreamSpeed;
    }

    public String getRxPower() {
        return rxPower;
    }

    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    public String getTxPower() {
        return txPower;
    }

    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    public String getUpBIPErrors() {
        return upBIPErrors;
    }

    public void setUpBIPErrors(String upBIPErrors) {
        this.upBIPErrors = upBIPErrors;
    }

    public String getDownBIPErrors() {
        return downBIPErrors;
    }

    public void setDownBIPErrors(String downBIPErrors) {
        this.downBIPErrors = downBIPErrors;
    }

    public String getUpFECErrors() {
        return upFECErrors;
    }

    public void setUpFECErrors(String upFECErrors) {
        this.upFECErrors = upFECErrors;
    }

    public String getDownFECErrors() {
        return downFECErrors;
    }

    public void setDownFECErrors(String downFECErrors) {
        this.downFECErrors = downFECErrors;
    }

    public String getCpuOccRate() {
        return cpuOccRate;
    }

    public void setCpuOccRate(String cpuOccRate) {
        this.cpuOccRate = cpuOccRate;
    }
}
