/*
 * Parameters for a dataset export query: dataset name, a start/end time window, column and row
 * filters, and an ordering, with a readable toString for logging.
 */
package com.huawei.fastresolve.model;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Plain mutable holder; nothing here checks that the filters are well-formed or that the start
 * time comes before the end time.
 */
public class ExportParam {
    /**
     * 数据集名称
     */
    private String datasetName;

    /**
     * 查询开始时间
     */
    private Long startTime;

    /**
     * 查询结束时间
     */
    private Long endTime;

    /**
     * 列过滤
     */
    private String columnsFilter;

    /**
     * 行过滤
     */
    private String rowsFilter;

    /**
     * 排序
     */
    private String orderBy;

    public ExportParam() {
    }

    /**
     * ToStringBuilder prints name=value pairs for all six fields in a fixed order, with null shown
     * for unset values.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("datasetName", datasetName)
                .append("startTime", startTime)
                .append("endTime", endTime)
                .append("columnsFilter", columnsFilter)
                .append("rowsFilter", rowsFilter)
                .append("orderBy", orderBy)
                .toString();
    }

    public String getDatasetName() {
        return datasetName;
    }

    /**
     * Boxed Long, so an unset time is null rather than 0.
     */
    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getColumnsFilter() {
        return columnsFilter;
    }

    public String getRowsFilter() {
        return rowsFilter;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setColumnsFilter(String columnsFilter) {
        this.columnsFilter = columnsFilter;
    }

    public void setRowsFilter(String rowsFilter) {
        this.rowsFilter = rowsFilter;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
