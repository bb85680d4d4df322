package com.huawei.cloudsop.wbassuranlywebsite.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bandwidth and packet growth of the past week, passed from the problem analysis service to the page.
 */
public class BandWithAndPacketInfoRet {
    /**
     * With no declared fields, every JSON property lands in this map in arrival order and is
     * written back flat, so any shape passes through.
     */
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();
}
