/*
 * Holds one record of PPPoE account statistics: a timestamp, the account and MAC, the latest
 * online-failure and offline reasons, day and week counters, the OLT identifier and three area
 * levels. Jackson binds the time field to the JSON key __time. Every counter is held as a String,
 * so values are kept exactly as received and are never parsed or summed here. toString gives a
 * one-line dump of all fields.
 */
package com.huawei.fastresolve.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PppoeExportModel {
    /**
     *  timestamp
     */
    @JsonProperty("__time")
    private long time;

    private String account;

    private String mac;

    /**
     *  最近7日内上线失败原因
     */
    private String lastOnlineFailReason;

    /**
     *  最近7日内下线原因
     */
    private String lastOfflineReason;

    /**
     *  最近1日内上线失败次数
     */
    private String lastDayOnlineFailTimes;

    /**
     *  最近1日内下线次数
     */
    private String lastDayOfflineTimes;

    /**
     *  最近1日内在线时长小于10分钟次数
     */
    private String lastDayOnlineLess10m;

    /**
     *  最近1日内LOSi次数
     */
    private String lastDayLosiTimes;

    /**
     *  最近1日内Dgi次数
     */
    private String lastDayDgiTimes;

    /**
     *  最近1日内LOS次数
     */
    private String lastDayLosTimes;

    /**
     *  最近1周内上线失败次数
     */
    private String lastWeekOnlineFailTimes;

    /**
     *  最近1周内下线次数
     */
    private String lastWeekOfflineTimes;

    /**
     *  最近1周内在线时长小于10分钟次数
     */
    private String lastWeekOnlineLess10m;

    /**
     *  最近1周内LOSi次数
     */
    private String lastWeekLosiTimes;

    /**
     *  最近1周内Dgi次数
     */
    private String lastWeekDgiTimes;

    /**
     *  最近1周内LOS次数
     */
    private String lastWeekLosTimes;

    private String oltUuid;

    private String area1;

    private String area2;

    private String area3;

    /**
     * Builds a single-line description of every field in declaration order; account, mac, oltUuid
     * and the area fields are wrapped in single quotes while reasons and counters are not, and
     * nulls print as null. For example, account "a1" with no reasons set gives account='a1',
     * lastOnlineFailReason=null.
     */
    @Override
    public String toString() {
        return "PppoeExportModel{" +
                "time=" + time +
                ", account='" + account + '\'' +
                ", mac='" + mac + '\'' +
                ", lastOnlineFailReason=" + lastOnlineFailReason +
                ", lastOfflineReason=" + lastOfflineReason +
                ", lastDayOnlineFailTimes=" + lastDayOnlineFailTimes +
                ", lastDayOfflineTimes=" + lastDayOfflineTimes +
                ", lastDayOnlineLess10m=" + lastDayOnlineLess10m +
                ", lastDayLosiTimes=" + lastDayLosiTimes +
                ", lastDayDgiTimes=" + lastDayDgiTimes +
                ", lastDayLosTimes=" + lastDayLosTimes +
                ", lastWeekOnlineFailTimes=" + lastWeekOnlineFailTimes +
                ", lastWeekOfflineTimes=" + lastWeekOfflineTimes +
                ", lastWeekOnlineLess10m=" + lastWeekOnlineLess10m +
                ", lastWeekLosiTimes=" + lastWeekLosiTimes +
                ", lastWeekDgiTimes=" + lastWeekDgiTimes +
                ", lastWeekLosTimes=" + lastWeekLosTimes +
                ", oltUuid='" + oltUuid + '\'' +
                ", area1='" + area1 + '\'' +
                ", area2='" + area2 + '\'' +
                ", area3='" + area3 + '\'' +
                '}';
    }

    /**
     * Returns 0 when no time was set, since the field is a primitive long. This getter has no
     * annotation of its own, but Jackson applies the field's __time name to the whole property, so
     * serialization writes __time too.
     */
    public long getTime() {
        return time;
    }

    public String getAccount() {
        return account;
    }

    public String getMac() {
        return mac;
    }

    public String getLastOnlineFailReason() {
        return lastOnlineFailReason;
    }

    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    /**
     * Counters are strings, so a missing count is null rather than 0, and any arithmetic needs a
     * parse that can fail on non-numeric text.
     */
    public String getLastDayOnlineFailTimes() {
        return lastDayOnlineFailTimes;
    }

    public String getLastDayOfflineTimes() {
        return lastDayOfflineTimes;
    }

    public String getLastDayOnlineLess10m() {
        return lastDayOnlineLess10m;
    }

    public String getLastDayLosiTimes() {
        return lastDayLosiTimes;
    }

    public String getLastDayDgiTimes() {
        return lastDayDgiTimes;
    }

    public String getLastDayLosTimes() {
        return lastDayLosTimes;
    }

    /**
     * The week counters mirror the day counters one to one; nothing here checks that a week value
     * is at least the matching day value.
     */
    public String getLastWeekOnlineFailTimes() {
        return lastWeekOnlineFailTimes;
    }

    public String getLastWeekOfflineTimes() {
        return lastWeekOfflineTimes;
    }

    public String getLastWeekOnlineLess10m() {
        return lastWeekOnlineLess10m;
    }

    public String getLastWeekLosiTimes() {
        return lastWeekLosiTimes;
    }

    public String getLastWeekDgiTimes() {
        return lastWeekDgiTimes;
    }

    public String getLastWeekLosTimes() {
        return lastWeekLosTimes;
    }

    public String getOltUuid() {
        return oltUuid;
    }

    /**
     * area1 to area3 are three independent strings; no hierarchy or consistency between them is
     * enforced in this class.
     */
    public String getArea1() {
        return area1;
    }

    public String getArea2() {
        return area2;
    }

    public String getArea3() {
        return area3;
    }

    /**
     * Annotated like the field so that deserializing reads the __time key into this setter; a JSON
     * key named plain time is not bound to it.
     */
    @JsonProperty("__time")
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Setters store the given value as is, including null; nothing normalizes account or MAC
     * formats.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Reasons are stored as free text with no check against a fixed set of codes.
     */
    public void setLastOnlineFailReason(String lastOnlineFailReason) {
        this.lastOnlineFailReason = lastOnlineFailReason;
    }

    public void setLastOfflineReason(String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastDayOnlineFailTimes(String lastDayOnlineFailTimes) {
        this.lastDayOnlineFailTimes = lastDayOnlineFailTimes;
    }

    public void setLastDayOfflineTimes(String lastDayOfflineTimes) {
        this.lastDayOfflineTimes = lastDayOfflineTimes;
    }

    public void setLastDayOnlineLess10m(String lastDayOnlineLess10m) {
        this.lastDayOnlineLess10m = lastDayOnlineLess10m;
    }

    public void setLastDayLosiTimes(String lastDayLosiTimes) {
        this.lastDayLosiTimes = lastDayLosiTimes;
    }

    public void setLastDayDgiTimes(String lastDayDgiTimes) {
        this.lastDayDgiTimes = lastDayDgiTimes;
    }

    public void setLastDayLosTimes(String lastDayLosTimes) {
        this.lastDayLosTimes = lastDayLosTimes;
    }

    public void setLastWeekOnlineFailTimes(String lastWeekOnlineFailTimes) {
        this.lastWeekOnlineFailTimes = lastWeekOnlineFailTimes;
    }

    public void setLastWeekOfflineTimes(String lastWeekOfflineTimes) {
        this.lastWeekOfflineTimes = lastWeekOfflineTimes;
    }

    public void setLastWeekOnlineLess10m(String lastWeekOnlineLess10m) {
        this.lastWeekOnlineLess10m = lastWeekOnlineLess10m;
    }

    public void setLastWeekLosiTimes(String lastWeekLosiTimes) {
        this.lastWeekLosiTimes = lastWeekLosiTimes;
    }

    public void setLastWeekDgiTimes(String lastWeekDgiTimes) {
        this.lastWeekDgiTimes = lastWeekDgiTimes;
    }

    public void setLastWeekLosTimes(String lastWeekLosTimes) {
        this.lastWeekLosTimes = lastWeekLosTimes;
    }

    /**
     * The OLT identifier is kept only as text; this class neither looks up nor verifies the OLT.
     */
    public void setOltUuid(String oltUuid) {
        this.oltUuid = oltUuid;
    }

    public void setArea1(String area1) {
        this.area1 = area1;
    }

    public void setArea2(String area2) {
        this.area2 = area2;
    }

    public void setArea3(String area3) {
        this.area3 = area3;
    }
}
