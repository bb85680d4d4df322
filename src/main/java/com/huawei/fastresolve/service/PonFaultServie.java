/*
 * Builds the fault topology for one PON port of an OLT and passes fault count and detail queries
 * straight through to PonFaultDao. getTopo checks its inputs, loads the ONT ranges for the port
 * into a location-to-range map, and queries ONU status for the 15-minute slot. It then asks
 * TopoFormDao for the link list, passing the range map and a supportDelete list. buildAiTopo adds
 * synthetic links to that list in place: PON port to SPLITTER_L1_0 when the list is empty, then
 * SPLITTER_L1_0 to SPLITTER_L2_100, then one link from SPLITTER_L2_100 to each ONT location still
 * in the map.
 */
package com.huawei.fastresolve.service;

import com.google.common.base.Preconditions;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.Link;
import com.huawei.cloudsop.wbassuranlyservice.model.LinkNode;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoFaultInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRange;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRanges;
import com.huawei.fastresolve.dao.PonFaultDao;
import com.huawei.fastresolve.dao.TopoFormDao;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Pon口指标故障处理服务端service
 *
 */
@Component
public class PonFaultServie {
    private static final Logger LOGGER = OssLogFactory.getLogger(PonFaultServie.class);

    /**
     * Name of the first-level splitter node: the target of the synthetic link from the PON port
     * and the source of the link to the virtual splitter.
     */
    private static final String SPLITER_1 = "SPLITTER_L1_0";

    /**
     * Name of the second-level virtual splitter node from which every extra ONT link starts.
     */
    private static final String VIRTUAL_SPLITER_2 = "SPLITTER_L2_100";

    /**
     * Device type codes put on LinkNode: 4 for the PON port, 3 for an ONT, 5 for the splitter and
     * 6 for the virtual splitter.
     */
    private static final int TYPE_PON = 4;

    private static final int TYPE_ONT = 3;

    private static final int TYPE_SPLITER = 5;

    private static final int TYPE_VIRTUAL_SPLITER = 6;

    /**
     * Fifteen minutes in milliseconds (900000), the time granularity of the ONU status table.
     */
    private static final int CYCLE_15M = 15 * 60 * 1000;

    @Autowired
    private TopoFormDao topoFormDao;

    @Autowired
    private PonFaultDao ponFaultDao;

    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * 查询拓扑信息
     *
     * @param ponName pon口名称
     * @param oltUuid olt设备id
     * @param oltIp   olt的Ip
     * @param time    任务时间
     * @param ifIndex 接口ID
     * @return 拓扑信息
     * @throws ServiceException 查询出错的异常
     */
    public TopoFaultInfo getTopo(String ponName, String oltUuid, String oltIp, long time, String ifIndex) throws ServiceException {
        TopoFaultInfo topoFaultInfo = new TopoFaultInfo();

        try {
            // pon口Name一般是GPON 3/8 这种格式，这里取的是 3/8部分
            String portSlot = ponName.split(" ")[1];
            // Each failed check throws IllegalArgumentException, which the catch below turns into
            // ServiceException("bad_param", 400); for example, a time of 0 fails the third check.
            Preconditions.checkArgument(CheckUtils.checkPortSlotNum(portSlot), "Illegal Argument of ponName {}.", portSlot);
            Preconditions.checkArgument(CheckUtils.checkIpAddress(oltIp), "Illegal Argument of oltIp {}.", oltIp);
            Preconditions.checkArgument(time > 0, "Illegal Argument of time :{}.", time);

            // Long.parseLong throws NumberFormatException, a subclass of IllegalArgumentException,
            // so a non-numeric oltUuid also ends as bad_param.
            OntRanges ontRanges = OnuInvQueryUtil.getOntRanges(Long.parseLong(oltUuid), portSlot, ifIndex, oltIp, false);
            // Collectors.toMap throws IllegalStateException if two ranges share a location, and
            // the catch below does not handle that exception.
            Map<String, Integer> ontRangMap = ontRanges.stream().collect(Collectors.toMap(OntRange::getLocation, OntRange::getRange));

            List<Map<String, String>> statusData = queryOnuStatus(ponName, oltUuid, time, ontRangMap);

            Map<String, String> statusMap = new HashMap<>(statusData.size());
            if (!CollectionUtil.isEmpty(statusData)) {
                statusData.forEach(dataMap -> {
                    if (StringUtils.isNotEmpty(dataMap.get("r8017_p1039"))) {
                        statusMap.put(dataMap.get("r8017_p1030").split(" ")[1] + "/" + dataMap.get("r8017_p1039"), dataMap.get("r8017_i10070"));
                    }
                });
            }

            // supportDelete is an out-parameter for the DAO; only its element 0 is read
            // afterwards.
            List<Boolean> supportDelete = new ArrayList<>();
            List<Link> aiTopo = topoFormDao.getTopoForm(portSlot, oltIp, ontRangMap, time, supportDelete);

            // Runs after the DAO call because it reads whether aiTopo came back empty and which
            // locations are still in ontRangMap, and it appends to aiTopo in place.
            buildAiTopo(portSlot, ontRangMap, supportDelete, aiTopo);

            // The flag is copied only when the list holds an element; otherwise TopoFaultInfo
            // keeps its own default.
            if (CollectionUtils.isNotEmpty(supportDelete)) {
                topoFaultInfo.setIsSupportDelete(supportDelete.get(0));
            }
            topoFaultInfo.setTopo(aiTopo);

            return topoFaultInfo;
        } catch (IllegalArgumentException e) {
            // The original message is not logged or passed on; the caller sees only bad_param with
            // status 400.
            LOGGER.error("[getTopo]IllegalArgumentException.");
            throw new ServiceException("bad_param", 400);
        }
    }

