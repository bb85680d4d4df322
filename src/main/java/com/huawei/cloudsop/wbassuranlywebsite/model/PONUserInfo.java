package com.huawei.cloudsop.wbassuranlywebsite.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PON port users entry passed from the path view service to the page.
 */
public class PONUserInfo {
    /**
     * Jackson collects every incoming property into this map and writes each entry back at top
     * level. LinkedHashMap keeps the input order.
     */
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();
}
