/*
 * Carries one fault or event row as mutable fields: identifiers, numeric codes for status,
 * category and level, fault object and point text, area strings, long timestamps and counts, and
 * user-related strings. Accessors store and return values unchanged, and no code-to-meaning
 * mapping happens here. Primitive fields read 0 or false when unset, while the boxed uuid and
 * every string read null.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * One fault or event record.
 */
public class FaultDetail {
    /**
     * Boxed Long, so an unset uuid is null, unlike faultId and the other numeric fields, which
     * default to 0.
     */
    private Long uuid;

    private int faultId;

    /**
     * Status, category and level are bare int codes with no range checks; any int is accepted.
     */
    private int status;

    private int category;

    private int faultLevel;

    private String faultObject;

    /**
     * Kept beside faultObject as a separate string, and neither is derived from the other here;
     * the same holds for faultPoint and faultPointOri.
     */
    private String faultObjectOri;

    private String faultObjectId;

    private String faultPoint;

    private String faultPointOri;

    private String faultReason;

    private String faultCauseKey;

    private String currentValue;

    /**
     * A single free-form string; any structure inside it is left to the code that reads it.
     */
    private String extAttr;

    private String area1;

    private String area2;

    private String area3;

    /**
     * The event, cleared and exist times are independent longs: existTime is not computed from the
     * other two here, and an unset clearedTime reads 0.
     */
    private long eventTime;

    private long clearedTime;

    private long existTime;

    /**
     * A long counter that defaults to 0 when not set.
     */
    private long faultFrequency;

    /**
     * The getter and setter are named getIsSelfSupport and setIsSelfSupport, so the JavaBeans
     * property is isSelfSupport, matching the field, rather than selfSupport.
     */
    private boolean isSelfSupport;

    /**
     * One String, not a collection; any splitting into separate entries happens outside this
     * class.
     */
    private String alarmCsnList;

    private String userData;

    /**
     * A String, whereas uuid is a Long; the two identifiers are not interchangeable.
     */
    private String userUuid;

    private String alias;

    /**
     * sn, pppoe and loid are separate strings with no checks, so empty and null values stay
     * distinct.
     */
    private String sn;

    private String pppoe;

    private String loid;

    private String password;

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public int getFaultId() {
        return faultId;
    }

    public void setFaultId(int faultId) {
        this.faultId = faultId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getFaultObject() {
        return faultObject;
    }

    public void setFaultObject(String faultObject) {
        this.faultObject = faultObject;
    }

    public String getFaultObjectOri() {
        return faultObjectOri;
    }

    public void setFaultObjectOri(String faultObjectOri) {
        this.faultObjectOri = faultObjectOri;
    }

    public String getFaultObjectId() {
        return faultObjectId;
    }

    public void setFaultObjectId(String faultObjectId) {
        this.faultObjectId = faultObjectId;
    }

    public String getFaultPoint() {
        return faultPoint;
    }

    public void setFaultPoint(String faultPoint) {
        this.faultPoint = faultPoint;
    }

    public String getFaultPointOri() {
        return faultPointOri;
    }

    public void setFaultPointOri(String faultPointOri) {
        this.faultPointOri = faultPointOri;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public String getFaultCauseKey() {
        return faultCauseKey;
    }

    public void setFaultCauseKey(String faultCauseKey) {
        this.faultCauseKey = faultCauseKey;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getExtAttr() {
        return extAttr;
    }

    public void setExtAttr(String extAttr) {
        this.extAttr = extAttr;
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

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getClearedTime() {
        return clearedTime;
    }

    public void setClearedTime(long clearedTime) {
        this.clearedTime = clearedTime;
    }

    public long getExistTime() {
        return existTime;
    }

    public void setExistTime(long existTime) {
        this.existTime = existTime;
    }

    public long getFaultFrequency() {
        return faultFrequency;
    }

    public void setFaultFrequency(long faultFrequency) {
        this.faultFrequency = faultFrequency;
    }

    public boolean getIsSelfSupport() {
        return isSelfSupport;
    }

    public void setIsSelfSupport(boolean isSelfSupport) {
        this.isSelfSupport = isSelfSupport;
    }

    public String getAlarmCsnList() {
        return alarmCsnList;
    }

    public void setAlarmCsnList(String alarmCsnList) {
        this.alarmCsnList = alarmCsnList;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPppoe() {
        return pppoe;
    }

    public void setPppoe(String pppoe) {
        this.pppoe = pppoe;
    }

    public String getLoid() {
        return loid;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
