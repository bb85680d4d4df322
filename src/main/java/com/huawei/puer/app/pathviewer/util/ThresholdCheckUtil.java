/*
 * Decides whether threshold settings are consistent, through one shared instance obtained from
 * getInstance. One group of methods maps a selection index to whether an input box applies, and
 * the general and severity mappings use opposite indices. The multi-input checks require four
 * threshold levels to be monotonic in the direction given by order. checkSingleButtonRule requires
 * exactly one of four radio values to equal its own index while the other three are unchecked. The
 * check methods keep no state.
 */
package com.huawei.puer.app.pathviewer.util;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;

/**
 * 阀值勾选判断类
 *
 * @see ThresholdCheckUtil
 */
public class ThresholdCheckUtil {
    /**
     * 单例对象
     */
    private static volatile ThresholdCheckUtil instance = new ThresholdCheckUtil();

    /**
     * 4个单选按钮勾选的序号
     */
    private static final int RADIO_UNCHECK = 0;

    /**
     * Each radio's checked value equals its position, from very high as 1 to low as 4, and 0 means
     * unchecked; checkSingleButtonRule compares against these.
     */
    private static final int RADIO_VERY_HIGH = 1;

    private static final int RADIO_HIGH = 2;

    private static final int RADIO_MIDIUM = 3;

    private static final int RADIO_LOW = 4;

    /**
     * 多选框选择的序号
     */
    private static final int GENERATE_ENUM_INPUT_BOX = 0;

    /**
     * For the general enum, index 0 means an input box and 1 means none.
     */
    private static final int GENERATE_ENUM_NO_INPUT_BOX = 1;

    /**
     * The severity enum reverses the general one: 0 means no input box and 1 means an input box.
     */
    private static final int SEVERITY_ENUM_NO_INPUT_BOX = 0;

    private static final int SEVERITY_ENUM_INPUT_BOX = 1;

    private ThresholdCheckUtil() {
    }

    /**
     * getInstance
     *
     * @return ThresholdCheckUtil
     */
    public static ThresholdCheckUtil getInstance() {
        // The field is already set when the class loads. The locked re-check creates an instance
        // only if the field is null, and volatile makes that write visible to other threads.
        if (null == instance) {
            synchronized (ThresholdCheckUtil.class) {
                if (null == instance) {
                    instance = new ThresholdCheckUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 输入框
     */
    public boolean inputBoxCheckRule(int thrEnum) {
        // True only for index 0; any other value, such as 1, gives false.
        if (GENERATE_ENUM_INPUT_BOX != thrEnum) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only for index 1.
     */
    public boolean noInputBoxCheckRule(int thrEnum) {
        if (GENERATE_ENUM_NO_INPUT_BOX != thrEnum) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only for index 1, the opposite of inputBoxCheckRule.
     */
    public boolean inputBoxCheckRuleForServity(int thrEnum) {
        if (SEVERITY_ENUM_INPUT_BOX != thrEnum) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * True only for index 0.
     */
    public boolean noInputBoxCheckRuleForServity(int thrEnum) {
        if (SEVERITY_ENUM_NO_INPUT_BOX != thrEnum) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 回默认或创建时的阀值选择一个输入框的核心校验
     */
    public boolean multiInputsCheckRuleForEmergency(ThresholdModel thresholdModel, boolean order) {
        // With order true the levels must rise, as in low 10, medium 20, high 30, very high 40;
        // false demands the reverse, 40, 30, 20, 10. Equal neighbours pass in either direction, so
        // 5, 5, 5, 5 is accepted both ways.
        if (order) {
            if (thresholdModel.getEmergencyLow() <= thresholdModel.getEmergencyMedium()
                    && thresholdModel.getEmergencyMedium() <= thresholdModel.getEmergencyHigh()
                    && thresholdModel.getEmergencyHigh() <= thresholdModel.getEmergencyVeryHigh()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (thresholdModel.getEmergencyLow() >= thresholdModel.getEmergencyMedium()
                    && thresholdModel.getEmergencyMedium() >= thresholdModel.getEmergencyHigh()
                    && thresholdModel.getEmergencyHigh() >= thresholdModel.getEmergencyVeryHigh()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same monotonic rule, applied to the effect levels.
     */
    public boolean multiInputsCheckRuleForEffect(ThresholdModel thresholdModel, boolean order) {
        if (order) {
            if (thresholdModel.getEffectLow() <= thresholdModel.getEffectMedium()
                    && thresholdModel.getEffectMedium() <= thresholdModel.getEffectHigh()
                    && thresholdModel.getEffectHigh() <= thresholdModel.getEffectVeryHigh()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (thresholdModel.getEffectLow() >= thresholdModel.getEffectMedium()
                    && thresholdModel.getEffectMedium() >= thresholdModel.getEffectHigh()
                    && thresholdModel.getEffectHigh() >= thresholdModel.getEffectVeryHigh()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 回默认或创建时阀值候选一个选择框的核心判断逻辑
     */
    public boolean checkSingleButtonRule(int low, int medium, int high, int veryHigh) {
        // Branches are tried in turn, and the first radio set to its own index decides the result.
        // (4,0,0,0) passes, (4,3,0,0) fails because medium is also set, and (0,0,0,0) reaches the
        // final false.
        if (low == RADIO_LOW) {
            return medium == RADIO_UNCHECK && high == RADIO_UNCHECK && veryHigh == RADIO_UNCHECK;
        } else if (medium == RADIO_MIDIUM) {
            return low == RADIO_UNCHECK && high == RADIO_UNCHECK && veryHigh == RADIO_UNCHECK;
        } else if (high == RADIO_HIGH) {
            return low == RADIO_UNCHECK && medium == RADIO_UNCHECK && veryHigh == RADIO_UNCHECK;
        } else if (veryHigh == RADIO_VERY_HIGH) {
            return low == RADIO_UNCHECK && medium == RADIO_UNCHECK && high == RADIO_UNCHECK;
        }
        return false;
    }

    /**
     * 回默认或创建时阀值候选一个选择框的核心判断逻辑
     */
    public boolean checkSingleButtonRule(float low, float medium, float high, float veryHigh) {
        // Float form of the same rule, using exact equality with the cast constants, so 4.0f
        // counts as the low radio and 3.9f does not.
        if (low == (float) RADIO_LOW) {
            return medium == (float) RADIO_UNCHECK && high == (float) RADIO_UNCHECK
                    && veryHigh == (float) RADIO_UNCHECK;
        } else if (medium == (float) RADIO_MIDIUM) {
            return low == (float) RADIO_UNCHECK && high == (float) RADIO_UNCHECK
                    && veryHigh == (float) RADIO_UNCHECK;
        } else if (high == (float) RADIO_HIGH) {
            return low == (float) RADIO_UNCHECK && medium == (float) RADIO_UNCHECK
                    && veryHigh == (float) RADIO_UNCHECK;
        } else if (veryHigh == (float) RADIO_VERY_HIGH) {
            return low == (float) RADIO_UNCHECK && medium == (float) RADIO_UNCHECK
                    && high == (float) RADIO_UNCHECK;
        }
        return false;
    }
}
