/*
 * Wraps a two-level map from an outer string key to a per-node map of named values of any type.
 */
package com.huawei.fastresolve.model;

import java.util.Map;

public class IpAndPortList {

    public Map<String, Map<String, Object>> getNodeList() {
        return nodeList;
    }

    public void setNodeList(Map<String, Map<String, Object>> nodeList) {
        this.nodeList = nodeList;
    }

    private Map<String, Map<String, Object>> nodeList;
}
