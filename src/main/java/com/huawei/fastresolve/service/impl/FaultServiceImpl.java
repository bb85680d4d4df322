/*
 * Serves fault-analysis requests by checking their input, forwarding each one as JSON or query
 * parameters to backend REST endpoints through RestfulProxy, and turning the replies into model
 * objects. The public methods mostly follow one pattern. They build a RestfulParametes with a JSON
 * content-type header and treat any status other than 200 as a ServiceException. Depending on the
 * method, that exception is then rethrown, wrapped, or swallowed into an empty list, null or a
 * default value. getAnalysis sends one backend call per analysis object on a shared static
 * six-thread pool, gathers the replies in completion order, reverses MAC-valued fields for some
 * fault ids and drops duplicate uuids. Export, detail and user lookups record an operation log
 * through writeOperateLog, and detail and user lookups anonymize object names through
 * AnonymousUtil.
 */
package com.huawei.fastresolve.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.ImmutableList;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.model.AnalysisCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.AnalysisObject;
import com.huawei.cloudsop.wbassuranlywebsite.model.CustomizeSettingObject;
import com.huawei.cloudsop.wbassuranlywebsite.model.ExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultThreshold;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTrend;
import com.huawei.cloudsop.wbassuranlywebsite.model.ONU;
import com.huawei.cloudsop.wbassuranlywebsite.model.OfflineInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.PPPoE;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataBeanRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDatasRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.SummaryInfo;
import com.huawei.fastresolve.service.inf.IFaultService;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.util.MacUtil;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

/**
 * Has no instance fields; all state is the static constants and the shared thread pool, so one
 * instance can serve concurrent callers.
 */
public class FaultServiceImpl implements IFaultService {

    private static final Logger LOGGER = OssLogFactory.getLogger(FaultServiceImpl.class);

    /**
     * Shared by every getAnalysis call in the process, so at most six per-object analysis requests
     * run at once across all callers; further tasks wait in the pool's queue.
     */
    private static final ExecutorService EXECUTORSERVICE = Executors.newFixedThreadPool(6);

    /**
     * Endpoint that getAnalysisFromRest posts one filter to for each analysis object.
     */
    private static final String REST_WBASSURANLYSERVICE_ANALYSIS = "/rest/wbassuranlyservice/v1/fault/analysis";

    private static final String USER_UUID = "userUuid";

    private static final int WIFI_INTERUPT = 1;

    private static final int WIFI_WEAK = 2;

    /**
     * Initial capacity of each trend pair built by formatTrend, which holds a time and a total.
     */
    private static final int TWO = 2;

    /**
     * Upper bound on the length of each analysis object field checked by the four check methods; a
     * value of 256 characters is rejected with 400.
     */
    private static final int LENGTH = 255;

    private static final int STA = 6;

    private static final int DNS = 7;

    /**
     * Condition type for which getDetails anonymizes each detail's fault object.
     */
    private static final int HOME = 1;

    /**
     * Status returned by getPppoeStatus when the backend answers 200 with an empty body.
     */
    private static final int DEFAULT_PPPOE_STATUS = 3;

    private static final String PARAM_IS_INVALID = "param is invalid";

    /**
     * Log template shared by checkObject and checkSubObject.
     */
    private static final String GETDETAILS_PARAM_NULL = "[getDetails]param is invalid.{}";

    private static final String DETAIL_STATUS_LOG = "[getDetails]query details status with response status: {}";

    private static final String QUERY_DETAIL_FAILED_LOG = "[getDetails]query details failed.";

    private static final String ONT_UUID = "ontUuid";

    private static final String LOCALE = "locale";

    /**
     * The request maps built here hold exactly two entries, "key" and "value".
     */
    private static final int PARAMMAP_INIT_SIZE = 2;

    /**
     * Timeout in milliseconds, applied only to the details query.
     */
    private static final int REST_TIMEOUT = 60000;

