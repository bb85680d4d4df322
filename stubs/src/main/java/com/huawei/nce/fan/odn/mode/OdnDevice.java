/*
 * Stand-in for the ODN topology library's ODN device (outside code): a cabinet, closure or
 * OMDF (type "1") that holds splitters, placed at a landmark.
 */
package com.huawei.nce.fan.odn.mode;

public class OdnDevice extends Node {
    private String type;

    private String refLandMarkId;

    public String getType() {
        return type;
    }

    public String getRefLandMarkId() {
        return refLandMarkId;
    }

    @Override
    public NodeType getNodeType() {
        return NodeType.ODN_DEV;
    }
}
