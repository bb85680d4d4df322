/*
 * Validates the alarm-threshold parameters of a rogue-ONT template, with rules that depend on the
 * indicator enum, one of five named constants. checkThreshold chains the produce, recovered,
 * emergency and impact checks and stops at the first false. The produce and recovered steps first
 * require their condition enum to pass ThresholdCheckUtil's input-box rule and then apply bounds
 * per indicator. The emergency step checks the extreme levels with isOverLimit before
 * ThresholdCheckUtil checks their ordering. Impact uses the single-button rule for RSSI and
 * bounded input boxes for every other indicator.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * RougeOntsThrCheck
 *
 */
public class RougeOntsThrCheckService extends BaseThrCheckService {
    private static final int BIP = 1;

    private static final int FEC = 2;

    private static final int RSSI = 3;

    private static final int ONT_NUM_OR_DIFF = 4;

    private static final int LARGE_RSSI_OR_OFFLINE = 5;

    private static final int LOWER_LIMIT = -99;

    private static final int HIGH_LIMIT = 99;

    private static final int POSITIVE_LOWER_LIMIT = 0;

    /**
     * 参数检查
     *
     * @param model 原始业务参数
     * @return 检查结果,true代表检查通过，false代表检查不通过
     */
    @Override
    public boolean checkThreshold(ThresholdModel model) {
        return checkProduceValues(model) && checkRecoveredValues(model) && checkEmergencyValues(model)
                && checkImpactValues(model);
    }

    /**
     * 检查实时值是否合法
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkProduceValues(ThresholdModel model) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(model.getProduceConditionEnum())) {
            return false;
        }

        // Bip、fec误码数-实时值要求为非负值，rssi均值-实时值范围[-99,99]
        if (model.getIndicatorEnum() == BIP) {
            // BIP, FEC and ONT_NUM_OR_DIFF only need a produce value of 0 or more and have no
            // upper bound. RSSI and LARGE_RSSI_OR_OFFLINE use the inclusive range [-99, 99], so
            // -99 and 99 pass and 100 fails.
            return model.getProduceValue() >= POSITIVE_LOWER_LIMIT;
        } else if (model.getIndicatorEnum() == FEC) {
            return model.getProduceValue() >= POSITIVE_LOWER_LIMIT;
        } else if (model.getIndicatorEnum() == RSSI) {
            return model.getProduceValue() >= LOWER_LIMIT && model.getProduceValue() <= HIGH_LIMIT;
        } else if (model.getIndicatorEnum() == ONT_NUM_OR_DIFF) {
            return model.getProduceValue() >= POSITIVE_LOWER_LIMIT;
        } else if (model.getIndicatorEnum() == LARGE_RSSI_OR_OFFLINE) {
            return model.getProduceValue() >= LOWER_LIMIT && model.getProduceValue() <= HIGH_LIMIT;
        }
        // An indicator outside the five constants puts no bound on the produce value, so any
        // number passes once the condition check succeeds.
        return true;
    }

    /**
     * 检查恢复值是否合法
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel model) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(model.getRecoveredConditionEnum())) {
            return false;
        }

        // rssi均值-恢复值范围[-99,99]
        if (model.getIndicatorEnum() == RSSI) {
            // Only RSSI bounds the recovered value, to [-99, 99]. For every other indicator any
            // recovered value passes, and it is never compared with the produce value.
            return model.getRecoveredValue() >= LOWER_LIMIT && model.getRecoveredValue() <= HIGH_LIMIT;
        }

        return true;
    }

    /**
     * 4级紧急程度是否合法
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel model) {
        // 最大值、最小值上下限检查
        if (isOverLimit(model)) {
            return false;
        }

        // 越级数只检查非递增，其他检查非递减
        boolean isOrder = model.getIndicatorEnum() != ONT_NUM_OR_DIFF;

        // isOverLimit runs first, so the ordering is examined only after the extreme levels are in
        // bounds. ONT_NUM_OR_DIFF is the only indicator that passes false as the order flag.
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEmergency(model, isOrder);
    }

    /**
     * True means a limit is broken. BIP and FEC check only the lowest level for a lower bound,
     * while the other indicators also check the largest level against an upper bound.
     */
    private boolean isOverLimit(ThresholdModel model) {
        switch (model.getIndicatorEnum()) {
            case BIP:
            case FEC:
                return model.getEmergencyLow() < POSITIVE_LOWER_LIMIT;
            case RSSI:
                return model.getEmergencyLow() < LOWER_LIMIT || model.getEmergencyVeryHigh() > HIGH_LIMIT;
            case ONT_NUM_OR_DIFF:
                // For ONT_NUM_OR_DIFF the bounds are mirrored: the very-high level must be at
                // least -99 and the low level at most 99. For example, low 100 breaks the limit,
                // while very-high -99 does not.
                return model.getEmergencyVeryHigh() < LOWER_LIMIT || model.getEmergencyLow() > HIGH_LIMIT;
            case LARGE_RSSI_OR_OFFLINE:
                // LARGE_RSSI_OR_OFFLINE starts the low level at 0 and caps the very-high level at
                // 128 instead of HIGH_LIMIT. So very-high 120 passes here, although it would break
                // the RSSI limit.
                return model.getEmergencyLow() < POSITIVE_LOWER_LIMIT || model.getEmergencyVeryHigh() > 128;
            default:
                return false;
        }
    }

    /**
     * 4级影响程度是否合法
     *
     * @param model 原始业务参数
     * @return 参数校验结果
     */
    @Override
    public boolean checkImpactValues(ThresholdModel model) {
        if (model.getIndicatorEnum() == RSSI) {
            return checkNoInputBoxImpactValues(model);
        }
        return checkInputBoxImpactValues(model);
    }

    private boolean checkInputBoxImpactValues(ThresholdModel model) {
        // 判断影响程度是否输入框
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(model.getEffectEnum())) {
            return false;
        }
        // 最小值非负数
        if (model.getEffectLow() < 0) {
            return false;
        }

        if (!ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(model, true)) {
            return false;
        }

        // The 128 cap on the very-high impact level applies only after the multi-input rule
        // passes, and the check above has already required the low level to be non-negative.
        return model.getEffectVeryHigh() <= 128;
    }

    private boolean checkNoInputBoxImpactValues(ThresholdModel model) {
        // 判断影响程度是否输入框
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(model.getEffectEnum())) {
            return false;
        }
        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(model.getEffectLow(), model.getEffectMedium(),
                model.getEffectHigh(), model.getEffectVeryHigh());
    }
}
