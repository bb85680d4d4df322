/*
 * Validates a single-ONT receive weak-light template. checkThreshold runs the value group
 * (produce, recovered, then history produce) before emergency and impact, and stops at the first
 * false. The produce range depends on the produce condition enum, the recovered value and recover
 * period have fixed inclusive ranges, and the history produce value is bounded to [-40, 0].
 * Emergency levels are input boxes whose lowest level may not be positive, while impact levels use
 * the single-button rule.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

import java.math.BigDecimal;

/**
 * 单ONT接收弱光模板检查
 *
 */
public class SingleOntRxWeakOpticalThrCheckService extends BaseThrCheckService {
    // 环回下行取值范围
    private static final int PRODUCE_VALUE_MIN_OF_ENUM1 = 1;

    private static final int PRODUCE_VALUE_MAX_OF_ENUM1 = 7;

    // 接收光功率取值范围
    private static final int PRODUCE_VALUE_MIN_OF_ENUM2 = -40;

    private static final int PRODUCE_VALUE_MAX_OF_ENUM2 = 0;

    // 降维轻告警回退门限值范围
    private static final BigDecimal MIN_DB = BigDecimal.valueOf(0L);

    private static final BigDecimal MAX_DB = BigDecimal.valueOf(10L);

    private static final int MIN_HOUR = 1;

    private static final int MAX_HOUR = 24;

    /**
     * 参数检查
     *
     * @param model 原始业务参数
     * @return 检查结果,true代表检查通过，false代表检查不通过
     */
    @Override
    public boolean checkThreshold(ThresholdModel model) {
        return checkThresholdValues(model) && checkEmergencyValues(model) && checkImpactValues(model);
    }

    private boolean checkThresholdValues(ThresholdModel model) {
        // Unlike the other check services here, this chain includes the history produce value, so
        // an out-of-range history value fails the whole threshold.
        return checkProduceValues(model) && checkRecoveredValues(model) && checkHisProduceValues(model);
    }

    /**
     * 检查触发值是否合法
     * 1.实时上行光（接收/环回接收）：允许输入范围[-40，0]。
     * 2.环回下行：允许输入范围[1，7]。
     *
     * @param model 原始业务参数
     * @return 检查通过标志
     */
    @Override
    public boolean checkProduceValues(ThresholdModel model) {
        // 环回下行
        if (model.getProduceConditionEnum() == 1 && (model.getProduceValue() < PRODUCE_VALUE_MIN_OF_ENUM1
                || model.getProduceValue() > PRODUCE_VALUE_MAX_OF_ENUM1)) {
            // Reached for condition 1 with a value outside [1, 7], for example 8. The return below
            // bounds only condition 0, to [-40, 0], so any other condition passes unchecked;
            // condition 0 with -45 fails, while condition 2 with -45 passes.
            return false;
        }

        // 实时：接收/环回接收
        return model.getProduceConditionEnum() != 0 || model.getProduceValue() >= PRODUCE_VALUE_MIN_OF_ENUM2
                && model.getProduceValue() <= PRODUCE_VALUE_MAX_OF_ENUM2;
    }

    /**
     * 检查恢复值是否合法
     * 1.降维轻告警回退门限值：允许输入范围[0，10]。
     * 2.降维轻告警回退门限值（时）：允许输入范围[1，24]。
     *
     * @param model 原始业务参数
     * @return 检查通过标志
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel model) {
        // 降维轻告警回退门限值
        BigDecimal recoveredValue = BigDecimal.valueOf(model.getRecoveredValue());
        // The float is compared as a BigDecimal against inclusive bounds: 0 and 10 pass, and -0.1
        // or 10.5 fails.
        boolean isValueCorrect = MIN_DB.compareTo(recoveredValue) <= 0 && MAX_DB.compareTo(recoveredValue) >= 0;

        // 降维轻告警回退门限值（时）
        int recoverPeriod = model.getRecoverPeriod();
        boolean isPeriodCorrect = recoverPeriod >= MIN_HOUR && recoverPeriod <= MAX_HOUR;

        // Both parts must hold. For example, a value of 5 with a period of 0 fails because the
        // period falls outside [1, 24].
        return isValueCorrect && isPeriodCorrect;
    }

    /**
     * 4级紧急程度是否合法
     *
     * @param model 原始业务参数
     * @return 检查通过标志
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel model) {
        // 判断紧急程度是否输入框
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(model.getEmergencyEnum())) {
            // 是非输入框
            return false;
        }

        // Here the lowest emergency level must be zero or negative, the opposite sign from the
        // input-box checks in the other services, and the multi-input rule gets false as its order
        // flag.
        if (model.getEmergencyLow() > 0) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(model, false);
    }

    /**
     * 4级影响程度是否合法
     *
     * @param model 原始业务参数
     * @return 检查通过标志
     */
    @Override
    public boolean checkImpactValues(ThresholdModel model) {
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(model.getEffectEnum())) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEffectLow(), model.getEffectMedium(),
                model.getEffectHigh(), model.getEffectVeryHigh());
    }

    /**
     * The history produce value uses the [-40, 0] range for every produce condition: -40 and 0
     * pass, and 1 fails.
     */
    @Override
    public boolean checkHisProduceValues(ThresholdModel model) {
        // [-40,0] 是负数校验范围
        return PRODUCE_VALUE_MIN_OF_ENUM2 <= model.getHisProduceValue()
                && model.getHisProduceValue() <= PRODUCE_VALUE_MAX_OF_ENUM2;
    }
}
