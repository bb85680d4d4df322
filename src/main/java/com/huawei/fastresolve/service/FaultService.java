/*
 * Declares fault queries that each take the request's HttpContext and a FaultFilter, returning
 * summary rows, trend points, fault details or a FaultDetailRet result.
 */
package com.huawei.fastresolve.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultTrend;
import com.huawei.cloudsop.wbassuranlyservice.model.SummaryInfo;

import java.util.List;

public interface FaultService {

    public List<SummaryInfo> getSummary(HttpContext httpCtx, FaultFilter filterObj);

    public List<FaultTrend> getTrend(HttpContext httpCtx, FaultFilter filterObj);

    public List<FaultDetail> getAnalysis(HttpContext httpCtx, FaultFilter filterObj);

    /**
     * The only method here that takes pgName and declares the checked ServiceException, so callers
     * must catch or propagate it.
     */
    public FaultDetailRet getDetails(HttpContext httpCtx, String pgName, FaultFilter filterObj)
        throws ServiceException;

    /**
     * Returns the same FaultDetailRet type as getDetails, but takes no pgName and declares no
     * checked exception.
     */
    public FaultDetailRet getFrequencyDetails(HttpContext httpCtx, FaultFilter filterObj);

}
