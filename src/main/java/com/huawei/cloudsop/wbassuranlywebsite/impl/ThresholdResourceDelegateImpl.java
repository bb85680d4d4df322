/*
 * Answers threshold requests for one resource by asking ThresholdService for the thresholds of a
 * resource type and instance id, then converting the result into the website's IndicatorThreshold
 * list through ThresholdUtils.transform.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.ThresholdResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.IndicatorThreshold;
import com.huawei.utraffic.app.sysconfig.service.impl.ThresholdService;
import com.huawei.utraffic.app.sysconfig.util.ThresholdUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ThresholdResourceDelegateImpl implements ThresholdResourceDelegate {
    @Autowired
    private ThresholdService thresholdService;

    @Override
    public List<IndicatorThreshold> getThreshold(HttpContext httpContext, int resType, long resInsId) throws ServiceException {
        // Lookup and conversion happen in one expression, so whatever the service returns goes
        // straight into transform with no null check here.
        return ThresholdUtils.transform(thresholdService.getThreshold(resType, resInsId));
    }
}
