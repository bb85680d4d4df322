/*
 * Stand-in for the ODN topology library's ONU node (outside code). Its native id is
 * "<OLT IP>/<frame>/<slot>/<port>/<ONU id>".
 */
package com.huawei.nce.fan.odn.mode;

public class Onu extends Node {
    @Override
    public NodeType getNodeType() {
        return NodeType.ONU;
    }
}
