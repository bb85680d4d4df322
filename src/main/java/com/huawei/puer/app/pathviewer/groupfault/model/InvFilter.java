/*
 * Collects the filter conditions for an inventory query: display name, interface type, device name
 * and IP, product and sub type, monitoring and creation flags, a list of resource UUIDs, and four
 * arrays of periods, resource types, subscription IDs and device IDs. The array fields are copied
 * on the way in and out, while the string, Integer and list fields are stored and returned as
 * given. toString reads every value back through the getters.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

import java.util.Arrays;
import java.util.List;

/**
 * INV 过滤条件
 */
public class InvFilter {


    /**
     * String 显示名称
     */
    private String showName;

    /**
     * String 关联类型
     */
    private String ifType;

    /**
     * String 设备名称（网元名称）
     */
    private String devName;

    /**
     * String 设备IP（网元IP）
     */
    private String devIP;

    /**
     * String 产品类型
     */
    private String productType;

    /**
     * String 子类型
     */
    private String subType;

    /**
     * Integer 是否被订阅
     */
    private Integer ismonitored;

    /**
     * Integer 资源创建模式
     */
    private Integer createMode;

    /**
     * []String 监控资源UUID集合
     */
    private List<String> uuid;

    /**
     * []Integer 采集周期
     */
    private Integer[] periods;

    /**
     * []String 资源类型
     */
    private String[] resType;

    /**
     * []String 资源订阅ID
     */
    private String[] dsrcResID;

    /**
     * []String 设备ID
     */
    private String[] devID;


    /****************************GETTER/SETTER*************************************/
    public String getShowName() {
        return showName;
    }

    public String getIfType() {
        return ifType;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevIP() {
        return devIP;
    }

    public String getProductType() {
        return productType;
    }

    public String getSubType() {
        return subType;
    }

    public Integer getIsmonitored() {
        return ismonitored;
    }

    public Integer getCreateMode() {
        return createMode;
    }

    public List<String> getUuid() {
        // Returns the same list reference that was stored, so changes a caller makes to it are
        // seen by this filter.
        return uuid;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setIfType(String ifType) {
        this.ifType = ifType;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setIsmonitored(Integer ismonitored) {
        this.ismonitored = ismonitored;
    }

    public void setCreateMode(Integer createMode) {
        this.createMode = createMode;
    }

    public void setUuid(List<String> uuid) {
        this.uuid = uuid;
    }


    public Integer[] getPeriods() {
        // A null array comes back as a new empty array, so callers never get null but cannot tell
        // an unset array from an empty one; otherwise a clone is returned, so writing into the
        // result leaves the stored array alone.
        return periods == null ? new Integer[0] : periods.clone();
    }

    public void setPeriods(Integer[] periods) {
        // Cloning the argument keeps later writes to the caller's array from reaching the filter;
        // null is kept as null, and only the getter turns it into an empty array.
        this.periods = periods == null ? null : periods.clone();
    }

    public String[] getResType() {
        return resType == null ? new String[0] : resType.clone();
    }

    public void setResType(String[] resType) {
        this.resType = resType == null ? null : resType.clone();
    }

    public String[] getDsrcResID() {
        return dsrcResID == null ? new String[0] : dsrcResID.clone();
    }

    public void setDsrcResID(String[] dsrcResID) {
        this.dsrcResID = dsrcResID == null ? null : dsrcResID.clone();
    }

    public String[] getDevID() {
        return devID == null ? new String[0] : devID.clone();
    }

    public void setDevID(String[] devID) {
        this.devID = devID == null ? null : devID.clone();
    }

    @Override
    public String toString() {
        // Because the array getters never return null, an unset array prints as [] rather than
        // null, while unset scalar fields and the UUID list print as null.
        return "InvFilter(" +
                "showName=" + this.getShowName() +
                ", ifType=" + this.getIfType() +
                ", devName=" + this.getDevName() +
                ", devIP=" + this.getDevIP() +
                ", productType=" + this.getProductType() +
                ", subType=" + this.getSubType() +
                ", ismonitored=" + this.getIsmonitored() +
                ", createMode=" + this.getCreateMode() +
                ", uuid=" + this.getUuid() +
                ", periods=" + Arrays.deepToString(this.getPeriods()) +
                ", resType=" + Arrays.deepToString(this.getResType()) +
                ", dsrcResID=" + Arrays.deepToString(this.getDsrcResID()) +
                ", devID=" + Arrays.deepToString(this.getDevID()) +
                ")";
    }
}
