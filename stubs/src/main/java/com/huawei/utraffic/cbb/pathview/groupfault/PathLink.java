/*
 * Stand-in for the path-view library's path link (outside code): a link of a fault path from
 * one node to another, read from and written back to JSON (unknown properties are ignored).
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PathLink {
    private PathNode fromNode;

    private PathNode toNode;

    public PathNode getFromNode() {
        return fromNode;
    }

    public PathNode getToNode() {
        return toNode;
    }
}
