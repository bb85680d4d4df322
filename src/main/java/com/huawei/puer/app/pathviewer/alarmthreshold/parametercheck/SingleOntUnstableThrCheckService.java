/*
 * Validates a single-ONT optical-path instability template. The produce condition must pass
 * ThresholdCheckUtil's no-input-box rule, and the recovered value must be a whole number from 1 to
 * 3. Emergency levels are input boxes with a non-negative lowest level, checked by the multi-input
 * rule with true as the order flag, and impact levels follow the single-button rule.
 * checkThreshold stops at the first failing step, and the history produce check is overridden to
 * always pass.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

import java.math.BigDecimal;

/**
 * 单ONT光路不稳模板检查
 *
 */
public class SingleOntUnstableThrCheckService extends BaseThrCheckService {
    private static final int MIN_EMEERGENCY_VALUE = 0;

    private static final int MIN_DAY = 1;

    private static final int MAX_DAY = 3;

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
     * 检查实时值是否合法：触发条件需满足非输入框规则
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkProduceValues(ThresholdModel model) {
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(model.getProduceConditionEnum());
    }

    /**
     * 检查恢复值是否合法 1.为输入框，输入合法范围：[1,3]
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel model) {
        float recoveredValue = model.getRecoveredValue();
        int intRecoverValue = (int) model.getRecoveredValue();
        BigDecimal bigRecoverValue = BigDecimal.valueOf(recoveredValue);
        BigDecimal bigIntRecoverValue = BigDecimal.valueOf(intRecoverValue);
        // 判断是否为整数
        int compareResult = bigRecoverValue.compareTo(bigIntRecoverValue);
        // Fractional values fail here, before the range test: 2.0 goes on to the bounds, while 2.5
        // stops here. NaN or infinity makes BigDecimal.valueOf throw instead.
        if (compareResult != 0) {
            return false;
        }
        // The range test uses the float itself with inclusive bounds, so 1 and 3 pass and 0 or 4
        // fails.
        return recoveredValue >= MIN_DAY && recoveredValue <= MAX_DAY;
    }

    /**
     * 检查4级紧急程度是否合法 1.为输入框，输入非负数（输入范围[0,+∞)） 2.多个输入框需满足顺序规则
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel model) {
        // 判断紧急程度是否输入框
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(model.getEmergencyEnum())) {
            // 非输入框
            return false;
        }

        if (model.getEmergencyLow() < MIN_EMEERGENCY_VALUE) {
            return false;
        }

        // Reached only when the lowest emergency level is at least 0; the multi-input rule then
        // checks the four levels with true as the order flag.
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(model, true);
    }

    /**
     * 检查4级影响程度是否合法
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkImpactValues(ThresholdModel model) {
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(model.getEffectEnum())) {
            // 非输入框
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEffectLow(), model.getEffectMedium(),
                model.getEffectHigh(), model.getEffectVeryHigh());
    }

    @Override
    public boolean checkHisProduceValues(ThresholdModel model) {
        // Returning true means the history produce value is never range-checked for this template.
        return true;
    }
}
