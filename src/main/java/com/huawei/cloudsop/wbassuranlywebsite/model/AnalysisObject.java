/*
 * Describes one object and an optional sub-object of a quality analysis, each by a text value and
 * an id, plus a numeric type.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One fault object of a quality analysis request.
 */
public class AnalysisObject {
    /**
     * Boxed Integer, so an omitted type stays null instead of defaulting to 0; unboxing it without
     * a null check throws NullPointerException.
     */
    private Integer type;

    private String object;

    /**
     * subObject and subObjectId are independent strings, so either may be set without the other.
     */
    private String subObject;

    private String objectId;

    private String subObjectId;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getSubObject() {
        return subObject;
    }

    public void setSubObject(String subObject) {
        this.subObject = subObject;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSubObjectId() {
        return subObjectId;
    }

    public void setSubObjectId(String subObjectId) {
        this.subObjectId = subObjectId;
    }
}
