/*
 * Queries port performance data, and finds which ports or resource types on a network element have
 * performance monitoring turned on, by calling several REST services. queryPortKpiPerfInfo
 * forwards a time range and port identifiers and returns the raw reply body. queryMonitoredPorts
 * pages through an inventory proxy, and queryMonitoredPonPorts pages through a monitor-instance
 * endpoint for two resource types. Both keep only entries whose device ID equals the given element
 * ID, ignoring case, and return their UUIDs. queryTelemetryMonitoredResType reads the is_monitored
 * value for two telemetry resource types and returns it keyed by type. In the listing methods, a
 * ServiceException is logged and yields a partial or empty result instead of being thrown.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonInstanceQueryReq;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonMonitorListData;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonMonitorListResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.TelemetryQueryReq;
import com.huawei.cloudsop.wbassuranlywebsite.model.TelemetryQueryRsp;
import com.huawei.puer.app.pathviewer.groupfault.model.MonitorResCondition;
import com.huawei.puer.app.pathviewer.groupfault.model.MonitoredInstanceResource;
import com.huawei.puer.app.pathviewer.groupfault.proxy.InvRawServiceProxy;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.IPortKpiService;
import com.huawei.puer.app.pathviewer.groupfault.util.Filter;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;

public class PortKpiServiceImpl implements IPortKpiService {
    private static final Logger LOGGER = OssLogFactory.getLogger(PortKpiServiceImpl.class);

    // 最大处理条数，大于处理条数时分批查询
    private static final int DEFAULT_PAGE_SIZE = 500;

    /**
     * Passed to setRestTimeout only for the PON and telemetry POSTs; the other calls use the
     * options set by RestfulOptionUtil.
     */
    private static final int RSP_TIME_OUT = 600000;

    private static final String PON_MONITER_URL
            = "/rest/utraffic/svc-monitorinstance/v1/perfdata/perfMonitorInstance/list";
    // telemetry查询时用
    private static final String IS_MONITORED = "is_monitored";

    @Override
    public String queryPortKpiPerfInfo(long beginTime, long endTime, String portType, String uuid, String period)
            throws ServiceException {
        // Only null is rejected; empty strings pass through to the remote call. The thrown
        // exception carries HTTP code 400 and uses the message as its id.
        if (portType == null || uuid == null || null == period) {
            LOGGER.error("queryPortKpiPerfInfo query param is null.");
            ServiceException serviceException = new ServiceException();
            serviceException.setHttpCode(400);
            serviceException.setId("queryPortKpiPerfInfo query param is null.");
            throw serviceException;
        }

        RestfulParametes restParas = new RestfulParametes();
        RestfulOptions options = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(options);

        restParas.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        // The begin and end times go out as decimal strings of the long values, with no unit
        // conversion.
        restParas.put("beginTime", String.valueOf(beginTime));
        restParas.put("endTime", String.valueOf(endTime));
        restParas.put("portType", portType);
        restParas.put("uuid", uuid);
        restParas.put("period", period);

        RestfulResponse res = RestfulProxy.
                get("/rest/utraffic/srv-pathview/v1/groupfault/boardInfo/perfInfo", restParas, options);
        // Any status other than 200 becomes a ServiceException with that same status; the response
        // body is dropped.
        if (res.getStatus() != 200) {
            ServiceException serviceException = new ServiceException();
            serviceException.setHttpCode(res.getStatus());
            serviceException.setId("query port kpi perfInfo24 failed.");
            throw serviceException;
        }
        // The body is returned unparsed, so its format is whatever the remote endpoint sends.
        return res.getResponseContent();
    }

    /**
     * 查询所有开启性能管理的端口信息.
     *
     */
    @Override
    public List<String> queryMonitoredPorts(String neId) {
        // 查后台的条数 500
        int monitored = 1;
        String sortType = "asc";
        String sort = "dsrcResID";
        int curPage = 1;
        // 默认一次查找500条
        int numPerPage = DEFAULT_PAGE_SIZE;
        // 默认等于500才需要查下一页
        int size = DEFAULT_PAGE_SIZE;

        Filter filter = new Filter(neId, 1, -1);
        List<MonitoredInstanceResource> perQueryResult = new ArrayList<MonitoredInstanceResource>();

        // size starts at 500 so the first page is always fetched; later pages are fetched only
        // while the reported row count equals 500. For example, rows of 500, 500 and then 120 stop
        // after the third page.
        while (size == DEFAULT_PAGE_SIZE) {
            MonitorResCondition monitorPage = new MonitorResCondition(sort, sortType, curPage, DEFAULT_PAGE_SIZE);

            LOGGER.info("[GroupFault] MGR SERVICE: Query monitor resouces by page from invraw.");
            InvRawServiceProxy proxy = new InvRawServiceProxy();

            try {
                Map<String, Object> response = proxy.getResListByPage(filter, monitorPage);

                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("[GroupFault]Response of querying monitor resouces from invraw: row {}, data {}",
                            response.get("row"), response.get("data"));
                }

                // The row value is parsed from its string form. A row of 0 adds nothing and ends
                // the loop.
                size = Integer.parseInt(response.get("row").toString());
                if (size > 0) {
                    List<MonitoredInstanceResource> monitoredInstances = JsonUtil.jsonToList
                            (JsonUtil.toJson(response.get("data")), MonitoredInstanceResource.class);
                    perQueryResult.addAll(monitoredInstances);
                }

                // The page advances only after a successful call, so the next request asks for the
                // following page.
                curPage++;
            } catch (ServiceException e) {
                // A failure stops paging but keeps the pages already collected, so the result may
                // be partial rather than empty.
                LOGGER.error("[GroupFault] An exception occurred when querying monitor resouces by page from invraw"
                        + ".{}", e);
                break;
            }
        }

        if (perQueryResult.isEmpty()) {
            LOGGER.warn("[GroupFault] Query monitor resouces from invraw.neId:{},number: {}", neId, 0);
            return Collections.emptyList();
        }
        // Filtering happens after all pages are gathered, so a page of instances from other
        // devices still counts toward the 500-row test.
        List<String> rsp = filterPortUuid(perQueryResult, neId);

        LOGGER.warn("[GroupFault] Query monitor resouces from invraw.neId:{},number: {}", neId, rsp.size());

        return rsp;
    }

    private List<String> filterPortUuid(List<MonitoredInstanceResource> monitoredInstances, String neId) {
        List<String> result = new ArrayList<>();
        for (MonitoredInstanceResource mir : monitoredInstances) {
            // An entry is kept only if both its name and its ID are non-null and the ID equals
            // neId ignoring case; a null name drops it even when the ID matches.
            if (mir.getDevName() != null && mir.getDevID() != null && neId.equalsIgnoreCase(mir.getDevID())) {
                result.add(mir.getUuid());
            }
        }

        return result;
    }

    /**
     * 分页查询所有开启pon性能管理的端口信息 .
     *
     */
    @Override
    public List<String> queryMonitoredPonPorts(String neId) {
        List<String> perQueryResult = new ArrayList<>();
        // GPONUNI results come first, followed by EthernetPort results. Duplicates are not
        // removed, and a failed type simply adds nothing.
        List<String> ponList = queryMonitoredPonPortsByResType(neId, "GPONUNI");
        if (!CollectionUtils.isEmpty(ponList)) {
            perQueryResult.addAll(ponList);
        }
        List<String> ethList = queryMonitoredPonPortsByResType(neId, "EthernetPort");
        if (!CollectionUtils.isEmpty(ethList)) {
            perQueryResult.addAll(ethList);
        }
        return perQueryResult;
    }

    @Override
    public Map<String, String> queryTelemetryMonitoredResType(String neId) {
        Map<String, String> perQueryResult = new HashMap<>();
        // Each call yields at most one entry keyed by its resType, so the merged map holds at most
        // two keys and is empty when both calls fail.
        perQueryResult.putAll(queryTlmtMonitoredResType(neId, "8004"));
        perQueryResult.putAll(queryTlmtMonitoredResType(neId, "8003"));
        return perQueryResult;
    }

    private List<String> queryMonitoredPonPortsByResType(String neId, String resType) {
        List<PonMonitorListData> perQueryResult = new ArrayList<>();
        int curPage = 1;
        int numPerPage = DEFAULT_PAGE_SIZE;
        boolean isLast = false;
        // Paging ends when the gathered count reaches the reported total, when a page comes back
        // with no data, or on an early return.
        while (!isLast) {
            PonInstanceQueryReq req = new PonInstanceQueryReq();
            req.setCurPage(curPage);
            req.setNumPerpage(DEFAULT_PAGE_SIZE);
            req.setNeId(neId);
            req.setSortBy("resLongID");
            req.setDirection("desc");
            req.setStatus("1");
            req.setResType(resType);

            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("content-Type", "application/json");
            restfulParametes.setRawData(JsonUtil.toJson(req));
            try {
                RestfulOptions options = new RestfulOptions();
                options.setRestTimeout(RSP_TIME_OUT);

                RestfulResponse response = RestfulProxy.post(PON_MONITER_URL, restfulParametes, options);
                // A null or non-200 response returns an empty list and discards any pages already
                // gathered, unlike the break on empty data below.
                if (response == null || response.getStatus() != 200) {
                    return new ArrayList<>();
                }

                PonMonitorListResponse moniRsp = JsonUtil.fromJson(response.getResponseContent(),
                        PonMonitorListResponse.class);
                // An empty page ends paging but keeps what was collected so far, which is then
                // filtered normally.
                if (moniRsp == null || CollectionUtils.isEmpty(moniRsp.getData())) {
                    break;
                }

                // Here row is read as the overall total, not the size of this page.
                int totalSize = moniRsp.getRow();

                if (totalSize > 0) {
                    perQueryResult.addAll(moniRsp.getData());
                }
                curPage++;
                // With a total of 1200 and pages of 500, the count goes 500, 1000, then 1200, so
                // the loop stops after the third page. A total of 0 stops after the first page
                // with nothing added.
                if (perQueryResult.size() >= totalSize) {
                    isLast = true;
                }
            } catch (ServiceException e) {
                LOGGER.error("[MonitorInstance][Pon] get instance list occured ServiceException", e);
                return new ArrayList<>();
            }
        }

        if (perQueryResult.isEmpty()) {
            LOGGER.warn("[GroupFault]Query monitor resouces from pon port.neId:{},number:{}", neId, 0);
            return Collections.emptyList();
        }
        List<String> rsp = filterPonPortUuid(perQueryResult, neId);

        LOGGER.warn("[GroupFault]Query monitor resouces from pon port.neId:{},number: {}", neId, rsp.size());
        return rsp;
    }

    private static List<String> filterPonPortUuid(List<PonMonitorListData> monitoredInstances, String neId) {
        List<String> result = new ArrayList<>();
        for (PonMonitorListData mir : monitoredInstances) {
            // This requires a non-null element name as well as an ID match ignoring case,
            // mirroring filterPortUuid.
            if (mir.getNeName() != null && mir.getNeId() != null && neId.equalsIgnoreCase(mir.getNeId())) {
                result.add(mir.getResUuid());
            }
        }
        return result;
    }

    /**
     * telemetry is_monitored查询场景接口
     *
     */
    private Map<String, String> queryTlmtMonitoredResType(String neId, String resType) {
        TelemetryQueryReq req = new TelemetryQueryReq();
        // Only the is_monitored field is requested, which is the one value read back below.
        req.setFields(Arrays.asList(IS_MONITORED));
        req.setResType(resType);
        Map<String, Object> filter = new HashMap<>();
        // neId is the single filter condition, stored under this key and wrapped in a one-element
        // list.
        filter.put("r1010_p1004", neId);
        List<Map<String, Object>> filters = new ArrayList<>(1);
        filters.add(filter);
        req.setFilters(filters);
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("content-Type", "application/json");
        restfulParametes.setRawData(JsonUtil.toJson(req));
        try {
            RestfulOptions options = new RestfulOptions();
            options.setRestTimeout(RSP_TIME_OUT);

            RestfulResponse response = RestfulProxy.post("/rest/performancemonitorservice/v1/unifiedinstance/instance",
                    restfulParametes, options);
            // A failed call and an empty row list both log a count of 0 and return an empty map,
            // so the caller cannot tell the two apart.
            if (response == null || response.getStatus() != 200) {
                LOGGER.warn("[GroupFault]Query telemetry monitor from ne.neId:{},number:{}", neId, 0);
                return Collections.emptyMap();
            }

            TelemetryQueryRsp moniRsp = JsonUtil.fromJson(
                    response.getResponseContent(), TelemetryQueryRsp.class);
            if (moniRsp == null || CollectionUtils.isEmpty(moniRsp.getRowList())) {
                LOGGER.warn("[GroupFault]Query telemetry monitor from ne.neId:{},number:{}", neId, 0);
                return Collections.emptyMap();
            }

            // Only the first row is read. A missing is_monitored key gives "", while a key holding
            // null gives "null" through String.valueOf.
            Map<String, Object> rspData = moniRsp.getRowList().get(0);
            Map<String, String> resultData = new HashMap<>();
            String monitorStatus = String.valueOf(rspData.getOrDefault(IS_MONITORED, ""));
            resultData.put(resType, monitorStatus);

            LOGGER.warn("[GroupFault]Query telemetry monitor.neId:{},resType:{},isMonitored: {}", neId, resType,
                    monitorStatus);
            return resultData;
        } catch (ServiceException e) {
            LOGGER.error("[MonitorInstance][Telmetry] get instance list occured ServiceException", e);
            return Collections.emptyMap();
        }
    }
}
