/*
 * Validates threshold settings for downstream optical-power attenuation across several ONTs. Only
 * the emergency and impact levels are actually tested, so the result of checkThreshold rests on
 * those two checks.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * Description: 多个ONT下行光功率衰减超门限阈值校验
 */
public class MultiOntOpticalAttenuationCheckService extends BaseThrCheckService {

    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel) && checkImpactValues(thresholdModel);
    }

    /**
     * Returns true without reading the model, as checkRecoveredValues below also does, so no
     * condition enum is tested for this fault type.
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        // Unlike the other emergency checks in these files, this one tests no severity enum first;
        // only the four emergency values go to checkSingleButtonRule.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(), thresholdModel.getEmergencyVeryHigh());
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        // Impact values go to the multi-input rule with true, while the emergency levels above use
        // the single-button rule.
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel,true);
    }

    @Override
    public boolean checkHisProduceValues(ThresholdModel thresholdModel) {
        return true;
    }
}
