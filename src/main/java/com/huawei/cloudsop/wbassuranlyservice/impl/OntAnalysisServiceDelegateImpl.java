/*
 * Serves ONT analysis queries by validating request parameters and then reading performance
 * samples, status events and user data through the fault DAO and inventory utilities. The
 * multi-ONT path groups performance and event records per ONU and under shared OLT and PON keys.
 * It fills a static per-PON optical module type cache from an HTTP MIB query, then merges each
 * ONU's timeline in parallel on a static three-thread pool. Single-ONT and multi-ONT status both
 * end in combinePerfListAndEventList, which overlays event-derived changes on a 15-minute grid of
 * performance samples and collapses repeated states. The cache, its lock and the pool are static,
 * so every instance and request shares them.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.OntAnalysisServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.BipAndOpticalSet;
import com.huawei.cloudsop.wbassuranlyservice.model.DelayAndLossSet;
import com.huawei.cloudsop.wbassuranlyservice.model.MultiOntStatusDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OntParamFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.OntPerfDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OntPowerDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuStatusDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.PonEventDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.QueryMibFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.TimeDelayAndCpuRsp;
import com.huawei.cloudsop.wbassuranlyservice.model.UserEvents;
import com.huawei.cloudsop.wbassuranlywebsite.impl.OntAnalysisResourceDelegateImpl;
import com.huawei.fastresolve.dao.OntFaultDao;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.invutil.TpInvQueryUtil;
import com.huawei.fastresolve.service.impl.FaultServiceImpl;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ONT分析服务实现
 */
@Component
public class OntAnalysisServiceDelegateImpl implements OntAnalysisServiceDelegate {
    /**
     * 状态未知
     */
    public static final String UNKNOWN_STATUS = "4";
    /**
     * 无离线原因
     */
    public static final String CAUSE_INVALID = "-1";
    /**
     * Four slash-separated parts, each either 0 to 255 without a leading zero or a single "*". For
     * example "0/1/3/12" matches and "0/01/3/12" does not. verifyOntParameters checks onuId
     * against it.
     */
    public static final String ONU_PATTERN = "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])/){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";
    private static final Logger LOGGER = OssLogFactory.getLogger(OntAnalysisResourceDelegateImpl.class);
    private static final String PARAM_ERROR = "param is invalid";
    /**
     * The longest window getOntStatus accepts: 2 days, which is 172,800,000 ms.
     */
    private static final long MAX_ONU_STATUS_DURATION = TimeUnit.DAYS.toMillis(2);
    /**
     * 设备在线状态
     */
    private static final String ONLINE_STATUS = "1";
    /**
     * 设备离线状态
     */
    private static final String OFFLINE_STATUS = "2";
    /**
     * 15 minutes in ms, which is 900,000. It is both the step of the unknown-status grid and the
     * unit the grid start is aligned down to.
     */
    private static final long FLAG_15MIN = 15 * 60 * 1000L;
    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";
    // 并行任务线程池大小
    private static final int FUTURE_TASKS_PROCESSORS_NUM = 3;
    /**
     * Cache entries expire this many hours after they are written, so a PON's MIB query is
     * repeated at most about every 2 hours.
     */
    private static final int EXPIRE_TIME_HOURS = 2;
    /**
     * Zero marks "no optical type found" at every step of getOpticalModuleType, and
     * checkOpticalType returns it when no MIB value is usable.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * OLT_NAME and PON_NAME are keys in the same maps that otherwise hold ONU ids, both in
     * eventListMap and in the returned status map.
     */
    private static final String OLT_NAME = "OLT";
    private static final String PON_NAME = "PON";
    /**
     * Shared by every mergeMultipleOntStatus call, so concurrent requests queue their per-ONU
     * tasks on the same three threads.
     */
    private static final ScheduledThreadPoolExecutor MULTI_ONT_STATUSEXECUTOR_SERVICE =
        new ScheduledThreadPoolExecutor(FUTURE_TASKS_PROCESSORS_NUM);
    private static final String QUERY_MIB_INTERFACE =
        "/rest/applicationcollectorservice/v1/fastresolve/ontmibvalues";
    private static final String PON_INDICATOR_VALUES_MAP = "ponIndicatorValuesMap";
    private static final int OPTICAL_TYPE_CACHE_MAX_SIZE = 1000;
    private static final Cache<String, Map<String, Integer>> PON_ALL_ONT_OPTICAL_MODULE_TYPE_CACHE =
        CacheBuilder.newBuilder()
            .maximumSize(OPTICAL_TYPE_CACHE_MAX_SIZE)
            .expireAfterWrite(EXPIRE_TIME_HOURS, TimeUnit.HOURS)
            .build();
    /**
     * Only the write lock is taken, to serialise filling. getOpticalModuleType reads the cache
     * without any lock.
     */
    private static final ReadWriteLock PON_ALL_OPTICAL_TYPE_LOCK = new ReentrantReadWriteLock();

    private static final String FUTURE_INVOKE_FAILED = "future tasks invoke failed";
    private static final String ONT_ACTUAL_NNI_TYPE_MIB_OID =
        "1.3.6.1.4.1.2011.6.145.1.1.1.4.1.21";
    private static final String ONT_LAST_ACTUAL_NNI_TYPE_MIB_OID =
        "1.3.6.1.4.1.2011.6.145.1.1.1.4.1.22";
    private static final String ONT_OPTICAL_MODULE_TYPE_MIB_OID =
        "1.3.6.1.4.1.2011.6.158.1.1.1.2.1.30";
    /**
     * All three OIDs go into every MIB request. checkOpticalType reads them back in a different
     * priority: module type first, then actual NNI type, then last actual NNI type.
     */
    private static final List<String> MIB_OID =
        Arrays.asList(ONT_ACTUAL_NNI_TYPE_MIB_OID, ONT_LAST_ACTUAL_NNI_TYPE_MIB_OID,
            ONT_OPTICAL_MODULE_TYPE_MIB_OID);
    /**
     * checkOpticalType treats this value, an empty value and MIB_INVALID_VALUE alike as absent.
     */
    private static final String OPTICAL_MODULE_TYPE_INVALID_VALUE = "-1";
    private static final String MIB_INVALID_VALUE = "noSuchInstance";
    @Autowired
    private FaultServiceImpl faultServiceImpl;
    @Autowired
    private OntFaultDao ontFaultDao;

