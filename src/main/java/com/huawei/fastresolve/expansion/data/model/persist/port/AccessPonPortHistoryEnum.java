/*
 * Maps the PON port columns of the history data to their prediction and display names. It builds
 * the Selector objects and header lists used for PON port history, prediction, summary and
 * overview queries. History selects resource id, batch time and the up and down port speeds as
 * properties, and the two traffic columns as indicators. The prediction, summary and overview
 * selectors pair CommDataEnum properties with columns from AccessPortPredictIndicatorEnum, and the
 * header lists join CommDataEnum's PON-port properties with the port indicator columns. Lookups by
 * history column fall back to the input, or to null, when nothing matches.
 */
package com.huawei.fastresolve.expansion.data.model.persist.port;

import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;
import com.huawei.fastresolve.expansion.data.model.persist.Selector;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.ListUtils;

/**
 * AccessPonPortHistoryEnum
 *
 */
public enum AccessPonPortHistoryEnum {
    /**
     * 资源实例id
     */
    RES_ID("res_ins_id", "res_ins_id", ""),
    /**
     * 计算日期
     */
    BATCH_TIME("__time", "__time", ""),
    /**
     * 上行端口速率
     */
    IF_SPEED_UP("r8004_p1227",
        "r8004_p1227", ""),
    /**
     * 下行端口速率
     */
    IF_SPEED_DOWN("r8004_p1036", "r8004_p1036", ""),

    /**
     * History column r8004_i10060 maps to busy_bandwidth_utilization_sent, whereas in
     * AccessEthPortHistoryEnum the i10060 column maps to the receive name.
     */
    BUSY_TRAFFIC_DOWN("r8004_i10060", "busy_bandwidth_utilization_sent",
        "busy_bandwidth_utilization_sent"),

    /**
     * History column r8004_i10061 maps to busy_bandwidth_utilization_receive.
     */
    BUSY_TRAFFIC_UP("r8004_i10061", "busy_bandwidth_utilization_receive",
        "busy_bandwidth_utilization_receive");


    private String historyCollum;
    private String predictCollum;
    private String showCollum;

    AccessPonPortHistoryEnum(String historyCollum, String predictCollum, String showCollum) {
        this.historyCollum = historyCollum;
        this.predictCollum = predictCollum;
        this.showCollum = showCollum;
    }

    public String getHistoryCollum() {
        return historyCollum;
    }


    /**
     * DOWN comes before UP here, the opposite order to the Ethernet enum.
     */
    public static List<String> getHistoryIndicators() {
        return Arrays.asList(BUSY_TRAFFIC_DOWN.historyCollum,
            BUSY_TRAFFIC_UP.historyCollum);
    }

    /**
     * Both port speeds are properties, so each history row carries them alongside the resource id
     * and batch time.
     */
    public static List<String> getHistoryProperties() {
        return Arrays.asList(RES_ID.historyCollum, BATCH_TIME.historyCollum,
            IF_SPEED_UP.historyCollum, IF_SPEED_DOWN.historyCollum);
    }

    /**
     * Unlike the Ethernet version, this returns an unknown column unchanged rather than throwing;
     * r8004_i10061 yields busy_bandwidth_utilization_receive.
     */
    public static String getPredicColByHistCol(String indicator) {
        for (AccessPonPortHistoryEnum accessPonPort : AccessPonPortHistoryEnum.values()) {
            if (accessPonPort.historyCollum.equals(indicator))
                return accessPonPort.predictCollum;
        }
        return indicator;
    }

    public static Selector getHistorySelector() {
        return new Selector(getHistoryProperties(), getHistoryIndicators());
    }

    public static Selector getPredictSelector() {
        List<String> props = CommDataEnum.getPredictStatisticsPros();
        return new Selector(props,
            AccessPortPredictIndicatorEnum.getPredictInicators());
    }

    public static List<String> getPredictTableHeader() {
        return ListUtils.union(CommDataEnum.getPredictTableHeadPonPortProper(),
            AccessPortPredictIndicatorEnum.getPredictTableHeadInicators());
    }

    public static List<String> getPredictExportHeader() {
        return ListUtils.union(CommDataEnum.getPredictExportHeadPonPortProper(),
            AccessPortPredictIndicatorEnum.getPredictTableHeadInicators());
    }

    public static List<String> getPredictExportHeaderTranslate() {
        return ListUtils.union(CommDataEnum.getPredictExportHeadPonPortProperTranslate(),
            AccessPortPredictIndicatorEnum.getPredictExportHeadInicatorsTranslate());
    }

    public static String getPredictTableHeaderString() {
        return String.join(",", AccessPonPortHistoryEnum.getPredictTableHeader());
    }

    /**
     * Returns null when no constant has the given history column, so callers must check before
     * dereferencing the result.
     */
    public static AccessPonPortHistoryEnum getEnum(String indicator) {
        for (AccessPonPortHistoryEnum accessPonPortHis : AccessPonPortHistoryEnum.values()) {
            if (accessPonPortHis.historyCollum.equals(indicator)) {
                return accessPonPortHis;
            }
        }
        return null;
    }


    /**
     * Gives an empty display name for the four property constants, the utilization name for the
     * two traffic columns, and the input itself when nothing matches.
     */
    public static String getShowColByHistCol(String indicator) {
        for (AccessPonPortHistoryEnum accessPon : values()) {
            if (accessPon.historyCollum.equals(indicator))
                return accessPon.showCollum;
        }
        return indicator;
    }

    /**
     * Uses all port prediction columns from getInicators, rather than the narrower
     * getPredictInicators list that getPredictSelector uses.
     */
    public static Selector getPredicSummarytSelector() {
        return new Selector(CommDataEnum.getPredictStatisticsPros(),
            AccessPortPredictIndicatorEnum.getInicators());
    }

    /**
     * Uses the same indicators as getPredictSelector, but with the overview property set.
     */
    public static Selector getOverViewPonPredictSelector() {
        List<String> props = CommDataEnum.getOverViewPredictProps();
        return new Selector(props,
            AccessPortPredictIndicatorEnum.getPredictInicators());
    }
}
