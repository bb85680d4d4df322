package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

import java.math.BigDecimal;

/**
 * Description: 多个ONT下行误码超门限校验
 */
public class MultiOntErrorThrCheckService extends BaseThrCheckService {

    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel) && checkImpactValues(thresholdModel);
    }

    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        return ThresholdCheckUtil.getInstance().inputBoxCheckRule(thresholdModel.getProduceConditionEnum())
                && checkProduceValue(thresholdModel.getProduceValue());
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRule(thresholdModel.getRecoveredConditionEnum())){
            return false;
        }
        // A negative produce value, which checkProduceValue allows only as -1, means any recovered
        // value is accepted. Otherwise the recovered value must lie between 0 and the produce
        // value. For example, produce 5 allows recovered values 0 to 5.
        return thresholdModel.getProduceValue() < 0.0f || (thresholdModel.getRecoveredValue() >= 0.0f
                && thresholdModel.getRecoveredValue() <= thresholdModel.getProduceValue());
    }

    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())){
            return false;
        }
        // Before the shared multi-input rule runs, the lowest emergency level must not be
        // negative.
        if (thresholdModel.getEmergencyLow() < 0){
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
        return ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel,true);
    }

    /**
     * Accepts only whole numbers that are at least 1, or exactly -1. For example, 3.0 passes,
     * while 2.5 fails because 2.5 minus 2 leaves 0.5. The value is turned into a string before
     * BigDecimal is built, so the float's binary error does not add a false fraction. A negative
     * fraction such as -1.5 leaves -0.5, which also fails the fraction test, so only exactly
     * -1.0 passes as -1.
     */
    public static boolean checkProduceValue(float produceValue){
        BigDecimal _produceValue = new BigDecimal(String.valueOf(produceValue));
        int _intValue = (int)produceValue;
        BigDecimal _produceValue_INT = new BigDecimal(_intValue);
        if(_produceValue.subtract(_produceValue_INT).compareTo(BigDecimal.ZERO) != 0){
            return  false;
        }
        return _intValue >= 1 || _intValue == -1;
    }
}
