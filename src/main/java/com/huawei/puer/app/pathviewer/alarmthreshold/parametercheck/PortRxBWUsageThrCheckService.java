/*
 * Validates port receive bandwidth usage threshold settings with four checks chained in
 * checkThreshold. Produce must pass the input-box condition rule and be non-negative. Recovered
 * must pass the same rule and lie between 0 and produce. Emergency needs a non-negative low plus
 * the multi-input emergency rule. Effect is split on the indicator enum: value 3 uses the
 * no-input-box severity rule with the single-button rule, and others use the input-box severity
 * rule, a non-negative low and the multi-input effect rule.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * PortRxBWUsage校验服务<br>
 *
 */
public class PortRxBWUsageThrCheckService extends BaseThrCheckService {
    /**
     * The order matters because of short-circuiting: later checks only run once the earlier ones
     * pass.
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
        // Example: with produce 80, a recovered value of 0 or 80 passes, while 81 or -1 fails.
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
        // Emergency low must be at least 0 before the multi-input emergency rule is asked.
        if (thresholdModel.getEmergencyLow() < 0) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(thresholdModel, true);
    }

    /**
     * Indicator 3 is the only value routed to the gateway branch. Any other value gets the
     * interface rules.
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
            // Effect levels are handed over in the order low, medium, high, very high.
            return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                    thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(),
                    thresholdModel.getEffectVeryHigh());
        }
    }
}
