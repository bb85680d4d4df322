/*
 * Validates ONT optical strong threshold settings, where the allowed produce range depends on the
 * produce condition enum rather than on a util rule. checkThreshold first runs the value group
 * (produce, recovered, his produce) and then the emergency and effect groups, stopping at the
 * first failure. Recovered only has to stay at or below produce. His produce is held to the open
 * -15..99 range whatever the enum is.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OntOpticalStrongThrCheckService Class <br>
 *
 */
public class OntOpticalStrongThrCheckService extends BaseThrCheckService {
    /**
     * 取值范围1最小值
     */
    private static final int PRODUCE_VALUE_MIN_OF_ENUM1 = 1;

    /**
     * 取值范围1最大值
     */
    private static final int PRODUCE_VALUE_MAX_OF_ENUM1 = 7;

    /**
     * 取值范围2最小值
     */
    private static final int PRODUCE_VALUE_MIN_OF_ENUM2 = -15;

    /**
     * 取值范围2最大值
     */
    private static final int PRODUCE_VALUE_MAX_OF_ENUM2 = 99;

    /**
     * Value checks run before the emergency and effect rules, so those rules only see a model
     * whose values already passed.
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkThresholdValues(thresholdModel) && checkEmergencyValues(thresholdModel) &&
                checkImpactValues(thresholdModel);
    }

    private boolean checkThresholdValues(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel) &&
                checkHisProduceValues(thresholdModel);
    }

    /**
     * Only enum values 1 and 0 can pass, because any other enum leaves both flags false. Example:
     * enum 1 with produce 7 passes. Enum 0 with produce 99 fails because that bound is exclusive,
     * while enum 0 with -14 passes.
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        //取值范围1: [ 1 7 ]
        boolean conditionEnumOne = thresholdModel.getProduceConditionEnum() == 1 &&
                PRODUCE_VALUE_MIN_OF_ENUM1 <= thresholdModel.getProduceValue() &&
                thresholdModel.getProduceValue() <= PRODUCE_VALUE_MAX_OF_ENUM1;
        //取值范围2: (-15 99)
        boolean conditionEnumZero = thresholdModel.getProduceConditionEnum() == 0 &&
                PRODUCE_VALUE_MIN_OF_ENUM2 < thresholdModel.getProduceValue() &&
                thresholdModel.getProduceValue()  < PRODUCE_VALUE_MAX_OF_ENUM2;
        return conditionEnumOne || conditionEnumZero;
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // There is no enum check and no lower bound here. A recovered value equal to produce
        // passes.
        if (thresholdModel.getRecoveredValue() > thresholdModel.getProduceValue()) {
            return false;
        }
        return true;
    }

    /**
     * Emergency low must be non-negative before the multi-input emergency rule runs.
     */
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

    /**
     * Effect uses the no-input-box severity rule and then the single-button rule on low, medium,
     * high and very high.
     */
    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEffectLow(),
                thresholdModel.getEffectMedium(), thresholdModel.getEffectHigh(), thresholdModel.getEffectVeryHigh());
    }

    @Override
    public boolean checkHisProduceValues(ThresholdModel thresholdModel) {
        // Both bounds are exclusive and do not depend on the produce enum. For example, 98 passes
        // while -15 and 99 fail.
        return PRODUCE_VALUE_MIN_OF_ENUM2 < thresholdModel.getHisProduceValue() &&
                thresholdModel.getHisProduceValue() < PRODUCE_VALUE_MAX_OF_ENUM2;
    }
}
