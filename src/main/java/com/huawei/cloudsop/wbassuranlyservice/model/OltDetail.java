/*
 * Mutable bean for one OLT: identity and address strings, three area strings, a long update time,
 * two id strings, an index string, a list of names and two int flags. Every field is independent
 * and is exposed through a plain getter and setter.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.ArrayList;
import java.util.List;

public class OltDetail {
    private String uuid;

    private String ipAddr;

    private String showName;

    private String productVersion;

    private String oltArea1;

    private String oltArea2;

    private String oltArea3;

    /**
     * Primitive long, so an object never given a time reads 0.
     */
    private long updateTime;

    /**
     * zendUuids and brasUuids are each a single String, and this class does no splitting or
     * parsing of their content.
     */
    private String zendUuids;

    private String brasUuids;

    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String idx;

    /**
     * Starts as an empty ArrayList, so a fresh object returns a non-null list. setProtShowNames
     * replaces that default with whatever it receives, including null.
     */
    private List<String> protShowNames = new ArrayList<>();

    /**
     * Both flags are primitive ints that default to 0, and this class does not restrict them to
     * any set of values.
     */
    private int isDoubleConn;

    private int isBlanced;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getOltArea1() {
        return oltArea1;
    }

    public void setOltArea1(String oltArea1) {
        this.oltArea1 = oltArea1;
    }

    public String getOltArea2() {
        return oltArea2;
    }

    public void setOltArea2(String oltArea2) {
        this.oltArea2 = oltArea2;
    }

    public String getOltArea3() {
        return oltArea3;
    }

    public void setOltArea3(String oltArea3) {
        this.oltArea3 = oltArea3;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getZendUuids() {
        return zendUuids;
    }

    public void setZendUuids(String zendUuids) {
        this.zendUuids = zendUuids;
    }

    public String getBrasUuids() {
        return brasUuids;
    }

    public void setBrasUuids(String brasUuids) {
        this.brasUuids = brasUuids;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public List<String> getProtShowNames() {
        return protShowNames;
    }

    public void setProtShowNames(List<String> protShowNames) {
        this.protShowNames = protShowNames;
    }

    public int getIsDoubleConn() {
        return isDoubleConn;
    }

    public void setIsDoubleConn(int isDoubleConn) {
        this.isDoubleConn = isDoubleConn;
    }

    public int getIsBlanced() {
        return isBlanced;
    }

    public void setIsBlanced(int isBlanced) {
        this.isBlanced = isBlanced;
    }
}
