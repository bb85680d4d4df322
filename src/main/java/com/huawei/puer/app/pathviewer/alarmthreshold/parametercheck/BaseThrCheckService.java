/*
 * Parent of the parameter-check services, which override only the checks their fault type
 * validates and inherit an unconditional true for the rest. The model argument is never read here.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold.parametercheck;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.alarmthreshold.inf.IThresholdCheckService;

/**
 * Description: 阈值检查默认实现，所有检查均通过
 */
public class BaseThrCheckService implements IThresholdCheckService {
    /**
     * This version does not call the other checks. A subclass that overrides only single-field
     * checks still passes checkThreshold unless it overrides this method too, as the subclasses
     * shown do.
     */
    @Override
    public boolean checkThreshold(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkProduceValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkRecoveredValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkEmergencyValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkImpactValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkHisProduceValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkLowProduceValues(ThresholdModel thresholdModel) {
        return true;
    }

    @Override
    public boolean checkLowRecoveredValues(ThresholdModel thresholdModel) {
        return true;
    }
}
