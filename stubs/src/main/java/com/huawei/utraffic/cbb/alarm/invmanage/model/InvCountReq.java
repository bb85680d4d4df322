/*
 * Stand-in for the inventory library's InvCountReq (outside code): request of
 * InventoryQuery.queryCount - the resource type and a filter map (attribute -> value, or -> list
 * of values for "in").
 */
package com.huawei.utraffic.cbb.alarm.invmanage.model;

import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;

import java.util.Map;

public class InvCountReq {
    private ResTypeIdEnum resSpecName;

    private Map<String, Object> filterMap;

    public ResTypeIdEnum getResSpecName() {
        return resSpecName;
    }

    public void setResSpecName(ResTypeIdEnum resSpecName) {
        this.resSpecName = resSpecName;
    }

    public Map<String, Object> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(Map<String, Object> filterMap) {
        this.filterMap = filterMap;
    }
}
