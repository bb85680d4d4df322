/*
 * Configuration row for a home fault: issue id, fault object and point, numeric id, category and
 * level, plus Chinese and English display names.
 */
package com.huawei.fastresolve.model;

public class HomeFaultConfig {
    private String issueID;

    private String faultObject;

    private String faultPoint;

    /**
     * The int fields default to 0 when built with the no-argument constructor or when never set.
     */
    private int faultId;

    private int category;

    private int faultLevel;

    private String faultNameCN;

    private String faultNameUS;

    /**
     * Needed by bean tools that create the object first and fill it through setters.
     */
    public HomeFaultConfig() {
    }

    /**
     * Leaves faultNameCN and faultNameUS null; they must be set separately.
     */
    public HomeFaultConfig(String issueID, String faultObject, String faultPoint, int faultId, int category, int faultLevel) {
        this.issueID = issueID;
        this.faultObject = faultObject;
        this.faultPoint = faultPoint;
        this.faultId = faultId;
        this.category = category;
        this.faultLevel = faultLevel;
    }

    public String getIssueID() {
        return issueID;
    }

    public String getFaultObject() {
        return faultObject;
    }

    public String getFaultPoint() {
        return faultPoint;
    }

    public int getFaultId() {
        return faultId;
    }

    public int getCategory() {
        return category;
    }

    public int getFaultLevel() {
        return faultLevel;
    }

    public String getFaultNameCN() {
        return faultNameCN;
    }

    public String getFaultNameUS() {
        return faultNameUS;
    }

    public void setIssueID(String issueID) {
        this.issueID = issueID;
    }

    public void setFaultObject(String faultObject) {
        this.faultObject = faultObject;
    }

    public void setFaultPoint(String faultPoint) {
        this.faultPoint = faultPoint;
    }

    public void setFaultId(int faultId) {
        this.faultId = faultId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setFaultLevel(int faultLevel) {
        this.faultLevel = faultLevel;
    }

    public void setFaultNameCN(String faultNameCN) {
        this.faultNameCN = faultNameCN;
    }

    public void setFaultNameUS(String faultNameUS) {
        this.faultNameUS = faultNameUS;
    }
}
