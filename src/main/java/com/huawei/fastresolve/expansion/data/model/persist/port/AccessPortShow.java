/*
 * Supplies the fixed chart layout for port prediction: the period keys for the x-axis and the two
 * combination names, "and" and "or", that formLineValue prefixes to each period.
 */
package com.huawei.fastresolve.expansion.data.model.persist.port;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拓展接口报修端口资源展示数据
 *
 */
public final class AccessPortShow {
    /**
     * 交指标值
     */
    public static final String INDI_AND = "and";

    /**
     * 并指标值
     */
    public static final String INDI_OR = "or";

    private static final int FIRST_PERIOD = 0;

    private static final int LAST_PERIOD = 3;

    private static final int GRANULARITY = 1;

    private AccessPortShow() {
    }

    /**
     * 端口预测指标横坐标
     *
     * @return <code>List<Integer></code> 横坐标
     */
    public static List<Integer> getShowKey() {
        List<Integer> showKeys = new ArrayList<>();
        // From 0 to 3 in steps of 1 this yields [0, 1, 2, 3], the same range as the indicator
        // period offsets.
        for (int key = FIRST_PERIOD; key <= LAST_PERIOD; key += GRANULARITY) {
            showKeys.add(key);
        }
        return showKeys;
    }

    /**
     * 端口预测指标计算组合
     *
     * @return <code>List<String></code> 指标组合
     */
    public static List<String> getShowIndiCalcs() {
        // The list is fixed-size, and its order sets the order of the combination entries on each
        // chart line.
        return Arrays.asList(INDI_AND, INDI_OR);
    }
}
