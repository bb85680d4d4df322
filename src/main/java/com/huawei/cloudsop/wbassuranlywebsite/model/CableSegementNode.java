/*
 * Carries one segment record: its own resource id, name, type text and length, plus the resource
 * id and integer type of each of its two end nodes, A and Z.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class CableSegementNode {
    private String segementType;

    private String name;

    /**
     * Boxed Double, so an unknown length stays null rather than reading as 0.0.
     */
    private Double length;

    private String resId;

    private String aNodeResId;

    private Integer aType;

    private String zNodeResId;

    private Integer zType;

    public String getSegementType() {
        return segementType;
    }

    public void setSegementType(String segementType) {
        this.segementType = segementType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * A property name derived from getANodeResId is not the field name aNodeResId, because the
     * capital after get is followed by another capital; the same holds for getAType, getZNodeResId
     * and getZType.
     */
    public String getANodeResId() {
        return aNodeResId;
    }

    public void setANodeResId(String aNodeResId) {
        this.aNodeResId = aNodeResId;
    }

    public Integer getAType() {
        return aType;
    }

    public void setAType(Integer aType) {
        this.aType = aType;
    }

    public String getZNodeResId() {
        return zNodeResId;
    }

    public void setZNodeResId(String zNodeResId) {
        this.zNodeResId = zNodeResId;
    }

    public Integer getZType() {
        return zType;
    }

    public void setZType(Integer zType) {
        this.zType = zType;
    }
}
