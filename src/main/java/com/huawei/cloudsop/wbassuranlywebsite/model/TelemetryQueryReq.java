/*
 * Describes a telemetry instance query: a resource type, the names of the fields to return, and
 * filters as a list of free-form maps. TelemetryQueryRsp carries the rows back in the same map
 * form.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;
import java.util.Map;

/**
 * Query of the telemetry monitored instances.
 */
public class TelemetryQueryReq {
    private String resType;

    private List<String> fields;

    private List<Map<String, Object>> filters;

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public List<Map<String, Object>> getFilters() {
        return filters;
    }

    public void setFilters(List<Map<String, Object>> filters) {
        this.filters = filters;
    }
}
