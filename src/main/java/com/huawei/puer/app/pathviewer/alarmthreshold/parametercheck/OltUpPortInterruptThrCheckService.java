/*
 * Checks the threshold model for the uplink port interruption alarm. Produce and recovery are
 * judged only by their condition enums through noInputBoxCheckRule, with no numeric values read.
 * Emergency and impact each pass their severity enum to noInputBoxCheckRuleForServity, then their
 * four levels to checkSingleButtonRule. checkThreshold needs every section to pass, in order, and
 * stops at the first failure.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OLT告警首选导航Router上联端口中断阈值检查
 *
 */
public class OltUpPortInterruptThrCheckService extends BaseThrCheckService {
    /**
     * 阈值检测接口
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // Short-circuit && means an invalid produce enum returns false without calling any other
        // section check.
        return checkProduceValues(thresholdModel)
                && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel)
                && checkImpactValues(thresholdModel);
    }

    /**
     * 检查告警产生阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return 产生阈值是否正确
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        // Only the produce condition enum is read; a produce value on the model is ignored here.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getProduceConditionEnum());
    }

    /**
     * 检查告警恢复阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return 恢复阈值是否正确
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // Recovery is judged only by its condition enum, with no comparison against the produce
        // value.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getRecoveredConditionEnum());
    }

    /**
     * 检查告警紧急程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return 紧急程度阈值是否正确
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        // A rejected emergency enum returns false before the emergency levels are read.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }

        // The four levels are passed positionally as low, medium, high, very-high.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
        thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(), thresholdModel.getEmergencyVeryHigh());
    }

    /**
     * 检查告警影响程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return 影响范围阈值是否正确
     */
    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        // The impact section applies the same enum gate and level rule to the effect fields.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
        thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }
}
