/*
 * Serves weak-optical statistics for a time window: each method validates the begin and end times
 * with ParamCheckUtil, then passes the same window to the injected statistics service and returns
 * its list unchanged.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.StatisticsAnalysisServiceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakFaultsStatisticsModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOnusStatisticsModel;
import com.huawei.fastresolve.service.inf.IWeakOpticalStatisticsService;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class StatisticsAnalysisServiceDelegateImpl implements StatisticsAnalysisServiceDelegate {
    /**
     * One Spring-injected service instance backs both methods; fault figures and ONU figures come
     * from two different queries on it.
     */
    @Autowired private IWeakOpticalStatisticsService weakOpticalStatistics;

    @Override
    public List<WeakFaultsStatisticsModel> getWeakFaultsStatistics(HttpContext httpContext, long beginTime, long endTime)
            throws ServiceException {
        // The range check comes first, so the window is validated before any statistics query is
        // made.
        ParamCheckUtil.checkTimeRange(beginTime, endTime);
        return weakOpticalStatistics.queryWeakOpticalFaultStatistics(beginTime, endTime);
    }

    @Override
    public List<WeakOnusStatisticsModel> getWeakOnusStatistics(HttpContext httpContext, long beginTime, long endTime)
            throws ServiceException {
        ParamCheckUtil.checkTimeRange(beginTime, endTime);
        return weakOpticalStatistics.queryWeakOpticalOnuStatistics(beginTime, endTime);
    }
}
