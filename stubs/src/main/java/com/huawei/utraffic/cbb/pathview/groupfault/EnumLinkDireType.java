/*
 * Stand-in for the path-view library's link direction (outside code): whether a board port is
 * an uplink or a downlink port.
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

public enum EnumLinkDireType {
    UP,
    DOWN,
    UNKNOWN
}
