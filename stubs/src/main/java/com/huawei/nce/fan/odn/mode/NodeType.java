/*
 * Stand-in for the ODN topology library's node type (outside code): the kind of a node of a
 * PON port's ODN topology.
 */
package com.huawei.nce.fan.odn.mode;

public enum NodeType {
    /** PON port (line terminal point) of the OLT, root of the topology. */
    LTP,
    /** Optical splitter. */
    SPL,
    /** ONU. */
    ONU,
    /** ODN device (cabinet, closure, OMDF...). */
    ODN_DEV,
    /** Cable segment between two nodes. */
    CABLE_SEGMENT,
    /** Any other node. */
    OTHER
}
