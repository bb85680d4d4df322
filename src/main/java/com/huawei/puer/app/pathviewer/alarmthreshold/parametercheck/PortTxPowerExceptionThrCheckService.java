/*
 * Validates the alarm-threshold parameters of a port transmit-power template and returns true only
 * when every check passes. checkThreshold runs the produce and recovered group first, then
 * emergency, then impact, and stops at the first false. Both produce values go through one range
 * check that is picked by the indicator enum, and each recovered value must equal its matching
 * produce value. Severity checks go through the ThresholdCheckUtil singleton, which uses its
 * single-button rule unless the impact branch needs input boxes.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * PortTxPowerExceptionThrCheckService
 *
 */
public class PortTxPowerExceptionThrCheckService extends BaseThrCheckService {
    // 综合光功率取值范围
    private static final int VALUE_MIN_OF_8003 = -15;
    private static final int VALUE_MAX_OF_8003 = 15;

    // GPON综合发送光功率波动取值范围
    private static final int VALUE_MIN_OF_8004 = 0;
    private static final int VALUE_MAX_OF_8004 = 12;

    // 发送光率波动取值范围
    private static final int VALUE_MIN_OF_11013 = -15;
    private static final int VALUE_MAX_OF_11013 = 15;

    /**
     * 参数检查
     *
     * @param thrModel 原始业务参数
     * @return 检查结果,true代表检查通过，false代表检查不通过
     */
    @Override
    public boolean checkThreshold(ThresholdModel thrModel) {
        return checkProduceOrRecoverValues(thrModel) && checkEmergencyValues(thrModel) && checkImpactValues(thrModel);
    }

    private boolean checkProduceOrRecoverValues(ThresholdModel thrModel) {
        // The order is main produce, low produce, main recovered, low recovered, and the first
        // false ends the chain; the two produce steps share checkProduceValue, so both also depend
        // on how the two produce values compare.
        return checkProduceValues(thrModel) && checkLowProduceValues(thrModel)
                && checkRecoveredValues(thrModel) && checkLowRecoveredValues(thrModel);
    }

    /**
     * 检查实时值是否合法
     * 两个实时值的范围不冲突
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkProduceValues(ThresholdModel model) {
        return checkProduceValue(model, model.getProduceValue());
    }

    /**
     * 检查恢复值是否合法
     * 恢复值需与实时值相等
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel model) {
        // The float difference is compared against a 1e-6 tolerance instead of using ==; produce
        // 2.5 with recovered 2.5 passes, while recovered 2.4 fails.
        return Math.abs(model.getRecoveredValue() - model.getProduceValue()) < 1e-6f;
    }

    /**
     * 4级紧急程度是否合法
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel model) {
        // 判断紧急程度是否输入框
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(model.getEmergencyEnum())) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEmergencyLow(),
                model.getEmergencyMedium(), model.getEmergencyHigh(), model.getEmergencyVeryHigh());
    }

    /**
     * 4级影响程度是否合法
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkImpactValues(ThresholdModel model) {
        // Indicator 3 sends impact to the single-button rule. Any other indicator uses input
        // boxes: the lowest level must be non-negative, and the levels must then pass the
        // multi-input rule with true as its order flag.
        if (model.getIndicatorEnum() != 3) {
            if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(model.getEffectEnum())) {
                return false;
            }
            if (model.getEffectLow() < 0) {
                return false;
            }
            return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(model, true);
        }
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(model.getEffectEnum())) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEffectLow(),
                model.getEffectMedium(), model.getEffectHigh(), model.getEffectVeryHigh());
    }

    /**
     * 检查"更额光衰波动产生值"参数是否合法
     *
     * @param model 含待校验参数的业务对象
     * @return 校验结果
     */
    @Override
    public boolean checkLowProduceValues(ThresholdModel model) {
        return checkProduceValue(model, model.getLowProduceValue());
    }

    /**
     * 检查"更额光衰波动恢复值"参数是否合法
     *
     * @param model 含待校验参数的业务对象
     * @return 校验结果
     */
    @Override
    public boolean checkLowRecoveredValues(ThresholdModel model) {
        return Math.abs(model.getLowRecoveredValue() - model.getLowProduceValue()) < 1e-6f;
    }

    private boolean checkProduceValue(ThresholdModel model, double check) {
        // Both produce checks first require the main produce value to be strictly above the low
        // one, so produce 3 with low produce 3 fails for either field. Then check is range-tested:
        // indicator 1 uses [0, 12], and indicator 2 and every other indicator use [-15, 15]. For
        // example, 13 passes for indicator 2 but fails for indicator 1.
        if (model.getProduceValue() <= model.getLowProduceValue()) {
            return false;
        }
        int indicatorEnum = model.getIndicatorEnum();
        if (indicatorEnum == 1) {
            return VALUE_MIN_OF_8004 <= check && check <= VALUE_MAX_OF_8004;
        }
        if (indicatorEnum == 2) {
            return VALUE_MIN_OF_8003 <= check && check <= VALUE_MAX_OF_8003;
        }
        return VALUE_MIN_OF_11013 <= check && check <= VALUE_MAX_OF_11013;
    }
}
