/*
 * Checks the threshold model for the environment-monitoring alarm. Produce and recovery are judged
 * only by their condition enums through noInputBoxCheckRule. Emergency and impact each pass their
 * enum to noInputBoxCheckRuleForServity and then their four levels to checkSingleButtonRule.
 * checkThreshold needs all four to hold, and the short-circuit && skips any later section once one
 * fails.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OLT告警首选导航Router单板环境监测参数不可用阈值检查
 *
 */
public class OltEnviroMonitoriThrCheckService extends BaseThrCheckService {

    /**
     * 阈值检测接口
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // Because && short-circuits, a failed produce check means the recovery, emergency and
        // impact getters are never called.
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
        // Only the produce condition enum is read here; a numeric produce value is never consulted
        // for this alarm.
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
        // The enum check runs first so that a rejected severity enum returns false before any
        // level value is read.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }

        // The four levels are passed in the fixed order low, medium, high, very-high, which
        // checkSingleButtonRule receives positionally.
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
        // The impact section follows the same two-step shape as emergency, using the effect fields
        // instead.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }
}
