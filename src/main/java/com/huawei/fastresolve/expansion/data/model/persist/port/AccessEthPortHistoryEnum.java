/*
 * Maps the Ethernet port columns of the history data to their prediction and display names. It
 * builds the Selector objects and header lists used for port history, prediction, summary and
 * overview queries. History takes its properties from this enum, and the other queries take them
 * from CommDataEnum. Indicators are the two traffic columns for history and come from
 * AccessPortPredictIndicatorEnum for prediction. Unlike the other lookups, getPredicColByHistCol
 * throws when the column is unknown.
 */
package com.huawei.fastresolve.expansion.data.model.persist.port;

import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;
import com.huawei.fastresolve.expansion.data.model.persist.Selector;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.ListUtils;

/**
 * AccessEthPortHistoryEnum
 *
 */
public enum AccessEthPortHistoryEnum {
    /**
     * 资源实例id
     */
    RES_ID("res_ins_id", "res_ins_id", ""),
    /**
     * 计算日期
     */
    BATCH_TIME("__time", "__time", ""),
    /**
     * 以太网端口速率
     */
    IF_SPEED("r8003_p1008",
            "r8003_p1008", ""),
    /**
     * History column r8003_i10061 maps to busy_bandwidth_utilization_sent for both prediction and
     * display.
     */
    BUSY_TRAFFIC_UP("r8003_i10061", "busy_bandwidth_utilization_sent",
            "busy_bandwidth_utilization_sent"),
    /**
     * History column r8003_i10060 maps to busy_bandwidth_utilization_receive for both prediction
     * and display.
     */
    BUSY_TRAFFIC_DOWN("r8003_i10060", "busy_bandwidth_utilization_receive",
            "busy_bandwidth_utilization_receive");

    private final String historyCollum;
    private final String predictCollum;
    private final String showCollum;

    AccessEthPortHistoryEnum(String historyCollum, String predictCollum, String showCollum) {
        this.historyCollum = historyCollum;
        this.predictCollum = predictCollum;
        this.showCollum = showCollum;
    }

    public String getHistoryCollum() {
        return historyCollum;
    }

    /**
     * Returns a fixed-size list with UP first and then DOWN.
     */
    public static List<String> getHistoryIndicators() {
        return Arrays.asList(BUSY_TRAFFIC_UP.historyCollum,
                BUSY_TRAFFIC_DOWN.historyCollum);
    }

    /**
     * Port speed is read as a property next to the resource id and batch time, not as an
     * indicator.
     */
    public static List<String> getHistoryProperties() {
        return Arrays.asList(RES_ID.historyCollum, BATCH_TIME.historyCollum, IF_SPEED.historyCollum);
    }

    /**
     * getEnumByHistoryCollum returns null for an unknown column, so requireNonNull throws
     * NullPointerException instead of returning the input as the other mapping methods do;
     * r8003_i10061 yields busy_bandwidth_utilization_sent.
     */
    public static String getPredicColByHistCol(String indicator) {
        return Objects.requireNonNull(getEnumByHistoryCollum(indicator)).predictCollum;
    }


    public static Selector getHistorySelector() {
        return new Selector(getHistoryProperties(), getHistoryIndicators());
    }

    public static Selector getPredictSelector() {
        return new Selector(CommDataEnum.getPredictStatisticsPros(),
                AccessPortPredictIndicatorEnum.getPredictInicators());
    }

    /**
     * Uses every port prediction column from getInicators, whereas getPredictSelector uses only
     * getPredictInicators.
     */
    public static Selector getPredicSummarytSelector() {
        return new Selector(CommDataEnum.getPredictStatisticsPros(),
                AccessPortPredictIndicatorEnum.getInicators());
    }

    public static List<String> getPredictTableHeader() {
        return ListUtils.union(CommDataEnum.getPredictTableHeadEthPortProper(),
                AccessPortPredictIndicatorEnum.getPredictTableHeadInicators());
    }

    public static String getPredictTableHeaderString() {
        return String.join(",", getPredictTableHeader());
    }

    /**
     * The indicator part is the table-head list of AccessPortPredictIndicatorEnum, which
     * ListUtils.union appends after the Ethernet-port export properties.
     */
    public static List<String> getPredictExportHeader() {
        return ListUtils.union(CommDataEnum.getPredictExportHeadEthPortProper(),
                AccessPortPredictIndicatorEnum.getPredictTableHeadInicators());
    }

    public static List<String> getPredictExportHeaderTranslate() {
        return ListUtils.union(CommDataEnum.getPredictExportHeadEthPortProperTranslate(),
                AccessPortPredictIndicatorEnum.getPredictExportHeadInicatorsTranslate());
    }

    public static AccessEthPortHistoryEnum getEnumByHistoryCollum(String indicator) {
        for (AccessEthPortHistoryEnum accessEthPort : values()) {
            if (accessEthPort.historyCollum.equals(indicator)) {
                return accessEthPort;
            }
        }
        return null;
    }

    /**
     * Returns the display name of the matching constant, which is empty for the three property
     * constants; unknown input is returned unchanged.
     */
    public static String getShowColByHistCol(String indicator) {
        for (AccessEthPortHistoryEnum accessEthPort : values()) {
            if (accessEthPort.historyCollum.equals(indicator))
                return accessEthPort.showCollum;
        }
        return indicator;
    }

    /**
     * Uses the overview property set instead of the statistics properties that getPredictSelector
     * uses.
     */
    public static Selector getOverViewPonPredictSelector() {
        return new Selector(CommDataEnum.getOverViewPredictProps(),
                AccessPortPredictIndicatorEnum.getPredictInicators());
    }

}
