/*
 * Stand-in for the inventory library's filter clause (outside code): one WHERE clause of an
 * inventory query - the alias that the query's where-link expression refers to, the inventory
 * field name, the operator ("=", "like", or "in" with a List<String> value) and the value.
 */
package com.huawei.nce.anly.inv.cbb.anlyinv.perfinvquery;

public class PerfInvFilterBody {
    private final String alias;

    private final String fieldName;

    private final String operator;

    private final Object value;

    public PerfInvFilterBody(String alias, String fieldName, String operator, Object value) {
        this.alias = alias;
        this.fieldName = fieldName;
        this.operator = operator;
        this.value = value;
    }

    public String getAlias() {
        return alias;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}
