/*
 * Holds one user's resource record: user uuid, band account, sn and user type, then the access OLT
 * by name, uuid and NE IP, the PON port, and the ONT by id, alias and MAC. All eleven fields are
 * Strings with plain accessors, so every value comes back exactly as it was set.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One resource data record of a user (access OLT, PON port, ONT).
 */
public class RMDataBeanRsp {
    private String userUuid;

    private String bandAccount;

    private String sn;

    private String userType;

    /**
     * olt holds the OLT as a String separate from oltUuid and oltNeIP. The three are set
     * independently, and nothing here checks that they refer to the same device.
     */
    private String olt;

    private String oltUuid;

    /**
     * Accessor names follow the field spelling, so the bean properties are oltNeIP and ontID, and
     * any name-based mapping must match that casing.
     */
    private String oltNeIP;

    private String ponPort;

    private String ontID;

    private String ontAlias;

    private String ontMac;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getBandAccount() {
        return bandAccount;
    }

    public void setBandAccount(String bandAccount) {
        this.bandAccount = bandAccount;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOlt() {
        return olt;
    }

    public void setOlt(String olt) {
        this.olt = olt;
    }

    public String getOltUuid() {
        return oltUuid;
    }

    public void setOltUuid(String oltUuid) {
        this.oltUuid = oltUuid;
    }

    public String getOltNeIP() {
        return oltNeIP;
    }

    public void setOltNeIP(String oltNeIP) {
        this.oltNeIP = oltNeIP;
    }

    public String getPonPort() {
        return ponPort;
    }

    public void setPonPort(String ponPort) {
        this.ponPort = ponPort;
    }

    public String getOntID() {
        return ontID;
    }

    public void setOntID(String ontID) {
        this.ontID = ontID;
    }

    public String getOntAlias() {
        return ontAlias;
    }

    public void setOntAlias(String ontAlias) {
        this.ontAlias = ontAlias;
    }

    public String getOntMac() {
        return ontMac;
    }

    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }
}
