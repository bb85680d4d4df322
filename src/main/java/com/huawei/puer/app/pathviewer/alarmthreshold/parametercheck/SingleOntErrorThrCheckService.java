/*
 * Validates a single-ONT bit-error template. The produce and recovered conditions must pass
 * ThresholdCheckUtil's input-box rule, emergency levels are non-negative inputs checked by the
 * multi-input rule, and impact levels follow the single-button rule. checkThreshold stops at the
 * first failing step. The produce value range comes from the static check in
 * MultiOntErrorThrCheckService instead of being defined here.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * SingleOntErrorThrCheck 单ONT误码模板检查
 *
 */
public class SingleOntErrorThrCheckService extends BaseThrCheckService {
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
     * 检查实时值是否合法
     *
     * @param model 原始业务参数
     * @return 检查通过标志
     */
    @Override
    public boolean checkProduceValues(ThresholdModel model) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(model.getProduceConditionEnum())) {
            return false;
        }

        return MultiOntErrorThrCheckService.checkProduceValue(model.getProduceValue());
    }

    /**
     * 检查恢复值是否合法：
     * 1.实时值合法时，需要为空或小于等于实时值
     * 2.实时值不合法时，允许为任意值
     *
     * @param model 原始业务参数
     * @return 检查通过标志
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel model) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(model.getRecoveredConditionEnum())) {
            return false;
        }

        // && binds tighter than ||, so a negative produce value accepts any recovered value;
        // otherwise the recovered value must lie in [0, produce]. With produce 5, recovered 3 or 5
        // passes and 6 or -1 fails. With produce -1, recovered 6 passes.
        return model.getProduceValue() < 0 || model.getRecoveredValue() >= 0
                && model.getRecoveredValue() <= model.getProduceValue();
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

        if (model.getEmergencyLow() < 0) {
            return false;
        }

        // The lowest level has already been checked for being non-negative, and the multi-input
        // rule gets true as its order flag.
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(model, true);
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
        // The four impact levels go to the single-button rule in order from low to very high, and
        // only after the severity enum has passed the no-input-box rule.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEffectLow(), model.getEffectMedium(),
                model.getEffectHigh(), model.getEffectVeryHigh());
    }
}
