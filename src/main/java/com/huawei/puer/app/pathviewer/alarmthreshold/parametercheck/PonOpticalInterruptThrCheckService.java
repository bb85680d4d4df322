/*
 * Validates PON optical interrupt threshold settings in four short-circuited steps. Produce,
 * recovered and emergency use the no-input-box rules, so no numeric value is range-checked for
 * them here. Emergency levels then go to the single-button rule. Effect is the only input-box
 * part: it needs a non-negative low, then the multi-input effect rule, then a cap on very high.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * PonOpticalInterruptThrCheckService Class <br>
 *
 */
public class PonOpticalInterruptThrCheckService extends BaseThrCheckService {
    /**
     * Stops at the first failing check, so effect is only examined when the three no-input-box
     * checks pass.
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel) &&
                checkEmergencyValues(thresholdModel) && checkImpactValues(thresholdModel);
    }

    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getProduceConditionEnum());
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getRecoveredConditionEnum());
    }

    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }
        // The four emergency levels are passed in the order low, medium, high, very high.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(),
                thresholdModel.getEmergencyVeryHigh());
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }
        if (thresholdModel.getEffectLow() < 0) {
            return false;
        }
        if (!ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel, true)) {
            return false;
        }
        // This cap is applied after the multi-input rule. A very high value of 128 passes and 129
        // fails.
        if (thresholdModel.getEffectVeryHigh() > 128) {
            return false;
        }
        return true;
    }
}
