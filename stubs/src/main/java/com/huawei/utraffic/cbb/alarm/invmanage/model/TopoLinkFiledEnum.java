/*
 * Stand-in for the inventory library's TopoLinkFiledEnum (outside code): the attribute names of
 * topology links (columns of inv_topolink).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.model;

public enum TopoLinkFiledEnum {
    AEND("aend"),
    AENDME("aendme"),
    CREATE_TIME("createTime"),
    END_TYPE("endType"),
    SHOW_NAME("showName"),
    UPDATE_TIME("updateTime"),
    UUID("uuid"),
    ZEND("zend"),
    ZENDME("zendme");

    private final String name;

    TopoLinkFiledEnum(String name) {
        this.name = name;
    }

    /**
     * The attribute name: a column of inv_topolink.
     */
    public String getName() {
        return name;
    }
}