    /**
     * 查询ONU状态
     * @param ponName pon
     * @param oltUuid oltUUid
     * @param time 时间
     * @param ontRangMap onu位置
     * @return 状态结果
     */
    private List<Map<String, String>> queryOnuStatus(String ponName, String oltUuid, long time, Map<String, Integer> ontRangMap) {
        // Reads one OLT and PON name at a single timestamp, excludes two specific r8017_i10070
        // values and returns at most 128 rows.
        String queryOnuStatus = "SELECT r8017_p1011,r8017_p1030,r8017_p1039,r8017_i10070 "
                + "FROM tbl_data_res_8017_15 WHERE r8017_p1011 = ? AND r8017_p1030 = ? AND __time = ? "
                + "AND r8017_i10070 != -1.879048191E9 AND r8017_i10070 != -1.87905E9 LIMIT 128";
        /** 将查询时间向下取整到15分钟粒度 **/
        long paramTime = time % CYCLE_15M == 0 ? time : (time / CYCLE_15M) * CYCLE_15M;
        // The argument order must match the placeholders. Rounding example: a time of 1,000,000 ms
        // gives 900,000, and 1,800,000, an exact multiple, is kept.
        List<Object> args = new ArrayList<>(3);
        args.add(oltUuid);
        args.add(ponName);
        args.add(paramTime);
        LOGGER.warn("[getTopo] get onu status params is {}", args.toString());

        // 查询ONU状态
        List<Map<String, String>> statusData = new ArrayList<>(ontRangMap.size());
        try {
            // A ServiceException is only logged, so the method returns the empty preallocated list
            // and getTopo still goes on.
            SqlResponse sqlResponse = olapRestfulService.querySQL(queryOnuStatus, args);
            statusData = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        } catch (ServiceException e) {
            LOGGER.error("[getTopo] error msg is {}", e);
        }
        return statusData;
    }

