/*
 * Builds ONU range MIB filters and collects the ranges in parallel, turning each query's answer
 * into a number per monitoring id. querRangeForMib submits one task per map entry to a shared pool
 * of five threads. Each task posts its filter as JSON through HttpUtil, and queryOntInfoByMib with
 * parseRespData unwrap a two-level JSON reply down to a single value. When the online range comes
 * back as "-1" or "0", the task swaps the filter to the offline range OID and asks again. Every
 * failure inside a query becomes the string "-1" rather than an exception.
 */
package com.huawei.fastresolve.mibutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.QueryMibFilter;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.OnuNameIdEnum;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public final class QueryMibUtils {
    private static final Logger LOGGER = OssLogFactory.getLogger(QueryMibUtils.class);

    /**
     * Sentinel returned by every failure path of queryOntInfoByMib and parseRespData; it is later
     * parsed as the integer -1, so callers see -1 for an unknown range.
     */
    private static final String UNKNOWN_RANGE_STR = "-1";

    /**
     * A reported range of "0" is handled like a failure and triggers the offline-range retry.
     */
    private static final String DEFAULT_RANGE_STR = "0";

    private static final int RANGE_MAP_SIZE = 2;

    private static final int RANGE_THREAD_SIZE = 5;

    private static final String ONU_OFFLINE_RANGE_MIB = "1.3.6.1.4.1.2011.6.128.1.1.2.46.1.29";

    private static final String ONU_RANGE_MIB = "1.3.6.1.4.1.2011.6.128.1.1.2.46.1.20";

    private static final String QUERY_MIB_URL = "/rest/applicationcollectorservice/v1/fastresolve/ontmibvalues";

    private static final String PON_INDICATOR_VALUES_MAP = "ponIndicatorValuesMap";

    /**
     * Static pool shared by all callers and not shut down in this class; at most five queries run
     * at once and further tasks wait in the queue.
     */
    private static final ExecutorService RANGE_EXECUTOR_SERVICE = Executors.newFixedThreadPool(RANGE_THREAD_SIZE);

    private QueryMibUtils() {
    }

    /**
     * Returns null when ifIndex is empty; invValue must not be null. If the ONUID entry is absent,
     * String.valueOf turns the missing value into the text "null".
     */
    public static QueryMibFilter getRangeQueryFilter(long oltUuid, String ifIndex, Map<String, Object> invValue) {
        if (StringUtils.isEmpty(ifIndex)) {
            LOGGER.warn("[getOnuRange]ifIndex is empty, oltUuid is {}", oltUuid);
            return null;
        }
        Object onuId = invValue.get(OnuNameIdEnum.ONUID.getName());
        // 构造查询ONT距离的MIB过滤条件
        try {
            QueryMibFilter queryMibFilter = new QueryMibFilter();
            // Only the online range OID is requested here; querRangeForMib may later replace the
            // list on this same object.
            queryMibFilter.setMibValue(Collections.singletonList(ONU_RANGE_MIB));
            queryMibFilter.setOltUuid(String.valueOf(oltUuid));
            queryMibFilter.setOnuId(String.valueOf(onuId));
            queryMibFilter.setOnuIfIndex(ifIndex);
            return queryMibFilter;
        } catch (NumberFormatException e) {
            LOGGER.error("[getOnuRange]get ont range ,number format error,{}", e);
            return null;
        }
    }

    /**
     * 对mib中的距离进行采集
     *
     * @param mibMap mib信息缓存
     * @return 距离信息缓存
     */
    public static Map<Long, Integer> querRangeForMib(Map<Long, QueryMibFilter> mibMap) {
        // 多监控的在线距离mib缓存
        List<Future<Map<Long, Integer>>> futureList = new ArrayList<>(mibMap.size());
        // Each task changes the filter object it was given, so after a fallback the caller's map
        // entry holds the offline OID list.
        mibMap.forEach((id, queryFilter) -> {
            Future<Map<Long, Integer>> future = RANGE_EXECUTOR_SERVICE.submit(() -> {
                // 存储监控id和距离信息
                Map<Long, Integer> map = new HashMap<>(RANGE_MAP_SIZE);
                String onuRange = queryOntInfoByMib(queryFilter);
                // 获取距离失败
                if (UNKNOWN_RANGE_STR.equals(onuRange) || DEFAULT_RANGE_STR.equals(onuRange)) {
                    // 获取离线距离
                    queryFilter.setMibValue(Arrays.asList(ONU_OFFLINE_RANGE_MIB));
                    // The second answer is used as is, so a failed offline query also ends up
                    // stored as -1.
                    onuRange = queryOntInfoByMib(queryFilter);
                }
                // A value that is not an integer makes parseInt throw; get then reports it as an
                // ExecutionException.
                map.put(id, Integer.parseInt(onuRange));
                return map;
            });
            futureList.add(future);
        });
        // 如果采集线程集合为空
        if (CollectionUtils.isEmpty(futureList)) {
            LOGGER.warn("[querRangeForMib] The query thread set is empty.");
            return Collections.emptyMap();
        }
        // Futures are awaited in submission order; ids cannot repeat because they come from the
        // keys of mibMap.
        Map<Long, Integer> map = new HashMap<>(futureList.size());
        try {
            // 遍历处理采集到的在线距离缓存
            for (Future<Map<Long, Integer>> future : futureList) {
                // Blocks with no timeout until the task finishes.
                Map<Long, Integer> futureRel = future.get();
                if (MapUtils.isEmpty(futureRel)) {
                    continue;
                }
                map.putAll(futureRel);
            }
            return map;
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("[querRangeForMib] Thread execution interrupted.");
        }
        LOGGER.warn("[querRangeForMib] The query result in the MIB is empty.");
        return Collections.emptyMap();
    }

    /**
     * 通过MIB查询ONT信息
     *
     * @param queryMibFilter mib
     * @return MIB查询结果，失败时返回-1
     */
    private static String queryOntInfoByMib(QueryMibFilter queryMibFilter) {
        // With no OID to look up there is nothing to send, so the failure sentinel is returned
        // without an HTTP call.
        if (CollectionUtils.isEmpty(queryMibFilter.getMibValue())) {
            LOGGER.warn("[queryOntInfoByMib]The queried MIB is empty.");
            return UNKNOWN_RANGE_STR;
        }
        LOGGER.warn("[queryOntInfoByMib]query mib condition is{}!", JsonUtil.toJson(queryMibFilter));
        try {
            String getMibResponse = HttpUtil.getInstance()
                    .excutePost(null, QUERY_MIB_URL, JsonUtil.toJson(queryMibFilter));
            if (StringUtils.isEmpty(getMibResponse)) {
                LOGGER.error("[queryOntInfoByMib]getMibResponse is empty.");
                return UNKNOWN_RANGE_STR;
            }
            // The reply is expected to look like {"ponIndicatorValuesMap": {onuId: "<JSON
            // text>"}}; the inner value is itself a JSON string.
            Map<String, Map<String, String>> mibResponseMap = JsonUtil.fromJson(getMibResponse, Map.class);
            if (mibResponseMap == null || mibResponseMap.get(PON_INDICATOR_VALUES_MAP) == null) {
                LOGGER.error("[FaultServiceDelegateImpl] query mib result is null!");
                return UNKNOWN_RANGE_STR;
            } else {
                Map<String, String> mibResultMap = mibResponseMap.get(PON_INDICATOR_VALUES_MAP);
                return parseRespData(queryMibFilter, mibResultMap);
            }
        } catch (ServiceException e) {
            LOGGER.error("[FaultServiceDelegateImpl] query mib error !", e);
        }
        return UNKNOWN_RANGE_STR;
    }

    private static String parseRespData(QueryMibFilter queryMibFilter, Map<String, String> mibResultMap) {
        // The entry for this filter's ONU id must be present and non-empty before it is parsed
        // again.
        if (MapUtils.isEmpty(mibResultMap) || StringUtils.isEmpty(mibResultMap.get(queryMibFilter.getOnuId()))) {
            LOGGER.error("[queryOntInfoByMib] query mib result is null!");
            return UNKNOWN_RANGE_STR;
        }
        Map<String, String> resultMap = null;
        try {
            // Second parse, from OID to value; if the text is malformed, resultMap stays null and
            // the empty check below returns "-1".
            resultMap = JsonUtil.fromJson(mibResultMap.get(queryMibFilter.getOnuId()), Map.class);
        } catch (IllegalArgumentException ex) {
            LOGGER.error("Parser resultMap json to object error,{}", ex.getMessage());
        }
        if (MapUtils.isEmpty(resultMap)) {
            LOGGER.warn("[queryOntInfoByMib]The MIB query result is empty.");
            return UNKNOWN_RANGE_STR;
        }
        LOGGER.warn("[queryOntInfoByMib]To query the MIB result: {}", JsonUtil.toJson(resultMap));
        // Only the first OID in the filter is looked up. For example, a filter holding
        // [ONU_RANGE_MIB] reads resultMap.get of that OID string.
        String onuRange = resultMap.get(queryMibFilter.getMibValue().get(0));
        // "noSuchInstance" is the SNMP marker for an OID the device does not have, so it is
        // treated like a missing value.
        if (StringUtils.isEmpty(onuRange) || "noSuchInstance".equals(onuRange)) {
            LOGGER.warn("[queryOntInfoByMib]onuRange is empty or onuRange is noSuchInstance.");
            return UNKNOWN_RANGE_STR;
        }
        return onuRange;
    }

}
