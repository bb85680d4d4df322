/*
 * Mutable holder for the parameters of one Druid query: the period type, how many periods to
 * cover, the statistic selector, the table and an extra condition. The constructor sets all five
 * fields and each has a plain getter and setter. No value is checked or copied, so null or zero is
 * stored as given.
 */
package com.huawei.fastresolve.expansion.data.model.query;

import com.huawei.fastresolve.expansion.data.model.common.PeriodEnum;
import com.huawei.fastresolve.expansion.data.model.persist.Selector;

/**
 * druid 查询模型
 *
 */
public class DruidQueryModel {
    private PeriodEnum period;

    /**
     * Number of periods of the given type that the query spans, paired with period.
     */
    private int length;

    private Selector selector;

    private String table;

    /**
     * Extra filter text kept alongside the table and selector and returned unchanged by
     * getCondition.
     */
    private String condition;

    /**
     * 构造函数
     *
     * @param period    查询周期
     * @param length    查询周期数量
     * @param selector  统计指标
     * @param table     查询数据库表
     * @param condition 额外条件
     */
    public DruidQueryModel(PeriodEnum period, int length, Selector selector, String table, String condition) {
        this.period = period;
        this.length = length;
        this.selector = selector;
        this.table = table;
        this.condition = condition;
    }

    public PeriodEnum getPeriod() {
        return period;
    }

    public int getLength() {
        return length;
    }

    public Selector getSelector() {
        return selector;
    }

    public String getTable() {
        return table;
    }

    public String getCondition() {
        return condition;
    }

    public void setPeriod(PeriodEnum period) {
        this.period = period;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
