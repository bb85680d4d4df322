/*
 * Holds one home network fault as a flat mutable bean made of identifying strings, numeric codes,
 * two timestamps and text fields. faultFrequency is the only boxed Integer, so it alone can be
 * null when unset. Every other numeric field reads as 0.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One home network fault of the home analysis.
 */
public class HomeAnalysis {
    private String faultObject;

    private String faultPoint;

    private int faultId;

    /**
     * category, faultLevel and status are plain ints, and this class places no limit on their
     * values.
     */
    private int category;

    private int faultLevel;

    /**
     * Because this is a boxed Integer, callers must check for null before unboxing it into an int,
     * or a NullPointerException is thrown.
     */
    private Integer faultFrequency;

    private int status;

    /**
     * eventTime and existTime are separate long fields, and the class derives neither one from the
     * other.
     */
    private long eventTime;

    private long existTime;

    private String faultReason;

    /**
     * currentValue is held as a String, so no numeric parsing or range check happens here.
     */
    private String currentValue;

    public String getFaultObject() {
        return faultObject;
    }

    public void setFaultObject(String faultObject) {
        this.faultObject = faultObject;
    }

    public String getFaultPoint() {
        return faultPoint;
    }

    public void setFaultPoint(String faultPoint) {
        this.faultPoint = faultPoint;
    }

    public int getFaultId() {
        return faultId;
    }

    public void setFaultId(int faultId) {
        this.faultId = faultId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(int faultLevel) {
        this.faultLevel = faultLevel;
    }

    public Integer getFaultFrequency() {
        return faultFrequency;
    }

    public void setFaultFrequency(Integer faultFrequency) {
        this.faultFrequency = faultFrequency;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getExistTime() {
        return existTime;
    }

    public void setExistTime(long existTime) {
        this.existTime = existTime;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }
}
