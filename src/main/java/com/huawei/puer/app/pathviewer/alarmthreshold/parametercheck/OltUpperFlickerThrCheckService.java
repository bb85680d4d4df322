/*
 * Validates an OLT upper flicker threshold model by running four checks in a fixed order and
 * accepting it only when all of them pass. Each check reads one ThresholdModel and hands the
 * condition and severity enum rules to the ThresholdCheckUtil singleton. It then applies its own
 * numeric floors: produce must be at least 3, recovered at least 1 and not above produce, and
 * emergency low at least 2.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OltUpperFlickerThrCheckService Class <br>
 *
 */

public class OltUpperFlickerThrCheckService extends BaseThrCheckService {

    /**
     * 产生值最小值
     */
    private static final int MIN_PRODUCE_VALUE = 3;

    /**
     * 恢复值最小值
     */
    private static final int MIN_RECOVERED_VALUE = 1;

    /**
     * 紧急阈值最小值
     */
    private static final int MIN_EMERGENCY_VALUE = 2;

    /**
     * The checks run left to right and stop at the first failure, so a bad produce value means the
     * later checks never run. The recovered check compares against the produce value, so produce
     * is checked first.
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
        // Example: a produce value of 2 is rejected and 3 passes.
        if (thresholdModel.getProduceValue() < MIN_PRODUCE_VALUE) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(thresholdModel.getRecoveredConditionEnum())) {
            return false;
        }
        // Recovered must lie in [1, produce]. With produce 5, a recovered value of 5 passes, while
        // 6 and 0 fail.
        if (thresholdModel.getRecoveredValue() < MIN_RECOVERED_VALUE
                || thresholdModel.getRecoveredValue() > thresholdModel.getProduceValue()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }
        // An emergency low below 2 fails before the multi-input emergency rule is consulted. The
        // true flag is passed to the util as it stands.
        if (thresholdModel.getEmergencyLow() < MIN_EMERGENCY_VALUE) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(thresholdModel, true);
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }
        // Effect low only has to be non-negative here, unlike the emergency floor of 2.
        if (thresholdModel.getEffectLow() < 0) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel, true);
    }
}
