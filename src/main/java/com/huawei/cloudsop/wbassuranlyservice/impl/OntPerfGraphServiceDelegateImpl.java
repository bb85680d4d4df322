/*
 * Implements OntPerfGraphServiceDelegate by handing each of its two graph queries to
 * OntGraphInfoService with only the start time. The HttpContext is ignored, and results come back
 * unchanged.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.OntPerfGraphServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.OntAttenuUpDnDiffGraphRetModel;
import com.huawei.cloudsop.wbassuranlyservice.model.OntRxDistanceGraphRetModel;
import com.huawei.fastresolve.service.OntGraphInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ont性能分析图信息查询
 *
 */
@Component
public class OntPerfGraphServiceDelegateImpl implements OntPerfGraphServiceDelegate {
    @Autowired
    private OntGraphInfoService ontGraphInfoService;

    @Override
    public OntAttenuUpDnDiffGraphRetModel getOntAttenuUpDnDiffGraphInfo(HttpContext context,
                                                                        long startTime)
        throws ServiceException {
        // Upstream/downstream attenuation difference data for the given start time; the service's
        // exceptions pass to the caller.
        return ontGraphInfoService.getOntAttenuDiffInfoResult(startTime);
    }

    @Override
    public OntRxDistanceGraphRetModel getRxDistanceGraphInfo(HttpContext context, long startTime)
        throws ServiceException {
        // Sampled ONT receive-power data for the given start time.
        return ontGraphInfoService.getSampledOntRxInfoResult(startTime);
    }
}
