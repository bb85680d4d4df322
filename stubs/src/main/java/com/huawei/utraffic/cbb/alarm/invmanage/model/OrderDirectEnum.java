/*
 * Stand-in for the inventory library's OrderDirectEnum (outside code): a sort direction; its
 * constant name is the SQL direction.
 */
package com.huawei.utraffic.cbb.alarm.invmanage.model;

public enum OrderDirectEnum {
    ASC
}
