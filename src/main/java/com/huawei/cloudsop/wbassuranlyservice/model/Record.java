/*
 * Holds one alarm record: its id and name, a matchKey, a nativeMeDn, occurUtc and clearUtc times
 * and the clearUser. Both times are boxed Longs, so clearUtc can be null, for example in a record
 * that was never given a clear time.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class Record {
    private String alarmId;

    private String alarmName;

    /**
     * Kept as a plain string; nothing in this class builds it from the other fields or checks it
     * for uniqueness.
     */
    private String matchKey;

    private String nativeMeDn;

    private Long occurUtc;

    private Long clearUtc;

    private String clearUser;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getNativeMeDn() {
        return nativeMeDn;
    }

    public void setNativeMeDn(String nativeMeDn) {
        this.nativeMeDn = nativeMeDn;
    }

    public Long getOccurUtc() {
        return occurUtc;
    }

    public void setOccurUtc(Long occurUtc) {
        this.occurUtc = occurUtc;
    }

    public Long getClearUtc() {
        return clearUtc;
    }

    public void setClearUtc(Long clearUtc) {
        this.clearUtc = clearUtc;
    }

    public String getClearUser() {
        return clearUser;
    }

    public void setClearUser(String clearUser) {
        this.clearUser = clearUser;
    }
}
