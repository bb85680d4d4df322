/*
 * Relays single-ONT and multi-ONT assurance queries to REST endpoints under
 * /rest/wbassuranlyservice/v1/home and turns each JSON response body into the matching model type.
 * Each method follows the same path: it builds a RestfulParametes (query keys or a raw JSON body),
 * usually applies the shared RestfulOptionUtil options plus a 60000 timeout, calls GET or POST,
 * checks for status 200 and deserializes with JsonUtil. Failure handling differs by method. Some
 * rethrow ServiceException to the caller, while others log it and return null, an empty default
 * object or the bipAndOpticalSet field. Calls share no state and need no ordering.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.impl;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.wbassuranlywebsite.model.BipAndOpticalSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.DelayAndLossSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyIndicators;
import com.huawei.cloudsop.wbassuranlywebsite.model.MultiOntStatusDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntParamFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntPerfDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntPowerDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OnuStatusDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.TimeDelayAndCpuRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserAccessInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserEvents;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.ISingleAnalysisService;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class SingleAnalySisImpl implements ISingleAnalysisService {
    private static final Logger LOGGER = OssLogFactory.getLogger(SingleAnalySisImpl.class);

    /**
     * Multiplied together to 60000 and passed to setRestTimeout by seven of the twelve methods;
     * the other five keep whatever timeout their options already carry.
     */
    private static final int SIXTY = 60;
    private static final int THOUSAND = 1000;

    /**
     * Request parameter keys shared by several methods; the backend matches them by these exact
     * strings, so renaming one changes the wire contract for every method that uses it.
     */
    private static final String END_TIME = "endTime";

    private static final String START_TIME = "startTime";

    private static final String ONT_MAC = "ontMac";

    private static final String ONT_UUID = "ontUuid";
    
    private static final String OLT_UUID = "oltUuid";
    
    private static final String PON_PORT_NAME = "ponPortName";
    
    private static final String OLT_IP = "oltIP";
    
    private static final String ONU_ID = "onuId";
    
    /**
     * Fallback value returned by queryOntperfdata when its query fails; no method in this class
     * assigns it, so that fallback is null.
     */
    private BipAndOpticalSet bipAndOpticalSet;
    /**
     * Queries delay and loss for one ONT by MAC over a time window using a plain GET without
     * options. On ServiceException it logs and returns null, so callers must handle a null result.
     */
    @Override
    public DelayAndLossSet getDelayAndLoss(String ontMac, Long endTime, Long startTime) {
        LOGGER.warn("[Begin]:getDelayAndLoss param is ontMac,{},{}", startTime, endTime);
        final String timeDelayAndLossUrl = "/rest/wbassuranlyservice/v1/home/single-ont/timedelayandloss";
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.put(START_TIME, String.valueOf(startTime));
        // Epoch values are sent as decimal strings; for example, endTime 1700000000000L becomes
        // "1700000000000".
        restfulParametes.put(END_TIME, String.valueOf(endTime));
        restfulParametes.put(ONT_MAC, ontMac);
        RestfulResponse response = null;
        try {
            // The two-argument RestfulProxy.get receives no RestfulOptions, so neither the shared
            // options nor the 60000 timeout apply to this call.
            response = RestfulProxy.get(timeDelayAndLossUrl, restfulParametes);
        } catch (ServiceException e) {
            LOGGER.error("[getDelayAndLoss] ServiceException.");
        }
        // Reached both when the call threw and when the proxy returned no response. The caught
        // exception leaves response at null.
        if (response == null) {
            return null;
        }
        // The status code is not inspected here; whatever body came back is parsed as a
        // DelayAndLossSet.
        return JsonUtil.fromJson(response.getResponseContent(), DelayAndLossSet.class);
    }
    
    /**
     * 批量查询用户ONT信息
     * 
     * */
    @Override
    public List<OntPowerDataSet> getOntPowerByOnt(HttpContext context, OntParamFilter ontCondition)
            throws ServiceException {
        // Sends the whole filter as a JSON body by POST. A missing response yields an empty list,
        // a non-200 status throws ServiceException carrying the status, and a 200 body is parsed
        // into a list of OntPowerDataSet.
        try {
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            // The filter object becomes the raw request body, so the backend receives its fields
            // exactly as JsonUtil.toJson serializes them.
            restfulParametes.setRawData(JsonUtil.toJson(ontCondition));
            RestfulOptions opt = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opt);
            // Set after setRestfulOption so that 60000 overrides any timeout the shared helper put
            // on the options.
            opt.setRestTimeout(SIXTY * THOUSAND);
            RestfulResponse response = RestfulProxy.post(
                    "/rest/wbassuranlyservice/v1/home/single-ont/getontpowerbyont", restfulParametes, opt);
            if (null == response) {
                LOGGER.error("[getOntPowerByOnt]response is null.");
                // An empty list rather than null lets callers iterate the result without a null
                // check.
                return Collections.emptyList();
            }
            if (response.getStatus() != 200) {
                LOGGER.error("[getOntPowerByOnt] getOntPowerByOnt error");
                throw new ServiceException("getOntPowerByOnt error, status is {}", response.getStatus());
            }
            return JsonUtil.jsonToList(response.getResponseContent(), OntPowerDataSet.class);
        } catch (ServiceException e) {
            LOGGER.error("[getOntPowerByOnt] getOntPowerByOnt Query failed.");
            throw e;
        }
    }
    
    /**
     * ont性能查询
     * @param int类型 ,String ontUuid,long类型 的 endTime,long类型的 startTime
     * @throws ServiceException 
     * return List<OntPerfDataSet>
     */
    @Override
    public List<OntPerfDataSet> getOntData(int perfType ,String ontUuid ,long endTime,long startTime) throws ServiceException {
        // Fetches performance data for one ONT. Although this is a POST, all inputs are sent as
        // named string parameters rather than a JSON body. The result handling matches
        // getOntPowerByOnt: no response gives an empty list, non-200 throws, and 200 gives a
        // parsed list.
        try {
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restfulParametes.put(START_TIME,String.valueOf(startTime));
            restfulParametes.put(END_TIME,String.valueOf(endTime));
            restfulParametes.put(ONT_UUID,ontUuid);
            // perfType travels as its decimal string, so 3 is sent as "3"; its meaning is decided
            // by the backend.
            restfulParametes.put("perfType",String.valueOf(perfType));
            RestfulOptions opt = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opt);
            opt.setRestTimeout(SIXTY * THOUSAND);
            RestfulResponse response = RestfulProxy.post(
                    "/rest/wbassuranlyservice/v1/home/single-ont/ontperform", restfulParametes, opt);
            if (null == response) {
                LOGGER.error("[queryOntKpi]response is null.");
                return Collections.emptyList();
            }
            if (response.getStatus() != 200) {
                LOGGER.error("[PathLinkServiceImpl] queryOntState error");
                throw new ServiceException("queryOntState error, status is {}", response.getStatus());
            }
            return JsonUtil.jsonToList(response.getResponseContent(), OntPerfDataSet.class);
        } catch (ServiceException e) {
            LOGGER.error("[PonFaultServiceImpl] getAbnormalUserTrend Query failed.");
            throw e;
        }
    }
    
    @Override
    public UserAccessInfo queryUserAccessInfo(HttpContext context,String userUuid,String ontUuid,String ontName) 
            throws ServiceException {
        // Looks up access information for a user and ONT. Every failure path ends in an empty
        // UserAccessInfo instead of an exception, so callers cannot tell "not found" from "query
        // failed".
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        // Copies the session header from the incoming servlet request. context and its
        // HttpServletRequest must therefore be non-null, or this line throws NullPointerException
        // before any request is sent.
        restParametes.putHttpContextHeader("x-uni-session-id",
                context.getHttpServletRequest().getHeader("x-uni-session-id"));
        restParametes.put("userUuid", userUuid);
        restParametes.put(ONT_UUID, ontUuid);
        restParametes.put("ontName", ontName);

        String url = "/rest/wbassuranlyservice/v1/home/ont/userinfo";
        // Created up front so that the empty-body, literal "null" and exception paths all return
        // this empty instance.
        UserAccessInfo userAccessInfo=new UserAccessInfo();
        RestfulOptions options = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(options);
        try {
            RestfulResponse response = RestfulProxy.get(url, restParametes, options);
            if (response.getStatus() != 200) {
                LOGGER.error("[queryUserAccessInfo]queryUserAccessInfo with response status: {}",response.getStatus());
                // The response body becomes the exception message. The local catch below swallows
                // this exception, so a non-200 status ends in the empty default, not in a thrown
                // error.
                throw new ServiceException(response.getResponseContent(), response.getStatus());
            }
            // Covers a backend that answers 200 with no body or with the JSON literal null;
            // parsing is skipped in those cases.
            if (StringUtils.isEmpty(response.getResponseContent()) || "null".equals(response.getResponseContent())) {
                return userAccessInfo;
            }
            userAccessInfo = JsonUtil.fromJson(response.getResponseContent(), UserAccessInfo.class);
        } catch (ServiceException e) {
            LOGGER.error("[queryUserAccessInfo]query UserAccessInfo failed.");
        }
        return userAccessInfo;
    }
