/*
 * Declares problem-analysis queries for the trend and user-perception pages: fault-type
 * distribution, bandwidth usage and packet growth, per-port user counts and split ratios, and
 * strong/weak-optical and ONT-fault users. All seven methods may throw ServiceException.
 */
package com.huawei.fastresolve.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPacketInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPortUserInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithUsageInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntErrorUserInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.StrongWeakOptUser;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOptAndOntErrorInfoRet;

import java.util.List;

/**
 * Time-ranged methods take startTime and endTime as longs, getbandwithAndPacket and
 * getbandwithAndPortUserNum take no arguments, and getFaultTypeAnalysis takes a FaultTypeFilter.
 * Five methods return wrapper types ending in Ret. getStrongWeakOptUser and getOntErrorUserTrend
 * return plain lists, so callers handle list results directly for those two. No method takes an
 * HttpContext, unlike the fault and PON services.
 */
public interface IProblemAnalysisService {

    /**
     * 故障类型分析-告警分布
     *
     * @param filter
     * @return
     * @throws ServiceException
     */
    public FaultTypeInfoRet getFaultTypeAnalysis(FaultTypeFilter filter) throws ServiceException;

    /**
     * 趋势页面带宽使用率包增长率，端口日均用户数，端口分光比趋势
     *
     * @return
     * @throws ServiceException
     */
    public BandWithUsageInfoRet getBandwithUsageTrend(long startTime, long endTime) throws ServiceException;

    /**
     * 获得过去一周的带宽和包增长率
     *
     * @return
     * @throws ServiceException
     */
    public BandWithAndPacketInfoRet getbandwithAndPacket() throws ServiceException;

    /**
     * 获取过去一周的端口日均用户和端口分光比
     *
     * @return
     * @throws ServiceException
     */
    public BandWithAndPortUserInfoRet getbandwithAndPortUserNum() throws ServiceException;

    /**
     * 获取用户感知故障指标中的强弱光用户或ONT故障用户
     *
     * @param startTime
     * @param endTime
     * @return
     * @throws ServiceException
     */
    public List<StrongWeakOptUser> getStrongWeakOptUser(long startTime, long endTime) throws ServiceException;

    /**
     * 获取ONT故障用户及趋势列表
     *
     * @param startTime
     * @param endTime
     * @return
     * @throws ServiceException
     */
    public List<OntErrorUserInfo> getOntErrorUserTrend(long startTime, long endTime) throws ServiceException;

    /**
     * 强弱光用户和ONT故障用户
     *
     * @return
     * @throws ServiceException
     */
    public WeakOptAndOntErrorInfoRet getWeakOptAndOntError(long startTime, long endTime) throws ServiceException;
}
