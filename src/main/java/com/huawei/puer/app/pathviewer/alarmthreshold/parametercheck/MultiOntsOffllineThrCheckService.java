/*
 * Validates threshold settings for several ONTs going offline. The produce, recovered and
 * emergency checks delegate to ThresholdCheckUtil rules. The impact check adds its own bounds
 * around the shared multi-input rule: the lowest effect level must be at least MIN_EFFECT_VALUE,
 * and the very-high level at most 128.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * Description: 多个ONT离线阈值参数校验
 */
public class MultiOntsOffllineThrCheckService extends BaseThrCheckService {
    /**
     * Floor for effectLow. A value of 1 fails before ThresholdCheckUtil's multi-input rule is
     * consulted, while 2 goes on to that rule.
     */
    private static final int MIN_EFFECT_VALUE = 2;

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
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())){
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(), thresholdModel.getEmergencyVeryHigh());
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        // Emergency uses the noInputBox severity rule but impact uses the inputBox one, so the two
        // severity enums are held to different rules.
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())){
            return false;
        }
        if (thresholdModel.getEffectLow() < MIN_EFFECT_VALUE){
            return false;
        }
        if (!ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel,true)){
            return false;
        }
        // Checked last, after the shared rule passes. An effectVeryHigh of 129 fails even when
        // every earlier step passes, while 128 is accepted.
        return thresholdModel.getEffectVeryHigh() <= 128;
    }
}
