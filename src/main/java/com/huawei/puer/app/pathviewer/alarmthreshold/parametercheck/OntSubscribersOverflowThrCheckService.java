/*
 * Validates a subscribers overflow threshold by checking only the produce value, which must be a
 * whole number from 0 to 2000 inclusive.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;

import java.math.BigDecimal;

/**
 * OntSubscribersOverflow校验类<br>
 *
 */
public class OntSubscribersOverflowThrCheckService extends BaseThrCheckService {
    /**
     * 产生值最大值
     */
    private static final int MAX_VALUE = 2000;

    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return checkProduceValues(thresholdModel);
    }

    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        float produceValue = thresholdModel.getProduceValue();
        boolean checkInt = checkInt(produceValue);
        if (!checkInt) {
            return false;
        }
        int produceNum = (int) produceValue;
        return 0 <= produceNum && produceNum <= MAX_VALUE;
    }

    /**
     * Compares the value with its int truncation by numeric value, so 12.0 passes and 12.5 fails.
     * Values beyond the int range saturate on the cast and fail.
     */
    private boolean checkInt(float num) {
        int intNum = (int) num;
        BigDecimal value = BigDecimal.valueOf(num);
        BigDecimal intValue = BigDecimal.valueOf(intNum);
        return value.compareTo(intValue) == 0;
    }
}
