/*
 * Maps each column of the access network-element history data to its name in prediction data and
 * to a display name. It also builds the Selector objects and header lists that pair shared
 * properties from CommDataEnum with indicator columns from the two network-element prediction
 * enums. History queries select RES_ID and BATCH_TIME as properties and only the user-count column
 * as indicator. Prediction queries select the three future-period user counts, while the overview
 * selector and the table and export headers use the six expansion-amount columns. Lookups by
 * history column return the input unchanged when nothing matches.
 */
package com.huawei.fastresolve.expansion.data.model.persist.ne;

import com.huawei.cloudsop.wbassuranlyservice.model.ExpansionSummary;
import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;
import com.huawei.fastresolve.expansion.data.model.persist.Selector;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.ListUtils;

/**
 * AccessNeHistoryEnum
 *
 */
public enum AccessNeHistoryEnum {
    /**
     * olt 资源实例id
     */
    RES_ID("res_ins_id", "res_ins_id", ""),
    /**
     * 计算日期
     */
    BATCH_TIME("__time", "__time", ""),
    /**
     * 设备名称
     */
    SHOW_NAME("r8001_p1002", "r8001_p1002", ""),
    /**
     * 设备IP
     */
    IP_ADDR("r8001_p1012", "r8001_p1012", ""),
    /**
     * 设备型号
     */
    OLT_TYPE("r8001_p1027", "r8001_p1027", ""),
    /**
     * 在线用户数
     */
    USER_AMOUNT("r8001_p1044", "user_amout", "user_amout");
    /**
     * Column name in the history data; every lookup below matches on this field.
     */
    private String historyCollum;
    /**
     * Name of the same value in prediction data, returned by getPredicColByHistCol.
     */
    private String predictCollum;
    private String showCollum;


    AccessNeHistoryEnum(String historyCollum, String predictCollum, String showCollum) {
        this.historyCollum = historyCollum;
        this.predictCollum = predictCollum;
        this.showCollum = showCollum;
    }


    public String getHistoryCollum() {
        return historyCollum;
    }

    /**
     * Immutable single-element list holding r8001_p1044, the only history indicator, so callers
     * cannot add to it.
     */
    public static List<String> getHistoryIndicators() {
        return Collections.singletonList(USER_AMOUNT.historyCollum);
    }

    /**
     * Linear scan over the constants: r8001_p1044 yields user_amout, while a column with no
     * constant, or null (equals(null) is false), comes back unchanged.
     */
    public static String getPredicColByHistCol(String indicator) {
        for (AccessNeHistoryEnum accessNeHis : AccessNeHistoryEnum.values()) {
            if (accessNeHis.historyCollum.equals(indicator))
                return accessNeHis.predictCollum;
        }
        return indicator;
    }

    public static List<String> getHistoryProperties() {
        return Arrays.asList(RES_ID.historyCollum, BATCH_TIME.historyCollum);
    }


    public static Selector getPredictStatisticsSelector() {
        return new Selector(CommDataEnum.getPredictStatisticsPros(), AccessNePredictIndicatorEnum.getPredictInicators());
    }

    public static Selector getPredictSelector() {
        return new Selector(CommDataEnum.getPredictNePros(), AccessNePredictIndicatorEnum.getPredictInicators());
    }

    public static Selector getHistorySelector() {
        return new Selector(getHistoryProperties(), getHistoryIndicators());
    }

    /**
     * Reads the three future-period user counts by their column names; a key absent from
     * indiCounts passes null into ExpansionSummary for that period.
     */
    public static ExpansionSummary summaryExpansion(Map<String, Long> indiCounts) {
        return new ExpansionSummary(indiCounts.get(
                AccessNePredictIndicatorEnum.USER_AMOUNT_1.getCollum()),
            indiCounts.get(AccessNePredictIndicatorEnum.USER_AMOUNT_2.getCollum()),
            indiCounts.get(AccessNePredictIndicatorEnum.USER_AMOUNT_3.getCollum()));
    }

    /**
     * ListUtils.union builds a new list with the CommDataEnum properties first and then the six
     * expansion-amount columns, keeping duplicates; the export headers below are built the same
     * way.
     */
    public static List<String> getPredictTableHeader() {
        return ListUtils.union(CommDataEnum.getPredictTableHeadNeProper(),
            AccessNePredictExpIndicatorEnum.getPredictTableHeadInicators());
    }

    public static List<String> getPredictExportHeader() {
        return ListUtils.union(CommDataEnum.getPredictExportHeadNeProper(),
            AccessNePredictExpIndicatorEnum.getPredictExportHeadInicators());
    }

    /**
     * Same layout as getPredictExportHeader, with each indicator name replaced by its text in the
     * OSS locale.
     */
    public static List<String> getPredictExportHeaderTranslate() {
        return ListUtils.union(CommDataEnum.getPredictExportHeadNeProperTranslate(),
            AccessNePredictExpIndicatorEnum.getPredictExportHeadInicatorsTranslate());
    }

    public static String getPredictTableHeaderString() {
        return String.join(",", AccessNeHistoryEnum.getPredictTableHeader());
    }


    /**
     * Only USER_AMOUNT has a non-empty show column, so the other matched constants return their
     * empty value; an unmatched name is returned as given.
     */
    public static String getShowColByHistCol(String indicator) {
        for (AccessNeHistoryEnum accessNe : values()) {
            if (accessNe.historyCollum.equals(indicator))
                return accessNe.showCollum;
        }
        return indicator;
    }

    /**
     * Pairs the statistics properties with the expansion-amount columns of
     * AccessNePredictExpIndicatorEnum, not the user-count columns that
     * getPredictStatisticsSelector uses with the same properties.
     */
    public static Selector getOverViewPonPredictSelector() {
        List<String> props = CommDataEnum.getPredictStatisticsPros();
        return new Selector(props, AccessNePredictExpIndicatorEnum.getPredictInicators());
    }

}
