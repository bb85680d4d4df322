/*
 * Maps each capacity prediction suggestion to a type string, a display value and a suffix. The
 * static lookups scan values() and compare by type, each with its own fallback when nothing
 * matches. getExceedSuggestionTypes lists the types that count as exceeding capacity.
 */
package com.huawei.fastresolve.expansion.data.model.common;

import java.util.Arrays;
import java.util.List;

/**
 * 扩容预测建议的枚举
 *
 */
public enum SuggestionEnum {
    /**
     * 一个月后容量满
     */
    EXCEED_FIRST_MONTH("exceed_first_month", "1", "_1"),

    /**
     * 两个月后容量满
     */
    EXCEED_SECOND_MONTH("exceed_second_month", "2", "_2"),

    /**
     * 三个月后容量满
     */
    EXCEED_THIRD_MONTH("exceed_third_month", "3", "_3"),

    /**
     * 正常
     */
    NORMAL("normal", "--", "");

    private String type;

    private String show;

    /**
     * The suffix is empty for NORMAL, so appending it leaves a name unchanged.
     */
    private String suffix;

    SuggestionEnum(String type, String show, String suffix) {
        this.type = type;
        this.show = show;
        this.suffix = suffix;
    }

    /**
     * 取得该类型
     *
     * @return 返回该类型
     */
    public String getType() {
        return this.type;
    }

    /**
     * 取得显示的值
     *
     * @return 返回显示的值
     */
    public String getShow() {
        return this.show;
    }

    /**
     * 取得后缀
     * 
     * @param type 类型
     * @return 后缀
     */
    public static String getSuffix(String type) {
        for (SuggestionEnum suffix : SuggestionEnum.values()) {
            if (suffix.type.equals(type)) {
                return suffix.suffix;
            }
        }
        // An unknown type returns the input itself, not an empty suffix. For example,
        // getSuffix("exceed_second_month") gives "_2", getSuffix("normal") gives "", and
        // getSuffix("x") gives "x".
        return type;
    }

    /**
     * 取得建议超阈值的列表
     *
     * @return 返回建议超阈值的列表
     */
    public static List<String> getExceedSuggestionTypes() {
        // Holds only the three exceed types in month order; NORMAL is left out.
        return Arrays.asList(EXCEED_FIRST_MONTH.type, EXCEED_SECOND_MONTH.type, EXCEED_THIRD_MONTH.type);
    }

    /**
     * 根据字符串类型，获取枚举类型
     *
     * @param type 枚举类型名称
     * @return 枚举类型
     */
    public static SuggestionEnum getEnum(String type) {
        for (SuggestionEnum suEnum : SuggestionEnum.values()) {
            if (suEnum.type.equals(type)) {
                return suEnum;
            }
        }
        // Any type that matches no constant, including null, falls back to NORMAL.
        return NORMAL;
    }

    public String getSuffix() {
        return suffix;
    }
}
