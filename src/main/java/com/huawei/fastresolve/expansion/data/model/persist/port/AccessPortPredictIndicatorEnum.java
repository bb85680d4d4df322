/*
 * Holds the eight port bandwidth-utilisation indicator columns, for send and receive at the
 * current period and one to three periods later, each with a period offset and an i18n message
 * key. Its static helpers build the column lists for tables, exports and translated export
 * headers, and give each column its filter template. formLineValue builds the prediction chart. It
 * groups the resource ids over threshold by each indicator's period offset, using the period keys
 * and "and"/"or" names from AccessPortShow. Per period it counts each indicator and the
 * intersection and union of their resource ids.
 */
package com.huawei.fastresolve.expansion.data.model.persist.port;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorValue;
import com.huawei.fastresolve.expansion.data.impl.AbstractPredictDateImpl;
import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 对外业务接口端口级别枚举类型
 *
 */
public enum AccessPortPredictIndicatorEnum {
    /**
     * 上行忙时带宽使用率（发送）
     */
    BUSY_TRAFFIC_BW_SEND("busy_bandwidth_utilization_sent", 0, "fastresolve.expansion.olt.port.traffic.now.tx"),
    /**
     * 一个周期后上行忙时带宽使用率（发送）
     */
    BUSY_TRAFFIC_BW_SEND_1_PERIOD_LATER("busy_bandwidth_utilization_sent_1", 1, "fastresolve.expansion.olt.port.traffic.first.tx"),
    /**
     * 两个周期后上行忙时带宽使用率（发送）
     */
    BUSY_TRAFFIC_BW_SEND_2_PERIOD_LATER("busy_bandwidth_utilization_sent_2", 2, "fastresolve.expansion.olt.port.traffic.second.tx"),
    /**
     * 三个周期后上行忙时带宽使用率（发送）
     */
    BUSY_TRAFFIC_BW_SEND_3_PERIOD_LATER("busy_bandwidth_utilization_sent_3", 3, "fastresolve.expansion.olt.port.traffic.third.tx"),
    /**
     * 上行忙时带宽使用率（接收）
     */
    BUSY_TRAFFIC_BW_RECEIVE("busy_bandwidth_utilization_receive", 0, "fastresolve.expansion.olt.port.traffic.now.rx"),
    /**
     * 一个周期后上行忙时带宽使用率（接收）
     */
    BUSY_TRAFFIC_BW_RECEIVE_1_PERIOD_LATER("busy_bandwidth_utilization_receive_1", 1, "fastresolve.expansion.olt.port.traffic.first.rx"),
    /**
     * 两个周期后上行忙时带宽使用率（接收）
     */
    BUSY_TRAFFIC_BW_RECEIVE_2_PERIOD_LATER("busy_bandwidth_utilization_receive_2", 2, "fastresolve.expansion.olt.port.traffic.second.rx"),
    /**
     * 三个周期后上行忙时带宽使用率（接收）
     */
    BUSY_TRAFFIC_BW_RECEIVE_3_PERIOD_LATER("busy_bandwidth_utilization_receive_3", 3, "fastresolve.expansion.olt.port.traffic.third.rx");

    /**
     * Column name of the indicator in the prediction data; getInicators, the filters and getOffset
     * all match on this exact string.
     */
    private String collum;

    /**
     * How many periods after the current one the value refers to, 0 to 3, which lines up with the
     * chart keys from AccessPortShow.getShowKey.
     */
    private int periodOffset;

    private String languageKey;

    AccessPortPredictIndicatorEnum(String collum, int periodOffset, String languageKey) {
        this.collum = collum;
        this.periodOffset = periodOffset;
        this.languageKey = languageKey;
    }

