/*
 * Mutable bean that keeps power readings as strings, the ONT count as a primitive int, and the id
 * list by reference.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

/**
 * ODN summary of one PON port.
 */
public class OdnDetail {
    /**
     * Power values are strings, so any numeric comparison or sort needs the caller to parse them,
     * and a null or blank value is stored as is.
     */
    private String ontMaxRxpower;

    private String ontMinRxpower;

    private String oltTxpower;

    /**
     * ontCount is not derived from ontIdList, so the two can disagree unless whoever fills the
     * object keeps them in step. It defaults to 0.
     */
    private int ontCount;

    /**
     * The list is stored and returned without a copy, so a change made through either side shows
     * on the other. It is null until set.
     */
    private List<String> ontIdList;

    private String opticalModulType;

    private String opticalModulSubType;

    public String getOntMaxRxpower() {
        return ontMaxRxpower;
    }

    public void setOntMaxRxpower(String ontMaxRxpower) {
        this.ontMaxRxpower = ontMaxRxpower;
    }

    public String getOntMinRxpower() {
        return ontMinRxpower;
    }

    public void setOntMinRxpower(String ontMinRxpower) {
        this.ontMinRxpower = ontMinRxpower;
    }

    public String getOltTxpower() {
        return oltTxpower;
    }

    public void setOltTxpower(String oltTxpower) {
        this.oltTxpower = oltTxpower;
    }

    public int getOntCount() {
        return ontCount;
    }

    public void setOntCount(int ontCount) {
        this.ontCount = ontCount;
    }

    public List<String> getOntIdList() {
        return ontIdList;
    }

    public void setOntIdList(List<String> ontIdList) {
        this.ontIdList = ontIdList;
    }

    public String getOpticalModulType() {
        return opticalModulType;
    }

    public void setOpticalModulType(String opticalModulType) {
        this.opticalModulType = opticalModulType;
    }

    public String getOpticalModulSubType() {
        return opticalModulSubType;
    }

    public void setOpticalModulSubType(String opticalModulSubType) {
        this.opticalModulSubType = opticalModulSubType;
    }
}
