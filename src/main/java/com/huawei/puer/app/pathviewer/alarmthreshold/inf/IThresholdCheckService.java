package com.huawei.puer.app.pathviewer.alarmthreshold.inf;

import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;

/**
 * Description: 阈值检查服务类
 */
public interface IThresholdCheckService {
    /**
     * 匹配阈值检查策略
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkThreshold(ThresholdModel thresholdModel);

    /**
     * 产生阈值检查
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkProduceValues(ThresholdModel thresholdModel);

    /**
     * 恢复阈值检查
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkRecoveredValues(ThresholdModel thresholdModel);

    /**
     * 紧急阈值检查
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkEmergencyValues(ThresholdModel thresholdModel);

    /**
     * 影响阈值检查
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkImpactValues(ThresholdModel thresholdModel);

    /**
     * 历史产生阈值检查
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkHisProduceValues(ThresholdModel thresholdModel);

    /**
     * 检查一键产生阈值
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkLowProduceValues(ThresholdModel thresholdModel);

    /**
     * 检查一键恢复阈值
     * @param thresholdModel thresholdModel
     * @return boolean
     */
    boolean checkLowRecoveredValues(ThresholdModel thresholdModel);
}
