/*
 * Validates the threshold model for uplink port upstream traffic over its limit, where every
 * section takes typed values. Produce needs an accepted condition enum and a non-negative value.
 * Recovery needs an accepted enum and a value between 0 and the produce value. Emergency and
 * impact each need an accepted severity enum, a non-negative low level and the utility's
 * multi-input rule. checkThreshold joins the four with && and stops at the first failure.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OLT告警首选导航Router上联端口上行流量超限阈值检查
 *
 */
public class OltSecPeakRxBwUsageThrCheckService extends BaseThrCheckService {

    /**
     * 阈值检测接口
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // Recovery reads the produce value, but produce is checked first, so recovery is only
        // evaluated against a non-negative produce value.
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel) && checkImpactValues(thresholdModel);
    }

    /**
     * 检查告警产生阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        // The produce enum goes through inputBoxCheckRule rather than the no-input-box rule,
        // because this section carries a typed value.
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(thresholdModel.getProduceConditionEnum())) {
            return false;
        }

        // A negative produce value such as -5 is rejected, and zero is allowed.
        if (thresholdModel.getProduceValue() < 0) {
            return false;
        }

        return true;
    }

    /**
     * 检查告警恢复阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // The recovery enum must pass the same input-box rule as the produce enum.
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(thresholdModel.getRecoveredConditionEnum())) {
            return false;
        }

        // The recovered value must lie in [0, produce]: with produce 80, recovered 60 or 80
        // passes, while 90 or -1 fails.
        if ((thresholdModel.getRecoveredValue() < 0)
                || (thresholdModel.getRecoveredValue()) > thresholdModel.getProduceValue()) {
            return false;
        }

        return true;
    }

    /**
     * 检查告警紧急程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        // Emergency severity uses the input-box variant of the severity rule, so the levels are
        // typed values.
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }

        // A negative emergency low is rejected before the multi-input rule sees the model.
        if (thresholdModel.getEmergencyLow() < 0) {
            return false;
        }

        // The whole model is handed over with true, and its result is the emergency verdict.
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(thresholdModel, true);
    }

    /**
     * 检查告警影响程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }

        // The effect low value gets the same non-negative check as the emergency low.
        if (thresholdModel.getEffectLow() < 0) {
            return false;
        }

        // The impact verdict comes from multiInputsCheckRuleForEffect called with true, mirroring
        // the emergency call.
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel, true);
    }

}
