/*
 * Stand-in for the inventory library's LinkNameIdEnum (outside code): the columns of relation rows,
 * used by their constant names (columns of inv_relation).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum LinkNameIdEnum {
    DSTRESID,
    DST_RESTYPE,
    SRCRESID
}
