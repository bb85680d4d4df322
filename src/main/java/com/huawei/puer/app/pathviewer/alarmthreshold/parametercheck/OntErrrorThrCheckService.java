/*
 * Validates ONT error threshold settings. Produce and recovered go through the input-box condition
 * rule and must be non-negative, with recovered not above produce. Emergency levels go through the
 * input-box severity rule, a non-negative low and the multi-input emergency rule. Effect levels go
 * through the no-input-box severity rule and the single-button rule. checkThreshold chains all
 * four checks, and every helper call goes through the ThresholdCheckUtil singleton.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * Ont误码校验类 <br>
 *
 */
public class OntErrrorThrCheckService extends BaseThrCheckService {
    /**
     * Short-circuit order means the first failing check alone decides the false result.
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel) &&
                checkEmergencyValues(thresholdModel) && checkImpactValues(thresholdModel);
    }

    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(thresholdModel.getProduceConditionEnum())) {
            return false;
        }
        if (thresholdModel.getProduceValue() < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(thresholdModel.getRecoveredConditionEnum())) {
            return false;
        }
        // Recovered equal to produce is allowed. For example, with produce 10, a recovered value
        // of 10 passes and 11 fails.
        if (thresholdModel.getRecoveredValue() < 0 ||
                thresholdModel.getRecoveredValue() > thresholdModel.getProduceValue()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }
        if (thresholdModel.getEmergencyLow() < 0) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(thresholdModel, true);
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        // Effect uses the no-input-box severity variant, so no lower-bound check on effect low
        // happens here.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }
        // The four effect levels are passed in the order low, medium, high, very high.
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }
}
