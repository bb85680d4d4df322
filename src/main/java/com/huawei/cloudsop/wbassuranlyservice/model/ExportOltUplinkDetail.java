/*
 * One flat row of OLT uplink data and BRAS data. Every field, the speeds and the time included, is
 * a String, so the class does no parsing or formatting: callers set text and read the same text
 * back, null included.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class ExportOltUplinkDetail {
    /**
     * OLT identity columns are name, IP, device and id, each independent; nothing ties oltId to
     * oltName.
     */
    private String oltName;

    private String oltIp;

    private String oltDevice;

    private String oltId;

    /**
     * The management port and its speed are kept as separate strings, as are the uplink port and
     * its speed below.
     */
    private String oltManagementPort;

    private String oltManagementPortSpeed;

    /**
     * Three area strings for the OLT, mirrored by brasArea1 to brasArea3 for the BRAS side; no
     * area is derived from another.
     */
    private String oltArea1;

    private String oltArea2;

    private String oltArea3;

    private String oltUplinkPort;

    private String oltUplinkPortSpeed;

    /**
     * Held as text, so no time zone or format is applied here; the string set is returned
     * unchanged.
     */
    private String time;

    /**
     * The BRAS columns start here and run to brasArea3; they are filled independently of the OLT
     * columns.
     */
    private String brasName;

    private String brasIp;

    private String brasPort;

    private String brasSpeed;

    /**
     * The aggregation group name is a single string, not a list of members.
     */
    private String aggregationGroupName;

    private String brasArea1;

    private String brasArea2;

    private String brasArea3;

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

    public String getOltDevice() {
        return oltDevice;
    }

    public void setOltDevice(String oltDevice) {
        this.oltDevice = oltDevice;
    }

    public String getOltId() {
        return oltId;
    }

    public void setOltId(String oltId) {
        this.oltId = oltId;
    }

    public String getOltManagementPort() {
        return oltManagementPort;
    }

    public void setOltManagementPort(String oltManagementPort) {
        this.oltManagementPort = oltManagementPort;
    }

    public String getOltManagementPortSpeed() {
        return oltManagementPortSpeed;
    }

    public void setOltManagementPortSpeed(String oltManagementPortSpeed) {
        this.oltManagementPortSpeed = oltManagementPortSpeed;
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

    public String getOltUplinkPort() {
        return oltUplinkPort;
    }

    public void setOltUplinkPort(String oltUplinkPort) {
        this.oltUplinkPort = oltUplinkPort;
    }

    public String getOltUplinkPortSpeed() {
        return oltUplinkPortSpeed;
    }

    public void setOltUplinkPortSpeed(String oltUplinkPortSpeed) {
        this.oltUplinkPortSpeed = oltUplinkPortSpeed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBrasName() {
        return brasName;
    }

    public void setBrasName(String brasName) {
        this.brasName = brasName;
    }

    public String getBrasIp() {
        return brasIp;
    }

    public void setBrasIp(String brasIp) {
        this.brasIp = brasIp;
    }

    public String getBrasPort() {
        return brasPort;
    }

    public void setBrasPort(String brasPort) {
        this.brasPort = brasPort;
    }

    public String getBrasSpeed() {
        return brasSpeed;
    }

    public void setBrasSpeed(String brasSpeed) {
        this.brasSpeed = brasSpeed;
    }

    public String getAggregationGroupName() {
        return aggregationGroupName;
    }

    public void setAggregationGroupName(String aggregationGroupName) {
        this.aggregationGroupName = aggregationGroupName;
    }

    public String getBrasArea1() {
        return brasArea1;
    }

    public void setBrasArea1(String brasArea1) {
        this.brasArea1 = brasArea1;
    }

    public String getBrasArea2() {
        return brasArea2;
    }

    public void setBrasArea2(String brasArea2) {
        this.brasArea2 = brasArea2;
    }

    public String getBrasArea3() {
        return brasArea3;
    }

    /**
     * Like every setter here, it stores the argument without trimming or checks, so an empty
     * string stays distinct from null.
     */
    public void setBrasArea3(String brasArea3) {
        this.brasArea3 = brasArea3;
    }
}
