package com.huawei.fastresolve.service.inf;

import com.huawei.cloudsop.wbassuranlywebsite.model.WeakFaultsStatisticsModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOnusStatisticsModel;

import java.util.List;

/**
 * Weak-optical statistics for a time range; implementations return an empty list when the query
 * fails.
 */
public interface IWeakOpticalStatisticsService {

    /**
     *  获取弱光的 统计结果
     * @param startTime
     * @param endTime
     * @return
     */
    List<WeakOnusStatisticsModel> queryWeakOpticalOnuStatistics(long startTime, long endTime);

    /**
     *  获取 弱光下面告警的 统计的
     * @param startTime
     * @param endTime
     * @return
     */
    List<WeakFaultsStatisticsModel> queryWeakOpticalFaultStatistics(long startTime, long endTime);
}
