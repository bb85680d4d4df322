/*
 * Carries the two strings of a topology type query, a PON id and an OLT IP, with plain getters and
 * setters.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Condition of the topology type query.
 */
public class TopoTypeCondition {
    private String ponId;

    private String oltIp;

    public String getPonId() {
        return ponId;
    }

    public void setPonId(String ponId) {
        this.ponId = ponId;
    }

    public String getOltIp() {
        return oltIp;
    }

    public void setOltIp(String oltIp) {
        this.oltIp = oltIp;
    }
}
