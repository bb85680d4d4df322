/*
 * Stand-in for the inventory library's PonNameIdEnum (outside code): the attribute names of PON-
 * port inventory rows (columns of inv_ponuni).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum PonNameIdEnum {
    DEV_ID("devID"),
    IF_INDEX("ifIndex"),
    OPTICAL_MODULE_TYPE("opticalModuleType"),
    OPTICS_MODULE_SUBTYPE("opticsModuleSubtype"),
    SHOW_NAME("showName"),
    STATUS("status"),
    UUID("uuid");

    private final String name;

    PonNameIdEnum(String name) {
        this.name = name;
    }

    /**
     * The attribute name: a column of the stand-in's inventory table.
     */
    public String getName() {
        return name;
    }
}
