/*
 * Validates the threshold model for uplink Ethernet port traffic overflow using only the produce
 * and recovered values, both converted to BigDecimal and bounded by 0 and MAX_VALUE. The indicator
 * enum selects the rule: indicators 1 and 2 both need a produce value in [0, 100], and any other
 * indicator fails. Only indicator 2 also bounds the recovered value. checkThreshold never calls
 * the emergency or impact checks.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;

import java.math.BigDecimal;

/**
 * OLT告警首选导航Router上联板以太网端口上行流量指标超过阈值阈值检查
 *
 */
public class OltEthOverflowThrCheckService extends BaseThrCheckService {
    /**
     * OLT告警首选导航Router上联板以太网端口上行流量指标超过阈值阈值检查： 上联板以太网端口上行流量指标
     */
    private static final int INDICATOR_ENUM_1 = 1;

    /**
     * OLT告警首选导航Router上联板以太网端口上行流量指标超过阈值阈值检查： 上联板以太网端口上行丢包率指标
     */
    private static final int INDICATOR_ENUM_2 = 2;

    /**
     * OLT告警首选导航Router上联板以太网端口上行流量指标最大值:100%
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
        // Emergency and impact sections are not part of this check, so only the two value checks
        // decide the result.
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
        // BigDecimal.compareTo compares numeric value regardless of scale, so 100 and 100.0 count
        // as equal: a produce value of 100 passes and 100.5 fails.
        BigDecimal maxValue = BigDecimal.valueOf(MAX_VALUE);
        BigDecimal produceValue = BigDecimal.valueOf(thresholdModel.getProduceValue());
        if (indicatorEnum == INDICATOR_ENUM_1) {
            return produceValue.compareTo(maxValue) <= 0 && produceValue.compareTo(BigDecimal.ZERO) >= 0;
        } else if (indicatorEnum == INDICATOR_ENUM_2) {
            return produceValue.compareTo(maxValue) <= 0 && produceValue.compareTo(BigDecimal.ZERO) >= 0;
        }

        // Indicator values other than 1 and 2, for example 0 or 3, fall through to here and reject
        // the model.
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
        // For indicator 1 the recovered value is not examined and this section passes; for an
        // unknown indicator the produce check has already failed.
        if (thresholdModel.getIndicatorEnum() != INDICATOR_ENUM_2) {
            return true;
        }

        BigDecimal maxValue = BigDecimal.valueOf(MAX_VALUE);
        BigDecimal produceValue = BigDecimal.valueOf(thresholdModel.getProduceValue());
        BigDecimal recoveredValue = BigDecimal.valueOf(thresholdModel.getRecoveredValue());
        // Indicator 2 requires 0 <= recovered <= 100 and recovered <= produce, so with produce 30,
        // recovered 20 or 30 passes and 35 fails.
        return recoveredValue.compareTo(maxValue) <= 0 && recoveredValue.compareTo(BigDecimal.ZERO) >= 0
                && recoveredValue.compareTo(produceValue) <= 0;
    }

}
