/*
 * Collects the criteria for selecting PON fault records: event and clear time windows, OLT name
 * and IP, PON port name, a fault reason code, three area levels, a sort key, a weak optical flag
 * and paging. Every numeric criterion is a primitive, so each reads 0 when a client leaves it out.
 * No method here checks or relates the criteria.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Query conditions for PON fault records.
 */
public class PonFaultFilter {
    /**
     * Each window is two long bounds, and with neither set both read 0, the same as an explicit 0.
     */
    private long eventStartTime;

    private long eventEndTime;

    private long clearStartTime;

    private long clearEndTime;

    private String oltName;

    /**
     * Spelled oltIP here, giving accessors getOltIP and setOltIP, while OntParamFilter uses oltIp.
     * A name-based mapping treats the two as different properties.
     */
    private String oltIP;

    private String ponName;

    /**
     * An int code, unlike the String faultReason of PonFaultDetail, and it reads 0 when not set.
     */
    private int faultReason;

    private String area1;

    private String area2;

    private String area3;

    /**
     * Free text, and which values are accepted is decided by the code that uses it.
     */
    private String orderBy;

    private int weakOpticalFlag;

    /**
     * pageNumber and pageSize both default to 0, and whether numbering starts at 0 or 1 is not
     * fixed here.
     */
    private int pageNumber;

    private int pageSize;

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public long getClearStartTime() {
        return clearStartTime;
    }

    public void setClearStartTime(long clearStartTime) {
        this.clearStartTime = clearStartTime;
    }

    public long getClearEndTime() {
        return clearEndTime;
    }

    public void setClearEndTime(long clearEndTime) {
        this.clearEndTime = clearEndTime;
    }

    public String getOltName() {
        return oltName;
    }

    public void setOltName(String oltName) {
        this.oltName = oltName;
    }

    public String getOltIP() {
        return oltIP;
    }

    public void setOltIP(String oltIP) {
        this.oltIP = oltIP;
    }

    public String getPonName() {
        return ponName;
    }

    public void setPonName(String ponName) {
        this.ponName = ponName;
    }

    public int getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(int faultReason) {
        this.faultReason = faultReason;
    }

    public String getArea1() {
        return area1;
    }

    public void setArea1(String area1) {
        this.area1 = area1;
    }

    public String getArea2() {
        return area2;
    }

    public void setArea2(String area2) {
        this.area2 = area2;
    }

    public String getArea3() {
        return area3;
    }

    public void setArea3(String area3) {
        this.area3 = area3;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public int getWeakOpticalFlag() {
        return weakOpticalFlag;
    }

    public void setWeakOpticalFlag(int weakOpticalFlag) {
        this.weakOpticalFlag = weakOpticalFlag;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
