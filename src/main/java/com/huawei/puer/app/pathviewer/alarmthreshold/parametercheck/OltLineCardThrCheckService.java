/*
 * Checks the threshold model for the logical-board registration failure alarm. Produce and
 * recovery are judged only by their condition enums through noInputBoxCheckRule. Emergency and
 * impact each pass their severity enum to noInputBoxCheckRuleForServity and then their four levels
 * to checkSingleButtonRule. checkThreshold needs every section to pass and stops at the first one
 * that fails.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OLT告警首选导航Router主控板逻辑板卡资源注册失败/不一致阈值检查
 *
 */
public class OltLineCardThrCheckService extends BaseThrCheckService {

    /**
     * 阈值检测接口
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // The && chain short-circuits, so an invalid produce enum returns false without the other
        // three sections being evaluated.
        return checkProduceValues(thresholdModel)
                && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel)
                && checkImpactValues(thresholdModel);
    }

    /**
     * 检查告警产生阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean 产生阈值是否正确
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        // No produce value is read; only the produce condition enum decides this section.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getProduceConditionEnum());
    }

    /**
     * 检查告警恢复阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean 恢复阈值是否正确
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // Recovery likewise reads only its condition enum, and no comparison with a produce value
        // is made for this alarm.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getRecoveredConditionEnum());
    }

    /**
     * 检查告警紧急程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean 紧急程度阈值是否正确
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        // The severity enum gate runs before the level check, so a bad enum rejects the model even
        // when the levels would pass.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }

        // The four emergency levels are handed over in low, medium, high, very-high order.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(),
                thresholdModel.getEmergencyVeryHigh());
    }

    /**
     * 检查告警影响程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean 影响范围阈值是否正确
     */
    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        // The impact section repeats the emergency pattern with the effect enum and the effect
        // low, medium, high and very-high values.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }
}
