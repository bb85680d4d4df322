/*
 * Stand-in for the inventory library's ResTypeIdEnum (outside code): the resource types. getName()
 * is the type name that the inventory stand-ins take as their first argument; the rows of a type
 * are kept in table inv_<name in lower case> (PON is the PON-port type "PONUNI", which the code
 * also passes as a literal).
 */
package com.huawei.utraffic.cbb.alarm.invmanage.ljmap;

public enum ResTypeIdEnum {
    ACCESS_NE("ACCESS_NE"),
    CTP("CTP"),
    FTP("FTP"),
    INFVLAN("INFVLAN"),
    NE("NE"),
    ONU("ONU"),
    PON("PONUNI"),
    VRRP("VRRP");

    private final String name;

    ResTypeIdEnum(String name) {
        this.name = name;
    }

    /**
     * The resource type name.
     */
    public String getName() {
        return name;
    }
}
