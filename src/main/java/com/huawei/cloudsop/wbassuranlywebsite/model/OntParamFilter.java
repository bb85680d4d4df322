/*
 * Carries the criteria for looking up data of several ONTs under one PON port. The OLT is given
 * both by uuid and by IP, the port by name, the ONTs by an id list, and the period by two long
 * bounds. It holds values only, and no method here checks or relates them.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Query conditions for several ONTs of one PON port.
 */
public class OntParamFilter {
    private String oltUuid;

    private String oltIp;

    private String ponName;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getOntIdList.
     */
    private List<String> ontIdList;

    /**
     * Both bounds are primitive long and default to 0 when never set, so an unset period cannot be
     * told apart from an explicit 0.
     */
    private long startTime;

    private long endTime;

    public String getOltUuid() {
        return oltUuid;
    }

    public void setOltUuid(String oltUuid) {
        this.oltUuid = oltUuid;
    }

    public String getOltIp() {
        return oltIp;
    }

    public void setOltIp(String oltIp) {
        this.oltIp = oltIp;
    }

    public String getPonName() {
        return ponName;
    }

    public void setPonName(String ponName) {
        this.ponName = ponName;
    }

    public List<String> getOntIdList() {
        return ontIdList;
    }

    public void setOntIdList(List<String> ontIdList) {
        this.ontIdList = ontIdList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
