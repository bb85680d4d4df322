/*
 * Holds fixed PON type codes, a decimal-format pattern and several lookup tables that turn
 * fault-analysis codes into display text or message keys. The static initializer fills the tables
 * once, when the class loads. The getters hand out those same map instances, so every caller
 * reads, and could change, one shared copy. Looking up a key that was never put returns null from
 * any of these maps.
 */
package com.huawei.fastresolve.constant;

import java.util.HashMap;
import java.util.Map;

public final class PonConstant
{

    /**
     * These five type codes are all distinct, and the three splitter codes are the consecutive
     * values 2, 3 and 4.
     */
    public static final int TYPE_PON = 10;

    public static final int TYPE_SPLITER_1 = 2;

    public static final int TYPE_SPLITER_2 = 3;

    public static final int TYPE_SPLITER_3 = 4;

    public static final int TYPE_ONT = 12;

    /**
     * Matches a non-negative decimal with an optional fraction of one to four digits. For example,
     * "0", "10", "12.5" and "3.1415" match. "012" fails because the integer part must be "0" alone
     * or start with 1-9. "1.23456" fails because it has five fraction digits, and "-1" and ".5"
     * fail too.
     */
    public static final String REGEX_DOUBLE = "^(0|[1-9]+[0-9]*)(\\.[0-9]{1,4})?$";

    /**
     * Three entries in the weak-optical table use this text, so rc5, rc6 and rc8 map to the
     * identical string.
     */
    private static final String LIGHT_DETERIORATION = "光路劣化;";
    /**
     * Maps the integers 0 and 1 to message keys. Any other integer, including null, gets null from
     * get.
     */
    private static final Map<Integer, String> EXISTBIPERROR_MAP = new HashMap<Integer, String>();

    /**
     * 弱光告警根因分析
     */
    private static final Map<String, String>  WEAK_OPTICAL_FAULT = new HashMap<String, String>();

    /**
     * 案例库结果字符串解释
     */
    private static final Map<String, String> UNSTABLE_ROOT_CASE_INFORMATION = new HashMap<String, String>();

    private static final Map<String, String> UNSTABLE_CAUSE_DETAIL_KEY = new HashMap<String, String>();

    private static final Map<String, String> UNSTABLE_RC_TYPE = new HashMap<String, String>();


