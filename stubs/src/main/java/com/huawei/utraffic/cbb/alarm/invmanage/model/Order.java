/*
 * Stand-in for the inventory library's topology-link sort spec Order (outside code): a column and
 * a direction.
 */
package com.huawei.utraffic.cbb.alarm.invmanage.model;

public class Order {
    private String column;

    private OrderDirectEnum direct;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public OrderDirectEnum getDirect() {
        return direct;
    }

    public void setDirect(OrderDirectEnum direct) {
        this.direct = direct;
    }
}
