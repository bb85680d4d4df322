/*
 * Serves board and port views of a network element. It reads the NE and its ports from inventory,
 * groups the ports by machine and slot, and marks which ports are monitored. It also fetches port
 * history, ONU, PON-user and OLT/LSW data through REST calls. getPortsInfo starts three monitoring
 * queries on a small thread pool, then parses the inventory ports on the calling thread and joins
 * everything in getCtpInvRsp. Port parsing records each port's NE role in portRoles, a map shared
 * across requests, and queryFromHistoryDataSrv reads that role back, so a port's history carries a
 * role only after some board listing has included that port.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.HistoryCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.OLTAndLSWPort;
import com.huawei.cloudsop.wbassuranlywebsite.model.PONUserInfo;
import com.huawei.fastresolve.invutil.NeInvQueryUtil;
import com.huawei.fastresolve.invutil.TpInvQueryUtil;
import com.huawei.fastresolve.model.IndicatorDeviceSupportConfig;
import com.huawei.puer.app.pathviewer.groupfault.model.PerfData;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.IBoardViewService;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.IPortKpiService;
import com.huawei.puer.app.pathviewer.model.VideoKeyValueEntry;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.app.sysconfig.util.ConfigLoader;
import com.huawei.utraffic.cbb.alarm.common.NeBaseInfo;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.NeNameIdEnum;
import com.huawei.utraffic.cbb.pathview.groupfault.CtpInvRsp;
import com.huawei.utraffic.cbb.pathview.groupfault.CtpNode;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 板卡信息查询服务实现
 *
 */
@Component
public class BoardViewServiceImpl implements IBoardViewService {
    private static final Logger LOGGER = OssLogFactory.getLogger(BoardViewServiceImpl.class);

    /**
     * Config key sent to the config service to fetch the port name pattern that is compiled and
     * handed to the port parser for every inventory row.
     */
    private static final String ALL_SUPPORT_PORT = "AllSupportPort";

    /**
     * Port name pattern used when the config service gives no pattern: names that start with one
     * of the listed interface prefixes, contain no dot after the prefix, and do not end in "mpls".
     */
    private static final String DEFAULT_SUPPORT_PORT_PATTERN =
        "^(GigabitEthernet|FastEthernet|Ethernet|XGigabitEthernet|port|10GE|40GE|100GE|GPON|EPON|POS|Pos|pos|ge)[^.]*?(?<!mpls)$";

    /**
     * Indicator key looked up in the indicator device support config to set the RSSI support flag
     * of the board response.
     */
    private static final String RSSI = "rssi";

    /**
     * Value in the telemetry monitoring map that marks a resource type as monitored; any other
     * value, or a missing entry, leaves the port out of the telemetry set.
     */
    private static final String IS_MONITORED = "1";

    /**
     * Maps a port type name from inventory to the resource type id used as the key of the
     * telemetry monitoring map; both PON port types share one id, so monitoring that id marks GPON
     * and EPON ports alike.
     */
    private static final Map<String, String> RESTYPENAME_TO_RESTYPEID = new HashMap<>();

    static {
        RESTYPENAME_TO_RESTYPEID.put("GPONPort", "8004");
        RESTYPENAME_TO_RESTYPEID.put("EPONPort", "8004");
        RESTYPENAME_TO_RESTYPEID.put("Access_Ethernetport", "8003");
        RESTYPENAME_TO_RESTYPEID.put("4KInterface", "11013");
    }

    /**
     * Role of the NE whose board last listed each port (port uuid to role), read back for the
     * history of that port.
     */
    private final Map<String, String> portRoles = Collections.synchronizedMap(new HashMap<>());

    @Autowired
    private IPortKpiService portKpiService;

    @Autowired
    private BoardViewServiceSupport boardViewServiceSupport;

