/*
 * Stand-in for the inventory library's LinkTypeEnum (outside code): the kind of topology link; its
 * constant name is the linkType column of inv_topolink.
 */
package com.huawei.utraffic.cbb.alarm.invmanage.model;

public enum LinkTypeEnum {
    abnormalLink,
    normalLink
}
