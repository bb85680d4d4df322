/*
 * Holds shared time-series constants: a 15-minute period expressed as 900 seconds, and the name of
 * the time column.
 */
package com.huawei.fastresolve.constant;

/**
 * 时序数据库相关的常量
 *
 */
public final class OlapConstant {
    /**15分钟的周期 (单位是秒)*/
    public static final int PERIOD_15_MIN = 15 * 60;

    /**olap 时序数据库中表示时间的字段*/
    public static final String TIME_ID = "__time";

    private OlapConstant() {
    }
}
