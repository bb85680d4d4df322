/*
 * Links one fault uuid to one cause csn and keeps any further JSON properties alongside them.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Relation of one fault (uuid) to one cause record (csn).
 */
public class CauseDetail {
    /**
     * Jackson puts every unrecognised property into this insertion-ordered map on read and writes
     * its entries back as top-level properties, so extra fields survive a round trip in their
     * original order.
     */
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();

    private Long uuid;

    private String csn;

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }
}
