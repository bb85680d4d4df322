/*
 * Stand-in for the inventory library's VrrpNameIdEnum (outside code): the attribute names of VRRP
 * inventory rows (columns of inv_vrrp).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum VrrpNameIdEnum {
    COMMON_UUID("commonUuid"),
    DEV_ID("devID"),
    DEV_UUID("devUUID"),
    IF_INDEX("ifIndex"),
    OPER_STATE("operState"),
    SHOW_NAME("showname");

    private final String name;

    VrrpNameIdEnum(String name) {
        this.name = name;
    }

    /**
     * The attribute name: a column of the stand-in's inventory table.
     */
    public String getName() {
        return name;
    }
}