/**
 * 查询单ONT时延和CPU
 * 
 * */
    @Override
    public List<TimeDelayAndCpuRsp> getTimeDelayAndCpu(long startTime, long endTime, String ontMac) throws ServiceException {
        // Fetches delay and CPU data for one ONT by MAC. Non-200 responses are turned into a
        // ServiceException and rethrown to the caller.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put(ONT_MAC, ontMac);
        // Objects.toString on the autoboxed long yields the same decimal text as String.valueOf.
        restParametes.put(START_TIME, Objects.toString(startTime));
        restParametes.put(END_TIME, Objects.toString(endTime));
        try {
            // A bare RestfulOptions is used: RestfulOptionUtil and the 60000 timeout are not
            // applied, so this POST runs with the library's default options.
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy.post(
                    "/rest/wbassuranlyservice/v1/home/single-ont/timeandcpu", restParametes,options);
            if (res.getStatus() != 200) {
                LOGGER.error("[getHomeDelayandLoss]query response status: {}", res.getStatus());
                // The exception is built by ServiceExceptionUtil from the response body and
                // status, then logged and rethrown by the catch below.
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            return JsonUtil.jsonToList(res.getResponseContent(), TimeDelayAndCpuRsp.class);
        } catch (ServiceException e) {
            LOGGER.error("[getHomeDelayandLoss]query homeDelayandLoss failed.");
            throw e;
        }
    }
    
    /**单ONT查询关键指标
     * @param context
     * @param endTimeID
     * @param ontMac
     * @param ontUuid
     * return keyIndicators
     */
    @Override
    public KeyIndicators getKeyindicator(HttpContext context, long endTimeID, String ontMac, String ontUuid) {
        // Fetches key indicators for one ONT up to endTimeID. Failures are logged and produce an
        // empty KeyIndicators rather than an exception.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put("endTimeID", Objects.toString(endTimeID));
        restParametes.put(ONT_MAC, ontMac);
        restParametes.put(ONT_UUID, ontUuid);
        String url = "/rest/wbassuranlyservice/v1/home/ont/ontkeyindicator";
        KeyIndicators keyIndicators=new KeyIndicators();
        RestfulOptions options = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(options);
        try {
            RestfulResponse response = RestfulProxy.get(url, restParametes, options);
            if (response.getStatus() != 200) {
                LOGGER.error("[getKeyindicator] getKeyindicator with response status: {}",response.getStatus());
                // Caught by this method's own catch block, so a non-200 status results in the
                // empty default created above.
                throw new ServiceException(response.getResponseContent(), response.getStatus());
            }
            keyIndicators = JsonUtil.fromJson(response.getResponseContent(), KeyIndicators.class);
        } catch (ServiceException e) {
            LOGGER.error("[getKeyindicator]query Keyindicator failed.");
        }
        return keyIndicators;
    }
    
    /**
     * 查询当前用户在线时长和离线时长
     */
    @Override
    public Long getOnlineTime(HttpContext context, String ontUuid,int onOfflineStatus) {
        // Returns the online or offline duration for one ONT as reported by the backend.
        // onOfflineStatus is sent as "ontStatus" to select which duration is wanted. The result is
        // null when the body is empty or the call fails.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put(ONT_UUID, ontUuid);
        restParametes.put("ontStatus", String.valueOf(onOfflineStatus));
        String url = "/rest/wbassuranlyservice/v1/home/ont/ontonlinetime";
        Long onlineTime =null;
        RestfulOptions options = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(options);
        try {
            RestfulResponse response = RestfulProxy.get(url, restParametes, options);
            if (response.getStatus() != 200) {
                LOGGER.error("[getOnlineTime] getOnlineTime with response status: {}",response.getStatus());
                throw new ServiceException(response.getResponseContent(), response.getStatus());
            }
            if(StringUtils.isNotEmpty(response.getResponseContent())){
            // The body must be a bare integer. For example, "3600" gives 3600L, but a quoted or
            // decimal body throws NumberFormatException, which the ServiceException catch does not
            // handle, so it reaches the caller.
            onlineTime = Long.parseLong(response.getResponseContent());
            }
        } catch (ServiceException e) {
            LOGGER.error("[getOnlineTime]get OnlineTime failed.");
        }
        return onlineTime;
    }
    
    
    /**
     * 单ONT查询 BIP和光 指标
     * 
     * */
    @Override
    public BipAndOpticalSet queryOntperfdata(HttpContext context,long startTime,long endTime,String ontUuid,String oltUuid,String ponPortName){
        // Fetches BIP and optical indicators for an ONT on a given OLT and PON port. Any
        // ServiceException is logged, and the method then returns the bipAndOpticalSet field
        // instead of throwing.
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restfulParametes.put(START_TIME,String.valueOf(startTime));
        restfulParametes.put(END_TIME,String.valueOf(endTime));
        restfulParametes.put(ONT_UUID,ontUuid);
        restfulParametes.put(OLT_UUID,oltUuid);
        restfulParametes.put(PON_PORT_NAME,ponPortName);
        RestfulOptions opt = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(opt);
        opt.setRestTimeout(SIXTY * THOUSAND);
        try{
            RestfulResponse response = RestfulProxy.get(
                    "/rest/wbassuranlyservice/v1/home/single-ont/ontperfdata", restfulParametes, opt);
            if (response.getStatus() != 200) {
                LOGGER.error("[SingleAnalySisImpl] queryOntState error");
                // Thrown only to reach the local catch; the method then falls through to return
                // the field.
                throw new ServiceException("queryOntperfdata error", response.getStatus());
            }
            return JsonUtil.fromJson(response.getResponseContent(), BipAndOpticalSet.class);
         } catch (ServiceException e) {
            LOGGER.error("[SingleAnalySisImpl] queryOntperfdata Query failed.");
         }
        return bipAndOpticalSet;
     }
    
    
    @Override
    public List<OnuStatusDataSet> getOntStatus(HttpContext context, String ontUuid, String oltIP, String onuId,
            long startTime, long endTime) throws ServiceException {
        try {
            // Fetches status history for one ONT, identified by UUID and by OLT IP plus ONU id,
            // over a time window. Parameters are sent as named strings on a POST. Non-200 and
            // transport errors are rethrown.
            RestfulParametes resParams = new RestfulParametes();
            resParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            resParams.put(ONT_UUID,ontUuid);
            resParams.put(OLT_IP,oltIP);
            resParams.put(ONU_ID,onuId);
            resParams.put(START_TIME,String.valueOf(startTime));
            resParams.put(END_TIME,String.valueOf(endTime));
            RestfulOptions opts = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opts);
            opts.setRestTimeout(SIXTY * THOUSAND);
            RestfulResponse response = RestfulProxy.post(
                    "/rest/wbassuranlyservice/v1/home/single-ont/ont-status", resParams, opts);
            if (response.getStatus() != 200) {
                LOGGER.error("[SingleAnalySisImpl] queryOntStatus error");
                throw new ServiceException("OnuStatusData error, status is {}", response.getStatus());
            }
            // Parsed into the same OnuStatusDataSet element type that getOntEvents returns.
            return JsonUtil.jsonToList(response.getResponseContent(), OnuStatusDataSet.class);
        }catch (ServiceException e) {
            LOGGER.error("[SingleAnalySisImpl] queryOntStatus Query failed.");
            throw e;
        } 
    }
    
    /**
     * 用户事件
     */
    @Override
    public List<UserEvents> queryUserEvents(HttpContext context, long startTime, long endTime, String userUuid,
            String ontMac) throws ServiceException{
        try {
            // Fetches user events for a window by user UUID and ONT MAC. Unlike most methods here,
            // it calls through a RestAdapter wrapped around RestfulBackendProxy.getRestful()
            // rather than RestfulProxy.
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restfulParametes.put(START_TIME,String.valueOf(startTime));
            restfulParametes.put(END_TIME,String.valueOf(endTime));
            restfulParametes.put("userUuid",userUuid);
            restfulParametes.put(ONT_MAC, ontMac);
            RestfulOptions opt = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opt);
            opt.setRestTimeout(SIXTY * THOUSAND);

            // A new adapter is built on every call around the restful client returned by
            // RestfulBackendProxy.
            RestAdapter restAdapter = new RestAdapter(RestfulBackendProxy.getRestful());
            RestfulResponse response =restAdapter.get("/rest/wbassuranlyservice/v1/home/single-ont/userevents",restfulParametes,opt);
            if (response.getStatus() != 200) {
                LOGGER.error("[queryUserEvents]query error");
                throw new ServiceException("queryUserEvents error, status is {}", response.getStatus());
            }
            return JsonUtil.jsonToList(response.getResponseContent(), UserEvents.class);
        } catch (IllegalArgumentException e) {
            LOGGER.error("[queryUserEvents] Parser json to List object error");
            throw e;
        } catch (ServiceException e) {
            LOGGER.error("[queryUserEvents]Query failed.");
            throw e;
        }

    }

    @Override
    public List<OnuStatusDataSet> getOntEvents(HttpContext context, String oltIP, String onuId, long startTime,
            long endTime) throws ServiceException {
        try {
            // Fetches ONT events keyed by OLT IP and ONU id, through the same RestAdapter path and
            // error handling as queryUserEvents. The result is a list of OnuStatusDataSet.
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restfulParametes.put(OLT_IP,oltIP);
            restfulParametes.put(ONU_ID,onuId);
            restfulParametes.put(START_TIME,String.valueOf(startTime));
            restfulParametes.put(END_TIME,String.valueOf(endTime));
            RestfulOptions opt = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opt);
            opt.setRestTimeout(SIXTY * THOUSAND);

            RestAdapter restAdapter = new RestAdapter(RestfulBackendProxy.getRestful());
            RestfulResponse response =restAdapter.get("/rest/wbassuranlyservice/v1/home/single-ont/ontevents",restfulParametes,opt);
            if (response.getStatus() != 200) {
                LOGGER.error("[getOntEvents]query error");
                throw new ServiceException("getOntEvents error, status is {}", response.getStatus());
            }
            return JsonUtil.jsonToList(response.getResponseContent(), OnuStatusDataSet.class);
        } catch (IllegalArgumentException e) {
            LOGGER.error("[getOntEvents] Parser json to List object error");
            throw e;
        } catch (ServiceException e) {
            LOGGER.error("[getOntEvents]Query failed.");
            throw e;
        }
    }

    @Override
    public MultiOntStatusDataSet getMultipleOntStatus(HttpContext context, OntParamFilter ontCondition)
            throws ServiceException {
        // Posts the filter as a JSON body in the same way as getOntPowerByOnt. It returns one
        // MultiOntStatusDataSet object rather than a list, and rethrows any ServiceException,
        // including the one raised for a non-200 status.
        try {
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restfulParametes.setRawData(JsonUtil.toJson(ontCondition));
            RestfulOptions opts = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opts);
            opts.setRestTimeout(SIXTY * THOUSAND);
            RestfulResponse response = RestfulProxy.post(
                    "/rest/wbassuranlyservice/v1/home/single-ont/multi-ont-status", restfulParametes, opts);
            if (response.getStatus() != 200) {
                LOGGER.error("[SingleAnalySisImpl] getMultipleOntStatus error");
                throw new ServiceException("getMultipleOntStatus error, status is {}", response.getStatus());
            }
            // The whole body is parsed as a single object, so the backend must answer with a JSON
            // object, not an array.
            return JsonUtil.fromJson(response.getResponseContent(), MultiOntStatusDataSet.class);
        }catch (ServiceException e) {
            LOGGER.error("[SingleAnalySisImpl] getMultipleOntStatus Query failed.");
            throw e;
        } 
    }
}
