/*
 * Fetches problem-analysis statistics from backend endpoints through the HttpUtil singleton and
 * converts the JSON replies into model objects or lists. The fault-type query posts its filter as
 * a JSON body. The other methods send GET requests with a string map of query parameters, which
 * holds start and end times, a fixed query type, or nothing. The three bandwidth queries treat an
 * empty reply or the literal text "null" as no data and return an empty model instead of parsing.
 * The remaining methods pass the reply to JsonUtil as received. The class holds only constants, so
 * calls share no state.
 */
package com.huawei.fastresolve.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPacketInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPortUserInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithUsageInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntErrorUserInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.StrongWeakOptUser;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOptAndOntErrorInfoRet;
import com.huawei.fastresolve.service.inf.IProblemAnalysisService;
import com.huawei.fastresolve.util.HttpUtil;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 问题分析服务
 *
 */
@Component
public class ProblemAnalysisServiceImpl implements IProblemAnalysisService {

    private static final Logger LOGGER = OssLogFactory.getLogger(ProblemAnalysisServiceImpl.class);

    /**
     * Query parameter names used by the GET requests below.
     */
    private static final String STARTTIME = "startTime";
    
    private static final String ENDTIME = "endTime";
    
    private static final String QYERY_TYPE = "queryType";
    
    /**
     * Fixed queryType value sent by getWeakOptAndOntError.
     */
    private static final String WEAKOPTERROR_QUERY_TYPE_WEB = "1";

    /**
     * Body text that the bandwidth queries handle the same way as an empty reply.
     */
    private static final String NULL = "null";
    
    @Override
    public FaultTypeInfoRet getFaultTypeAnalysis(FaultTypeFilter condition) throws ServiceException {
        // The only POST in this class. The filter is serialized to JSON as the request body, and
        // the reply is parsed without an emptiness check.
        String response = HttpUtil.getInstance()
                .excutePost(null, "/rest/proactivemaintainservice/v1/problemanalysis/faulttype",
                        JsonUtil.toJson(condition));
        return JsonUtil.fromJson(response, FaultTypeInfoRet.class);
    }

    @Override
    public BandWithUsageInfoRet getBandwithUsageTrend(long startTime, long endTime)
            throws ServiceException {
        Map<String, String> condition = new HashMap<>();
        // Both bounds are sent as decimal strings, so 1500L becomes "1500".
        condition.put(STARTTIME, String.valueOf(startTime));
        condition.put(ENDTIME, String.valueOf(endTime));
        
        String response = HttpUtil.getInstance()
                .excuteGet(null, "/rest/proactivemaintainservice/v1/problemanalysis/bandwithtrend", condition);
        // A body of "null" or an empty body logs an error and returns a fresh BandWithUsageInfoRet
        // instead of being parsed.
        if(StringUtils.isEmpty(response) || NULL.equals(response)){
        	LOGGER.error("[getBandwithUsageTrend] response is null");
        	return new BandWithUsageInfoRet();
        }
        
        return JsonUtil.fromJson(response, BandWithUsageInfoRet.class);
    }

    @Override
    public BandWithAndPacketInfoRet getbandwithAndPacket() throws ServiceException {
        Map<String, String> condition = new HashMap<>();
        // No query parameters are sent; the map stays empty.
        String response = HttpUtil.getInstance()
                .excuteGet(null, "/rest/proactivemaintainservice/v1/problemanalysis/bandwithandpacket", condition);
        
        if(StringUtils.isEmpty(response) || NULL.equals(response)){
        	LOGGER.error("[getbandwithAndPacket] response is null");
        	return new BandWithAndPacketInfoRet();
        }
        return JsonUtil.fromJson(response, BandWithAndPacketInfoRet.class);
    }


    @Override
    public BandWithAndPortUserInfoRet getbandwithAndPortUserNum()
            throws ServiceException {
    	Map<String, String> condition = new HashMap<>();
        // Sent with an empty parameter map, and its reply is guarded like the other bandwidth
        // queries.
        String response = HttpUtil.getInstance()
                .excuteGet(null, "/rest/proactivemaintainservice/v1/problemanalysis/bandwithandportuser", 
                		condition);
        
        if(StringUtils.isEmpty(response) || NULL.equals(response)){
        	LOGGER.error("[getbandwithAndPortUserNum] response is null");
        	return new BandWithAndPortUserInfoRet();
        }
        return JsonUtil.fromJson(response, BandWithAndPortUserInfoRet.class);
    }

    @Override
    public List<StrongWeakOptUser> getStrongWeakOptUser(long startTime, long endTime) throws ServiceException {
    	Map<String, String> condition = new HashMap<>();
    	condition.put(STARTTIME, String.valueOf(startTime));
    	condition.put(ENDTIME, String.valueOf(endTime));
    	
    	String response = HttpUtil.getInstance()
                .excuteGet(null, "/rest/proactivemaintainservice/v1/problemanalysis/strongweakoptuser", condition);
    	 
        // The reply goes straight to jsonToList, without the empty or "null" check the bandwidth
        // queries apply.
        List<StrongWeakOptUser> resData = JsonUtil.jsonToList(response, StrongWeakOptUser.class);
        return resData;
    }

    @Override
    public List<OntErrorUserInfo> getOntErrorUserTrend(long startTime, long endTime) throws ServiceException {
        Map<String, String> condition = new HashMap<>();
        condition.put(STARTTIME, String.valueOf(startTime));
        condition.put(ENDTIME, String.valueOf(endTime));

        String response = HttpUtil.getInstance()
                .excuteGet(null, "/rest/proactivemaintainservice/v1/problemanalysis/onterrorusertrend", condition);
        // As in getStrongWeakOptUser, the reply is converted to a list with no empty-reply guard.
        List<OntErrorUserInfo> resData = JsonUtil.jsonToList(response, OntErrorUserInfo.class);
        return resData ;
    }
    
    @Override
    public WeakOptAndOntErrorInfoRet getWeakOptAndOntError(long startTime, long endTime)
            throws ServiceException {
        Map<String, String> condition = new HashMap<>();
        // The request carries queryType set to WEAKOPTERROR_QUERY_TYPE_WEB as its only parameter.
        condition.put(QYERY_TYPE, WEAKOPTERROR_QUERY_TYPE_WEB);
        String response = HttpUtil.getInstance()
                .excuteGet(null, "/rest/proactivemaintainservice/v1/problemanalysis/weakoptandonterror", condition);
        
        // Parsed without the empty-reply check used by the bandwidth queries.
        return JsonUtil.fromJson(response, WeakOptAndOntErrorInfoRet.class);
    }

}