    /**
     * 根据uuid查询板卡信息
     *
     * @return CtpInvRsp 板卡信息相应反参
     * @throws ServiceException
     */
    @Override
    public CtpInvRsp getPortsInfo(String neId) throws ServiceException {
        LOGGER.warn("[getPortsInfo]Begin to get Ports Info.neid:{}", neId);
        NeBaseInfo node = getNeInfo(neId);
        // An NE whose inventory lookup gives an empty uuid gets an empty response, and no query
        // threads are started for it.
        if (StringUtils.isEmpty(node.getUuid())) {
            LOGGER.warn("[getPortsInfo]end to get Ports Info becasue nodeInfo is null.neid:{}", neId);
            return new CtpInvRsp();
        }
        // The three monitoring queries run concurrently on their own pool while the calling thread
        // parses inventory in getCtpInvRsp, which blocks on each future only after the port list
        // is built.
        ExecutorService threadPool = Executors.newFixedThreadPool(3);
        Future<List<String>> futureMonitoredPorts = threadPool.submit(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return portKpiService.queryMonitoredPorts(neId);
            }
        });
        Future<List<String>> futureMonitoredPonPorts = threadPool.submit(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return portKpiService.queryMonitoredPonPorts(neId);
            }
        });
        Future<Map<String, String>> futureMonitoredTlmtResType = threadPool.submit(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return portKpiService.queryTelemetryMonitoredResType(neId);
            }
        });
        // shutdown accepts no new tasks but lets the three submitted ones finish, so the pool
        // threads end once their queries return while the futures stay readable.
        threadPool.shutdown();
        return getCtpInvRsp(neId, node, futureMonitoredPorts, futureMonitoredPonPorts, futureMonitoredTlmtResType);
    }

    /**
     * 根据uuid查询inventory
     *
     * @param uuid
     * @return
     */
    public static NeBaseInfo getNeInfo(String uuid) {
        // If several inventory rows come back, each one overwrites the fields so the last row
        // wins; with no rows the blank NeBaseInfo is returned without any setter being called.
        NeBaseInfo neNodeInfo = new NeBaseInfo();
        List<Map<String, Object>> rspData = NeInvQueryUtil.getNeInfoByUuid(uuid);
        if (CollectionUtils.isEmpty(rspData)) {
            return neNodeInfo;
        }
        for (Map<String, Object> invValue : rspData) {

            neNodeInfo.setIp(String.valueOf(invValue.get(NeNameIdEnum.IP_ADDRESS.getName())));
            neNodeInfo.setShowName(String.valueOf(invValue.get(NeNameIdEnum.SHOW_NAME.getName())));
            neNodeInfo.setUuid(String.valueOf(invValue.get(NeNameIdEnum.UUID.getName())));
            neNodeInfo.setRole(String.valueOf(invValue.get(NeNameIdEnum.DEVICE_ROLE.getName())));
            String deviceType = String.valueOf(invValue.get(NeNameIdEnum.TYPE_ID.getName()));
            // commonNE is stored as the text "1" or "0", which getCtpInvRsp later parses as an int
            // for the port parser.
            if ("Common_NE".equals(deviceType)) {
                neNodeInfo.setCommonNE("1");
            } else {
                neNodeInfo.setCommonNE("0");
            }
        }
        return neNodeInfo;
    }

    /**
     * Builds the response from the port inventory plus the three monitoring futures; it returns
     * null if waiting on any future is interrupted or its query threw, and in that case the RSSI
     * flag is never computed.
     */
    private CtpInvRsp getCtpInvRsp(String neId, NeBaseInfo node,
            Future<List<String>> futureMonitoredPorts, Future<List<String>> futureMonitoredPonPorts,
            Future<Map<String, String>> futureMonitoredTlmtResType) {
        CtpInvRsp rsp = new CtpInvRsp();
        try {
            List<Map<String, Object>> rspData = TpInvQueryUtil.queryTpByNeId(neId);
            List<CtpNode> ctpNodeList = parseRspContent(rspData, node.getRole(), Integer.parseInt(node.getCommonNE()));
            // Every parsed port records its NE role here, replacing any role stored earlier for
            // the same uuid, so later history queries for these ports can find it.
            ctpNodeList.forEach(ctpNode -> portRoles.put(ctpNode.getUuid(), node.getRole()));

            // The machine and slot grouping and the same-port map are built only when at least one
            // port was parsed; the monitored port list is still filled for an NE with no ports.
            if (ctpNodeList.isEmpty()) {
                LOGGER.error("[getPortsInfo]ctp node list is empty.neId:{}", neId);
            } else {
                boardViewServiceSupport.sortPortsInfo(ctpNodeList, rsp);
                samePortSet(rsp);
            }
            // These get calls block until the matching query finishes, so the response is complete
            // only after all three monitoring queries have returned.
            List<String> ports = futureMonitoredPorts.get();
            List<String> ponPorts = futureMonitoredPonPorts.get();

            // A set merges the three sources so a port monitored by several of them appears once;
            // each source list is emptied only after it has been copied into the set.
            Set<String> allPorts = new HashSet<>();
            if (CollectionUtils.isNotEmpty(ports)) {
                allPorts.addAll(ports);
                ports.clear();
            }
            if (CollectionUtils.isNotEmpty(ponPorts)) {
                allPorts.addAll(ponPorts);
                ponPorts.clear();
            }

            Set<String> telemetryPorts = addMonitoredPortsByTelemetry(futureMonitoredTlmtResType, ctpNodeList);
            allPorts.addAll(telemetryPorts);
            rsp.setMonitoredPorts(new ArrayList<>(allPorts));
            LOGGER.warn("[getPortsInfo]End to get Ports Info.neid:{},telemetryPorts:{},allPorts:{}", neId,
                    telemetryPorts.size(), allPorts.size());
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("[getPortsInfo]send rest req fail.");
            return null;
        }

        // RSSI support comes from the first product info row only and stays 0 when no row is
        // returned.
        int support = 0;
        List<Map<String, Object>> productInfoMapList = TpInvQueryUtil.queryProductInfoByUuid(neId);
        if (!CollectionUtils.isEmpty(productInfoMapList)) {
            support = getDeviceSupportEnum(RSSI, productInfoMapList.get(0));
        }
        rsp.setRssiSupport(support);
        return rsp;
    }

    /**
     * Keeps each parsed port whose type maps to a resource type id marked "1" in the telemetry
     * map; for example a GPONPort port is kept when the map holds 8004 with value 1, and a port of
     * the same type is dropped when that value is "0".
     */
    private Set<String> addMonitoredPortsByTelemetry(Future<Map<String, String>> futureMonitoredTlmtResType,
            List<CtpNode> ctpNodeList) throws InterruptedException, ExecutionException {
        Set<String> allPorts = new HashSet<>();
        Map<String, String> teleResTypeMap = futureMonitoredTlmtResType.get();
        for (CtpNode ctpNode : ctpNodeList) {
            String resTypeId = RESTYPENAME_TO_RESTYPEID.get(ctpNode.getPortType());
            String monitoredStatus = teleResTypeMap.getOrDefault(resTypeId, "");
            if (IS_MONITORED.equals(monitoredStatus)) {
                allPorts.add(ctpNode.getUuid());
            }
        }
        return allPorts;
    }

    /**
     * 判断端口能否支持显示特定的指标 如果产品名称匹配上，且版本号匹配上，说明能够显示；否则不能
     *
     * @param indicator 指标
     * @param productInfoMap 所要判断设备型号
     * @return int 1代表"yes",0代表"no"
     */
    public int getDeviceSupportEnum(String indicator, Map<String, Object> productInfoMap) {
        // Returns 0 whenever support cannot be shown: no config list, an empty product map, or a
        // missing product name or version. Only deviceSupportOrNot can return 1.
        List<IndicatorDeviceSupportConfig> indicatorDeviceSupportConfigs = ConfigLoader.getInstance()
                .getIndicatorDeviceSupportConfigs();
        if (indicatorDeviceSupportConfigs == null) {
            LOGGER.warn("[BoardViewServiceImpl][isDeviceSupport]indicatorDeviceSupportConfigs is empty.");
            return 0;
        }

        if (!productInfoMap.isEmpty()) {
            if (productInfoMap.get(NeNameIdEnum.PRODUCT_NAME.getName()) == null
                    || productInfoMap.get(NeNameIdEnum.PRODUCT_VERSION.getName()) == null) {
                LOGGER.warn("[BoardViewServiceImpl][isDeviceSupport]Product Info not all fetched.");
                return 0;
            } else {
                String productName = String
                        .valueOf(productInfoMap.get(NeNameIdEnum.PRODUCT_NAME.getName()));
                String productVersion = String
                        .valueOf(productInfoMap.get(NeNameIdEnum.PRODUCT_VERSION.getName()));
                return deviceSupportOrNot(indicator, productName, productVersion, indicatorDeviceSupportConfigs);
            }
        }
        LOGGER.warn("[BoardViewServiceImpl][isDeviceSupport]Product info is empty.");
        return 0; //默认不支持
    }


    /**
     * Uses any config whose indicator matches. The product name passes if it contains any listed
     * name as a substring, and the version must match the version regex in full. Example: list
     * ["AB1"], name "AB1-X2", pattern "V1.*" and version "V1R3" give 1, while version "V2R1" gives
     * 0.
     */
    private int deviceSupportOrNot(String indicator, String productName, String productVersion,
            List<IndicatorDeviceSupportConfig> indicatorDeviceSupportConfigs) {
        IndicatorDeviceSupportConfig idModel = indicatorDeviceSupportConfigs.stream()
                .filter(config -> config.getIndicator().equals(indicator)).findAny().orElse(null);
        if (idModel == null) {
            LOGGER.warn("[BoardViewServiceImpl][deviceSupportOrNot]Indicator is not in the config file.");
            return 0;
        }
        List<String> productNameList = idModel.getDeviceSupportList();
        boolean productNameSupport = productNameList.stream()
                .anyMatch(supportedName -> productName.contains(supportedName));

        if (!productNameSupport) {
            return 0;
        }
        String verPattern = idModel.getVersionSupport();
        boolean productVerSupport = Pattern.matches(verPattern, productVersion);
        if (!productVerSupport) {
            return 0;
        }
        return 1;
    }

    /**
     * Only the first config entry's value is used, unchanged; a ServiceException from the call
     * yields an empty string rather than DEFAULT_SUPPORT_PORT_PATTERN.
     */
    private String getAllSupportPort() {
        try {
            RestfulParametes restParas = new RestfulParametes();
            restParas.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParas.put("key", ALL_SUPPORT_PORT);

            RestfulOptions opt = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opt);
            RestfulResponse response = RestfulProxy.get("/rest/videoexpanalyseservice/v1/config", restParas, opt);
            if (response == null || response.getResponseContent() == null) {
                LOGGER.error("[BoardViewResource][queryAllSupportPort]response is empty.");
                // This fallback is used when the config service returns no body.
                return DEFAULT_SUPPORT_PORT_PATTERN;
            }

            List<VideoKeyValueEntry> entryList = JsonUtil
                    .jsonToList(response.getResponseContent(), VideoKeyValueEntry.class);
            if (CollectionUtils.isEmpty(entryList)) {
                LOGGER.error("[BoardViewResource][queryAllSupportPort]config entry list is empty.");
                // The same default pattern applies when the key has no configured entry.
                return DEFAULT_SUPPORT_PORT_PATTERN;
            }
            return entryList.get(0).getAttrValue();
        } catch (ServiceException ex) {
            LOGGER.error("[BoardViewResource][queryAllSupportPort]Query all support port failed.");
            return "";
        }
    }

    /**
     * For each machine and slot, records the list 0..n-1, where n is the largest number of nodes
     * under one key of that slot's inner map, and at least 1. Example: a slot whose lists hold 1,
     * 3 and 2 nodes gets [0, 1, 2], and a slot whose lists are all empty gets [0].
     */
    private void samePortSet(CtpInvRsp ctpInvRsp) {
        // 创建同端口对应的map
        Map<Integer, Map<String, List<Integer>>> samePortMap = new HashMap<>(ctpInvRsp.getMachineSet().size());
        for (Integer machineId : ctpInvRsp.getMachineSet()) {
            // Machines in the machine set but missing from the port info get no entry in the
            // same-port map.
            Map<String, Map<Integer, List<CtpNode>>> mapSlotCtp = ctpInvRsp.getPortsInfo().get(machineId);
            if (mapSlotCtp == null) {
                LOGGER.warn("samePortSet no slot info in machineId {}", machineId);
                continue;
            }
            Map<String, List<Integer>> tmpSlotMaxPortMap = new HashMap<>(mapSlotCtp.size());
            for (Map.Entry<String, Map<Integer, List<CtpNode>>> soltMap : mapSlotCtp.entrySet()) {
                int maxSamePort = 1;
                // A slot with a null or empty inner map gets no entry at all, unlike a slot whose
                // lists are all empty, which gets [0].
                if (soltMap.getValue() == null || soltMap.getValue().isEmpty()) {
                    continue;
                }
                for (List<CtpNode> nodes : soltMap.getValue().values()) {
                    if (CollectionUtils.isEmpty(nodes)) {
                        continue;
                    }
                    if (nodes.size() > maxSamePort) {
                        maxSamePort = nodes.size();
                    }
                }
                List<Integer> maxSamePortList = new ArrayList<>(maxSamePort);
                for (int i = 0; i < maxSamePort; i++) {
                    maxSamePortList.add(i);
                }
                tmpSlotMaxPortMap.put(soltMap.getKey(), maxSamePortList);
            }
            samePortMap.put(machineId, tmpSlotMaxPortMap);
        }
        ctpInvRsp.setSamePortMap(samePortMap);
    }

    /**
     * The port name pattern is fetched once per listing and compiled case-insensitively. Every
     * inventory row is then handed to the support parser together with the same list that this
     * method returns.
     */
    private List<CtpNode> parseRspContent(List<Map<String, Object>> objList, String role, int isCommonNE) {
        LOGGER.info("start parseRspContent");
        List<CtpNode> ctpNodeList = new ArrayList<>();
        String k4Interface = getAllSupportPort();
        Pattern k4Interfacepattern = Pattern.compile(k4Interface, Pattern.CASE_INSENSITIVE);
        for (Map<String, Object> map : objList) {
            boardViewServiceSupport.parseRspContent(role, isCommonNE, ctpNodeList, k4Interfacepattern, map);
        }
        return ctpNodeList;
    }

    /**
     * 根据端口uuid查询端口历史值
     *
     * @param queryConds 端口历史值查询条件
     * @return 根据端口uuid查询端口历史值相应反参
     * @throws ServiceException
     */
    @Override
    public List<PerfData> queryFromHistoryDataSrv(HttpContext context, HistoryCondition queryConds)
            throws ServiceException {
        long beginTime = queryConds.getBeginTime();
        long endTime = queryConds.getEndTime();
        //检查传递参数有效性
        ParamCheckUtil.checkTimeRange(beginTime, endTime);
        // 获取性能上报频率
        String period = queryConds.getPeriod();
        ParamCheckUtil.checkPeriod(period);
        // The role of the NE whose board listed the queried ports, or "" for ports no board has listed.
        String role = MapUtils.emptyIfNull(queryConds.getInventory()).values().stream()
            .filter(CollectionUtils::isNotEmpty).map(portUuids -> portRoles.get(portUuids.get(0)))
            .filter(Objects::nonNull).findFirst().orElse("");
        // The role comes from the first non-empty uuid list, in the inventory map's iteration
        // order, whose first uuid is in portRoles; only that first uuid of each list is checked.
        // Example: lists [] and [p1, p2] with p1 recorded as role R give R; if p1 was never
        // listed, the lookup falls through to later lists and ends with "" if none match.
        return boardViewServiceSupport.getPerfData(queryConds, beginTime, endTime, period, role);
    }

    /**
     * 查询板卡端口性能数据
     *
     * @return 根据端口uuid查询端口性能值相应反参
     * @throws ServiceException
     */
    @Override
    public String queryPortKpiPerfInfo(long beginTime, long endTime, String portType, String uuid, String period)
            throws ServiceException {
        // Delegates directly to the port KPI service; no parameter checks are made here.
        String res = portKpiService.queryPortKpiPerfInfo(beginTime, endTime, portType, uuid, period);
        return res;
    }

    /**
     * Forwards the query as a GET to the ONU info endpoint and returns the raw response body; any
     * status other than 200 raises a ServiceException carrying that status as its HTTP code.
     */
    @Override
    public String queryONUPerfInfo(long beginTime, long endTime, String portType, String uuid) throws ServiceException {
        RestfulParametes restParas = new RestfulParametes();

        RestfulOptions opt = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(opt);

        restParas.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParas.put("beginTime", String.valueOf(beginTime));
        restParas.put("endTime", String.valueOf(endTime));
        restParas.put("portType", portType);
        restParas.put("uuid", uuid);
        String url = "/rest/utraffic/srv-pathview/v1/groupfault/boardInfo/onuInfo";
        RestfulResponse res = RestfulProxy.get(url, restParas, opt);
        if (res.getStatus() != 200) {
            ServiceException serviceException = new ServiceException();
            serviceException.setHttpCode(res.getStatus());
            serviceException.setId("query port onuNum failed.");
            throw serviceException;
        }
        return res.getResponseContent();
    }

    /**
     * Any ServiceException, whether from the GET itself or from a non-200 status, is logged and
     * replaced by a new one with a fixed message, so callers do not see the original status.
     */
    @Override
    public List<PONUserInfo> queryPonUsersInfo(long timeId, String oltId) throws ServiceException {
        if (LOGGER.isWarnEnabled()) {
            LOGGER.warn("[BoardViewResource]queryPonUsersInfo timeid is: " + timeId + " and oltId is:" + oltId);
        }
        String url = "/rest/utraffic/srv-pathview/v1/groupfault/boardInfo/ponUsers";
        RestfulParametes restParas = new RestfulParametes();
        restParas.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParas.put("timeId", String.valueOf(timeId));
        restParas.put("oltId", oltId);
        RestfulResponse res;
        RestfulOptions opt = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(opt);
        try {
            // 以get方式发送rest请求
            res = RestfulProxy.get(url, restParas, opt);
            if (res.getStatus() != 200) {
                LOGGER.error("[queryPonUsersInfo]query PonUsers Info status with response status: {}", res.getStatus());
                throw new ServiceException();
            }
            return JsonUtil.jsonToList(res.getResponseContent(), PONUserInfo.class);
        } catch (ServiceException e) {
            LOGGER.error("Query PON Users Info operation error.");
            throw new ServiceException("PON Users Info failed");
        }
    }

    /**
     * Returns null when the GET or the JSON parsing fails; the error is logged, not thrown.
     */
    @Override
    public List<OLTAndLSWPort> queryOltAndLswInfo(String uuid, long time) {
        RestfulResponse response;
        List<OLTAndLSWPort> oltAndLswPortList = null;
        ObjectMapper objectM = new ObjectMapper();
        RestfulParametes restParametes = new RestfulParametes();
        try {
            RestfulOptions opt = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opt);
            // The timeout is overridden after the shared option setup, so the shared timeout
            // setting does not apply to this call.
            opt.setRestTimeout(1200000);
            restParametes.put("uuid", uuid);
            restParametes.put("time", String.valueOf(time));
            response = RestfulProxy
                    .get("/rest/utraffic/srv-pathview/v1/groupfault/boardInfo/oltAndLswInfo", restParametes, opt);
            oltAndLswPortList = objectM.readValue(response.getResponseContent(), List.class);
        } catch (ServiceException | IOException e) {
            LOGGER.error("[BoardViewResource] THIRD MGR SERVICE: Query olt and lsw error.");
        }
        return oltAndLswPortList;
    }
}
