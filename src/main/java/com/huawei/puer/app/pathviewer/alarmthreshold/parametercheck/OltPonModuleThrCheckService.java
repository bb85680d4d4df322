/*
 * Validates the threshold model for a PON board transceiver fault. Produce, recovery and emergency
 * use the same no-input-box ThresholdCheckUtil rules as the other fault checks. The impact section
 * instead uses the input-box severity rule on typed values and adds a cap of its own.
 * checkThreshold joins the four checks with && in that order and stops at the first failure.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.util.ThresholdCheckUtil;

/**
 * OLT告警首选导航Router PON板Transceiver失效、物理或逻辑脱离阈值检查
 *
 */
public class OltPonModuleThrCheckService extends BaseThrCheckService {

    /**
     * OLT告警首选导航Router PON板Transceiver失效、物理或逻辑脱离阈值检查server额外定制限制值
     */
    private static final int CONNECTED_PON_PORTS_NUM = 128;

    /**
     * 阈值检测接口
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // Returns true only when produce, recovered, emergency and impact all pass, evaluated left
        // to right.
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel)
                && checkEmergencyValues(thresholdModel) && checkImpactValues(thresholdModel);
    }

    /**
     * 检查告警产生阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        // Produce is judged by its condition enum alone, and no produce value is read.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getProduceConditionEnum());
    }

    /**
     * 检查告警恢复阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // Recovery is judged by its condition enum alone.
        return ThresholdCheckUtil.getInstance().noInputBoxCheckRule(thresholdModel.getRecoveredConditionEnum());
    }

    /**
     * 检查告警紧急程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        // Emergency keeps the no-input-box pattern: the enum gate first, then the four levels to
        // checkSingleButtonRule.
        if (!ThresholdCheckUtil.getInstance().noInputBoxCheckRuleForServity(thresholdModel.getEmergencyEnum())) {
            return false;
        }

        return ThresholdCheckUtil.getInstance().checkSingleButtonRule(thresholdModel.getEmergencyLow(),
                thresholdModel.getEmergencyMedium(), thresholdModel.getEmergencyHigh(),
                thresholdModel.getEmergencyVeryHigh());
    }

    /**
     * 检查告警影响程度阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        // Unlike the emergency section, impact is typed input: the effect enum must pass
        // inputBoxCheckRuleForServity, effect low must be non-negative,
        // multiInputsCheckRuleForEffect must accept the model with true, and the very-high value
        // is capped.
        if (!ThresholdCheckUtil.getInstance().inputBoxCheckRuleForServity(thresholdModel.getEffectEnum())) {
            return false;
        }

        // A negative effect low, for example -1, is rejected before the utility rule runs.
        if (thresholdModel.getEffectLow() < 0) {
            return false;
        }

        // The whole model is passed along with true; only the effect fields are examined by this
        // class itself.
        if (!ThresholdCheckUtil.getInstance().multiInputsCheckRuleForEffect(thresholdModel, true)) {
            return false;
        }

        //此处为server额外限制
        if (thresholdModel.getEffectVeryHigh() > CONNECTED_PON_PORTS_NUM) {
            // A very-high value above CONNECTED_PON_PORTS_NUM (128) is rejected even after the
            // utility rule accepted it: 128 passes and 129 fails.
            return false;
        }

        // Reached only when the enum, the lower bound, the utility rule and the 128 cap have all
        // passed.
        return true;
    }
}
