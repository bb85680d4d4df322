/*
 * Lists the online user count of an access network element, both now and predicted for three
 * future periods. Each count has a data column, a period offset and a message key for a translated
 * header. Helpers return the columns, map a column to its offset and translate the headers, and
 * the current count is left out of the prediction-indicator list.
 */
package com.huawei.fastresolve.expansion.data.model.persist.ne;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * AccessNePredictIndicatorEnum
 *
 */
public enum AccessNePredictIndicatorEnum {
    /**
     * 当前时刻在线用户数量
     */
    USER_AMOUNT("user_amout", 0, "fastresolve.expansion.olt.user.amount.now"),
    /**
     * 第1个周期
     */
    USER_AMOUNT_1("user_amout_1", 1, "fastresolve.expansion.olt.user.amount.first"),
    /**
     * 第2个周期
     */
    USER_AMOUNT_2("user_amout_2", 2, "fastresolve.expansion.olt.user.amount.second"),
    /**
     * 第3个周期
     */
    USER_AMOUNT_3("user_amout_3", 3, "fastresolve.expansion.olt.user.amount.third");

    private String collum;
    private int periodOffset;
    private String languageKey;

    AccessNePredictIndicatorEnum(String collum, int periodOffset, String languageKey) {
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
     * Returns all four columns in declaration order, with the current count first, in a new list
     * on each call.
     */
    public static List<String> getInicators() {
        List<String> indis = new ArrayList<String>();
        for (AccessNePredictIndicatorEnum acNePre : values()) {
            indis.add(acNePre.collum);
        }
        return indis;
    }

    public static long getOffset(String indicator) {
        for (AccessNePredictIndicatorEnum accessNePre : values()) {
            if (accessNePre.collum.equals(indicator)) {
                return accessNePre.getPeriodOffset();
            }
        }
        // An unknown column falls back to USER_AMOUNT's offset, 0, which is the same value the
        // current-count column gives.
        return AccessNePredictIndicatorEnum.USER_AMOUNT.getPeriodOffset();
    }

    public static List<String> getPredictTableHeadInicators() {
        return getInicators();
    }

    public static List<String> getPredictExportHeadInicators() {
        return getInicators();
    }

    /**
     * The locale is read once, and keys are translated in declaration order, so each text matches
     * getInicators at the same index.
     */
    public static List<String> getPredictExportHeadInicatorsTranslate() {
        Locale locale = DefaultEnvUtil.getOssLocale();
        List<String> indis = new ArrayList<String>();
        for (AccessNePredictIndicatorEnum indicator : values()) {
            indis.add(ResourceUtil.getMessage(indicator.languageKey, locale));
        }
        return indis;
    }

    /**
     * Returns only the three future periods; the prediction selectors in AccessNeHistoryEnum use
     * this list.
     */
    public static List<String> getPredictInicators() {
        return Arrays.asList(AccessNePredictIndicatorEnum.USER_AMOUNT_1.collum,
                AccessNePredictIndicatorEnum.USER_AMOUNT_2.collum,
                AccessNePredictIndicatorEnum.USER_AMOUNT_3.collum);
    }
}
