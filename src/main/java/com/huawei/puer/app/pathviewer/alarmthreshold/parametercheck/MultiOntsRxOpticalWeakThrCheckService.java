/*
 * Validates threshold settings for weak downstream light on several ONTs. Produce and recovered
 * conditions go through the noInputBox rule. The emergency and impact checks each test their
 * severity enum with the inputBox rule, bound the lowest level by sign, and then hand the model to
 * the matching multi-input rule.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * Description: 多个ONT下行弱光阈值参数校验
 */
public class MultiOntsRxOpticalWeakThrCheckService extends BaseThrCheckService {

    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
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
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())){
            return false;
        }
        // The sign is reversed from the impact check: emergencyLow must be zero or below, so -3
        // passes this step and 1 fails.
        if (thresholdModel.getEmergencyLow() > 0){
            return false;
        }
        // Passes false as the flag; it is the only emergency call in these files that does. The
        // impact check below passes true.
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(thresholdModel,false);
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())){
            return false;
        }
        // Floor for impact: effectLow must be zero or above, the opposite bound to the emergency
        // check.
        if (thresholdModel.getEffectLow() < 0){
            return false;
        }
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel,true);
    }
}
