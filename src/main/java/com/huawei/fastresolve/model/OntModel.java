/*
 * Describes one ONT as a mutable bean: identity, vendor, type and software version, optical module
 * details, its PON port index, ranging distance, LOID and password, the two FEC switch values and
 * a creation time. Every value is set and read through plain accessors with no checks or
 * conversion, so nulls and empty strings pass through unchanged.
 */
package com.huawei.fastresolve.model;

public class OntModel {
    /**
     * ONT uuid信息
     */
    private String ontUuid;

    /**
     * ONT 厂商
     */
    private String manufacturer;

    /**
     * ONT 型号
     */
    private String onuType;

    /**
     * ONT 软件版本
     */
    private String softwareVersion;

    /**
     * ONT 认证模式
     */
    private boolean inventoryData;

    /**
     * ONT 光模块
     */
    private String opticalModuleType;

    /**
     * PON 的 ifIndex索引号
     */
    private String ifIndex;

    /**
     * ONT 的应用场景
     */
    private String opticsModuleSubType;

    /**
     * ONT 据OLT 的距离
     */
    private String ranging;

    /**
     * ONT 的LOID
     */
    private String loid;

    /**
     * ONT 密码
     */
    private String onuPwd;

    /**
     * 上行FEC开关，true表示关，false开
     */
    private String upFECSwitch;

    /**
     * 下行FEC开关，true表示关，false开
     */
    private String downFECSwitch;

    /**
     * 创建时间
     */
    private long createTime;

    public String getOntUuid() {
        return ontUuid;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOnuType() {
        return onuType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * The field is a primitive boolean, so this reads false until setInventoryData is called and
     * has no null state, unlike the string fields.
     */
    public boolean isInventoryData() {
        return inventoryData;
    }

    public String getOpticalModuleType() {
        return opticalModuleType;
    }

    public String getIfIndex() {
        return ifIndex;
    }

    public String getOpticsModuleSubType() {
        return opticsModuleSubType;
    }

    /**
     * Ranging is kept as a string, so any unit or number format comes from whoever sets it and is
     * not parsed here.
     */
    public String getRanging() {
        return ranging;
    }

    public String getLoid() {
        return loid;
    }

    public String getOnuPwd() {
        return onuPwd;
    }

    /**
     * Returned as a String, not a boolean, so the true/false meaning given in the field comment
     * depends on the exact text stored; any other text is kept as it is.
     */
    public String getUpFECSwitch() {
        return upFECSwitch;
    }

    public String getDownFECSwitch() {
        return downFECSwitch;
    }

    /**
     * The field is a primitive long that stays 0 until setCreateTime is called; no clock value is
     * filled in automatically.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOnuType(String onuType) {
        this.onuType = onuType;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setInventoryData(boolean inventoryData) {
        this.inventoryData = inventoryData;
    }

    public void setOpticalModuleType(String opticalModuleType) {
        this.opticalModuleType = opticalModuleType;
    }

    public void setIfIndex(String ifIndex) {
        this.ifIndex = ifIndex;
    }

    public void setOpticsModuleSubType(String opticsModuleSubType) {
        this.opticsModuleSubType = opticsModuleSubType;
    }

    public void setRanging(String ranging) {
        this.ranging = ranging;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public void setOnuPwd(String onuPwd) {
        this.onuPwd = onuPwd;
    }

    public void setUpFECSwitch(String upFECSwitch) {
        this.upFECSwitch = upFECSwitch;
    }

    public void setDownFECSwitch(String downFECSwitch) {
        this.downFECSwitch = downFECSwitch;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
