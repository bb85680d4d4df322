/*
 * Validates the threshold model for PON port upstream traffic overflow using only the produce and
 * recovered values. Both values are compared as BigDecimal against 0 and MAX_VALUE. Indicators 1
 * and 2 both need a produce value in [0, 100], any other indicator fails, and only indicator 2
 * also constrains the recovered value. checkThreshold never calls the emergency or impact checks.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;

import java.math.BigDecimal;

/**
 * OLT告警首选导航Router PON端口上行流量指标超过阈值阈值检查
 *
 */
public class OltPonOverflowThrCheckService extends BaseThrCheckService {

    /**
     * OLT告警首选导航Router PON端口上行流量指标超过阈值阈值检查：PON端口上行平均流量指标
     */
    private static final int INDICATOR_ENUM_1 = 1;

    /**
     * OLT告警首选导航Router PON端口上行平均丢包率指标
     */
    private static final int INDICATOR_ENUM_2 = 2;

    /**
     * 最大值100%
     */
    private static final int MAX_VALUE = 100;

    /**
     * 阈值检测接口
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        // Only the produce and recovered checks decide the result; severity sections are not
        // validated for this alarm.
        return checkProduceValues(thresholdModel) && checkRecoveredValues(thresholdModel);
    }

    /**
     * 检查告警产生阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        int indicatorEnum = thresholdModel.getIndicatorEnum();
        BigDecimal maxValue = BigDecimal.valueOf(MAX_VALUE);
        // compareTo ignores scale, so 100.0 equals 100 and passes, while 100.01 fails.
        BigDecimal produceValue = BigDecimal.valueOf(thresholdModel.getProduceValue());
        if (indicatorEnum == INDICATOR_ENUM_1) {
            return produceValue.compareTo(maxValue) <= 0 && produceValue.compareTo(BigDecimal.ZERO) >= 0;
        } else if (indicatorEnum == INDICATOR_ENUM_2) {
            return produceValue.compareTo(maxValue) <= 0 && produceValue.compareTo(BigDecimal.ZERO) >= 0;
        }

        // Any indicator other than 1 or 2 rejects the model here, which also makes checkThreshold
        // fail.
        return false;
    }

    /**
     * 检查告警恢复阈值是否正确
     *
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        // With indicator 1 the recovered value is accepted without any check.
        if (thresholdModel.getIndicatorEnum() != INDICATOR_ENUM_2) {
            return true;
        }

        BigDecimal maxValue = BigDecimal.valueOf(MAX_VALUE);
        BigDecimal produceValue = BigDecimal.valueOf(thresholdModel.getProduceValue());
        BigDecimal recoveredValue = BigDecimal.valueOf(thresholdModel.getRecoveredValue());

        // For indicator 2 the recovered value must lie in [0, 100] and not exceed produce: with
        // produce 50, recovered 40 or 50 passes and 60 fails.
        return recoveredValue.compareTo(maxValue) <= 0 && recoveredValue.compareTo(BigDecimal.ZERO) >= 0
                && recoveredValue.compareTo(produceValue) <= 0;
    }

}
