/*
 * Stand-in for the path-view library's path link (outside code): a link of a fault path from
 * one node to another, read from and written back to JSON with every property, those it does
 * not name included.
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

public class PathLink {
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();

    private PathNode fromNode;

    private PathNode toNode;

    public PathNode getFromNode() {
        return fromNode;
    }

    public PathNode getToNode() {
        return toNode;
    }
}
