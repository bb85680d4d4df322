/*
 * Mutable bean with eight independent properties, each exposed by a plain getter and setter with
 * no checks or conversion.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * Current state of one ONU read from its MIB.
 */
public class ONU {
    /**
     * Status and isDecay are boxed Integers and lightDecay is a boxed Float, so each stays null
     * until set, and unboxing one without a null check throws.
     */
    private Integer status;

    private Integer isDecay;

    private Float lightDecay;

    /**
     * The remaining fields are free-form strings, stored exactly as given with no parsing or
     * format check here. Nothing is derived, so keeping isDecay consistent with lightDecay is left
     * to whoever fills the object.
     */
    private String pppoeStatus;

    private String ranging;

    private String onuType;

    private String manufacturer;

    private String softwareVersion;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsDecay() {
        return isDecay;
    }

    public void setIsDecay(Integer isDecay) {
        this.isDecay = isDecay;
    }

    public Float getLightDecay() {
        return lightDecay;
    }

    public void setLightDecay(Float lightDecay) {
        this.lightDecay = lightDecay;
    }

    public String getPppoeStatus() {
        return pppoeStatus;
    }

    public void setPppoeStatus(String pppoeStatus) {
        this.pppoeStatus = pppoeStatus;
    }

    public String getRanging() {
        return ranging;
    }

    public void setRanging(String ranging) {
        this.ranging = ranging;
    }

    public String getOnuType() {
        return onuType;
    }

    public void setOnuType(String onuType) {
        this.onuType = onuType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
