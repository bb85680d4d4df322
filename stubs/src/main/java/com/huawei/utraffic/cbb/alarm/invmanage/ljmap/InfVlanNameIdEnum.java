/*
 * Stand-in for the inventory library's InfVlanNameIdEnum (outside code): the attribute names of
 * interface-VLAN inventory rows (columns of inv_infvlan).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum InfVlanNameIdEnum {
    DEV_UUID("devUUID"),
    IF_INDEX("ifIndex"),
    IP_ADDRESS("ipAddress"),
    MEMBER_PROT_LIST("memberPortList");

    private final String name;

    InfVlanNameIdEnum(String name) {
        this.name = name;
    }

    /**
     * The attribute name: a column of the stand-in's inventory table.
     */
    public String getName() {
        return name;
    }
}
