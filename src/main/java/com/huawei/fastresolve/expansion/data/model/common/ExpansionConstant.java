/*
 * Holds shared string literals for building query and sort text: sort directions, comma and space
 * separators, and two comparison fragments that carry their own spaces, such as " >= " and " > 0".
 */
package com.huawei.fastresolve.expansion.data.model.common;

/**
 * 扩容数据分析常量类
 *
 */
public final class ExpansionConstant {
    /**
     * 默认排序方式 降序
     */
    public static final String STR_DEFALUT_ORDER_DESC = "desc";

    /**
     * 默认排序方式 升序
     */
    public static final String STR_DEFALUT_ORDER_ASC = "asc";

    /**
     * 逗号
     */
    public static final String STR_COMMA = ",";

    /**
     * 空格
     */
    public static final String STR_SPACE = " ";

    /**
     * 操作符>=
     */
    public static final String STR_OPERATE_EXCEED = " >= ";

    /**
     * > 0 操作
     */
    public static final String STR_OPERAT_POSITIVE = " > 0";

    /**
     * A private constructor blocks instantiation, because the class only holds static constants.
     */
    private ExpansionConstant() {}
}
