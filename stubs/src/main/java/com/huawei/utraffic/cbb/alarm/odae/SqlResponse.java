/*
 * Stand-in for the OLAP client library's SqlResponse (outside code): the answer of one SQL query,
 * its rows as column label -> value text (null for SQL NULL), in the order of the select list.
 */
package com.huawei.utraffic.cbb.alarm.odae;

import java.util.List;
import java.util.Map;

public class SqlResponse {
    private final List<Map<String, String>> data;

    public SqlResponse(List<Map<String, String>> data) {
        this.data = data;
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SqlResponse{rows=" + data.size() + ", data=" + data + "}";
    }
}
