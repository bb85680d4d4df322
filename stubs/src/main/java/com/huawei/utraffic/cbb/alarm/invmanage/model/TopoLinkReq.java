/*
 * Stand-in for the inventory library's TopoLinkReq (outside code): request of the DiscoveryQuery
 * topology-link queries - link type, attributes wanted, filter (attribute -> values, "in"),
 * page (0-based page number and size; size 0 means no paging) and sort.
 */
package com.huawei.utraffic.cbb.alarm.invmanage.model;

import java.util.List;
import java.util.Map;

public class TopoLinkReq {
    private LinkTypeEnum linkType;

    private List<String> fields;

    private Map<String, List<String>> filter;

    private int pagenum;

    private int pageSize;

    private List<Order> sort;

    public LinkTypeEnum getLinkType() {
        return linkType;
    }

    public void setLinkType(LinkTypeEnum linkType) {
        this.linkType = linkType;
    }

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public Map<String, List<String>> getFilter() {
        return filter;
    }

    public void setFilter(Map<String, List<String>> filter) {
        this.filter = filter;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<Order> getSort() {
        return sort;
    }

    public void setSort(List<Order> sort) {
        this.sort = sort;
    }
}
