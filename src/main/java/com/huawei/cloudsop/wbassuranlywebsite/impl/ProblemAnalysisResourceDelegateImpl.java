/*
 * Passes problem-analysis queries to IProblemAnalysisService. Each method that takes a time range,
 * either as two longs or inside a FaultTypeFilter, checks it with ParamCheckUtil.checkTimeRange
 * before the call, so a rejected range never reaches the service. The two bandwidth snapshot
 * methods take no input beyond the context and call the service directly. None of the methods
 * reads the HttpContext.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.ProblemAnalysisResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPacketInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPortUserInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithUsageInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntErrorUserInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.StrongWeakOptUser;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOptAndOntErrorInfoRet;
import com.huawei.fastresolve.service.inf.IProblemAnalysisService;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProblemAnalysisResourceDelegateImpl implements ProblemAnalysisResourceDelegate
{
    @Autowired
    private IProblemAnalysisService problemAnalysisService;

    @Override
    public FaultTypeInfoRet getFaultTypeAnalysis(HttpContext context, FaultTypeFilter condition)
        throws ServiceException
    {
        // Only the filter's time range is checked here; its other fields reach the service
        // unchecked.
        ParamCheckUtil.checkTimeRange(condition.getStartTime(), condition.getEndTime());
        return problemAnalysisService.getFaultTypeAnalysis(condition);
    }

    @Override
    public BandWithUsageInfoRet getBandwithUsageTrend(HttpContext context, long startTime, long endTime)
        throws ServiceException
    {
        // The range is checked before the service call, so a rejected range never produces a
        // query.
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return problemAnalysisService.getBandwithUsageTrend(startTime, endTime);
    }

    @Override
    public BandWithAndPacketInfoRet getbandwithAndPacket(HttpContext context)
        throws ServiceException
    {
        // There is no input to check, so the call goes straight to the service.
        return problemAnalysisService.getbandwithAndPacket();
    }

    @Override
    public BandWithAndPortUserInfoRet getbandwithAndPortUserNum(HttpContext context)
        throws ServiceException
    {
        // Like the bandwidth-and-packet query, this takes no parameters and is passed straight
        // through.
        return problemAnalysisService.getbandwithAndPortUserNum();
    }

    @Override
    public List<StrongWeakOptUser> getStrongWeakOptUser(HttpContext context, long startTime, long endTime)
        throws ServiceException
    {
        // The same time-range check guards the strong and weak optical user query.
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return problemAnalysisService.getStrongWeakOptUser(startTime, endTime);

    }

    @Override
    public List<OntErrorUserInfo> getOntErrorUserTrend(HttpContext context, long startTime, long endTime)
        throws ServiceException
    {
        // The time range is checked before the ONT error user trend is requested.
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return problemAnalysisService.getOntErrorUserTrend(startTime, endTime);

    }

    @Override
    public WeakOptAndOntErrorInfoRet getWeakOptAndOntError(HttpContext context, long startTime, long endTime)
        throws ServiceException
    {
        // The combined weak-optical and ONT-error query uses the same range check before the
        // service call.
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return problemAnalysisService.getWeakOptAndOntError(startTime, endTime);

    }
}