    /**
     * Rejects a malformed ONT id with 400, checks the time range, then passes perfType unchanged
     * to the DAO. Note the DAO takes endTime before startTime.
     */
    @Override
    public List<OntPerfDataSet> getOntData(HttpContext context, int perfType, String ontUuid, long endTime, long startTime) throws ServiceException {
        LOGGER.info("[getOntData] enter getOntData");
        if (!StringCheckUtil.checkResInsID(ontUuid)) {
            LOGGER.error("[getStreamSpeed] param is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return ontFaultDao.getOntPerform(perfType, ontUuid, endTime, startTime);
    }

    /**
     * Requires a PON name, an OLT id and a non-empty ONT id list whose every entry passes the
     * resource-id check. Any failure raises 400 before the DAO is called.
     */
    @Override
    public List<OntPowerDataSet> getOntPowerByOnt(HttpContext context, OntParamFilter ontCondition)
        throws ServiceException {
        LOGGER.info("[getOntPowerByOnt] enter getOntPowerByOnt");
        if (ontCondition == null || !StringCheckUtil.checkFaultObjName(ontCondition.getPonName())
            || !StringCheckUtil.checkResInsID(ontCondition.getOltUuid())) {
            LOGGER.error("[getOntPowerByOnt] ontCondition is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        if (CollectionUtil.isEmpty(ontCondition.getOntIdList())) {
            LOGGER.error("[getOntPowerByOnt] ontList is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        for (String ontUuid : ontCondition.getOntIdList()) {
            if (!StringCheckUtil.checkResInsID(ontUuid)) {
                LOGGER.error("[getOntPowerByOnt] param is invalid.");
                throw new ServiceException(PARAM_ERROR, 400);
            }
        }
        ParamCheckUtil.checkTimeRange(ontCondition.getStartTime(), ontCondition.getEndTime());
        return ontFaultDao.getOntPowerByOnt(ontCondition);
    }

    /**
     * Steps run in a fixed order: validate, resolve ONT UUIDs from inventory, run three DAO
     * queries, bucket the results, warm the optical-type cache, build OLT and PON timelines, then
     * merge per ONU. The cache must be warmed before the merge because getOpticalModuleType reads
     * it. An empty inventory answer yields an empty result rather than an error.
     */
    @Override
    public MultiOntStatusDataSet getMultipleOntStatus(HttpContext context, OntParamFilter ontCondition) throws ServiceException {
        LOGGER.info("[getMultipleOntStatus] enter getMultipleOntStatus");
        if (ontCondition == null || !StringCheckUtil.checkFaultObjName(ontCondition.getPonName())
            || !StringCheckUtil.checkResInsID(ontCondition.getOltUuid())
            || StringUtils.isEmpty(ontCondition.getOltIp()) || !StringCheckUtil.checkIP(ontCondition.getOltIp())) {
            LOGGER.error("[getMultipleOntStatus] ontCondition is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        ParamCheckUtil.checkTimeRange(ontCondition.getStartTime(), ontCondition.getEndTime());
        List<String> ontIdList = ontCondition.getOntIdList();
        String ponName = ontCondition.getPonName();
        String oltUuid = ontCondition.getOltUuid();
        // Each returned map holds one ONT and maps an attribute code to a list of values; only the
        // first value of each list is used below.
        List<Map<String, List<String>>> ontUuidRet = OnuInvQueryUtil.queryOntUuidInfoFromInv(oltUuid, ponName, ontIdList);
        if (CollectionUtil.isEmpty(ontUuidRet)) {
            LOGGER.error("[getMultipleOntStatus] ont inventory null.");
            return new MultiOntStatusDataSet();
        }
        Map<String, String> ontInfoMap = new HashMap<>();
        // Builds ONU id to ONT UUID from codes "1039" and "1004". If two inventory rows share an
        // ONU id, the UUID from the later row wins.
        for (Map<String, List<String>> tempMap : ontUuidRet) {
            String tempOntUuid = tempMap.get("1004").get(0);
            String tempOnuId = tempMap.get("1039").get(0);
            ontInfoMap.put(tempOnuId, tempOntUuid);
        }
        // Keys and values are copied into separate lists. Performance records are regrouped later
        // by their own ONU id in perfAndEventHandler, so list order does not need to line up.
        List<String> ontUuidList = new ArrayList<>(ontInfoMap.values());
        List<String> onuIdList = new ArrayList<>(ontInfoMap.keySet());
        long startTime = ontCondition.getStartTime();
        long endTime = ontCondition.getEndTime();
        String oltIp = ontCondition.getOltIp();
        List<OntPerfDataSet> perfList = ontFaultDao.getMultiOntPerform(5, ontUuidList, endTime, startTime);
        List<PonEventDataSet> eventList = ontFaultDao.getMultiOntStatus(oltIp, onuIdList, startTime, endTime, ponName);
        LOGGER.warn("getMultiOntStatus eventList size={}", eventList.size());
        // Events from before the window are used only to fill the OLT and PON timelines with the
        // state in force at startTime.
        List<PonEventDataSet> ponEventBeforePeriod = ontFaultDao.getPonEventBeforePeriod(oltIp, startTime, ponName);
        LOGGER.warn("getMultiOntStatus ponEventBeforePeriod size={}", ponEventBeforePeriod.size());

        Map<String, List<OntPerfDataSet>> perfListMap = new HashMap<>();
        Map<String, List<PonEventDataSet>> eventListMap = new HashMap<>();
        perfAndEventHandler(perfListMap, eventListMap, perfList, eventList, ponName);
        // A failure while filling the cache is logged inside the call and does not stop this
        // request. Lookups then fall through to the inventory PON type.
        checkOrUpdateOpticalTypeCache(context, oltIp, ponName, oltUuid);

        Map<String, List<OnuStatusDataSet>> dataRes = new HashMap<>();
        // The OLT and PON entries are written first. putAll then adds one entry per requested ONU
        // id.
        handlePonAndOltEvent(dataRes, eventListMap, ponEventBeforePeriod, startTime);
        dataRes.putAll(mergeMultipleOntStatus(ontCondition, ontInfoMap, perfListMap, eventListMap));

        MultiOntStatusDataSet multipleOntStatusRes = new MultiOntStatusDataSet();
        multipleOntStatusRes.setOntStatusMap(dataRes);
        return multipleOntStatusRes;
    }

    /**
     * Builds the OLT timeline from in-window OLT events plus earlier olt_status events. Builds the
     * PON timeline from PON events plus earlier pon_status events plus all OLT events. The OLT
     * result has to be computed before transferOltEvent runs, because that call rewrites the
     * shared event objects in place and would turn OLT offline into unknown there too.
     */
    private void handlePonAndOltEvent(Map<String, List<OnuStatusDataSet>> dataRes,
                                      Map<String, List<PonEventDataSet>> eventListMap, List<PonEventDataSet> ponEventBeforePeriod, long startTime) {
        // When an OLT bucket exists, getOrDefault returns the list stored in eventListMap, so the
        // earlier events are appended to that same list. Per-ONU tasks reading OLT_NAME later see
        // them as well. When no bucket exists, the new list is not stored in the map.
        List<PonEventDataSet> oltEvents = eventListMap.getOrDefault(OLT_NAME, new ArrayList<>());
        oltEvents.addAll(
            ponEventBeforePeriod.stream().filter(oltEvent -> oltEvent.getName().equals("olt_status"))
                .collect(Collectors.toList()));
        dataRes.put(OLT_NAME, handleOltPonResult(startTime, oltEvents, OLT_NAME));
        List<PonEventDataSet> ponEvents = eventListMap.getOrDefault(PON_NAME, new ArrayList<>());
        ponEvents.addAll(
            ponEventBeforePeriod.stream().filter(ponEvent -> ponEvent.getName().equals("pon_status"))
                .collect(Collectors.toList()));

        // 合并事件
        ponEvents.addAll(oltEvents);
        // On the PON timeline, an OLT going offline is shown as unknown rather than as a PON
        // outage. For example, olt_status with status "2" becomes "4".
        ponEvents = transferOltEvent(ponEvents);
        dataRes.put(PON_NAME, handleOltPonResult(startTime, ponEvents, PON_NAME));

        LOGGER.warn("getMultipleOntStatus oltEvents size={}, ponEvents size={}", oltEvents.size(), ponEvents.size());
    }

    /**
     * peek mutates each event object in place and then collects the same objects into a new list.
     * Any other list that holds these events sees the rewritten status too.
     */
    private List<PonEventDataSet> transferOltEvent(List<PonEventDataSet> ponEvents) {
        return ponEvents.stream().peek(event -> {
            if (event.getName().equals("olt_status") && event.getStatus().equals(OFFLINE_STATUS)) {
                event.setStatus(UNKNOWN_STATUS);
            }
        }).collect(Collectors.toList());
    }

    /**
     * Performance samples are grouped by ONU id. Each event goes under OLT_NAME if named
     * olt_status, under PON_NAME if its location equals the PON location, and otherwise under the
     * last path segment of its location.
     */
    private void perfAndEventHandler(Map<String, List<OntPerfDataSet>> perfListMap,
                                     Map<String, List<PonEventDataSet>> eventListMap, List<OntPerfDataSet> perfList, List<PonEventDataSet> eventList,
                                     String ponName) {
        for (OntPerfDataSet perf : perfList) {
            String onuId = perf.getOnuId();
            List<OntPerfDataSet> tempPerfList = perfListMap.getOrDefault(onuId, new ArrayList<>());
            tempPerfList.add(perf);
            perfListMap.put(onuId, tempPerfList);
        }
        // The PON name must contain a space, or indexing [1] throws. For example "GPON 0/1/3"
        // yields "0/1/3", so an event at "0/1/3/12" is keyed "12" and one at "0/1/3" is keyed PON.
        String ponLocation = ponName.split(" ")[1];
        for (PonEventDataSet event : eventList) {
            String location = event.getLocation();
            String key;
            if (event.getName().equals("olt_status")) {
                key = OLT_NAME;
            } else if (ponLocation.equals(location)) {
                key = PON_NAME;
            } else {
                // With no '/' in the location, lastIndexOf returns -1 and the whole location
                // becomes the key.
                key = location.substring(location.lastIndexOf('/') + 1);
            }
            List<PonEventDataSet> tempEventList = eventListMap.getOrDefault(key, new ArrayList<>());
            tempEventList.add(event);
            eventListMap.put(key, tempEventList);
        }
    }

    /**
     * Double-checked fill. The unlocked check skips locking on a hit, and the check under the
     * write lock makes concurrent requests for the same PON query the MIB only once.
     * queryOpticalModuleTypeByPonMib catches its own HTTP errors and returns whatever it gathered,
     * and that map, possibly empty, is cached for the full expiry. A ServiceException from the
     * inventory lookup leaves no entry, so the next call tries again.
     */
    private void checkOrUpdateOpticalTypeCache(HttpContext context, String oltIp, String ponName, String oltUuid) {
        LOGGER.info("[checkOrUpdateOpticalTypeCache] enter checkOrUpdateOpticalTypeCache");
        if (PON_ALL_ONT_OPTICAL_MODULE_TYPE_CACHE.getIfPresent(oltIp + " " + ponName) == null) {
            PON_ALL_OPTICAL_TYPE_LOCK.writeLock().lock();
            try {
                if (PON_ALL_ONT_OPTICAL_MODULE_TYPE_CACHE.getIfPresent(oltIp + " " + ponName) == null) {
                    PON_ALL_ONT_OPTICAL_MODULE_TYPE_CACHE.put(
                        oltIp + " " + ponName, queryOpticalModuleTypeByPonMib(context, oltUuid, ponName));
                    LOGGER.warn("[checkOrUpdateOpticalTypeCache] get multiple optical type");
                }
            } catch (ServiceException e) {
                LOGGER.error("[checkOrUpdateOpticalTypeCache] fail while check guava");
            } finally {
                PON_ALL_OPTICAL_TYPE_LOCK.writeLock().unlock();
            }
        }
    }

    /**
     * Creates one task per requested ONU id. Each task combines that ONU's events with the PON and
     * OLT events, resolves its optical type and merges everything with its performance samples. A
     * task that fails is logged and its ONU is left out of the map rather than failing the
     * request.
     */
    private Map<String, List<OnuStatusDataSet>> mergeMultipleOntStatus(OntParamFilter ontCondition, Map<String, String> ontInfoMap,
                                                                       Map<String, List<OntPerfDataSet>> perfListMap, Map<String, List<PonEventDataSet>> eventListMap) throws ServiceException {
        List<String> onuIdList = ontCondition.getOntIdList();
        List<Callable<Map<String, List<OnuStatusDataSet>>>> tasks = new ArrayList<>();
        for (String onuId : onuIdList) {
            Callable<Map<String, List<OnuStatusDataSet>>> callable = () -> {
                long startTime = ontCondition.getStartTime();
                long endTime = ontCondition.getEndTime();
                Map<String, Long> timeMap = new HashMap<>();
                timeMap.put(START_TIME, startTime);
                timeMap.put(END_TIME, endTime);
                List<PonEventDataSet> tempEventList = eventListMap.getOrDefault(onuId, new ArrayList<>());
                // getOrDefault returns the stored list when the ONU has events, so addAll appends
                // the PON and OLT events to the list kept in eventListMap.
                tempEventList.addAll(eventListMap.getOrDefault(PON_NAME, new ArrayList<>()));
                tempEventList.addAll(eventListMap.getOrDefault(OLT_NAME, new ArrayList<>()));
                List<OntPerfDataSet> tempPerfList = perfListMap.getOrDefault(onuId, new ArrayList<>());
                String ontUuid = ontInfoMap.get(onuId);
                String oltIp = ontCondition.getOltIp();
                // For example "GPON 0/1/3" with ONU "12" passes "0/1/3/12". getOpticalModuleType
                // rebuilds its cache key by prefixing "GPON ", so it matches the key written by
                // checkOrUpdateOpticalTypeCache only when the request's PON name starts with "GPON
                // ".
                String ponName = ontCondition.getPonName().split(" ")[1];
                int opticalModuleType = getOpticalModuleType(ontUuid, oltIp, ponName + "/" + onuId);
                List<OnuStatusDataSet> combineResult = combinePerfListAndEventList(tempPerfList, tempEventList, timeMap, opticalModuleType);
                Map<String, List<OnuStatusDataSet>> retMap = new HashMap<>();
                retMap.put(onuId, combineResult);
                return retMap;
            };
            tasks.add(callable);
        }
        List<Future<Map<String, List<OnuStatusDataSet>>>> futures = setMergePerfAndEventThread(tasks);
        Map<String, List<OnuStatusDataSet>> dataRes = new HashMap<>();

        // Futures come back in task order. If an ONU id appears twice in the request, the later
        // result overwrites the earlier one.
        for (Future<Map<String, List<OnuStatusDataSet>>> future : futures) {
            Map<String, List<OnuStatusDataSet>> tempFutureRet = null;
            try {
                tempFutureRet = future.get();
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("{}", e);
            }
            if (tempFutureRet == null || tempFutureRet.isEmpty()) {
                continue;
            }
            for (Map.Entry<String, List<OnuStatusDataSet>> entry : tempFutureRet.entrySet()) {
                dataRes.put(entry.getKey(), entry.getValue());
            }
        }
        return dataRes;
    }

    /**
     * invokeAll blocks until every task has finished or failed. Interruption while waiting becomes
     * a 500 ServiceException.
     */
    private List<Future<Map<String, List<OnuStatusDataSet>>>> setMergePerfAndEventThread(
        List<Callable<Map<String, List<OnuStatusDataSet>>>> tasks) throws ServiceException {
        int poolSize = Math.min(Runtime.getRuntime().availableProcessors(), FUTURE_TASKS_PROCESSORS_NUM);
        LOGGER.warn("[getMultipleOntStatus] {} future tasks added, total processors num: {} ", poolSize,
            Runtime.getRuntime().availableProcessors());
        try {
            List<Future<Map<String, List<OnuStatusDataSet>>>> futures = MULTI_ONT_STATUSEXECUTOR_SERVICE.invokeAll(tasks);
            return futures;
        } catch (InterruptedException e) {
            throw new ServiceException(FUTURE_INVOKE_FAILED, 500);
        }
    }

    /**
     * Lookup order is inventory ONT type, then the cached per-PON MIB result, then the inventory
     * PON port type. Zero means no value at each step. If the cache entry is missing, the cache
     * step is skipped and the PON port type is tried.
     */
    private int getOpticalModuleType(String ontUuid, String oltIp, String onuId) throws ServiceException {
        LOGGER.info("[getOpticalModuleType] enter getOpticalModuleType");
        int opticalModuleType = OnuInvQueryUtil.queryOntOpticalModuleType(ontUuid);
        LOGGER.warn("[getOpticalModuleType] The optical module type of the ONT obtained from the inventory is {} ",
            opticalModuleType);
        String pon = null;
        // For "0/1/3/12", ponEndIndex is 5, pon is "0/1/3", onu is "12" and the cache key is
        // "<oltIp> GPON 0/1/3".
        int ponEndIndex = onuId.lastIndexOf('/');
        if (opticalModuleType == DEFAULT_VALUE) {
            if (ponEndIndex != -1) {
                pon = onuId.substring(0, ponEndIndex);
            }
            // If onuId has no '/', pon stays null and the key contains the text "null".
            String ponName = "GPON " + pon;
            Map<String, Integer> ontOpticalTypeMap =
                PON_ALL_ONT_OPTICAL_MODULE_TYPE_CACHE.getIfPresent(oltIp + " " + ponName);

            // cache invalidated
            if (ontOpticalTypeMap != null) {
                String onu = onuId.substring(ponEndIndex + 1);
                opticalModuleType = ontOpticalTypeMap.getOrDefault(onu, DEFAULT_VALUE);
            }
        }

        // get optical type of PON
        if (opticalModuleType == DEFAULT_VALUE) {
            // This fallback receives the full ONU id, not just the PON part.
            opticalModuleType = OnuInvQueryUtil.queryPonOpticalModuleType(oltIp, onuId);
            LOGGER.warn("[getOntStatus] The optical module type of the PON port obtained from the inventory is {} ",
                opticalModuleType);
        }
        return opticalModuleType;
    }

    /**
     * Resolves the PON interface index from inventory and posts the OLT id, that index and the
     * three OIDs to the collector endpoint. It then reads the "ponIndicatorValuesMap" object of
     * the JSON reply, where each key is an ONU id and each value is a JSON string of OID to value.
     * Each of those values is reduced to one integer by checkOpticalType. HTTP ServiceExceptions
     * are logged and the entries gathered so far are returned. Inventory failures propagate to the
     * caller.
     */
    private Map<String, Integer> queryOpticalModuleTypeByPonMib(HttpContext context, String oltUuid, String ponName)
        throws ServiceException {
        LOGGER.info("[queryOpticalModuleTypeByPonMib] enter queryOpticalModuleTypeByPonMib");
        String ponNameTail = ponName.split(" ")[1];
        String ponIfIndex = TpInvQueryUtil.queryOltIfIndex(ponNameTail, oltUuid);
        QueryMibFilter queryMibFilter = new QueryMibFilter();
        queryMibFilter.setMibValue(MIB_OID);
        queryMibFilter.setOltUuid(oltUuid);
        queryMibFilter.setOnuIfIndex(ponIfIndex);
        LOGGER.warn("[queryOpticalModuleTypeByPonMib] qponIfIndex : {}", ponIfIndex);

        Map<String, Integer> res = new HashMap<>();
        try {
            String getMibResponse = HttpUtil.getInstance()
                    .excutePost(context, QUERY_MIB_INTERFACE, JsonUtil.toJson(queryMibFilter));
            Map<String, Map<String, String>> resultMap = (Map) JsonUtil.fromJson(getMibResponse, Map.class);
            LOGGER.warn("[queryOpticalModuleTypeByPonMib] query ponIndicatorValuesMap successfully!");
            Map<String, String> ponOpticalModuleTypes = resultMap.get(PON_INDICATOR_VALUES_MAP);
            for (Map.Entry<String, String> moduleTpye : ponOpticalModuleTypes.entrySet()) {
                res.put(moduleTpye.getKey(),
                        checkOpticalType((Map) JsonUtil.fromJson(moduleTpye.getValue(), Map.class)));
            }
        } catch (ServiceException e) {
            LOGGER.error("[queryOpticalModuleTypeByPonMib] query mib error !", e);
        }
        return res;
    }

    /**
     * 光模块类型校验
     *
     * @param typeMap MIB节点与取值的映射
     * @return 光模块类型，无有效值时为0
     */
    private int checkOpticalType(Map<String, String> typeMap) {
        LOGGER.info("[checkOpticalType] enter checkOpticalType");
        // For example, a module type of "-1" with an actual NNI type of "3" returns 3. A value
        // that is present but not numeric makes Integer.parseInt throw NumberFormatException.
        String opticalModuleType = typeMap.get(ONT_OPTICAL_MODULE_TYPE_MIB_OID);
        if (StringUtils.isNotEmpty(opticalModuleType) && !OPTICAL_MODULE_TYPE_INVALID_VALUE.equals(opticalModuleType)
                && !MIB_INVALID_VALUE.equals(opticalModuleType)) {
            return Integer.parseInt(opticalModuleType);
        }

        String actualNniType = typeMap.get(ONT_ACTUAL_NNI_TYPE_MIB_OID);
        if (StringUtils.isNotEmpty(actualNniType) && !OPTICAL_MODULE_TYPE_INVALID_VALUE.equals(actualNniType)
                && !MIB_INVALID_VALUE.equals(actualNniType)) {
            return Integer.parseInt(actualNniType);
        }

        String lastActualNniType = typeMap.get(ONT_LAST_ACTUAL_NNI_TYPE_MIB_OID);
        if (StringUtils.isNotEmpty(lastActualNniType)
                && !OPTICAL_MODULE_TYPE_INVALID_VALUE.equals(lastActualNniType)
                && !MIB_INVALID_VALUE.equals(lastActualNniType)) {
            return Integer.parseInt(lastActualNniType);
        }

        return DEFAULT_VALUE;
    }

    /**
     * Rejects a malformed MAC with 400 and checks the time range before querying.
     */
    @Override
    public List<TimeDelayAndCpuRsp> getTimeDelayAndCpu(HttpContext context, long startTime, long endTime, String ontMac)
        throws ServiceException {
        LOGGER.info("[getTimeDelayAndCpu] enter getTimeDelayAndCpu");
        if (!StringCheckUtil.checkMac(ontMac)) {
            LOGGER.error("[getTimeDelayAndCpu] ontMac is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return ontFaultDao.getTimeDelayAndCpuFromHome(ontMac, startTime, endTime);
    }

    /**
     * DAO execution or interruption failures are logged and mapped to null, so callers must handle
     * a null result.
     */
    @Override
    public DelayAndLossSet getDelayAndLoss(HttpContext context, String ontMac, long endTime, long startTime) {
        LOGGER.info("[getDelayAndLoss] enter getDelayAndLoss");
        LOGGER.warn("[getDelayAndLoss] start to query delay and loss.time:{}", System.currentTimeMillis());
        try {
            DelayAndLossSet delayAndLossSet = ontFaultDao.getDelayAndLoss(ontMac, startTime, endTime);
            return delayAndLossSet;
        } catch (ExecutionException | InterruptedException e) {
            LOGGER.error("[getDelayAndLoss] query delay and loss failed,{}", e);
            LOGGER.warn("[getDelayAndLoss] end query delay and loss.time:{}", System.currentTimeMillis());
            return null;
        }
    }

    /**
     * A ServiceException from the DAO is logged and mapped to null, so callers must handle a null
     * result.
     */
    @Override
    public BipAndOpticalSet queryOntperfdata(HttpContext context, long startTime, long endTime, String ontUuid,
        String oltUuid, String ponPortName) {
        LOGGER.warn("[getBipAndOpticalSet] start to query delay and loss.time:{},ontUuid:{}", System.currentTimeMillis(),
            ontUuid);
        try {
            BipAndOpticalSet bipAndOpticalSet =
                ontFaultDao.getBipAndOptical(startTime, endTime, ontUuid, oltUuid, ponPortName);
            return bipAndOpticalSet;
        } catch (ServiceException e) {
            LOGGER.error("[getBipAndOpticalSet] query bip and optical failed,{}", e);
            LOGGER.warn("[getBipAndOpticalSet] end query delay and loss.time:{},ontUuid:{}", System.currentTimeMillis(),
                ontUuid);
            return null;
        }
    }

    /**
     * Offline events become entries at their event time and online events at their cleared time.
     * An online pon_status entry is dropped when the DAO reports the ONT was last offline at that
     * event's time. Two passes then thin the list. Ascending, an offline entry that follows
     * offline is removed, keeping the earliest of a run. Descending, an online entry that follows
     * online is removed, keeping the latest. For example, 1 off, 2 off, 3 on, 4 on ends as 4 on, 1
     * off, and the result stays sorted newest first.
     */
    @Override
    public List<OnuStatusDataSet> getOntEvents(HttpContext context, String oltIP, String onuId, long starTime, long endTime)
        throws ServiceException {
        LOGGER.info("[getOntEvents] enter getOntEvents");
        List<PonEventDataSet> ponEventDataSets = ontFaultDao.getOntStatus(oltIP, onuId, starTime, endTime);
        List<OnuStatusDataSet> onuStatusDataSets = new ArrayList<>(ponEventDataSets.size());
        for (PonEventDataSet ponEventDataSet : ponEventDataSets) {
            OnuStatusDataSet onuStatusDataSet = new OnuStatusDataSet();
            onuStatusDataSet.setOfflineCause(ponEventDataSet.getCause());
            onuStatusDataSet.setStatus(ponEventDataSet.getStatus());
            if (OFFLINE_STATUS.equals(ponEventDataSet.getStatus())) {
                onuStatusDataSet.setTime(ponEventDataSet.getEventTime());
            } else if (ONLINE_STATUS.equals(ponEventDataSet.getStatus())) {
                // 清除状态
                onuStatusDataSet.setTime(ponEventDataSet.getClearedTime());
                if ("pon_status".equals(ponEventDataSet.getName())) {
                    String status = ontFaultDao.getOntLastStatus(oltIP, onuId, ponEventDataSet.getTime());
                    if (OFFLINE_STATUS.equals(status)) {
                        continue;
                    }
                }
            }
            onuStatusDataSets.add(onuStatusDataSet);
        }
        // 排序
        onuStatusDataSets.sort((eleA, eleB) -> Long.compare(eleA.getTime(), eleB.getTime()));
        String status = "";
        Iterator<OnuStatusDataSet> iterator = onuStatusDataSets.iterator();
        while (iterator.hasNext()) {
            OnuStatusDataSet onuStatus = iterator.next();
            if (OFFLINE_STATUS.equals(onuStatus.getStatus()) && status.equals(onuStatus.getStatus())) {
                iterator.remove();
            } else {
                status = onuStatus.getStatus();
            }
        }
        onuStatusDataSets.sort((eleA, eleB) -> Long.compare(eleB.getTime(), eleA.getTime()));
        status = "";
        Iterator<OnuStatusDataSet> iterators = onuStatusDataSets.iterator();
        while (iterators.hasNext()) {
            OnuStatusDataSet onuStatus = iterators.next();
            if (ONLINE_STATUS.equals(onuStatus.getStatus()) && status.equals(onuStatus.getStatus())) {
                iterators.remove();
            } else {
                status = onuStatus.getStatus();
            }
        }
        return onuStatusDataSets;
    }

    /**
     * Validates id, IP and ONU id first. It then accepts only startTime <= endTime with a span of
     * at most 2 days, otherwise returning 400. Performance type 3 is passed to the DAO, and the
     * shared combine step builds the single-ONT timeline.
     */
    @Override
    public List<OnuStatusDataSet> getOntStatus(HttpContext context, String ontUuid, String oltIP, String onuId, long startTime,
        long endTime) throws ServiceException {
        // 验证参数的有效性
        verifyOntParameters(ontUuid, oltIP, onuId);

        // 检查时间范围的有效性
        if (startTime <= endTime && endTime - startTime <= MAX_ONU_STATUS_DURATION) {
            // 查询性能数据和事件数据
             List<OntPerfDataSet> perfList = ontFaultDao.getOntPerform(3, ontUuid, endTime, startTime);
            List<PonEventDataSet> eventList = ontFaultDao.getOntStatus(oltIP, onuId, startTime, endTime);
            // 查询光模块类型
            int opticalModuleType = getOpticalModuleType(ontUuid, oltIP, onuId);
            // 构造时间戳映射
            Map<String, Long> timeMap = new HashMap<>();
            timeMap.put(START_TIME, startTime);
            timeMap.put(END_TIME, endTime);
            // 组合性能数据和事件数据,返回组合后的结果
            return combinePerfListAndEventList(perfList, eventList, timeMap, opticalModuleType);
        } else {
            LOGGER.error("[getOntStatus] startTime or endTime param is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
    }

    /**
     * The broadband account name is resolved from the user UUID first, and the events are then
     * queried by that name together with the MAC.
     */
    @Override
    public List<UserEvents> queryUserEvents(HttpContext context, long startTime, long endTime, String userUuid,
        String ontMac) throws ServiceException {
        LOGGER.info("[queryUserEvents] enter queryUserEvents");
        String bandAccount = faultServiceImpl.getObjectNameByUserUuid(userUuid);
        return ontFaultDao.queryUserEvents(startTime, endTime, bandAccount, ontMac);
    }

    /**
     * 校验ONT查询参数
     *
     * @param ontUuid ONT资源ID
     * @param oltIP OLT的IP
     * @param onuId ONU标识
     * @throws ServiceException param is invalid
     */
    private void verifyOntParameters(String ontUuid, String oltIP, String onuId)
        throws ServiceException {
        if (StringUtils.isEmpty(ontUuid) || !StringCheckUtil.checkResInsID(ontUuid)) {
            LOGGER.error("[getOntStatus] ontUuid param is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }

        if (StringUtils.isEmpty(oltIP) || !StringCheckUtil.checkIP(oltIP)) {
            LOGGER.error("[getOntLastStatus] oltIP param is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }

        // The ONU id must match ONU_PATTERN, for example "0/1/3/12".
        if (StringUtils.isEmpty(onuId) || !StringCheckUtil.checkString(onuId, ONU_PATTERN)) {
            LOGGER.error("[getOntLastStatus] onuId param is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
    }

    /**
     * Builds a grid placeholder with UNKNOWN_STATUS and CAUSE_INVALID at the given time.
     * Performance data may overwrite it later.
     */
    private OnuStatusDataSet getUnknowPerfData(long time) {
        LOGGER.info("[getUnknowPerfData] enter getUnknowPerfData");
        OnuStatusDataSet ontPerfData = new OnuStatusDataSet();
        ontPerfData.setStatus(UNKNOWN_STATUS);
        ontPerfData.setOfflineCause(CAUSE_INVALID);
        ontPerfData.setTime(time);
        return ontPerfData;
    }

    /**
     * Aligns the start down to a multiple of 900,000 ms, then adds a slot every 15 minutes until
     * the last slot reaches or passes endTime. For example, start 1,000,000 and end 2,000,000 give
     * slots 900,000, 1,800,000 and 2,700,000. Slots are matched to performance samples by exact
     * timestamp, so a sample off the 15-minute boundary is never matched.
     */
    private Map<Long, OnuStatusDataSet> get15MinTimeTableMap(long startTime, long endTime) {
        LOGGER.info("[get15MinTimeTableMap] enter get15MinTimeTableMap");
        long realStartTime = startTime; // 将开始时间对齐到15分钟整点
        while (realStartTime % FLAG_15MIN != 0) {
            realStartTime = (realStartTime - realStartTime % FLAG_15MIN);
        }
        Map<Long, OnuStatusDataSet> timeTable = new HashMap<>();
        timeTable.put(realStartTime, getUnknowPerfData(realStartTime));
        while (realStartTime < endTime) { // 每15分钟预置一条未知状态数据
            realStartTime = realStartTime + (long) FLAG_15MIN;
            timeTable.put(realStartTime, getUnknowPerfData(realStartTime));
        }
        return timeTable;
    }

    /**
     * If two samples share a timestamp, the later one in the list is kept.
     */
    private Map<Long, OntPerfDataSet> getPerfDataMap(List<OntPerfDataSet> perfList) {
        LOGGER.info("[getPerfDataMap] enter getPerfDataMap");
        Map<Long, OntPerfDataSet> perfDataMap = new HashMap<>();
        for (OntPerfDataSet perf : perfList) {
            perfDataMap.put(perf.getTime(), perf);
        }
        return perfDataMap;
    }

    /**
     * Source 2 marks grid and performance entries; event entries use source 1.
     * handleJoinOntDataSet merges consecutive online entries only when both come from source 1.
     */
    private void generJoinOunStatus(List<JoinOnuStatusDataset> resWithSource, OnuStatusDataSet data) {
        LOGGER.info("[generJoinOunStatus] enter generJoinOunStatus");
        JoinOnuStatusDataset joinOnuStatusDataset = new JoinOnuStatusDataset();
        joinOnuStatusDataset.setOnuStatusDataSet(data);
        joinOnuStatusDataset.setSource(2);
        resWithSource.add(joinOnuStatusDataset);
    }

    /**
     * 组合性能和事件数据,生成包含在线状态、离线状态和未知状态的结果列表
     *
     * @param perfList             性能数据列表
     * @param eventList            事件数据列表
     * @param timeMap              起始时间与结束时间的映射
     * @param opticalModuleType    光模块类型
     * @return                     组合后的结果列表
     */
    public List<OnuStatusDataSet> combinePerfListAndEventList(List<OntPerfDataSet> perfList, List<PonEventDataSet> eventList,
                                                               Map<String, Long> timeMap, int opticalModuleType) {
        List<OnuStatusDataSet> result = new ArrayList<>(perfList.size());
        // 如果性能列表和事件列表都为空,则生成一个未知状态的结果
        if (perfList.isEmpty() && eventList.isEmpty()) {
            // With no data at all the timeline is a single unknown entry at startTime.
            OnuStatusDataSet ontPerfData = getUnknowPerfData(timeMap.get(START_TIME));
            result.add(ontPerfData);
            return result;
        }

        // 处理事件列表中的数据,根据光模块类型进行过滤
          List<PonEventDataSet> retEvent = dealWithOpticalType(eventList, opticalModuleType);
          retEvent = transferOltEvent(retEvent);

        // 生成一个包含每15分钟的状态时间表
        Map<Long, OnuStatusDataSet> timeTable =
            get15MinTimeTableMap(timeMap.get(START_TIME), timeMap.get(END_TIME));

        // 将性能列表按时间戳转换为Map
        Map<Long, OntPerfDataSet> perfDataMap = getPerfDataMap(perfList);

        List<JoinOnuStatusDataset> resWithSource = new ArrayList<>(perfList.size() + retEvent.size());

        // 生成包含来源信息的结果列表
        generateTheResWithSource(timeTable, perfDataMap, resWithSource);

        // 处理事件列表,去掉首条起始状态后加入结果列表
        List<OnuStatusDataSet> ponEventDataSet = handleOltPonResult(timeMap.get(START_TIME), retEvent, "ONT");
        // When handleOltPonResult returns entries, the first is the synthetic status at startTime.
        // That synthetic entry is dropped so the 15-minute perf
        // grid decides the opening state instead of the event-derived one.
        if (!ponEventDataSet.isEmpty()) {
            ponEventDataSet.remove(0);
        }
        ponEventDataSet.forEach(ponEvent -> {
            JoinOnuStatusDataset tempJoin = new JoinOnuStatusDataset();
            tempJoin.setOnuStatusDataSet(ponEvent);
            tempJoin.setSource(1);
            resWithSource.add(tempJoin);
        });

        // 处理结果列表,合并连续的相同状态
        handleJoinOntDataSet(resWithSource, result);

        // 如果结果列表中第一个状态的时间与起始时间不一致,在开头补充一条起始时间的状态
        if (result.get(0).getTime() != timeMap.get(START_TIME)) {
            result.add(0, getPonOrOltStatus(timeMap.get(START_TIME), "3", CAUSE_INVALID));
        }

        return result;
    }

    private List<PonEventDataSet> dealWithOpticalType(List<PonEventDataSet> eventList, int opticalModuleType) {
        List<PonEventDataSet> retList = new ArrayList<>();
        for (PonEventDataSet ponEvent : eventList) {
            if ("4".equals(ponEvent.getCause()) && opticalModuleType != 1) {
                continue;
            }
            retList.add(ponEvent);
        }
        return retList;
    }

    /**
     * Sorts by time. List.sort is stable, so at equal times grid entries stay ahead of the event
     * entries added after them. The first entry is always kept. A source-1 online entry that
     * follows a source-1 online entry replaces it. Otherwise an entry is appended only when its
     * status or offline cause differs from the last kept entry, so for example an unknown grid
     * slot after an unknown slot is dropped. AtomicInteger acts as a mutable holder for the last
     * kept source inside the lambda.
     */
    private void handleJoinOntDataSet(List<JoinOnuStatusDataset> resWithSource, List<OnuStatusDataSet> result) {
        resWithSource.sort((event1, event2) -> Long.compare(event1.getOnuStatusDataSet().getTime(),
            event2.getOnuStatusDataSet().getTime()));
        AtomicInteger sourceIndex = new AtomicInteger();
        resWithSource.forEach(ponEvent -> {
            if (result.isEmpty()) {
                result.add(ponEvent.getOnuStatusDataSet());
                sourceIndex.set(ponEvent.getSource());
                return;
            }
            OnuStatusDataSet lastEvent = result.get(result.size() - 1);
            if ("1".equals(lastEvent.getStatus()) && "1".equals(ponEvent.getOnuStatusDataSet().getStatus())
                && sourceIndex.get() == 1 && ponEvent.getSource() == 1) {
                result.set(result.size() - 1, ponEvent.getOnuStatusDataSet());
                sourceIndex.set(ponEvent.getSource());
            } else if (!lastEvent.getStatus()
                .equals(ponEvent.getOnuStatusDataSet().getStatus())
                || (lastEvent.getStatus()
                .equals(ponEvent.getOnuStatusDataSet().getStatus())
                && !ponEvent.getOnuStatusDataSet()
                .getOfflineCause()
                .equals(lastEvent.getOfflineCause()))) {
                result.add(ponEvent.getOnuStatusDataSet());
                sourceIndex.set(ponEvent.getSource());
            }
        });
    }

    /**
     * With no events, the state at startTime is online. A single event that went offline, or
     * cleared back to online, before startTime gives that state at startTime. Every other case
     * builds change points. The list returned is always mutable, because
     * combinePerfListAndEventList removes its first element.
     */
    private List<OnuStatusDataSet> handleOltPonResult(long startTime, List<PonEventDataSet> events,
        String tag) {
        if (events.isEmpty()) {
            return new ArrayList<>(Collections.singletonList(getPonOrOltStatus(startTime, ONLINE_STATUS, CAUSE_INVALID)));
        } else if (events.size() == 1) {
            PonEventDataSet tempEvent = events.get(0);
            if (OFFLINE_STATUS.equals(tempEvent.getStatus()) && tempEvent.getEventTime() < startTime) {
                return new ArrayList<>(Collections.singletonList(getPonOrOltStatus(startTime, tempEvent.getStatus(),
                    tempEvent.getCause())));
            } else if (ONLINE_STATUS.equals(tempEvent.getStatus()) && tempEvent.getClearedTime() < startTime) {
                return new ArrayList<>(Collections.singletonList(getPonOrOltStatus(startTime, tempEvent.getStatus(),
                    CAUSE_INVALID)));
            }
        }
        return getOltStatusDataSets(startTime, events, tag);
    }

    private OnuStatusDataSet getPonOrOltStatus(long startTime, String status, String cause) {
        OnuStatusDataSet retOnuStatusDataSet = new OnuStatusDataSet();
        retOnuStatusDataSet.setTime(startTime);
        retOnuStatusDataSet.setStatus(status);
        retOnuStatusDataSet.setOfflineCause(cause);
        return retOnuStatusDataSet;
    }

    /**
     * Collects change points after startTime, sorts them, and prepends a startTime entry with the
     * opposite state of the first change. If the first change is not offline and is not unknown
     * with cause "7", the start is offline with cause "7" for OLT, "1" for PON, or the first
     * change's cause otherwise; else the start is online. For example, a PON whose first change is
     * online at t opens offline with cause "1". If there is no change after startTime, an empty
     * list is returned.
     */
    private List<OnuStatusDataSet> getOltStatusDataSets(long startTime, List<PonEventDataSet> events,
        String tag) {
        LOGGER.warn("getMultipleOntStatus, startTime={},events size={}", startTime, events.size());
        List<OnuStatusDataSet> retOnuStatusDataSets = new ArrayList<>();
        for (PonEventDataSet event : events) {
            handleEvent(startTime, retOnuStatusDataSets, event);
        }

        retOnuStatusDataSets.sort((eventOne, eventTwo) -> Long.compare(eventOne.getTime(), eventTwo.getTime()));
        retOnuStatusDataSets = retOnuStatusDataSets.stream().filter(dataSet -> dataSet.getTime() > startTime)
            .collect(Collectors.toList());
        LOGGER.warn("getMultipleOntStatus, startTime={},events size={}", startTime, events.size());
        if (CollectionUtils.isEmpty(retOnuStatusDataSets)) {
            return retOnuStatusDataSets;
        }
        OnuStatusDataSet first = retOnuStatusDataSets.get(0);
        String ponOltOffLineCause;
        if (tag.equals(OLT_NAME)) {
            ponOltOffLineCause = "7";
        } else if (tag.equals(PON_NAME)) {
            ponOltOffLineCause = "1";
        } else {
            ponOltOffLineCause = first.getOfflineCause();
        }
        if (!first.getStatus().equals(OFFLINE_STATUS) && !(first.getStatus().equals("4")
            && first.getOfflineCause().equals("7"))) {
            retOnuStatusDataSets.add(0, getPonOrOltStatus(startTime,
                OFFLINE_STATUS, ponOltOffLineCause));
        } else {
            retOnuStatusDataSets.add(0, getPonOrOltStatus(startTime,
                ONLINE_STATUS, first.getOfflineCause()));
        }
        return retOnuStatusDataSets;
    }

    /**
     * An uncleared event raised after startTime adds a point at its event time. A cleared event
     * whose clear time is after startTime adds a point at the clear time only, even if it was
     * raised after startTime. Both points carry the event's own status and cause.
     */
    private void handleEvent(long startTime, List<OnuStatusDataSet> retOnuStatusDataSets,
        PonEventDataSet event) {
        if (event.getEventTime() > startTime && event.getClearedTime() == 0) {
            retOnuStatusDataSets.add(getPonOrOltStatus(event.getEventTime(), event.getStatus(), event.getCause()));
        }
        if (event.getClearedTime() > 0 && event.getClearedTime() > startTime) {
            retOnuStatusDataSets.add(getPonOrOltStatus(event.getClearedTime(), event.getStatus(), event.getCause()));
        }
    }

    /**
     * HashMap iteration order is arbitrary; handleJoinOntDataSet sorts the entries afterwards.
     * Grid entries are updated in place. Slots with no sample, or with a null up value, stay
     * unknown.
     */
    private void generateTheResWithSource(Map<Long, OnuStatusDataSet> timeTable, Map<Long, OntPerfDataSet> perfDataMap,
        List<JoinOnuStatusDataset> resWithSource) {
        LOGGER.info("[generateTheResWithSource] enter generateTheResWithSource");

        // 遍历时间表和性能数据映射
        for (Map.Entry<Long, OnuStatusDataSet> entry : timeTable.entrySet()) {
            Long time = entry.getKey();
            OnuStatusDataSet data = entry.getValue();
            OntPerfDataSet perfData = perfDataMap.get(time);

            // 如果未找到相应的性能数据,保留未知状态
            if (perfData == null) {
                generJoinOunStatus(resWithSource, data);
            } else {
                if (perfData.getUpRelValue() == null) {
                    generJoinOunStatus(resWithSource, data);
                    continue;
                }
                // 更新状态和离线原因
                data.setTime(perfData.getTime());
                data.setOntId(perfData.getOnuId());
                // The status is the integer part of the up value, so "1.0" becomes "1".
                data.setStatus(perfData.getUpRelValue().split("\\.")[0]);
                // A down value starting with "255" maps to CAUSE_INVALID. Any other down value is
                // used as the offline cause unchanged.
                data.setOfflineCause(
                    perfData.getDownRelValue().startsWith("255") ? CAUSE_INVALID
                        : perfData.getDownRelValue());

                generJoinOunStatus(resWithSource, data);
            }
        }
    }
}
