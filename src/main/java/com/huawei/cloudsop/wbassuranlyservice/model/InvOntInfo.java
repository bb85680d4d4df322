/*
 * Holds eight inventory strings describing one ONT; each starts null and is returned exactly as
 * set, with no parsing or checks.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class InvOntInfo {
    private String sn;

    private String loId;

    /**
     * A single String despite the list name; any separator inside it is left to readers.
     */
    private String aliasNameList;

    private String onuType;

    /**
     * Kept as text, so versions are not compared or parsed here.
     */
    private String softwareVersion;

    private String manufacturer;

    /**
     * showName is stored separately from sn and aliasNameList; nothing here derives one from
     * another.
     */
    private String showName;

    /**
     * Kept as text; the class does not check its format.
     */
    private String devUuid;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getLoId() {
        return loId;
    }

    public void setLoId(String loId) {
        this.loId = loId;
    }

    public String getAliasNameList() {
        return aliasNameList;
    }

    public void setAliasNameList(String aliasNameList) {
        this.aliasNameList = aliasNameList;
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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getDevUuid() {
        return devUuid;
    }

    public void setDevUuid(String devUuid) {
        this.devUuid = devUuid;
    }
}
