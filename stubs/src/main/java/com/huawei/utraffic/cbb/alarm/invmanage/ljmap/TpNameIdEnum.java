/*
 * Stand-in for the inventory library's TpNameIdEnum (outside code): the attribute names of
 * termination-point inventory rows (columns of inv_ctp and inv_ftp; NATIVE_NAME is the
 * "nativeShowName" that BoardViewServiceSupport reads back).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum TpNameIdEnum {
    COMMON_UUID("commonUuid"),
    DEV_ID("devID"),
    DEV_UUID("devUUID"),
    IF_SPEED("ifSpeed"),
    IP_ADDRESS("ipAddress"),
    LTP_ROLE("ltpRole"),
    NATIVE_NAME("nativeShowName"),
    PROT_IF_INDEX("portIfIndex"),
    SHOW_NAME("showName"),
    SOURCE("source"),
    UUID("uuid");

    private final String name;

    TpNameIdEnum(String name) {
        this.name = name;
    }

    /**
     * The attribute name: a column of the stand-in's inventory table.
     */
    public String getName() {
        return name;
    }
}
