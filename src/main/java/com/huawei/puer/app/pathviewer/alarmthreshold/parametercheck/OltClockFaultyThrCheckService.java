/*
 * Validates a threshold model for the OLT clock-fault alarm by passing four sections to
 * ThresholdCheckUtil: the produce condition, the recovery condition, emergency severity and impact
 * severity. checkThreshold joins the four checks with &&, so the first section that fails ends
 * evaluation and rejects the model. The class holds no fields and reads only the ThresholdModel
 * passed in.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OLT时钟存在故障阈值检查的实现
 */
public class OltClockFaultyThrCheckService extends BaseThrCheckService {

    /**
     * Returns true only when all four section checks pass, run in the order produce, recovered,
     * emergency, impact.
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel)
                && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel)
                && checkImpactValues(thresholdModel);
    }

    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        // The produce section is judged only by its condition enum, and no produce value is read.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getProduceConditionEnum());
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getRecoveredConditionEnum());
    }

    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        // The emergency enum must pass the severity rule before the four emergency levels are
        // read, so a rejected enum returns false without looking at those levels.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(),
                thresholdModel.getEmergencyVeryHigh());
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }

        // The four effect levels go to checkSingleButtonRule in low, medium, high, very-high
        // order, matching the emergency check.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }
}
