package com.huawei.cloudsop.wbassuranlyservice.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Jackson's any-setter and any-getter annotations route every unmapped JSON property into this map
 * and write its entries back as top-level properties, in insertion order.
 */
public class OnuUser {
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();
}
