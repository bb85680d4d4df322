/*
 * Stand-in for the platform's REST request parameters (outside code): query parameters, HTTP
 * headers and the raw (JSON) body of one call, sent by RestTransport.
 */
package com.huawei.bsp.roa.util.restclient;

import java.util.LinkedHashMap;
import java.util.Map;

public class RestfulParametes {
    private final Map<String, String> paramMap = new LinkedHashMap<>();

    private final Map<String, String> headerMap = new LinkedHashMap<>();

    private String rawData;

    public void put(String name, String value) {
        paramMap.put(name, value);
    }

    public void putHttpContextHeader(String name, String value) {
        headerMap.put(name, value);
    }

    public void setHeaderMap(Map<String, String> headers) {
        headerMap.clear();
        if (headers != null) {
            headerMap.putAll(headers);
        }
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    Map<String, String> params() {
        return paramMap;
    }

    Map<String, String> headers() {
        return headerMap;
    }

    String rawData() {
        return rawData;
    }

    @Override
    public String toString() {
        return "RestfulParametes{params=" + paramMap + ", rawData=" + rawData + "}";
    }
}
