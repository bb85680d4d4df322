/*
 * Stand-in for the inventory library's InvDataRestReq (outside code): request of
 * InventoryQuery.queryData - the resource type, the attributes wanted and a filter map
 * (attribute -> value, or -> list of values for "in").
 */
package com.huawei.utraffic.cbb.alarm.invmanage.model;

import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;

import java.util.List;
import java.util.Map;

public class InvDataRestReq {
    private ResTypeIdEnum resSpecName;

    private List<String> propertyList;

    private Map<String, Object> filterMap;

    public ResTypeIdEnum getResSpecName() {
        return resSpecName;
    }

    public void setResSpecName(ResTypeIdEnum resSpecName) {
        this.resSpecName = resSpecName;
    }

    public List<String> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<String> propertyList) {
        this.propertyList = propertyList;
    }

    public Map<String, Object> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(Map<String, Object> filterMap) {
        this.filterMap = filterMap;
    }
}