    static
    {
        EXISTBIPERROR_MAP.put(0, "fastresolve.not.exist.bip.error");
        EXISTBIPERROR_MAP.put(1, "fastresolve.exist.bip.error");

        // Unlike the other tables, these values are literal text rather than fastresolve.* message
        // keys.
        WEAK_OPTICAL_FAULT.put("rc5", LIGHT_DETERIORATION);
        WEAK_OPTICAL_FAULT.put("rc6", LIGHT_DETERIORATION);
        WEAK_OPTICAL_FAULT.put("rc7", "入户光纤熔接质量差");
        WEAK_OPTICAL_FAULT.put("rc8", LIGHT_DETERIORATION);
        WEAK_OPTICAL_FAULT.put("rc9", "光纤长度超过阈值;");
        WEAK_OPTICAL_FAULT.put("rc20", "故障原因不明确，需进一步分析;");

        //案例库结果字符串解释
        UNSTABLE_ROOT_CASE_INFORMATION.put("abnormal_reset_rogue", "fastresolve.pon.fault.rootcause.rogue.abnormal_reset");
        UNSTABLE_ROOT_CASE_INFORMATION.put("long_emi_rogue_onu", "fastresolve.pon.fault.rootcause.rogue.long_emi");
        UNSTABLE_ROOT_CASE_INFORMATION.put("power_on_rogue", "fastresolve.pon.fault.rootcause.rogue.power_on");
        UNSTABLE_ROOT_CASE_INFORMATION.put("frequent_disconnection_rogue_onu", "fastresolve.pon.fault.rootcause.rogue.frequent_disconnection");
        UNSTABLE_ROOT_CASE_INFORMATION.put("onu_unknown_fault", "fastresolve.pon.fault.rootcause.unknown_fault");
        UNSTABLE_ROOT_CASE_INFORMATION.put("invalid", "fastresolve.pon.fault.rootcause.invalid");
        UNSTABLE_ROOT_CASE_INFORMATION.put("olt_emi", "fastresolve.pon.fault.rootcause.olt.emi");
        UNSTABLE_ROOT_CASE_INFORMATION.put("olt_current", "fastresolve.pon.fault.rootcause.olt.current");
        UNSTABLE_ROOT_CASE_INFORMATION.put("olt_rec", "fastresolve.pon.fault.rootcause.olt.rec");
        UNSTABLE_ROOT_CASE_INFORMATION.put("olt_wdm", "fastresolve.pon.fault.rootcause.olt.wdm");
        UNSTABLE_ROOT_CASE_INFORMATION.put("onu_emi", "fastresolve.pon.fault.rootcause.onu.emi");
        UNSTABLE_ROOT_CASE_INFORMATION.put("onu_current", "fastresolve.pon.fault.rootcause.onu.current");
        UNSTABLE_ROOT_CASE_INFORMATION.put("onu_rec", "fastresolve.pon.fault.rootcause.onu.rec");
        UNSTABLE_ROOT_CASE_INFORMATION.put("onu_wdm", "fastresolve.pon.fault.rootcause.onu.wdm");
        UNSTABLE_ROOT_CASE_INFORMATION.put("up_weak", "fastresolve.pon.fault.rootcause.up_weak");
        UNSTABLE_ROOT_CASE_INFORMATION.put("down_weak", "fastresolve.pon.fault.rootcause.down_weak");
        UNSTABLE_ROOT_CASE_INFORMATION.put("up_strong", "fastresolve.pon.fault.rootcause.up_strong");
        UNSTABLE_ROOT_CASE_INFORMATION.put("down_strong", "fastresolve.pon.fault.rootcause.down_strong");
        UNSTABLE_ROOT_CASE_INFORMATION.put("up_fluctuation", "fastresolve.pon.fault.rootcause.up_fluctuation");
        UNSTABLE_ROOT_CASE_INFORMATION.put("down_fluctuation", "fastresolve.pon.fault.rootcause.down_fluctuation");
        UNSTABLE_ROOT_CASE_INFORMATION.put("board_clk_fault", "fastresolve.pon.fault.rootcause.board_clk_fault");

        // Only three detail names have entries here, and any other name gets null.
        UNSTABLE_CAUSE_DETAIL_KEY.put("before", "fastresolve.pon.cause.detail.before");
        UNSTABLE_CAUSE_DETAIL_KEY.put("after", "fastresolve.pon.cause.detail.after");
        UNSTABLE_CAUSE_DETAIL_KEY.put("rogueOnuId", "fastresolve.pon.cause.detail.rogueOnuId");
        // These keys use the same rcN form as the weak-optical table but cover a different set.
        // For example, rc5 is found only there and rc1 only here.
        UNSTABLE_RC_TYPE.put("rc1", "fastresolve.pon.fault.type.1");
        UNSTABLE_RC_TYPE.put("rc10", "fastresolve.pon.fault.type.10");
        UNSTABLE_RC_TYPE.put("rc40", "fastresolve.pon.fault.type.40");
        UNSTABLE_RC_TYPE.put("rc41", "fastresolve.pon.fault.type.41");
        UNSTABLE_RC_TYPE.put("rc42", "fastresolve.pon.fault.type.42");

    }

    /**
     * The private constructor blocks instantiation, so all access goes through the static members.
     */
    private PonConstant()
    {

    }

    /**
     * Returns the live map, not a copy, so a put by one caller is seen by all later callers.
     */
    public static Map<Integer, String> getExistbiperrorMap()
    {
        return EXISTBIPERROR_MAP;
    }

    public static Map<String, String> getWeakOpticalFault()
    {
        return WEAK_OPTICAL_FAULT;
    }

    public static Map<String, String> getUnstatbleRcType()
    {
        return UNSTABLE_RC_TYPE;
    }

    public static Map<String, String> getUnstatbleCauseDetailKey()
    {
        return UNSTABLE_CAUSE_DETAIL_KEY;
    }

    public static Map<String, String> getUnstatbleRootCauseInformation()
    {
        return UNSTABLE_ROOT_CASE_INFORMATION;
    }
}
