/*
 * Holds one diagnosed PON fault as a plain bean with no logic. It records where the fault is (csn,
 * faultObject, oltIp, ponName, faultPoint), its times (eventTime, clearedTime, existTime) and its
 * class (status, faultLevel, faultReason, faultSource), with currentValue and detailedInformation
 * as text. Every numeric field is boxed, so any of them may be null when unset. No setter
 * validates a value or relates the time fields to each other.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class PonDiagnoseDetail {
    private String csn;

    private String faultObject;

    private String oltIp;

    private String ponName;

    private String faultPoint;

    /**
     * Boxed Long: null means no time was set, unlike the primitive long times in PonFaultDetail,
     * which read 0 when unset.
     */
    private Long eventTime;

    private Long clearedTime;

    private Long existTime;

    private String currentValue;

    /**
     * Boxed, so null is distinct from every status code, including 0.
     */
    private Integer status;

    private Integer faultLevel;

    /**
     * Integer code here, while PonFaultDetail holds faultReason as a String, so copying between
     * the two beans needs a conversion.
     */
    private Integer faultReason;

    private String detailedInformation;

    private Integer faultSource;

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getFaultObject() {
        return faultObject;
    }

    public void setFaultObject(String faultObject) {
        this.faultObject = faultObject;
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

    public String getFaultPoint() {
        return faultPoint;
    }

    public void setFaultPoint(String faultPoint) {
        this.faultPoint = faultPoint;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public Long getClearedTime() {
        return clearedTime;
    }

    public void setClearedTime(Long clearedTime) {
        this.clearedTime = clearedTime;
    }

    public Long getExistTime() {
        return existTime;
    }

    public void setExistTime(Long existTime) {
        this.existTime = existTime;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(Integer faultLevel) {
        this.faultLevel = faultLevel;
    }

    public Integer getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(Integer faultReason) {
        this.faultReason = faultReason;
    }

    public String getDetailedInformation() {
        return detailedInformation;
    }

    public void setDetailedInformation(String detailedInformation) {
        this.detailedInformation = detailedInformation;
    }

    public Integer getFaultSource() {
        return faultSource;
    }

    public void setFaultSource(Integer faultSource) {
        this.faultSource = faultSource;
    }
}
