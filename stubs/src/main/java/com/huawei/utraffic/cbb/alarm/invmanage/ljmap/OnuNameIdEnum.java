/*
 * Stand-in for the inventory library's OnuNameIdEnum (outside code): the attribute names of ONU
 * inventory rows (columns of inv_onu; devID, ifIndex and ONUID are pinned by the code).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum OnuNameIdEnum {
    ALIAS_NAME_LIST("aliasNameList"),
    CREATE_TIME("createTime"),
    DEV_ID("devID"),
    FORMAT_SOURCE("formatSource"),
    IF_INDEX("ifIndex"),
    IP_NAME("ipName"),
    LOID("loid"),
    MANU_FACTURER("manufacturer"),
    ONT_LAST_NNI_TYPE("ontLastNniType"),
    ONT_NNI_TYPE("ontNniType"),
    ONT_UP_FEC("ontUpFec"),
    ONUID("ONUID"),
    ONU_TYPE("onuType"),
    OPTICAL_MODULE_TYPE("opticalModuleType"),
    OPTICS_MODULE_SUBTYPE("opticsModuleSubtype"),
    PASSWORD("password"),
    PON_DOWN_FEC("ponDownFec"),
    RANGING("ranging"),
    RES_INS_ID("resInsId"),
    SHOW_NAME("showName"),
    SN("sn"),
    SOFTWARE_VERSION("softwareVersion"),
    UUID("uuid");

    private final String name;

    OnuNameIdEnum(String name) {
        this.name = name;
    }

    /**
     * The attribute name: a column of the stand-in's inventory table.
     */
    public String getName() {
        return name;
    }
}
