/*
 * Mutable bean for one timestamped sample carrying an ONU id, up and down values and four FEC
 * counters, all strings except the time.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * One performance sample of an ONT.
 */
public class OntPerfDataSet {
    /**
     * Primitive long, so a sample never given a time reads 0.
     */
    private long time;

    /**
     * Held as a String, unlike the Integer onuId in OntInfo and OnuNode, so matching across them
     * needs a conversion such as Integer.parseInt.
     */
    private String onuId;

    /**
     * Up and down values are strings that callers must parse, and a null or non-numeric value is
     * stored as is.
     */
    private String upRelValue;

    private String downRelValue;

    /**
     * Each direction has a Bip field and a BipCorrect field, kept separately with no relation
     * enforced between them.
     */
    private String upFECBip;

    private String upFECBipCorrect;

    private String downFECBip;

    private String downFECBipCorrect;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOnuId() {
        return onuId;
    }

    public void setOnuId(String onuId) {
        this.onuId = onuId;
    }

    public String getUpRelValue() {
        return upRelValue;
    }

    public void setUpRelValue(String upRelValue) {
        this.upRelValue = upRelValue;
    }

    public String getDownRelValue() {
        return downRelValue;
    }

    public void setDownRelValue(String downRelValue) {
        this.downRelValue = downRelValue;
    }

    public String getUpFECBip() {
        return upFECBip;
    }

    public void setUpFECBip(String upFECBip) {
        this.upFECBip = upFECBip;
    }

    public String getUpFECBipCorrect() {
        return upFECBipCorrect;
    }

    public void setUpFECBipCorrect(String upFECBipCorrect) {
        this.upFECBipCorrect = upFECBipCorrect;
    }

    public String getDownFECBip() {
        return downFECBip;
    }

    public void setDownFECBip(String downFECBip) {
        this.downFECBip = downFECBip;
    }

    public String getDownFECBipCorrect() {
        return downFECBipCorrect;
    }

    public void setDownFECBipCorrect(String downFECBipCorrect) {
        this.downFECBipCorrect = downFECBipCorrect;
    }
}
