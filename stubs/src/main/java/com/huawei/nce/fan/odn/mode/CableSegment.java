/*
 * Stand-in for the ODN topology library's cable segment (outside code): a piece of cable
 * between two nodes of a cable topology, with its length (metres, as text) and segment type.
 * In a UI node tree it sits between the two nodes it connects.
 */
package com.huawei.nce.fan.odn.mode;

public class CableSegment extends Node {
    private String length;

    private String segmentType;

    public String getLength() {
        return length;
    }

    public String getSegmentType() {
        return segmentType;
    }

    @Override
    public NodeType getNodeType() {
        return NodeType.CABLE_SEGMENT;
    }
}