    /**
     * Adds synthetic links to aiTopo so the client always has a path from the port to every ONT
     * listed in ontRangMap, even when the DAO returned none.
     */
    private void buildAiTopo(String portSlot, Map<String, Integer> ontRangMap, List<Boolean> supportDelete, List<Link> aiTopo) {
        // 判断topo信息是否为空
        boolean isEmptyTopo = CollectionUtils.isEmpty(aiTopo);
        // For an empty topology, set(0) needs supportDelete to already hold an element. It marks
        // deletion as unsupported and adds the PON-to-SPLITTER_L1_0 link.
        if (isEmptyTopo) {
            // 返回空异常, 创建虚拟链路
            supportDelete.set(0, Boolean.FALSE);
            Link link = new Link();
            structureVitualLink(link, portSlot);
            aiTopo.add(link);
        }

        // The splitter link is added when the topology was empty or ONT locations remain, so that
        // the ONT links below have a parent node; the log reads supportDelete.get(0) as well.
        if (isEmptyTopo || !ontRangMap.isEmpty()) {
            setVirtualSplitter(aiTopo);
            LOGGER.warn("the topo about ODN is empty !!! and isdelet:{}", supportDelete.get(0));
        }

        // Each remaining location gets a link whose ID is "SPLITTER_L2_100-" plus the location,
        // with accuracy 0.0, no topology source, and the location's range.
        for (Map.Entry<String, Integer> entry : ontRangMap.entrySet()) {
            Link link = new Link();
            LinkNode fNode = new LinkNode();
            LinkNode tNode = new LinkNode();
            fNode.setDeviceName(VIRTUAL_SPLITER_2);
            fNode.setDeviceType(TYPE_VIRTUAL_SPLITER);
            tNode.setDeviceName(entry.getKey());
            tNode.setDeviceType(TYPE_ONT);
            link.setID(fNode.getDeviceName() + "-" + tNode.getDeviceName());
            link.setFrom(fNode);
            link.setTo(tNode);
            link.setTopoSrc(null);
            link.setAccuracy(0.0);
            link.setRange(entry.getValue());
            LOGGER.error("[getTopo]extra ont:{}", entry.getKey());
            aiTopo.add(link);
        }
    }

    /**
     * Adds the link "SPLITTER_L1_0-SPLITTER_L2_100"; it sets no topoSrc, accuracy or range.
     */
    private void setVirtualSplitter(List<Link> aiTopo) {
        Link link = new Link();
        LinkNode fNode = new LinkNode();
        LinkNode tNode = new LinkNode();
        fNode.setDeviceName(SPLITER_1);
        fNode.setDeviceType(TYPE_SPLITER);
        tNode.setDeviceName(VIRTUAL_SPLITER_2);
        tNode.setDeviceType(TYPE_VIRTUAL_SPLITER);
        link.setID(fNode.getDeviceName() + "-" + tNode.getDeviceName());
        link.setFrom(fNode);
        link.setTo(tNode);
        aiTopo.add(link);
    }

    /**
     * 查询所有故障的数量
     *
     * @param condition 查询条件
     * @return 返回故障总数量
     * @throws ServiceException service异常
     */
    public Integer getAllPonFaultCount(PonFaultFilter condition) throws ServiceException {
        // The filter goes to the DAO unchanged and its count is returned as is.
        return ponFaultDao.getAllPonFaultCount(condition);
    }

    /**
     * 获取故障树信息
     *
     * @param context 请求上下文
     * @param condition 查询条件
     * @return 故障树信息
     */
    public PonFaultDetailRet getPonDetails(HttpContext context, PonFaultFilter condition) throws ServiceException {
        return ponFaultDao.getPonDetails(condition);
    }

    /**
     * Fills the given link from the PON port named by portSlot to SPLITTER_L1_0; for portSlot
     * "3/8" the ID is "3/8-SPLITTER_L1_0".
     */
    private void structureVitualLink(Link link, String portSlot) {
        LinkNode fNode = new LinkNode();
        LinkNode tNode = new LinkNode();
        fNode.setDeviceName(portSlot);
        fNode.setDeviceType(TYPE_PON);
        tNode.setDeviceName(SPLITER_1);
        tNode.setDeviceType(TYPE_SPLITER);
        link.setID(fNode.getDeviceName() + "-" + tNode.getDeviceName());
        link.setFrom(fNode);
        link.setTo(tNode);
        link.setTopoSrc(null);
        link.setAccuracy(0.0);
    }
}
