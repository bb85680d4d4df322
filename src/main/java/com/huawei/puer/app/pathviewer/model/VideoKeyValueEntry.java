/*
 * Jackson-bound name/value pair with a last-modified time; unknown JSON properties are ignored on
 * read, and the setters are bound to the same three property names as the fields.
 */
package com.huawei.puer.app.pathviewer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * KeyValue实体类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoKeyValueEntry  {

    /**
     * Left out of serialized JSON when null, and attrValue is handled the same way.
     */
    @JsonProperty("attrName")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String attrName;

    /**
     * Value
     */
    @JsonProperty("attrValue")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String attrValue;

    /**
     * 上次修改时间
     */
    @JsonProperty("updateTime")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private long updateTime;

    /**
     * 获取属性名称
     * @return  属性名称
     */
    public String getAttrName() {
        return attrName;
    }

    /**
     * 获取属性值
     * @return  属性值
     */
    public String getAttrValue() {
        return attrValue;
    }

    /**
     * 获取updateTime
     * @return updateTime
     */
    public long getUpdateTime() {
        // updateTime is a primitive long, so NON_NULL never drops it: an unset time is written as
        // 0, and JSON without the property leaves 0.
        return updateTime;
    }

    /**
     * 设置属性名称
     * @param   attrName  属性名称
     */
    @JsonProperty("attrName")
    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    /**
     * 设置属性值
     * @param    attrValue  属性值
     */
    @JsonProperty("attrValue")
    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    /**
     * 设置最后修改时间
     * @param    updateTime  最后修改时间
     */
    @JsonProperty("updateTime")
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
