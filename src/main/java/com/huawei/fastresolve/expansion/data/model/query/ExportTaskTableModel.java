/*
 * Mutable query settings for an export: table, time point, period type, page size, sort order and
 * header columns. formHeaderString joins the header columns into one comma-separated string, and
 * the other methods are plain accessors with no validation.
 */
package com.huawei.fastresolve.expansion.data.model.query;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.fastresolve.expansion.data.model.common.PeriodEnum;

import java.util.List;

/**
 * 导出任务数据库查询模型
 *
 */
public class ExportTaskTableModel {
    /**
     * Time value given as a long; this class does not check its unit or range.
     */
    private long time;

    private PeriodEnum period;

    private String table;

    /**
     * Rows per page for the export query; a value of zero or below is stored as given.
     */
    private int pageSize;

    private String order;

    /**
     * Column names of the export; formHeaderString turns them into one list string.
     */
    private List<String> header;

    /**
     * 导出任务数据库查询模型构造函数
     *
     * @param table    数据库表
     * @param time     时间
     * @param period   周期
     * @param pageSize 查询每页大小
     * @param order    正序或倒序
     * @param header   表头指标
     */
    public ExportTaskTableModel(String table, long time, PeriodEnum period, int pageSize, String order,
                                List<String> header) {
        this.table = table;
        this.time = time;
        this.period = period;
        this.pageSize = pageSize;
        this.order = order;
        this.header = header;
    }

    public String formHeaderString() {
        // An empty header list, as judged by CollectionUtil.isEmpty, gives an empty string rather
        // than a join.
        if (CollectionUtil.isEmpty(getHeader())) {
            return "";
        } else {
            // Joins with a comma and no spaces, so ["a", "b"] becomes "a,b".
            return String.join(",", getHeader());
        }

    }

    public long getTime() {
        return time;
    }

    public PeriodEnum getPeriod() {
        return period;
    }

    public String getTable() {
        return table;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getOrder() {
        return order;
    }

    public List<String> getHeader() {
        return header;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPeriod(PeriodEnum period) {
        this.period = period;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }
}
