/*
 * Holds the rows a telemetry instance query returns, each row a map of string keys to values with
 * no fixed schema.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;
import java.util.Map;

/**
 * Rows answered by the telemetry instance query.
 */
public class TelemetryQueryRsp {
    private List<Map<String, Object>> rowList;

    public List<Map<String, Object>> getRowList() {
        return rowList;
    }

    public void setRowList(List<Map<String, Object>> rowList) {
        this.rowList = rowList;
    }
}
