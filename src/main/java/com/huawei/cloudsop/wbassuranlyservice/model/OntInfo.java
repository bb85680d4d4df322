/*
 * Mutable bean combining identifiers, a model string, a range and online status, an offline
 * reason, optical power readings and BIP/FEC error counters. Every field is independent and is set
 * by a plain setter.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * Summary of one ONT under a PON port.
 */
public class OntInfo {
    /**
     * onuId is a boxed Integer and may be null. range and onlineStatus, by contrast, are primitive
     * ints and read 0 when not set.
     */
    private Integer onuId;

    /**
     * sn, loid, alias and pppoe are stored as given, and this class does not check their format or
     * uniqueness.
     */
    private String sn;

    private String loid;

    private String alias;

    private String pppoe;

    private String onuModel;

    /**
     * Primitive, so an absent range cannot be told apart from a real 0.
     */
    private int range;

    /**
     * Primitive int with no restriction on its values. offlineReason is a separate field, so
     * nothing clears it when onlineStatus changes.
     */
    private int onlineStatus;

    private String offlineReason;

    /**
     * Power readings and error counters are strings, so callers must parse them before comparing,
     * and a null or non-numeric value passes through unchanged.
     */
    private String ontRxpower;

    private String ontTxpower;

    /**
     * Up and down counts are separate fields, and the class does not total them.
     */
    private String upBIPErrors;

    private String downBIPErrors;

    private String upFECErrors;

    private String downFECErrors;

    public Integer getOnuId() {
        return onuId;
    }

    public void setOnuId(Integer onuId) {
        this.onuId = onuId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getLoid() {
        return loid;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPppoe() {
        return pppoe;
    }

    public void setPppoe(String pppoe) {
        this.pppoe = pppoe;
    }

    public String getOnuModel() {
        return onuModel;
    }

    public void setOnuModel(String onuModel) {
        this.onuModel = onuModel;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getOfflineReason() {
        return offlineReason;
    }

    public void setOfflineReason(String offlineReason) {
        this.offlineReason = offlineReason;
    }

    public String getOntRxpower() {
        return ontRxpower;
    }

    public void setOntRxpower(String ontRxpower) {
        this.ontRxpower = ontRxpower;
    }

    public String getOntTxpower() {
        return ontTxpower;
    }

    public void setOntTxpower(String ontTxpower) {
        this.ontTxpower = ontTxpower;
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
}
