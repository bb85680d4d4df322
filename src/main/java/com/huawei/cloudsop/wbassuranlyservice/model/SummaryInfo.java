/*
 * Keeps type and subtype as typed fields and every other JSON property in a map.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fault summary of one fault type and subtype.
 */
public class SummaryInfo {
    /**
     * Jackson puts each unmatched property here on read and writes each entry back as a top-level
     * property; LinkedHashMap keeps arrival order.
     */
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();

    private Integer type;

    private Integer subtype;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }
}
