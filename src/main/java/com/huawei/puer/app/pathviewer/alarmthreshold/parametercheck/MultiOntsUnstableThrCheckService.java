/*
 * Validates threshold settings for several ONTs that go on and offline unstably. Produce and
 * recovered conditions use the noInputBox rule. Emergency and impact both require the inputBox
 * severity rule, a non-negative lowest level, and the multi-input rule with true. Impact also caps
 * its very-high level at 128.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * Description: 多个ONT上下线不稳定阈值参数校验
 */
public class MultiOntsUnstableThrCheckService extends BaseThrCheckService {
    /**
     * Floor for emergencyLow. The impact check below uses a literal 0 for the same bound, so
     * changing this constant moves only the emergency floor.
     */
    private static final int MIN_EMERGENCY_VALUE = 0;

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
        // Rejects a negative lowest emergency level before the multi-input rule runs; for example,
        // -1 fails here and 0 goes on.
        if (thresholdModel.getEmergencyLow() < MIN_EMERGENCY_VALUE){
            return false;
        }
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(thresholdModel,true);
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())){
            return false;
        }
        if (thresholdModel.getEffectLow() < 0){
            return false;
        }
        if (!ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel,true)){
            return false;
        }
        // Applied only after the shared rule passes: an effectVeryHigh of 128 passes this step and
        // 129 fails. The offline check applies the same cap.
        return thresholdModel.getEffectVeryHigh() <= 128;
    }
}
