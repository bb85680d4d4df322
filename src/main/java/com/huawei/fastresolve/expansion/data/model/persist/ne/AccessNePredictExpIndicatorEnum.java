/*
 * Lists the predicted expansion amounts of optical modules and PON cards for three future periods.
 * Each amount has a data column, a period offset and a message key for its translated header.
 * Static helpers return the columns in declaration order, resolve a column to its offset,
 * translate the headers in that same order, and turn a known column into a greater-than-zero
 * filter condition.
 */
package com.huawei.fastresolve.expansion.data.model.persist.ne;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * AccessNePredictExpIndicatorEnum
 *
 */
public enum AccessNePredictExpIndicatorEnum {
    /**
     * 第1个周期光模块扩容数量
     */
    OPTICAL_MODULE_AMOUT_1("optical_module_amount_1", 1,
            "fastresolve.expansion.olt.optical.module.amount.first"),
    /**
     * 第2个周期光模块扩容数量
     */
    OPTICAL_MODULE_AMOUT_2("optical_module_amount_2", 2,
            "fastresolve.expansion.olt.optical.module.amount.second"),
    /**
     * 第3个周期光模块扩容数量
     */
    OPTICAL_MODULE_AMOUT_3("optical_module_amount_3", 3,
            "fastresolve.expansion.olt.optical.module.amount.third"),
    /**
     * 第1个周期pon卡扩容数量
     */
    PON_CARD_AMOUNT_1("pon_card_amount_1", 1, "fastresolve.expansion.olt.pon.card.amount.first"),
    /**
     * 第2个周期pon卡扩容数量
     */
    PON_CARD_AMOUNT_2("pon_card_amount_2", 2, "fastresolve.expansion.olt.pon.card.amount.second"),
    /**
     * 第3个周期pon卡扩容数量
     */
    PON_CARD_AMOUNT_3("pon_card_amount_3", 3, "fastresolve.expansion.olt.pon.card.amount.third");

    private String collum;
    /**
     * Number of periods ahead that the amount is predicted for, 1 to 3 in the constants shown.
     */
    private int periodOffset;
    /**
     * Message key resolved through ResourceUtil in getPredictExportHeadInicatorsTranslate.
     */
    private String languageKey;

    AccessNePredictExpIndicatorEnum(String collum, int periodOffset, String languageKey) {
        this.collum = collum;
        this.periodOffset = periodOffset;
        this.languageKey = languageKey;
    }

    public String getCollum() {
        return this.collum;
    }

    public int getPeriodOffset() {
        return this.periodOffset;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    /**
     * Builds a new mutable list on each call, in declaration order: the three optical-module
     * columns, then the three PON-card columns.
     */
    public static List<String> getInicators() {
        List<String> indis = new ArrayList<String>();
        for (AccessNePredictExpIndicatorEnum accessNePre : values()) {
            indis.add(accessNePre.collum);
        }
        return indis;
    }

    /**
     * Returns the period offset of the matching column, so pon_card_amount_2 gives 2, while an
     * unknown column gives 0.
     */
    public static long getOffset(String indicator) {
        for (AccessNePredictExpIndicatorEnum accessNe : values()) {
            if (accessNe.collum.equals(indicator)) {
                return accessNe.getPeriodOffset();
            }
        }
        return 0;
    }

    public static List<String> getPredictTableHeadInicators() {
        return getInicators();
    }

    public static List<String> getPredictExportHeadInicators() {
        return getInicators();
    }

    /**
     * Reads the OSS locale once, then translates each key in the same order as getInicators, so
     * each translated header sits at the same index as its column header.
     */
    public static List<String> getPredictExportHeadInicatorsTranslate() {
        Locale locale = DefaultEnvUtil.getOssLocale();
        List<String> indis = new ArrayList<String>();
        for (AccessNePredictExpIndicatorEnum accessNePredictExp : values()) {
            indis.add(ResourceUtil.getMessage(accessNePredictExp.languageKey, locale));
        }
        return indis;
    }

    public static List<String> getPredictInicators() {
        return getInicators();
    }

    public static List<String> getPonOpticalPredictInicators() {
        return Arrays.asList(OPTICAL_MODULE_AMOUT_1.collum, OPTICAL_MODULE_AMOUT_2.collum,
                OPTICAL_MODULE_AMOUT_3.collum);
    }
    public static List<String> getPonCardPredictInicators() {
        return Arrays.asList(PON_CARD_AMOUNT_1.collum, PON_CARD_AMOUNT_2.collum,
                PON_CARD_AMOUNT_3.collum);
    }
    /**
     * For a known column this returns a filter such as optical_module_amount_1 > 0; any other
     * input, including null, yields an empty string.
     */
    public static String getCondition(String indicator) {
        if (getInicators().contains(indicator)){
            return indicator + " > " + "0";
        }
        return "";
    }
}
