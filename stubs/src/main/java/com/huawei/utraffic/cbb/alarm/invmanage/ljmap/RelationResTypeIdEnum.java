/*
 * Stand-in for the inventory library's RelationResTypeIdEnum (outside code): the resource types of
 * relations. getName() is the relation type (column relType of inv_relation) and getResTypeId()
 * the type id kept in its DST_RESTYPE column.
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum RelationResTypeIdEnum {
    CTP("CTP", "CTP"),
    FTP("FTP", "FTP");

    private final String name;

    private final String resTypeId;

    RelationResTypeIdEnum(String name, String resTypeId) {
        this.name = name;
        this.resTypeId = resTypeId;
    }

    public String getName() {
        return name;
    }

    public String getResTypeId() {
        return resTypeId;
    }
}