    public String getCollum() {
        return collum;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    /**
     * 获取指标列
     *
     * @return 指标列
     */
    public static List<String> getInicators() {
        // Follows enum declaration order, so this list and the translated header list line up
        // column by column.
        List<String> indis = new ArrayList<>();
        for (AccessPortPredictIndicatorEnum accessPort : values()) {
            indis.add(accessPort.collum);
        }
        return indis;
    }

    /**
     * 获取指标对预测的周期偏移
     *
     * @param indicator 指标
     * @return 周期偏移
     */
    public static int getOffset(String indicator) {
        for (AccessPortPredictIndicatorEnum accessPortPre : values()) {
            if (accessPortPre.getCollum().equals(indicator)) {
                return accessPortPre.periodOffset;
            }
        }
        // A name that matches no constant gets offset 0, so formLineValue counts it under the
        // current period.
        return 0;
    }

    /**
     * 形成指标折线数据
     *
     * @param datas      当前预测数据
     * @param threshold  预测指标报警阈值
     * @param indicators 指标列表
     * @return 折线图数据
     */
    public static Map<String, List<IndicatorValue>> formLineValue(List<Map<String, String>> datas, double threshold, List<String> indicators) {
        // Maps each indicator to the resource ids whose value reaches the threshold, keyed by the
        // resource id column.
        Map<String, Set<String>> exceedIndicatorResIds = AbstractPredictDateImpl
                .getExceedIndicatorResIds(datas, threshold, indicators, CommDataEnum.RES_ID.getCollum());
        List<Integer> keys = AccessPortShow.getShowKey();
        List<String> showIndiCalcs = AccessPortShow.getShowIndiCalcs();
        // One empty line list per period key ("0" to "3") and one empty id set per combination and
        // period, such as "and_2" and "or_2".
        Map<String, List<IndicatorValue>> retLine = initRetLine(keys);
        Map<String, Set<String>> indiResIdsCalc = initRetCalcs(keys, showIndiCalcs);
        // 指标计算
        keys.forEach(showKey -> {
            String key = String.valueOf(showKey);
            // Declared inside the lambda, so it resets for each period and the first matching
            // indicator seeds the intersection.
            boolean andflag = false;
            for (Map.Entry<String, Set<String>> entry : exceedIndicatorResIds.entrySet()) {
                String indicator = entry.getKey();
                Set<String> resIds = entry.getValue();
                // Only indicators whose offset equals this period add to its line and its
                // combination sets.
                if (getOffset(indicator) == showKey) {
                    retLine.get(key).add(new IndicatorValue(indicator, resIds.size()));
                    if (andflag) {
                        // Keeps just the ids shared with earlier indicators of the same period. If
                        // sent_1 exceeds on {A,B} and receive_1 on {B,C}, and_1 ends as {B} and
                        // or_1 as {A,B,C}.
                        indiResIdsCalc.get("and_" + key).removeIf(id -> !resIds.contains(id));
                    } else {
                        // The first indicator seeds the intersection. A period with no matching
                        // indicator keeps an empty "and" set and a count of 0.
                        indiResIdsCalc.get("and_" + key).addAll(resIds);
                        andflag = true;
                    }
                    indiResIdsCalc.get("or_" + key).addAll(resIds);
                }
            }
        });
        // 从指标转换到组合
        keys.forEach(showKey -> showIndiCalcs.forEach(showIndiCalc -> retLine.get(String.valueOf(showKey)).add(
                new IndicatorValue(showIndiCalc + '_' + showKey, indiResIdsCalc.get(showIndiCalc + '_' + showKey).size()))));
        // After the per-indicator values, each period's line also gets "and_N" and "or_N" entries
        // whose values are the sizes of those sets.
        return retLine;
    }

    private static Map<String, Set<String>> initRetCalcs(List<Integer> keys, List<String> showCalcs) {
        Map<String, Set<String>> retMap = new HashMap<>();
        // Keys join the combination name and period with '_', the same format formLineValue uses
        // to look them up.
        keys.forEach(key -> showCalcs.forEach(showClac -> retMap.put(showClac + '_' + key, new HashSet<>())));
        return retMap;
    }

    private static Map<String, List<IndicatorValue>> initRetLine(List<Integer> keys) {
        Map<String, List<IndicatorValue>> retLine = new HashMap<>(keys.size());
        keys.forEach(key -> retLine.put(String.valueOf(key), new ArrayList<>()));
        return retLine;
    }

    /**
     * 预测表格展示指标列
     *
     * @return 表头指标
     */
    public static List<String> getPredictTableHeadInicators() {
        return getInicators();
    }

    /**
     * 获取导出指标名称
     *
     * @return 导出指标名称
     */
    public static List<String> getPredictExportHeadInicators() {
        return getInicators();
    }

    /**
     * 获取导出指标页面翻译名称
     *
     * @return 导出指标页面翻译名
     */
    public static List<String> getPredictExportHeadInicatorsTranslate() {
        // Messages are resolved in the OSS locale, one per constant in declaration order, to match
        // getPredictExportHeadInicators.
        Locale locale = DefaultEnvUtil.getOssLocale();
        List<String> indis = new ArrayList<>();
        for (AccessPortPredictIndicatorEnum accessPortPredict : values()) {
            indis.add(ResourceUtil.getMessage(accessPortPredict.languageKey, locale));
        }
        return indis;
    }

    /**
     * 获取接口数据指标列表
     *
     * @return 指标列表
     */
    public static List<String> getPredictInicators() {
        // Only the future-period columns, with the offset-0 current values left out, ordered by
        // period with send before receive.
        return Arrays.asList(
                // 各预测周期的忙时带宽使用率（发送、接收）
                BUSY_TRAFFIC_BW_SEND_1_PERIOD_LATER.collum,
                BUSY_TRAFFIC_BW_RECEIVE_1_PERIOD_LATER.collum,
                BUSY_TRAFFIC_BW_SEND_2_PERIOD_LATER.collum,
                BUSY_TRAFFIC_BW_RECEIVE_2_PERIOD_LATER.collum,
                BUSY_TRAFFIC_BW_SEND_3_PERIOD_LATER.collum,
                BUSY_TRAFFIC_BW_RECEIVE_3_PERIOD_LATER.collum);
    }

    /**
     * 获取指标对应的过滤条件
     *
     * @param indicator 指标
     * @return 过滤条件
     */
    public static String getFilter(String indicator) {
        // For a known column this returns a ">=" template whose %s the caller fills, for example
        // with the threshold.
        if (getInicators().contains(indicator)) {
            return indicator + " >= %s";
        } else {
            // Any name not in this enum is resolved by AccessPortIndicatorCalcEnum.
            return AccessPortIndicatorCalcEnum.getCondition(indicator);
        }
    }
}
