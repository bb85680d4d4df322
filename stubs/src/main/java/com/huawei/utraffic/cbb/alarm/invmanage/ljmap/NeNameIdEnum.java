/*
 * Stand-in for the inventory library's NeNameIdEnum (outside code): the attribute names of NE
 * inventory rows (columns of inv_ne; productName and productVersion are pinned by the code).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum NeNameIdEnum {
    AREA1("area1"),
    AREA2("area2"),
    AREA3("area3"),
    COMMON_UUID("commonUuid"),
    DEVICE_ROLE("deviceRole"),
    IP_ADDRESS("ipAddress"),
    PRODUCT_NAME("productName"),
    PRODUCT_VERSION("productVersion"),
    SHOW_NAME("showName"),
    TYPE_ID("typeId"),
    UUID("uuid");

    private final String name;

    NeNameIdEnum(String name) {
        this.name = name;
    }

    /**
     * The attribute name: a column of the stand-in's inventory table.
     */
    public String getName() {
        return name;
    }
}
