/*
 * Stand-in for the ODN topology library's PON port (outside code): the root node of a PON
 * port's ODN topology.
 */
package com.huawei.nce.fan.odn.mode;

public class PonPort extends Node {
    @Override
    public NodeType getNodeType() {
        return NodeType.LTP;
    }
}
