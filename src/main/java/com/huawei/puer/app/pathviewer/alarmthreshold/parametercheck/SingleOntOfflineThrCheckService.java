/*
 * Validates a single-ONT offline-rate template using only ThresholdCheckUtil's no-input-box and
 * single-button rules. The produce and recovered condition enums must each pass the no-input-box
 * rule. The emergency and impact groups must each pass the no-input-box severity rule and then the
 * single-button rule on their four levels. checkThreshold chains the four checks in that order,
 * returns false at the first failure, and checks no numeric range here.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * 单ONT掉线率模板检查
 *
 */
public class SingleOntOfflineThrCheckService extends BaseThrCheckService {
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
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkProduceValues(ThresholdModel model) {
        // Only the condition enum is examined; the produce value itself is never range-checked.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(model.getProduceConditionEnum());
    }

    /**
     * 恢复值
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel model) {
        // As with produce, only the recovered condition enum is examined, so any recovered value
        // passes.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(model.getRecoveredConditionEnum());
    }

    /**
     * 检查4级紧急程度是否合法
     *
     * @param model 原始业务参数
     * @return 校验结果，true为合法，false为不合法
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel model) {
        // 判断紧急程度是否输入框
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(model.getEmergencyEnum())) {
            // 非输入框
            return false;
        }

        // The single-button rule runs only if the severity enum passes the no-input-box rule, and
        // the levels are passed from low to very high.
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
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(model.getEffectEnum())) {
            // 非输入框
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEffectLow(), model.getEffectMedium(),
                model.getEffectHigh(), model.getEffectVeryHigh());
    }
}
