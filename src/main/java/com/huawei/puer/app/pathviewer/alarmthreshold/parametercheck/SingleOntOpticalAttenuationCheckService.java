/*
 * Validates a single-ONT optical-attenuation template. The produce and recovered values must be
 * whole numbers, with ranges that depend on whether the indicator is static, sudden or slow. Both
 * value checks first call checkInt, then cast to int and compare against the bounds, and any other
 * indicator fails. Emergency and impact levels go straight to ThresholdCheckUtil's single-button
 * rule with no severity-enum check, and the history produce check is overridden to always pass.
 * checkThreshold chains produce, recovered, emergency and impact and stops at the first false.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

import java.math.BigDecimal;

/**
 * 单ONT光衰模板检查
 *
 */
public class SingleOntOpticalAttenuationCheckService extends BaseThrCheckService {
    private static final int STATIC_ENUM = 1;

    private static final int SUDDEN_ENUM = 2;

    private static final int SLOW_ENUM = 3;

    private static final int MIN_NUM = 1;

    private static final int MIN_NUM_2 = 2;

    private static final int NUM_12 = 12;

    private static final int MAX_NUM_24 = 24;

    private static final int MAX_NUM_48 = 48;

    /**
     * 参数检查
     *
     * @param model 原始业务参数
     * @return 检查结果,true代表检查通过，false代表检查不通过
     */
    @Override
    public boolean checkThreshold(ThresholdModel model) {
        return checkProduceValues(model) && checkRecoveredValues(model) && checkEmergencyValues(model)
                && checkImpactValues(model);
    }

    /**
     * 检查实时值是否合法 1.检查类型为静态时：单次检查，非空，检查范围：[1,24]
     * 2.检查类型为动态突发：添加突发光衰的时候进行检查，规则：[2，12][1,m) m范围不校验
     * 3.检查类型为动态缓慢：添加缓慢光衰的时候进行检查，规则：[12,48]
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkProduceValues(ThresholdModel model) {
        // Check produce value.
        float produceValue = model.getProduceValue();
        boolean checkInt = checkInt(produceValue);
        if (!checkInt) {
            return false;
        }
        // The cast loses nothing because checkInt has already rejected fractions: 5.0 becomes 5,
        // and 5.5 never reaches this line.
        int produceNum = (int) produceValue;

        int indicator = model.getIndicatorEnum();
        if (indicator == STATIC_ENUM) {
            return MIN_NUM <= produceNum && produceNum <= MAX_NUM_24;
        }
        int producePeriod = model.getProducePeriod();
        if (indicator == SUDDEN_ENUM) {
            // A sudden indicator needs produceNum in [2, 12], a period of at least 1, and
            // produceNum strictly above the period. Produce 5 with period 3 passes, and with
            // period 5 fails.
            return produceNum > producePeriod && MIN_NUM_2 <= produceNum && produceNum <= NUM_12
                    && MIN_NUM <= producePeriod;
        }
        if (indicator == SLOW_ENUM) {
            return NUM_12 <= produceNum && produceNum <= MAX_NUM_48;
        }
        // Indicators other than the three constants reject the produce value.
        return false;
    }

    /**
     * 检查恢复值是否合法 1.检查类型为静态时：单次检查，允许为空，检查范围：[1,12]
     * 2.检查类型为动态突发：添加突发光衰的时候进行检查，规则：[1,12]
     * 3.检查类型为动态缓慢：添加缓慢光衰的时候进行检查，规则：[1,24]
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel model) {
        // Check recovery value.
        float recoveredValue = model.getRecoveredValue();
        boolean checkInt = checkInt(recoveredValue);
        if (!checkInt) {
            return false;
        }
        int recoveredNum = (int) recoveredValue;
        int indicator = model.getIndicatorEnum();
        if (indicator == STATIC_ENUM || indicator == SUDDEN_ENUM) {
            // Static and sudden share the recovered range [1, 12], and slow widens it to [1, 24];
            // for example, 20 passes only for slow.
            return MIN_NUM <= recoveredNum && recoveredNum <= NUM_12;
        }
        if (indicator == SLOW_ENUM) {
            return MIN_NUM <= recoveredNum && recoveredNum <= MAX_NUM_24;
        }
        return false;
    }

    /**
     * 检查4级紧急程度是否合法 支持空输入或者输入电平位置：O > 严重 > 重要 > 次要 > 警告
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel model) {
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEmergencyLow(),
                model.getEmergencyMedium(), model.getEmergencyHigh(), model.getEmergencyVeryHigh());
    }

    /**
     * 检查4级影响程度是否合法
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkImpactValues(ThresholdModel model) {
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEffectLow(), model.getEffectMedium(),
                model.getEffectHigh(), model.getEffectVeryHigh());
    }

    /**
     * Returning true makes the history produce value pass with no range check for this template.
     */
    @Override
    public boolean checkHisProduceValues(ThresholdModel model) {
        return true;
    }

    private boolean checkInt(float num) {
        // 判断是否是整数
        int intNum = (int) num;
        // BigDecimal.compareTo ignores scale, so 3.0 and 3 compare equal while 3.5 and 3 do not. A
        // value beyond the int range is clamped by the cast and fails the comparison, and NaN or
        // infinity makes BigDecimal.valueOf throw NumberFormatException.
        BigDecimal bigNum = BigDecimal.valueOf(num);
        BigDecimal bigIntegerNum = BigDecimal.valueOf(intNum);
        int compareResult = bigNum.compareTo(bigIntegerNum);
        return compareResult == 0;
    }
}
