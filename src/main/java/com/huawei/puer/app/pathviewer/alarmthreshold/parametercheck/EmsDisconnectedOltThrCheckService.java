/*
 * Validates threshold settings for the fault where the management system loses contact with an
 * OLT, using only rules from the ThresholdCheckUtil singleton. checkThreshold accepts the model
 * only when the produce, recovered, emergency and impact checks all pass. Each severity check
 * first tests its level-selection enum and only then tests the four level values.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * Description: 网管与OLT之间通讯异常阈值校验
 */
public class EmsDisconnectedOltThrCheckService extends BaseThrCheckService {
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // && short-circuits left to right, so a failing produce condition skips the remaining
        // three checks.
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel) && checkImpactValues(thresholdModel);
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
        // Uses the noInputBox severity rule, then checkSingleButtonRule on the four emergency
        // levels. The impact check below repeats the same two steps on the effect fields.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())){
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(), thresholdModel.getEmergencyVeryHigh());
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())){
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }
}
