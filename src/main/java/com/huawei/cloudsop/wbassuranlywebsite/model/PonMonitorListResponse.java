/*
 * Pairs an int row value with a list of PonMonitorListData entries. Both are stored exactly as
 * set, and the list is held by reference.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * One page of PON performance monitored instances.
 */
public class PonMonitorListResponse {
    private int row;

    private List<PonMonitorListData> data;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public List<PonMonitorListData> getData() {
        return data;
    }

    public void setData(List<PonMonitorListData> data) {
        this.data = data;
    }
}
