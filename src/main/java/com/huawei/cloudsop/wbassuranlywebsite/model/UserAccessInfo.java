/*
 * Holds the access record of one user and the ONT. It covers user identity and type, the broadband
 * account, ONT identifiers and names, the OLT and PON port, ONU type, software, manufacturer and
 * optical module, ranging and FEC switch values, and a creation time. Every value except
 * createTime is a String, so numbers and switches arrive as text and callers convert them.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Access information of one user and the ONT.
 */
public class UserAccessInfo {
    /**
     * userUuid and bandAccount have the same names and String type as the fields of RMDatasRsp,
     * and bandAccount also appears in UserEvents. Records of these types can therefore be matched
     * on those values.
     */
    private String userUuid;

    private String userType;

    private String bandAccount;

    /**
     * sn, loid and onuPwd are held as plain strings and returned unchanged by their getters.
     */
    private String sn;

    private String loid;

    private String onuPwd;

    /**
     * smartMac and ontMac are separate fields, and ontMac has the same name as the field in
     * UserEvents.
     */
    private String smartMac;

    private String ontMac;

    private String ontName;

    private String ontAlias;

    /**
     * ontUuid and oltUuid identify the ONT and OLT alongside their names. oltNeIP and ponPortName
     * carry the same kind of values that TopoCondition holds as neIp and ponPortName.
     */
    private String ontUuid;

    private String oltName;

    private String oltUuid;

    private String oltNeIP;

    private String ponPortName;

    private String ifIndex;

    private String onuType;

    private String softwareVersion;

    private String manufacturer;

    private String onuOpModuleType;

    private String opticsModuleSubType;

    /**
     * ranging, upFECSwitch and downFECSwitch are strings, so a caller cannot rely on a boolean or
     * numeric form, and this class checks none of their values.
     */
    private String ranging;

    private String upFECSwitch;

    private String downFECSwitch;

    /**
     * createTime is the only primitive field, so an unset record reads 0 rather than null.
     */
    private long createTime;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    public String getLoid() {
        return loid;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public String getOnuPwd() {
        return onuPwd;
    }

    public void setOnuPwd(String onuPwd) {
        this.onuPwd = onuPwd;
    }

    public String getSmartMac() {
        return smartMac;
    }

    public void setSmartMac(String smartMac) {
        this.smartMac = smartMac;
    }

    public String getOntMac() {
        return ontMac;
    }

    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }

    public String getOntName() {
        return ontName;
    }

    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    public String getOntAlias() {
        return ontAlias;
    }

    public void setOntAlias(String ontAlias) {
        this.ontAlias = ontAlias;
    }

    public String getOntUuid() {
        return ontUuid;
    }

    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }

    public String getOltName() {
        return oltName;
    }

    public void setOltName(String oltName) {
        this.oltName = oltName;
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

    public String getPonPortName() {
        return ponPortName;
    }

    public void setPonPortName(String ponPortName) {
        this.ponPortName = ponPortName;
    }

    public String getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(String ifIndex) {
        this.ifIndex = ifIndex;
    }

    public String getOnuType() {
        return onuType;
    }

    public void setOnuType(String onuType) {
        this.onuType = onuType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOnuOpModuleType() {
        return onuOpModuleType;
    }

    public void setOnuOpModuleType(String onuOpModuleType) {
        this.onuOpModuleType = onuOpModuleType;
    }

    public String getOpticsModuleSubType() {
        return opticsModuleSubType;
    }

    public void setOpticsModuleSubType(String opticsModuleSubType) {
        this.opticsModuleSubType = opticsModuleSubType;
    }

    public String getRanging() {
        return ranging;
    }

    public void setRanging(String ranging) {
        this.ranging = ranging;
    }

    public String getUpFECSwitch() {
        return upFECSwitch;
    }

    public void setUpFECSwitch(String upFECSwitch) {
        this.upFECSwitch = upFECSwitch;
    }

    public String getDownFECSwitch() {
        return downFECSwitch;
    }

    public void setDownFECSwitch(String downFECSwitch) {
        this.downFECSwitch = downFECSwitch;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
