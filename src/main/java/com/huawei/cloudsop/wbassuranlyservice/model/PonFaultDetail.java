/*
 * Holds one PON fault record as a flat bean of 29 fields with getters, setters and no logic;
 * PonFaultDetailRet returns pages of these rows. The location fields oltName, oltIp, ponName and
 * area1 to area3 share names with the text conditions of PonFaultFilter, but faultReason is a
 * String here, while the filter and PonDiagnoseDetail use numbers. Fields such as fullOnuList,
 * onlineOnus, recoveryOnus and pppoe are single Strings, not lists or nested objects, so their
 * format is set by the code that fills them.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class PonFaultDetail {
    /**
     * csn, sn, loid and ontAlias are stored as given; no field is required, and none is checked
     * for null, format or duplicates.
     */
    private String csn;

    private String oltName;

    private String oltIp;

    private String ponName;

    /**
     * area1 to area3 are three independent strings, and nothing here ties one to another.
     */
    private String area1;

    private String area2;

    private String area3;

    private String faultPoint;

    /**
     * Text form of the reason; PonFaultFilter filters on an int faultReason, so comparing a filter
     * with these rows needs a conversion.
     */
    private String faultReason;

    private String rootCause;

    private String detailedInformation;

    /**
     * eventTime, clearedTime and existTime are primitive longs, so an unset time reads 0 rather
     * than null, unlike the boxed times in PonDiagnoseDetail.
     */
    private long eventTime;

    private long clearedTime;

    private long existTime;

    /**
     * Boxed, so it can be null, while existBipError below is a primitive int that defaults to 0.
     */
    private Integer status;

    private String currentValue;

    /**
     * Primitive int that defaults to 0 when never set; the class does not limit it to any range.
     */
    private int existBipError;

    private String ponType;

    /**
     * fullOnuList, onlineOnus and recoveryOnus are each one String; the class imposes no separator
     * or format on them.
     */
    private String fullOnuList;

    private String onuId;

    private String onlineOnus;

    private String appendInfo;

    private String recoveryOnus;

    private String recoveryDetail;

    private String treatSuggestion;

    /**
     * Held as a String rather than a PPPoE or PPPoeStatus object, so copying one of those in means
     * turning it into text first.
     */
    private String pppoe;

    private String sn;

    private String loid;

    private String ontAlias;

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getOltName() {
        return oltName;
    }

    public void setOltName(String oltName) {
        this.oltName = oltName;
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

    public String getFaultPoint() {
        return faultPoint;
    }

    public void setFaultPoint(String faultPoint) {
        this.faultPoint = faultPoint;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public String getRootCause() {
        return rootCause;
    }

    public void setRootCause(String rootCause) {
        this.rootCause = rootCause;
    }

    public String getDetailedInformation() {
        return detailedInformation;
    }

    public void setDetailedInformation(String detailedInformation) {
        this.detailedInformation = detailedInformation;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public int getExistBipError() {
        return existBipError;
    }

    public void setExistBipError(int existBipError) {
        this.existBipError = existBipError;
    }

    public String getPonType() {
        return ponType;
    }

    public void setPonType(String ponType) {
        this.ponType = ponType;
    }

    public String getFullOnuList() {
        return fullOnuList;
    }

    public void setFullOnuList(String fullOnuList) {
        this.fullOnuList = fullOnuList;
    }

    public String getOnuId() {
        return onuId;
    }

    public void setOnuId(String onuId) {
        this.onuId = onuId;
    }

    public String getOnlineOnus() {
        return onlineOnus;
    }

    public void setOnlineOnus(String onlineOnus) {
        this.onlineOnus = onlineOnus;
    }

    public String getAppendInfo() {
        return appendInfo;
    }

    public void setAppendInfo(String appendInfo) {
        this.appendInfo = appendInfo;
    }

    public String getRecoveryOnus() {
        return recoveryOnus;
    }

    public void setRecoveryOnus(String recoveryOnus) {
        this.recoveryOnus = recoveryOnus;
    }

    public String getRecoveryDetail() {
        return recoveryDetail;
    }

    public void setRecoveryDetail(String recoveryDetail) {
        this.recoveryDetail = recoveryDetail;
    }

    public String getTreatSuggestion() {
        return treatSuggestion;
    }

    public void setTreatSuggestion(String treatSuggestion) {
        this.treatSuggestion = treatSuggestion;
    }

    public String getPppoe() {
        return pppoe;
    }

    public void setPppoe(String pppoe) {
        this.pppoe = pppoe;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getLoid() {
        return loid;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public String getOntAlias() {
        return ontAlias;
    }

    public void setOntAlias(String ontAlias) {
        this.ontAlias = ontAlias;
    }
}