    /**
     * Whitelist for getOltByUser: a lookup key absent from this map is rejected, and the value
     * must fully match the key's pattern. For example, ontMac needs exactly 12 hex digits, so
     * "00e0fc123456" passes and "00:e0:fc:12:34:56" fails. sn allows 1 to 32 letters or digits.
     */
    private static final Map<String, String> RM_REQ = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("bandAccount", StringCheckUtil.getFaultObjnameRegex());
            put("ontMac", "^[A-Fa-f0-9]{12}$");
            put("sn", "^[A-Za-z0-9]{1,32}$");
            put("loID", "^[A-Za-z0-9@\\-_:]{1,32}$");
            put("ontAlias", StringCheckUtil.getFaultObjnameRegex());
            put(ONT_UUID, "^[A-Za-z0-9]+$");
        }
    });

    // 这几类分析MAC需要倒序（对象和相关对象都是MAC地址时）
    private static final List<Integer> REVERSE_MAC_FAULT_ID =
            ImmutableList.of(WIFI_INTERUPT, WIFI_WEAK, STA, DNS);

    /**
     * {@link IFaultService#exportFaultReport(HttpContext, String, String, ExportModel, boolean)}
     */
    @Override
    public String exportFaultReport(HttpContext context,
                                    String url,
                                    String locale,
                                    ExportModel condition,
                                    boolean isDetail) throws ServiceException {
        // Stays empty on failure, so the failure log's detail gets nothing appended.
        String fileName = "";
        boolean isSucceed = false;
        try {
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParametes.setRawData(JsonUtil.toJson(condition));
            restParametes.put(LOCALE, locale);

            // The target url comes from the caller rather than a constant here, and the locale
            // travels as a separate parameter beside the JSON body.
            RestfulResponse res = RestfulProxy.post(url, restParametes);

            if (res.getStatus() != 200) {
                LOGGER.error("[exportFaultReport]export fault report status with response status: {}",
                        res.getStatus());
                // The response body and status go into the exception; the catch below only logs
                // and rethrows it.
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            fileName = res.getResponseContent();
            isSucceed = true;
            return fileName;
        } catch (ServiceException e) {
            LOGGER.error("[exportFaultReport]export fault report failed.");
            throw e;
        } finally {
            // Runs on success, on ServiceException and on any runtime exception. isSucceed is true
            // only if the return was reached, and isDetail chooses between the detail-export and
            // plain-export operation keys.
            writeOperateLog(context,
                    "com.fastreslove.target",
                    "com.fastreslove.download.obj.faultList",
                    isDetail ? "com.fastreslove.download.export.faultDetail"
                            : "com.fastreslove.download.export.fault",
                    "com.fastreslove.export.file.create.detail", isSucceed, fileName);
        }
    }

    /**
     * {@link IFaultService#getExportStatus(HttpContext, String)}
     */
    @Override
    public int getExportStatus(HttpContext context, String fileName) throws ServiceException {
        try {
            int resp = -1;
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParametes.put("fileName", fileName);
            RestfulResponse res = RestfulProxy.get("/rest/wbassuranlyservice/v1/fault/getExportStatus",
                    restParametes);

            if (res.getStatus() != 200) {
                LOGGER.error("[getExportStatus]query details status with response status: {}",
                        res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // A body that is not an integer throws NumberFormatException, which the
            // ServiceException catch below does not handle.
            resp = Integer.parseInt(res.getResponseContent());
            LOGGER.warn("[getExportStatus]The file is being exported or export status is. status:{}", resp);
            return resp;
        } catch (ServiceException e) {
            LOGGER.error("[getExportStatus]query export status failed. err msg is {}.", e.getMessage());
            throw e;
        }
    }

    /**
     * {@link IFaultService#getSummary(HttpContext, FaultFilter)}
     */
    @Override
    public List<SummaryInfo> getSummary(HttpContext context, FaultFilter condition)
            throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.setRawData(JsonUtil.toJson(condition));

        // A failed call is not passed to the caller: the ServiceException is logged and an empty
        // list is returned, so callers cannot tell failure from no data.
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy.post("/rest/wbassuranlyservice/v1/fault/summary", restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error("[getSummary]query summary status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // Parses the body as a JSON array of SummaryInfo.
            return JSONArray.parseArray(res.getResponseContent(), SummaryInfo.class);
        } catch (ServiceException e) {
            LOGGER.error("[getSummary]query summary failed.");
            return new ArrayList<>();
        }
    }

    /**
     * {@link IFaultService#getTrend(HttpContext, FaultFilter)}
     */
    @Override
    public List<List<Long>> getTrend(HttpContext context, FaultFilter condition) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.setRawData(JsonUtil.toJson(condition));

        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy
                    .post("/rest/wbassuranlyservice/v1/fault/trend", restParametes, options);
            if (res.getStatus() != HttpStatus.OK.value()) {
                LOGGER.error("[getTrend]query trend status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // Parses each trend point and then flattens it into a [time, total] pair.
            List<FaultTrend> trendOriginData = JsonUtil.jsonToList(res.getResponseContent(), FaultTrend.class);
            return formatTrend(trendOriginData);
        } catch (ServiceException e) {
            LOGGER.error("[getTrend]query trend failed.");
            // Failure yields an empty list, the same shape as a trend with no points.
            return new ArrayList<>();
        }
    }

    /**
     * {@link IFaultService#getOnuStatus(HttpContext, String, String, String)}
     */
    @Override
    public ONU getOnuStatus(HttpContext context,
                            String ontUuid,
                            String ontName,
                            String oltNeIP) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put(ONT_UUID, ontUuid);
        // Sends the current epoch milliseconds as text with the ONT uuid.
        restParametes.put("queryTime", Objects.toString(System.currentTimeMillis()));

        RestfulOptions options = new RestfulOptions();
        RestfulResponse res = RestfulProxy
                .get("/rest/wbassuranlyservice/v1/fault/ontStatus", restParametes, options);

        // A non-200 status is only logged; the body is still parsed below, and nothing is thrown.
        if (res.getStatus() != 200) {
            LOGGER.error("[getOnuStatus]query ontStatus response status: {}", res.getStatus());
        }
        ONU onu = JsonUtil.fromJson(res.getResponseContent(), ONU.class);
        // Fields whose text is "null" in any letter case become real nulls, so "NULL" or "Null"
        // from the backend is not shown as a value; empty strings are left as they are.
        if (onu != null) {
            if (isNullString(onu.getManufacturer())) {
                onu.setManufacturer(null);
            }
            if (isNullString(onu.getOnuType())) {
                onu.setOnuType(null);
            }
            if (isNullString(onu.getSoftwareVersion())) {
                onu.setSoftwareVersion(null);
            }
        }
        return onu;
    }

    /**
     * {@link IFaultService#getDetails(HttpContext, String, FaultFilter)}
     */
    @Override
    public FaultDetailRet getDetails(HttpContext context, String locale, FaultFilter condition)
            throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        FaultDetailRet result = null;
        restParametes.setRawData(JsonUtil.toJson(condition));
        restParametes.put(LOCALE, locale);
        try {
            RestfulOptions options = new RestfulOptions();
            // Only this query gets the 60-second timeout; the others use default RestfulOptions.
            options.setRestTimeout(REST_TIMEOUT);
            RestfulResponse res = RestfulProxy
                    .post("/rest/wbassuranlyservice/v1/fault/details", restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error(DETAIL_STATUS_LOG, res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // The parsed result must be non-null before it reaches anonymous, which reads its
            // detail list directly.
            result = JsonUtil.fromJson(res.getResponseContent(), FaultDetailRet.class);
            // 匿名化对象名称
            anonymous(condition, result);
            // Written only after parsing and anonymization finish, so a success entry means the
            // caller gets data.
            writeOperateLog(context,
                    "operator.log.detail.tasks.source",
                    "operator.log.detail.tasks.object",
                    "operator.log.detail.tasks.name", "operator.log.tasks.successful.status",
                    true, null);
            return result;
        } catch (ServiceException e) {
            // Every ServiceException produces a failure log entry and a null return instead of an
            // exception.
            writeOperateLog(context,
                    "operator.log.detail.tasks.source",
                    "operator.log.detail.tasks.object",
                    "operator.log.detail.tasks.name", "operator.log.tasks.failer.status",
                    false, null);
            LOGGER.error(QUERY_DETAIL_FAILED_LOG);
            return null;
        }
    }

    /**
     * Replaces each detail's fault object with AnonymousUtil's output, but only when the query
     * type is HOME. The list is changed in place, and setting it back on the result keeps the same
     * list. An empty or null list leaves the result untouched.
     */
    private void anonymous(FaultFilter condition, FaultDetailRet result) {
        List<FaultDetail> faultDetailList = result.getFaultDetailList();
        if (CollectionUtils.isNotEmpty(faultDetailList)) {
            // The user's anonymization flag is read once per call and applied to every detail.
            boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
            for (FaultDetail faultDetail : faultDetailList) {
                //只针对用户维度
                if (condition.getType() == HOME) {
                    String newFaultObject =
                            AnonymousUtil.getObjectAnonymousInfo(faultDetail.getFaultObject(), needAnonymous);
                    faultDetail.setFaultObject(newFaultObject);
                }
            }
            result.setFaultDetailList(faultDetailList);
        }
    }

    /**
     * {@link IFaultService#getFrequencyDetails(HttpContext, FaultFilter)}
     */
    @Override
    public FaultDetailRet getFrequencyDetails(HttpContext context, FaultFilter condition)
            throws ServiceException {
        // Same flow as getDetails but without locale, timeout, anonymization or operation logging;
        // failure returns null.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        FaultDetailRet result = null;
        restParametes.setRawData(JsonUtil.toJson(condition));
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy.post("/rest/wbassuranlyservice/v1/fault/frequencydetails",
                    restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error("[getFrequencyDetails]query frequencyDetails status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            result = JsonUtil.fromJson(res.getResponseContent(), FaultDetailRet.class);
            return result;
        } catch (ServiceException e) {
            LOGGER.error("[getFrequencyDetails]query frequencyDetails failed.");
            return null;
        }
    }

    /**
     * Turns each FaultTrend into a two-element list [actualTime, total], keeping the input order.
     * For example, points (1000, 5) and (2000, 8) become [[1000, 5], [2000, 8]]. An empty or null
     * input returns an immutable empty list.
     */
    private static List<List<Long>> formatTrend(List<FaultTrend> trendOriginList) {
        if (CollectionUtils.isEmpty(trendOriginList)) {
            return Collections.emptyList();
        }
        List<List<Long>> trendNewList = new ArrayList<>(trendOriginList.size());
        for (FaultTrend originItem : trendOriginList) {
            // One null element anywhere discards every pair built so far and returns an empty
            // list.
            if (originItem == null) {
                return new ArrayList<>();
            }
            List<Long> newItem = new ArrayList<>(TWO);
            newItem.add(originItem.getActualTime());
            newItem.add(originItem.getTotal());
            trendNewList.add(newItem);
        }
        return trendNewList;
    }

    /**
     * 根据userUuid查询宽带账号
     *
     * @param userUuid 用户uuid
     * @return 宽带账号
     * @throws ServiceException userUuid不合法
     */
    public String getObjectNameByUserUuid(String userUuid) throws ServiceException {
        // 合法性校验
        if (!StringCheckUtil.checkResInsID(userUuid)) {
            LOGGER.error("[getMacAndSnAccount]userUuid is invalid.");
            throw new ServiceException("userUuid is invalid", 400);
        }
        // Stays empty when the call fails or nothing is found; getAccount may instead return null.
        String pppoeName = "";
        RestfulParametes restfulParametes = new RestfulParametes();
        Map<String, String> paramMap = new HashMap<>(PARAMMAP_INIT_SIZE);
        paramMap.put("key", USER_UUID);
        paramMap.put("value", userUuid);
        restfulParametes.setRawData(JSON.toJSONString(paramMap));
        RestfulResponse response;
        try {
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            response = RestfulProxy.post("/rest/utraffic/svc-alarm/v1/receiver/rmdata/queryRMDatasByUser",
                    restfulParametes);
            if (response.getStatus() != HttpStatus.OK.value()) {
                LOGGER.error("[incremental self learning] Error when ProactiveMaintainService receiving request");
                throw new ServiceException();
            }
            if (StringUtils.isEmpty(response.getResponseContent()) || "[]".equals(response.getResponseContent())) {
                // An empty body or "[]" is treated as no account and returns the empty string.
                return pppoeName;
            }
            pppoeName = getAccount(userUuid, response);
        } catch (ServiceException e) {
            // Non-200 statuses and other ServiceExceptions are swallowed here, so the method
            // throws only for an invalid userUuid.
            LOGGER.error("[incremental] Error when sending request to ProactiveMaintainService.");
        }
        return pppoeName;
    }

    /**
     * 获取宽带账号信息
     *
     * @param userUuid 用户uuid
     * @param response 查询结果
     * @return 宽带账号
     */
    private String getAccount(String userUuid, RestfulResponse response) {
        // Keeps only entries whose userUuid equals the requested one. If several match, the last
        // one wins; if none match, the result is null.
        List<RMDataBeanRsp> rmDataBeanlist = JsonUtil.jsonToList(response.getResponseContent(), RMDataBeanRsp.class);
        String pppoeName = null;
        for (RMDataBeanRsp rmDataBeanRsp : rmDataBeanlist) {
            // 数据过滤
            if (userUuid.equals(rmDataBeanRsp.getUserUuid())) {
                pppoeName = rmDataBeanRsp.getBandAccount();
            }
        }
        return pppoeName;
    }

    /**
     * 获取阈值数据
     *
     * @return List<FaultThreshold>
     */
    @Override
    public List<FaultThreshold> getThresholdValue() {
        // Returns an empty list on any ServiceException, so callers always get a list unless
        // parsing itself throws.
        RestfulParametes restParams = new RestfulParametes();
        restParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        RestfulOptions options = new RestfulOptions();
        List<FaultThreshold> result = new ArrayList<>();
        try {
            RestfulResponse res = RestfulProxy
                    .get("/rest/wbassuranlyservice/v1/fault/threshold", restParams, options);
            if (res.getStatus() != HttpStatus.OK.value()) {
                LOGGER.error("[getThresholdValue]query ThresholdValue error, with response status: {}",
                        res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            result = JsonUtil.jsonToList(res.getResponseContent(), FaultThreshold.class);
        } catch (ServiceException e) {
            LOGGER.error("[getThresholdValue]query ThresholdValue failed.");
        }
        return result;
    }

    /**
     * 获取质差详情
     *
     * @param context 上下文
     * @param analysisCondition 分析条件
     * @return 去重后的质差详情
     * @throws ServiceException 参数不合法
     */
    @Override
    public List<FaultDetail> getAnalysis(HttpContext context, AnalysisCondition analysisCondition)
            throws ServiceException {
        // The fault object list must be non-null; an empty list returns at once without touching
        // the pool.
        List<AnalysisObject> faultObjects = analysisCondition.getFaultObjects();
        if (faultObjects.isEmpty()) {
            LOGGER.warn("[getAnalysis] input is empty.");
            return Collections.emptyList();
        }
        // Every object is checked before any task is submitted, so one bad field rejects the whole
        // request with 400 and makes no backend call.
        for (AnalysisObject analysisObject : faultObjects) {
            checkParme(analysisObject);
        }

        int faultObjectsSize = faultObjects.size();
        List<FaultDetail> result = new ArrayList<>(faultObjectsSize);
        // Groups the objects by type so that each task's filter carries its group's type.
        // Collectors.groupingBy throws if any object's type is null.
        Map<Integer, List<AnalysisObject>> typeMap = faultObjects.stream()
                .collect(Collectors.groupingBy(AnalysisObject::getType));
        long startTime = analysisCondition.getStartTime();
        long endTime = analysisCondition.getEndTime();

        // Wraps the shared pool so that finished tasks can be taken in the order they complete,
        // not the order they were submitted.
        CompletionService<List<FaultDetail>> completionService =
                new ExecutorCompletionService<>(EXECUTORSERVICE);
        typeMap.forEach((key, value) -> {
            value.forEach(e -> {
                // Each task builds its own filter from the captured type and object, then calls
                // the backend once.
                completionService.submit(() -> {
                    FaultFilter filter = createFaultFilter(startTime, endTime, key, e);
                    return getAnalysisFromRest(filter);
                });
            });
        });

        try {
            // Takes exactly one future per submitted task. The count equals faultObjectsSize
            // because grouping puts every object into exactly one group.
            for (int i = 0; i < faultObjectsSize; i++) {
                Future<List<FaultDetail>> f = completionService.take();
                List<FaultDetail> tmpRet = f.get();
                // getAnalysisFromRest turns its own failures into an empty list, so this only
                // guards against a null from JSON parsing.
                if (tmpRet == null) {
                    LOGGER.warn("[getAnalysis] empty result from service.");
                    continue;
                }
                tmpRet.forEach(analysis -> {
                    // Keeps the fault object as received before queryFaultPoint may rewrite it.
                    analysis.setFaultObjectOri(analysis.getFaultObject());
                    analysis.setFaultPoint(analysis.getFaultPoint());
                    queryFaultPoint(analysis);
                    result.add(analysis);
                });
            }
        } catch (InterruptedException e) {
            // An interrupt stops collecting; the results gathered so far still go through
            // deduplication and are returned.
            LOGGER.error("[getAnalysis] interrupt error");
        } catch (ExecutionException e) {
            // A task that threw anything other than a ServiceException ends collection here;
            // earlier results are kept and later ones are dropped.
            LOGGER.error("[getAnalysis] execute task error");
        }

        if (CollectionUtils.isEmpty(result)) {
            return result;
        }
        // Because results arrive in completion order, which copy of a duplicate survives depends
        // on which task finished first.
        return eliminateDuplicateFaultDetail(result);
    }

    /**
     * Keeps the first detail seen for each uuid and preserves order. For example, uuids [5, 7, 5,
     * 9] give [5, 7, 9]. Details with a null uuid are treated as one key, so only the first of
     * them is kept.
     */
    private List<FaultDetail> eliminateDuplicateFaultDetail(List<FaultDetail> result) {
        List<FaultDetail> ret = new ArrayList<>(result.size());
        Set<Long> uuidSet = new HashSet<>(result.size());
        for (FaultDetail detail : result) {
            if (!uuidSet.contains(detail.getUuid())) {
                ret.add(detail);
                uuidSet.add(detail.getUuid());
            }
        }
        return ret;
    }


    /**
     * Maps an analysis object onto the backend filter: object to objName, subObject to faultPoint,
     * and the two ids to faultObjectId and faultPointId. The shared time window and the group type
     * are applied to every filter.
     */
    private FaultFilter createFaultFilter(
            long startTime,
            long endTime,
            Integer key, AnalysisObject e) {
        FaultFilter filter = new FaultFilter();
        filter.setStartTime(startTime);
        filter.setEndTime(endTime);
        filter.setObjName(e.getObject());
        filter.setFaultPoint(e.getSubObject());
        filter.setFaultObjectId(e.getObjectId());
        filter.setFaultPointId(e.getSubObjectId());
        filter.setType(key);
        return filter;
    }


    /**
     * For fault ids 1, 2, 6 and 7 the fault object is passed through MacUtil.reverseMac. Other ids
     * are left unchanged.
     */
    private void queryFaultPoint(FaultDetail analysis) {
        if (REVERSE_MAC_FAULT_ID.contains(analysis.getFaultId())) {
            analysis.setFaultObject(MacUtil.reverseMac(analysis.getFaultObject()));
            // The fault point is also reversed unless the reason is the weak-Wi-Fi text or the
            // fault is STA. For example, id 1 reverses both fields, id 6 reverses only the object,
            // and id 2 with the weak-Wi-Fi reason reverses only the object.
            if (!"Wi-Fi信号弱".equals(analysis.getFaultReason()) && STA != analysis.getFaultId()) {
                analysis.setFaultPoint(MacUtil.reverseMac(analysis.getFaultPoint()));
            }
        }

    }

    /**
     * Checks object, subObject, objectId and subObjectId in that order; the first failure throws a
     * 400 ServiceException and the rest are not checked.
     */
    private void checkParme(AnalysisObject analysisObject) throws ServiceException {
        checkObject(analysisObject);
        checkSubObject(analysisObject);
        checkObjectId(analysisObject);
        checkSubObjectId(analysisObject);
    }

    /**
     * Each check method skips a null or empty field. A non-empty field must be at most 255
     * characters and must pass StringCheckUtil.checkFaultObjName, or a 400 is thrown.
     */
    private void checkSubObjectId(AnalysisObject analysisObject) throws ServiceException {
        if (StringUtils.isNotEmpty(analysisObject.getSubObjectId())) {
            if (analysisObject.getSubObjectId().length() > LENGTH || !StringCheckUtil
                    .checkFaultObjName(analysisObject.getSubObjectId())) {
                LOGGER.error("[getDetails]param is invalid.{}", analysisObject.getSubObjectId());
                throw ServiceExceptionUtil.generateSvcException(PARAM_IS_INVALID, 400);
            }
        }
    }

    private void checkObjectId(AnalysisObject analysisObject) throws ServiceException {
        if (StringUtils.isNotEmpty(analysisObject.getObjectId())) {
            if (analysisObject.getObjectId().length() > LENGTH || !StringCheckUtil
                    .checkFaultObjName(analysisObject.getObjectId())) {
                LOGGER.error("[getDetails]param is invalid.{}", analysisObject.getObjectId());
                throw ServiceExceptionUtil.generateSvcException(PARAM_IS_INVALID, 400);
            }
        }
    }

    private void checkSubObject(AnalysisObject analysisObject) throws ServiceException {
        if (StringUtils.isNotEmpty(analysisObject.getSubObject())) {
            if (analysisObject.getSubObject().length() > LENGTH || !StringCheckUtil
                    .checkFaultObjName(analysisObject.getSubObject())) {
                LOGGER.error(GETDETAILS_PARAM_NULL, analysisObject.getSubObject());
                throw ServiceExceptionUtil.generateSvcException(PARAM_IS_INVALID, 400);
            }
        }
    }

    private void checkObject(AnalysisObject analysisObject) throws ServiceException {
        if (StringUtils.isNotEmpty(analysisObject.getObject())) {
            if (analysisObject.getObject().length() > LENGTH || !StringCheckUtil
                    .checkFaultObjName(analysisObject.getObject())) {
                LOGGER.error(GETDETAILS_PARAM_NULL, analysisObject.getObject());
                throw ServiceExceptionUtil.generateSvcException(PARAM_IS_INVALID, 400);
            }
        }
    }

    /**
     * Runs on a pool thread. Any ServiceException, including a non-200 status, becomes an empty
     * list, so one failing object does not affect the others.
     */
    private List<FaultDetail> getAnalysisFromRest(FaultFilter faultFilter)
            throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.setRawData(JsonUtil.toJson(faultFilter));
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy
                    .post(REST_WBASSURANLYSERVICE_ANALYSIS, restParametes, options);
            if (res.getStatus() != HttpStatus.OK.value()) {
                LOGGER.error("[getAnalysisFromRest]query response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            return JsonUtil.jsonToList(res.getResponseContent(), FaultDetail.class);
        } catch (ServiceException e) {
            LOGGER.error("[getAnalysisFromRest]query failed.");
            return Collections.emptyList();
        }
    }

    /**
     * 根据用户查询带宽账号
     *
     * @param context  上下文 通过此上下文可获取header里的参数信息
     * @param condition 过滤条件 包含了使用的查询字段和其他查询条件
     * @return 返回查询到的数据RMDatasRsp，没有查询到数据的时候返回数据成员未被赋值的RMDatasRsp
     * @throws ServiceException 服务异常
     * @see RMDataFilter
     */

    @Override
    public RMDatasRsp getOltByUser(HttpContext context, RMDataFilter condition)
            throws ServiceException {
        // Rejects a key missing from RM_REQ or an empty value with 400 before any normalization.
        String key = condition.getKey();
        String req = RM_REQ.get(key);
        if (StringUtils.isEmpty(req) || StringUtils.isEmpty(condition.getValue())) {
            LOGGER.error("[getOltByUser] query param is invalid.");
            throw ServiceExceptionUtil.generateSvcException(PARAM_IS_INVALID, 400);
        }

        // NFKC folds compatibility characters before matching, so a full-width "Ａ１" becomes "A1".
        // The folded value is what gets matched and sent.
        String valueParam = Normalizer.normalize(condition.getValue(), Normalizer.Form.NFKC);

        Map<String, String> paramMap = new HashMap<>(PARAMMAP_INIT_SIZE);
        // Pattern.matches needs the whole value to fit, so the ^ and $ anchors in the table add
        // nothing beyond that.
        if (!Pattern.matches(req, valueParam)) {
            LOGGER.error("[getOltByUser] The value is not correctly formatted.");
            throw ServiceExceptionUtil.generateSvcException(PARAM_IS_INVALID, 400);
        }
        paramMap.put("key", key);
        paramMap.put("value", valueParam);

        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.setRawData(JSON.toJSONString(paramMap));
        RestfulResponse response;
        RMDatasRsp rmDatasRsp = new RMDatasRsp();
        try {
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            response = RestfulProxy.post("/rest/utraffic/svc-alarm/v1/receiver/rmdata/queryRMDatasByUser",
                    restfulParametes);
            if (response.getStatus() != HttpStatus.OK.value()) {
                LOGGER.error("[incremental self learning] Error when ProactiveMaintainService receiving request");
                throw new ServiceException();
            }
            // 调用审计接口
            if (willGetOltByUser(context, rmDatasRsp, response)) {
                // The helper has already filled the response and written the success log, so
                // returning here avoids a second log entry.
                return rmDatasRsp;
            }
        } catch (ServiceException e) {
            LOGGER.error("[incremental] Error when sending request to ProactiveMaintainService.");
            writeOperateLog(context,
                    "operator.log.person.info.tasks.source",
                    "operator.log.person.info.tasks.object",
                    "operator.log.person.info.tasks.name", "operator.log.tasks.failer.status",
                    false, null);
            // Logs the failure and rethrows it wrapped in a new ServiceException.
            throw new ServiceException(e);
        }
        // 调用审计接口
        writeOperateLog(context,
                "operator.log.person.info.tasks.source",
                "operator.log.person.info.tasks.object",
                "operator.log.person.info.tasks.name", "operator.log.tasks.successful.status",
                true, null);
        // Reached when the body is empty or "[]": the success log is written and the returned
        // object has no fields set.
        return rmDatasRsp;
    }

    /**
     * Returns true only for a body that is neither empty nor "[]". In that case it parses the
     * list, copies the first entry's userUuid and anonymized band account into rmDatasRsp, and
     * writes the success log. If the list is empty or its first entry is null, it logs an error
     * and still counts the call as success.
     */
    private boolean willGetOltByUser(HttpContext context, RMDatasRsp rmDatasRsp, RestfulResponse response) {
        if (!StringUtils.isEmpty(response.getResponseContent()) && !"[]".equals(response.getResponseContent())) {
            List<RMDataBeanRsp> rmDataBeanlist = JsonUtil.jsonToList(response.getResponseContent(), RMDataBeanRsp.class);
            // 属性匿名化信息
            boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
            if (!CollectionUtils.isEmpty(rmDataBeanlist) && rmDataBeanlist.get(0) != null) {
                if (rmDataBeanlist.size() > 1) {
                    LOGGER.warn("[getOltByUser] query rm size is {}, pls check. ", rmDataBeanlist.size());
                }
                // Only the first entry is used even when several come back; the size warning above
                // is the only trace of the others.
                RMDataBeanRsp rmDataBeanRsp = rmDataBeanlist.get(0);
                rmDatasRsp.setUserUuid(rmDataBeanRsp.getUserUuid());
                String bandAccount =
                        AnonymousUtil.getObjectAnonymousInfo(rmDataBeanRsp.getBandAccount(), needAnonymous);
                rmDatasRsp.setBandAccount(bandAccount);
            } else {
                LOGGER.error("[getOltByUser] query rm empty. ");
            }
            // 调用审计接口
            writeOperateLog(context,
                    "operator.log.person.info.tasks.source",
                    "operator.log.person.info.tasks.object",
                    "operator.log.person.info.tasks.name", "operator.log.tasks.successful.status",
                    true, null);
            return true;
        }
        return false;
    }

    /**
     * 获取用户pppoe状态信息
     *
     * @param context  上下文 通过此上下文可获取header里面的参数
     * @param userUuid 用户uuid
     * @return pppoe状态
     * @throws ServiceException 服务的异常
     */

    @Override
    public int getPppoeStatus(HttpContext context, String userUuid) throws ServiceException {
        // ServiceExceptions from this and the two reason lookups below are logged and rethrown
        // unchanged.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put(USER_UUID, userUuid);

        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy
                    .get("/rest/wbassuranlyservice/v1/fault/getpppoeStatus", restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error("[getpppoeStatus]query response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // 将字符串转换成PPPoE类
            if (!StringUtils.isNotEmpty(res.getResponseContent())) {
                // An empty body with status 200 yields the fixed default status instead of
                // parsing.
                return DEFAULT_PPPOE_STATUS;
            }
            PPPoE pppoe = JsonUtil.fromJson(res.getResponseContent(), PPPoE.class);
            // Assumes a non-empty body parses to a PPPoE object.
            return pppoe.getStatus();
        } catch (ServiceException e) {
            LOGGER.error("[getDetails]query pppoeAndOnuAccount failed.");
            throw e;
        }
    }

    /**
     * 获取pppoe失败原因
     *
     * @param context  上下文 通过此上下文可获取header里面的参数
     * @param userUuid 用户uuid
     * @return pppoe失败原因
     * @throws ServiceException 服务的异常
     */

    @Override
    public PPPoE getPppoeFailReason(HttpContext context, String userUuid)
            throws ServiceException {
        // Passes the userUuid as a query parameter and returns the parsed body as is, with no
        // default for an empty reply.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put(USER_UUID, userUuid);

        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy
                    .get("/rest/wbassuranlyservice/v1/fault/pppoefailreason", restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error("[getPppoeFailReason]query response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // 将字符串转换成PPPoE类
            return JsonUtil.fromJson(res.getResponseContent(), PPPoE.class);
        } catch (ServiceException e) {
            LOGGER.error("[getPppoeFailReason]query pppoefailreason failed.");
            throw e;
        }
    }

    /**
     * 获取用户离线原因
     *
     * @param context  上下文 通过此上下文可获取header里面的参数
     * @param userUuid 用户uuid
     * @return 用户离线信息
     * @throws ServiceException 服务异常
     */

    @Override
    public OfflineInfo getPppoeOfflineReason(HttpContext context, String userUuid)
            throws ServiceException {
        // Same request shape as getPppoeFailReason but against the offline-reason endpoint,
        // parsing into OfflineInfo.
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put(USER_UUID, userUuid);

        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy
                    .get("/rest/wbassuranlyservice/v1/fault/pppoeofflinereason", restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error("[getPppoeFailReason]query response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // 将字符串转换成OfflineInfo类
            return JsonUtil.fromJson(res.getResponseContent(), OfflineInfo.class);
        } catch (ServiceException e) {
            LOGGER.error("[getPppoeFailReason]query pppoefailreason failed.");
            throw e;
        }
    }

    /**
     * 获取ont离线信息
     *
     * @param context 上下文 通过此上下文可获取header参数
     * @param oltUuid OLT UUID
     * @param index   ont index
     * @return ont离线信息
     * @throws ServiceException 服务异常
     */

    @Override
    public OfflineInfo getOntOfflineInfo(HttpContext context, String oltUuid, String index)
            throws ServiceException {
        // The oltUuid must be non-empty and pass checkResInsID, or a 400 is thrown before any
        // request.
        if (StringUtils.isEmpty(oltUuid) || !StringCheckUtil.checkResInsID(oltUuid)) {
            LOGGER.error("[getOntOfflineInfo] ontUuid is invalid.");
            throw new ServiceException("ontUuid is invalid", HttpStatus.BAD_REQUEST.value());
        }
        if (StringUtils.isEmpty(index)) {
            LOGGER.error("[getOntOfflineInfo] index is invalid.");
            throw new ServiceException("index is invalid", HttpStatus.BAD_REQUEST.value());
        }
        // The index must be exactly two digit groups joined by a dot. For example, "3.15" passes,
        // while "3", "3.15.2" and "a.1" fail. "3." also fails, because split drops trailing empty
        // strings and leaves one element.
        String[] indexs = index.split("\\.");
        if (indexs.length != 2 || !StringCheckUtil.checkString(indexs[0], "^[0-9]+$")
                || !StringCheckUtil.checkString(indexs[1], "^[0-9]+$")) {
            LOGGER.error("[getOntOfflineInfo] index is invalid.");
            throw new ServiceException("index is invalid", HttpStatus.BAD_REQUEST.value());
        }

        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        // olt唯一标识
        restParametes.put("oltUuid", oltUuid);
        // ont的index
        restParametes.put("index", index);

        // The validated oltUuid and index go out as query parameters; failures are logged and
        // rethrown.
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy
                    .get("/rest/wbassuranlyservice/v1/fault/ontofflineinfo", restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error("[getOntOfflineInfo] query response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // 将字符串转成OfflineInfo类
            return JsonUtil.fromJson(res.getResponseContent(), OfflineInfo.class);
        } catch (ServiceException e) {
            LOGGER.error("[getOntOfflineInfo] query ontofflineinfo failed.");
            throw e;
        }
    }

    /**
     * 获取或保存页面的自定义显示信息
     *
     * @param httpContext                HttpContext
     * @param tableName                  表格名称（用于区分不同的页面和表格）
     * @param customizeSettingObject     自定义设置对象
     * @return 自定义设置对象
     * @throws ServiceException          服务异常
     */

    @Override
    public CustomizeSettingObject setOrGetCustomizeColumns(HttpContext httpContext,
                                                           String tableName,
                                                           CustomizeSettingObject customizeSettingObject)
            throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");

        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = null;
            // 获取页面保存的信息
            if (customizeSettingObject == null) {
                // A null settings object means read: only tableName is sent, as a query parameter.
                LOGGER.warn("[setOrGetCustomizeColumns] query CustomizeColumns.");
                restParametes.put("tableName", tableName);
                res = RestfulProxy.get("/rest/wbassuranlyservice/v1/fault/customizecolumns",
                        restParametes, options);
                // 保存信息
            } else {
                // A non-null settings object means save: its JSON is posted and tableName is not
                // sent. The reply is parsed the same way as a read.
                LOGGER.warn("[setOrGetCustomizeColumns] set CustomizeColumns.");
                restParametes.setRawData(JsonUtil.toJson(customizeSettingObject));
                res = RestfulProxy
                        .post("/rest/wbassuranlyservice/v1/fault/customizecolumns/actions/save", restParametes, options);
            }

            // A non-200 status throws a ServiceException that reaches the caller, because the
            // catch below handles only SecurityException.
            if (res.getStatus() != 200) {
                LOGGER.error("[setOrGetCustomizeColumns]query or set CustomizeColumns status with response status: {}",
                        res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            return JsonUtil.fromJson(res.getResponseContent(), CustomizeSettingObject.class);
        } catch (SecurityException e) {
            LOGGER.error("[setOrGetCustomizeColumns]query or set CustomizeColumns failed.");
            return new CustomizeSettingObject();
        }
    }

    /**
     * 写入操作日志
     *
     * @param httpRequest    用于获取客户端地址、操作用户等信息
     * @param sourceI18n     操作的来源名字 放入国际化文件中的名字
     * @param targetObjI18n  操作目标对象 放入国际化文件中的名字
     * @param operationI18n  操作名字 放入国际化文件中的名字
     * @param detailI18n     操作详细信息 放入国际化文件中的名字
     * @param isSucceed      操作是否成功
     * @param filename       文件名，作为操作详细信息的补充
     */

    public static void writeOperateLog(HttpContext httpRequest,
                                       String sourceI18n,
                                       String targetObjI18n,
                                       String operationI18n,
                                       String detailI18n,
                                       boolean isSucceed,
                                       String filename) {
        // Resolves each i18n key through ResourceUtil before writing, so callers pass message
        // keys, not display text.
        String source = ResourceUtil.getMessage(sourceI18n);
        String targetObj = ResourceUtil.getMessage(targetObjI18n);
        String operation = ResourceUtil.getMessage(operationI18n);
        // A non-null file name is appended straight after the detail text; for example, a file
        // name "a.xlsx" gives detail text followed directly by "a.xlsx". A null adds nothing.
        String detail = ResourceUtil.getMessage(detailI18n) +
                (filename == null ? "" : filename);

        // Always logged at MINOR level. The context must be non-null, since its servlet request
        // supplies the client and user data.
        OperationLogUtils.writeLogString(httpRequest.getHttpServletRequest(),
                LogLevel.MINOR, targetObj, source,
                operation, detail,
                isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
    }

    /**
     * True only for a non-empty string equal to "NULL" ignoring case, for example "null" or
     * "Null". Locale.ROOT keeps the upper-casing independent of the server's default locale.
     */
    private boolean isNullString(String content) {
        return StringUtils.isNotEmpty(content) && "NULL".equals(content.toUpperCase(Locale.ROOT));
    }
}
