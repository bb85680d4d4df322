/*
 * Validates port receive optical exception thresholds, which carry a high pair (produce,
 * recovered) and a low pair (low produce, low recovered). Each produce value is checked against a
 * range chosen by the indicator enum, and each recovered value must equal its produce value within
 * 1e-6. checkThreshold runs the four value checks first, high pair then low pair. Only then does
 * it run the emergency group (no-input-box rule plus single button) and the effect group, which
 * branches on indicator 3.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * PortRxOpticalExceptionThrCheckService Class <br>
 *
 */
public class PortRxOpticalExceptionThrCheckService extends BaseThrCheckService {
    /**
     * 取值范围8003最小值
     */
    private static final int VALUE_MIN_OF_8003 = -15;

    /**
     * 取值范围8003最大值
     */
    private static final int VALUE_MAX_OF_8003 = 15;

    /**
     * 取值范围8004最小值
     */
    private static final int VALUE_MIN_OF_8004 = 0;

    /**
     * 取值范围8004最大值
     */
    private static final int VALUE_MAX_OF_8004 = 12;

    /**
     * 取值范围11013最小值
     */
    private static final int VALUE_MIN_OF_11013 = -15;

    /**
     * 取值范围11013最大值
     */
    private static final int VALUE_MAX_OF_11013 = 15;

    /**
     * Stops at the first failure, so emergency and effect are only checked once all four values
     * are consistent.
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkProduceOrRecoverValues(thresholdModel) && checkEmergencyValues(thresholdModel) &&
                checkImpactValues(thresholdModel);
    }

    /**
     * Produce is checked before recovered in each pair because recovered is compared against it.
     */
    private boolean checkProduceOrRecoverValues(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel) && checkLowProduceValues(thresholdModel) &&
                checkRecoveredValues(thresholdModel) && checkLowRecoveredValues(thresholdModel);
    }

    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        return checkProduceValue(thresholdModel, thresholdModel.getProduceValue());
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // Recovered must equal produce within 1e-6. Produce 3 with recovered 3 passes, but
        // recovered 2.5 fails.
        return Math.abs(thresholdModel.getRecoveredValue() - thresholdModel.getProduceValue()) < 1e-6f;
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

    /**
     * Indicator 3 selects the no-input-box single-button path. Any other value takes the input-box
     * path with a non-negative low and the multi-input effect rule.
     */
    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        //接口指标
        if (thresholdModel.getIndicatorEnum() != 3) {
            if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
                return false;
            }
            if (thresholdModel.getEffectLow() < 0) {
                return false;
            }
            return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel, true);
        } else {
            //网关指标
            if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
                return false;
            }
            return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                    thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(),
                    thresholdModel.getEffectVeryHigh());
        }
    }

    @Override
    public boolean checkLowProduceValues(ThresholdModel thresholdModel) {
        // The low produce value goes through the same indicator-based range as the high one.
        return checkProduceValue(thresholdModel, thresholdModel.getLowProduceValue());
    }

    @Override
    public boolean checkLowRecoveredValues(ThresholdModel thresholdModel) {
        // The low pair follows the same equality rule as the high pair. Low produce -2 with low
        // recovered -2 passes.
        return Math.abs(thresholdModel.getLowRecoveredValue() - thresholdModel.getLowProduceValue()) < 1e-6f;
    }

    /**
     * Shared by both produce checks, the first test compares the model's produce and low produce
     * whichever value was passed. So produce must be strictly greater than low produce, and
     * produce 5 with low produce 5 fails both checks.
     */
    private boolean checkProduceValue(ThresholdModel thresholdModel, double produceValue) {
        if (thresholdModel.getProduceValue() <= thresholdModel.getLowProduceValue()) {
            return false;
        }
        //根据检测对象对比取值范围
        switch (thresholdModel.getIndicatorEnum()) {
            // Indicator 1 allows [0, 12] inclusive. For example, 12 passes and -1 fails.
            case 1:
                if (VALUE_MIN_OF_8004 <= produceValue && produceValue <= VALUE_MAX_OF_8004) {
                    return true;
                }
                break;
            // Indicator 2 allows [-15, 15] inclusive.
            case 2:
                if (VALUE_MIN_OF_11013 <= produceValue && produceValue <= VALUE_MAX_OF_11013) {
                    return true;
                }
                break;
            // Any other indicator, including 3, uses [-15, 15]. A value out of range falls through
            // to the final false.
            default:
                if (VALUE_MIN_OF_8003 <= produceValue && produceValue <= VALUE_MAX_OF_8003) {
                    return true;
                }
        }
        return false;
    }
}
