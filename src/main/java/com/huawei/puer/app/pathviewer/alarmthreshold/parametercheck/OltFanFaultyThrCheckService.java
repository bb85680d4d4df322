/*
 * Checks the threshold model for the board's built-in fan fault alarm. Produce and recovery are
 * judged only by their condition enums through noInputBoxCheckRule, with no numeric value read.
 * Emergency and impact each pass their enum to noInputBoxCheckRuleForServity and then their four
 * levels to checkSingleButtonRule. checkThreshold accepts the model only when all four sections
 * pass, stopping at the first failure.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OLT告警首选导航Router单板内置风扇异常阈值检查
 *
 */
public class OltFanFaultyThrCheckService extends BaseThrCheckService {

    /**
     * 阈值检测接口
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // Short-circuit && fixes the order: produce, recovered, emergency, impact, with later
        // sections skipped once one fails.
        return checkProduceValues(thresholdModel)
                && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel)
                && checkImpactValues(thresholdModel);
    }

    /**
     * 检查告警产生阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        // Only the produce condition enum is read, so any produce value on the model has no effect
        // here.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getProduceConditionEnum());
    }

    /**
     * 检查告警恢复阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // The recovery section mirrors the produce section and is likewise judged only by its
        // condition enum.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getRecoveredConditionEnum());
    }

    /**
     * 检查告警紧急程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        // A rejected emergency enum returns false at once, before the four emergency levels are
        // read.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }

        // The levels are passed positionally as low, medium, high, very-high, so swapping
        // arguments would change the rule's meaning.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(),
                thresholdModel.getEmergencyVeryHigh());
    }

    /**
     * 检查告警影响程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        // The impact check has the same two steps as the emergency check, applied to the effect
        // enum and effect levels.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }
}
