/*
 * Holds one timed entry of error values for both directions: BIP errors, FEC BIP values and FEC
 * corrected values, each as a String. The time is a primitive long, so an unset time reads as 0.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class OntBipErrors {
    private long time;

    /**
     * The error values are Strings, so summing or comparing them needs a parse first; as text, "9"
     * sorts after "10".
     */
    private String upBIPErrors;

    private String downBIPErrors;

    /**
     * Field names mix cases, as in upFECBip and downFECCorrected. Bean tools derive property names
     * from the accessor names exactly as spelled.
     */
    private String upFECBip;

    private String downFECBip;

    private String upFECCorrected;

    private String downFECCorrected;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getUpFECBip() {
        return upFECBip;
    }

    public void setUpFECBip(String upFECBip) {
        this.upFECBip = upFECBip;
    }

    public String getDownFECBip() {
        return downFECBip;
    }

    public void setDownFECBip(String downFECBip) {
        this.downFECBip = downFECBip;
    }

    public String getUpFECCorrected() {
        return upFECCorrected;
    }

    public void setUpFECCorrected(String upFECCorrected) {
        this.upFECCorrected = upFECCorrected;
    }

    public String getDownFECCorrected() {
        return downFECCorrected;
    }

    public void setDownFECCorrected(String downFECCorrected) {
        this.downFECCorrected = downFECCorrected;
    }
}
