/*
 * Builds a CSV report of OLT network elements with their dual-homing and load-balancing flags, and
 * hands it to FileUtil.exportReport on a background thread. exportDubleConnInfo fetches every OLT
 * uuid, and getOltDeatilsInThread splits them into batches that run on a shared pool.
 * addOltdetailInfo enriches each batch: links give the far-end port uuids, port queries give
 * router device uuids and port names, VRRP records for those routers are labelled with port names,
 * and addVrrpInfo sets the two flags. writeDataToCsvFile then writes the enriched OltDetail list
 * row by row. Enrichment changes the OltDetail beans and VRRP maps in place, so the steps inside
 * addOltdetailInfo must run in their written order.
 */
package com.huawei.fastresolve.service;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.OltDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.OltExportModel;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.invutil.NeInvQueryUtil;
import com.huawei.fastresolve.invutil.TopoLinkQueryUtil;
import com.huawei.fastresolve.invutil.TpInvQueryUtil;
import com.huawei.fastresolve.invutil.VrrpInvQueryUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.LinkNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.RelationResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.TpNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.VrrpNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.LinkTypeEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.TopoLinkFiledEnum;
import com.huawei.utraffic.cbb.alarm.util.CommUtil;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.util.DateUtils;
import org.springframework.stereotype.Component;

@Component
public class OltConnInfoExportService {
    private static final Logger LOGGER = OssLogFactory.getLogger(OltConnInfoExportService.class);

    /**
     * Key that getInfoForFtpLinks adds to each FTP port map to hold the related CTP uuid;
     * filterOltName reads the same key to match it against an OLT's far-end port uuids.
     */
    private static final String CTP_PORT_IDS = "ctpPortIds";
    /**
     * Initial capacity only; the lists grow past it.
     */
    private static final int LIST_SIZE = 10;
    /**
     * Batch size for the FTP-to-CTP relation lookups in addShowNameForTrunk, so 45 port uuids
     * become queries of 20, 20 and 5.
     */
    private static final int QUERY_LIST_SIZE = 20;
    private static final String YES = "是";
    private static final String NO = "否";
    /**
     * Multiplier that treats the link create time as seconds and turns it into the milliseconds
     * DateUtils.format expects; 1500 becomes 1500000.
     */
    private static final int THSOUND = 1000;
    /**
     * Placeholder written into CSV cells that have no value.
     */
    private static final String VALUE_NULL = "--";
    /**
     * The dual-homing and load-balancing flags count as set only when they equal this value;
     * STATUS_STR is the same value as text, compared with the VRRP operation state.
     */
    private static final int STATUS = 3;
    private static final String STATUS_STR = "3";
    /**
     * Used when a VRRP record has no operation state, and assigned as the load-balancing value
     * when fewer than STATUS port-name matches are found.
     */
    private static final int INITIALIZE = 1;
    /**
     * Key under which addPortShowName stores the router port's show name inside each VRRP map.
     */
    private static final String SHOW_NAME = "showname";
    /**
     * Only the starting capacity of the reused row list.
     */
    private static final int FILE_HEAD_LENGTH = 7;
    /**
     * Each worker task handles this many OLT uuids; 450 uuids give three tasks of 150.
     */
    private static final int DATA_BATCH_SIZE = 150;
    /**
     * Prefix bytes, decoded as UTF-8 and joined to the first header cell so they lead the file.
     */
    private static final byte[] BOM_BYTE = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    /**
     * Message keys for the CSV header, resolved to localized text in writeDataToCsvFile;
     * change2List appends row values in this same order.
     */
    private static final List<String> OLT_CONN_INFO_HEARD = Collections.unmodifiableList(Arrays.asList(
            "fastresolve.head.time",
            "fastresolve.oltconnect.head.branch",
            "fastresolve.oltconnect.head.ne.name",
            "fastresolve.oltconnect.head.ipv4.address",
            "fastresolve.oltconnect.head.model",
            "fastresolve.oltconnect.head.dual-homing",
            "fastresolve.oltconnect.head.load-balancing",
            "fastresolve.head.fault.area1",
            "fastresolve.head.fault.area2",
            "fastresolve.head.fault.area3"
    ));
    /**
     * Fixed pool of five threads shared by every call, so concurrent exports compete for the same
     * five threads when querying batch details.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(5);

    /**
     * 一键导出双归属信息
     */
    public void exportDubleConnInfo(OltExportModel condition, String fileName) {
        // The whole export runs in this task, so the caller returns at once; the finally block
        // resets the export status to 0 after success, an IOException, or any other exception
        // thrown inside.
        Runnable exportTask = () -> {
            try {
                LOGGER.warn("[excuteOLTExportTask] excute OLTConnInfo export in new thread");
                // 获取olt uuid列表
                List<String> oltMcUuids = NeInvQueryUtil.getNeMcUuidsByRole("OLT");
                LOGGER.warn("[excuteOLTExportTask]olt dataSize is {}", oltMcUuids.size());
                List<OltDetail> oltDetails = getOltDeatilsInThread(oltMcUuids);
                LOGGER.warn("[excuteOLTExportTask][devidePageToWrite] start to export");
                List<File> srcFile = new ArrayList<>(LIST_SIZE);
                // A single file, the path returned by devidePageToWrite, is handed to exportReport
                // together with fileName.
                srcFile.add(new File(devidePageToWrite(condition, oltDetails)));
                LOGGER.warn("[excuteExportTask] begin to export .zip");
                FileUtil.exportReport(srcFile, fileName);
            } catch (IOException e) {
                LOGGER.error("[OltConnInfoExportService] failed to export.");
            } finally {
                LOGGER.warn("[excuteOLTExportTask] export finished then set export status 0.");
                ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            }
        };
        // A new single-thread executor is made per call; calling shutdown right after submit still
        // lets the queued task finish, and then the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future future = executorService.submit(exportTask);
        if (future == null) {
            LOGGER.warn("[excuteOLTExportTask] task submit failed.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
        executorService.shutdown();
    }

    /**
     * 多线程获取olt详细信息，返回信息list
     */
    private List<OltDetail> getOltDeatilsInThread(List<String> oltMcUuids) {
        // Results arrive in completion order, so the merged list does not follow the order of
        // oltMcUuids.
        CompletionService<List<OltDetail>> completionService = new ExecutorCompletionService<>(EXECUTOR_SERVICE);
        int threadSize = 0;
        // Each batch queries the OLT details and then enriches them in the same worker, so the
        // link, port and VRRP lookups also run in parallel; threadSize counts the submitted
        // batches so the loop below calls take once per batch.
        for (List<String> subUUids : CommUtil.splitList(oltMcUuids, DATA_BATCH_SIZE)) {
            threadSize++;
            completionService.submit(() -> {
                List<OltDetail> oltDetails = NeInvQueryUtil.getNeDetailByMcUuids(subUUids);
                this.addOltdetailInfo(oltDetails);
                return oltDetails;
            });
        }
        List<OltDetail> oltDetailList = new ArrayList<>(LIST_SIZE);
        for (int i = 0; i < threadSize; i++) {
            try {
                // take blocks until some batch is done. A batch that failed or was interrupted is
                // logged, and its OLTs are left out of the export instead of stopping it.
                Future<List<OltDetail>> res = completionService.take();
                oltDetailList.addAll(res.get());
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("[excuteExportTaskInNewThread] getDetails for export failed,{}", e);
            }
        }
        return oltDetailList;
    }

    /**
     * 为olt bean增加业务接入连接信息
     */
    private void addOltdetailInfo(List<OltDetail> oltDetails) {
        List<String> uuidList = new ArrayList<>(LIST_SIZE);
        oltDetails.forEach(oltDetail -> uuidList.add(oltDetail.getUuid()));
        // Normal links that touch any OLT in this batch; each map carries both end elements and
        // both end ports.
        List<Map<String, String>> linkInfo = TopoLinkQueryUtil.getLinkInfo(uuidList, LinkTypeEnum.normalLink);

        List<String> portUuidLists = new ArrayList<>(LIST_SIZE);
        // Fills each OLT's far-end port uuids and update time, and collects the distinct port
        // uuids into portUuidLists.
        addBarsPortInfo(oltDetails, linkInfo, portUuidLists);
        // 查询端口信息
        List<Map<String, Object>> portInfoFromPme = TpInvQueryUtil.queryPortInfoByMcIds(
                new ArrayList<>(portUuidLists), ResTypeIdEnum.CTP);
        List<Map<String, Object>> trunkPortInfoFromPme = TpInvQueryUtil.queryPortInfoByMcIds(
                new ArrayList<>(portUuidLists), ResTypeIdEnum.FTP);
        // 为olt bean设置路由端口的ShowName，后续用于匹配VRRP信息
        addBarsPortShowName(oltDetails, portInfoFromPme);
        addBarsPortShowName(oltDetails, trunkPortInfoFromPme);
        // 端口所属的路由dev_uuid集合
        List<String> brasDevUuidList = new ArrayList<>(LIST_SIZE);
        // Distinct router device uuids that own those ports, gathered from both port types.
        for (Map<String, Object> portMap : portInfoFromPme) {
            if (!brasDevUuidList.contains(String.valueOf(portMap.get(TpNameIdEnum.DEV_UUID.getName())))) {
                brasDevUuidList.add(String.valueOf(portMap.get(TpNameIdEnum.DEV_UUID.getName())));
            }
        }
        for (Map<String, Object> portMap : trunkPortInfoFromPme) {
            if (!brasDevUuidList.contains(String.valueOf(portMap.get(TpNameIdEnum.DEV_UUID.getName())))) {
                brasDevUuidList.add(String.valueOf(portMap.get(TpNameIdEnum.DEV_UUID.getName())));
            }
        }
        // 查询路由的VRRP信息（BRAS双归属） 3:代表双归属
        List<Map<String, Object>> vrrpInfoList = VrrpInvQueryUtil.getVrrpDataByDevMcUuidList(brasDevUuidList);
        // The list is emptied and reused to hold only the devices that have VRRP records; together
        // with their ifindexes, these drive the port-name lookup.
        brasDevUuidList.clear();
        // VRRP端口index列表
        List<String> portIdxList = new ArrayList<>();
        for (Map<String, Object> vrrpMap : vrrpInfoList) {
            if (!brasDevUuidList.contains(String.valueOf(vrrpMap.get(VrrpNameIdEnum.DEV_UUID.getName())))) {
                brasDevUuidList.add(String.valueOf(vrrpMap.get(VrrpNameIdEnum.DEV_UUID.getName())));
            }
            if (!portIdxList.contains(String.valueOf(vrrpMap.get(VrrpNameIdEnum.IF_INDEX.getName())))) {
                portIdxList.add(String.valueOf(vrrpMap.get(VrrpNameIdEnum.IF_INDEX.getName())));
            }
        }
        LOGGER.warn("brasUuidList size is {}", brasDevUuidList.size());
        // With no VRRP records nothing more is set, so the flags keep whatever values the
        // OltDetail already had.
        if (!brasDevUuidList.isEmpty()) {
            // 为vrrp端口添加ShowName
            addPortShowName(vrrpInfoList, brasDevUuidList, portIdxList, ResTypeIdEnum.CTP);
            addPortShowName(vrrpInfoList, brasDevUuidList, portIdxList, ResTypeIdEnum.FTP);
            // Runs before addVrrpInfo so that the trunk member names it adds are also matched
            // against VRRP show names.
            addShowNameForTrunk(oltDetails);
            // 补充vrrp信息到olt详情中
            addVrrpInfo(oltDetails, vrrpInfoList);
        }
    }

    /**
     * 补充Trunk端口的ShowName
     */
    private void addShowNameForTrunk(List<OltDetail> oltDetails) {
        LOGGER.info("start addShowNAmeForTrunk");
        List<String> portUuids = new ArrayList<>(LIST_SIZE);
        // Collects uuids only from OLTs with more than one far-end port; if none remain, the
        // relation queries are skipped.
        this.filterOltDetails(oltDetails, portUuids);
        if (portUuids.isEmpty()) {
            return;
        }
        // 查询FTP关联的CTP的信息
        List<Map<String, Object>> relationsMaps = new ArrayList<>(LIST_SIZE);
        // Batches of QUERY_LIST_SIZE keep each relation query small.
        for (List<String> subIdList : CommUtil.splitList(portUuids, QUERY_LIST_SIZE)) {
            relationsMaps.addAll(getInfoForFtpLinks(subIdList));
        }
        this.filterOltName(oltDetails, relationsMaps);
    }

    /**
     * 根据与ftp关联的ctp信息更新到olt的ProctShowNames（路由端口完整名称）字段
     */
    private void filterOltName(List<OltDetail> oltDetails, List<Map<String, Object>> relationsMaps) {
        for (OltDetail oltDetail : oltDetails) {
            // Only OLTs that already carry two or more port names get extra names; the others are
            // skipped.
            if (oltDetail.getProtShowNames().size() <= 1) {
                continue;
            }
            // A relation row qualifies when its router device is among the OLT's router uuids, its
            // CTP uuid is among the OLT's far-end port uuids, and its show name is not yet listed;
            // the first two checks use String.contains on comma-joined text.
            for (Map<String, Object> relationMap : relationsMaps) {
                // 依据设备uuid和Zend端uuid（CTP口的uuid）匹配，且名称不重复时添加
                if (oltDetail.getBrasUuids()
                        .contains(String.valueOf(relationMap.get(TpNameIdEnum.DEV_UUID.getName())))
                        && oltDetail.getZendUuids().contains(String.valueOf(relationMap.get(CTP_PORT_IDS)))
                        && !oltDetail.getProtShowNames()
                        .contains(String.valueOf(relationMap.get(TpNameIdEnum.SHOW_NAME.getName())))) {
                    oltDetail.getProtShowNames()
                            .add(String.valueOf(relationMap.get(TpNameIdEnum.SHOW_NAME.getName())));
                }
            }
        }
    }

    /**
     * 根据需要筛选oltDetail列表，找到Trunk端的uuid列表
     */
    private void filterOltDetails(List<OltDetail> oltDetails, List<String> portUuids) {
        for (OltDetail oltDetail : oltDetails) {
            // zendUuids stays null when the OLT took part in no normal link.
            if (oltDetail.getZendUuids() == null) {
                continue;
            }
            // zendUuids is the comma-joined list built in addSetAendMeDetail and
            // addSetZendMeDetail; "a,b" splits into two entries and is kept, while "a" alone is
            // skipped.
            String[] brasUuidArray = oltDetail.getZendUuids().split(",");
            if (brasUuidArray.length == 1) {
                continue;
            }
            for (String brasUuid : brasUuidArray) {
                // portUuids is shared across all OLTs and kept free of duplicates.
                if (!portUuids.contains(brasUuid)) {
                    portUuids.add(brasUuid);
                }
            }
        }
    }

    /**
     * 为olt bean 设置端口的ShowName，并且获取到VRRP查询所用的路由设备uuid和对应的ifindex列表
     */
    private void addBarsPortShowName(List<OltDetail> oltDetails, List<Map<String, Object>> portMapList) {
        LOGGER.info("start addBarsPortShowName");
        // This runs once for CTP rows and once for FTP rows, appending across both calls.
        for (OltDetail oltDetail : oltDetails) {
            // 贯通链路没有读取到zend端口信息
            if (oltDetail.getZendUuids() == null) {
                continue;
            }
            for (Map<String, Object> portMap : portMapList) {
                // A substring check on the comma-joined uuid text; every matching port row adds
                // its show name, ifindex and router uuid together.
                if (!oltDetail.getZendUuids()
                        .contains(String.valueOf(portMap.get(TpNameIdEnum.COMMON_UUID.getName())))) {
                    continue;
                }
                // 路由名称
                oltDetail.getProtShowNames().add(String.valueOf(portMap.get(TpNameIdEnum.SHOW_NAME.getName())));
                // 路由名称对应的端口index
                if (StringUtils.isEmpty(oltDetail.getIdx())) {
                    oltDetail.setIdx(String.valueOf(portMap.get(TpNameIdEnum.PROT_IF_INDEX.getName())));
                } else {
                    // Ifindex and router uuid grow as comma-joined strings in the same order as
                    // the show names; two matched ports give idx "i1,i2" and brasUuids "d1,d2".
                    oltDetail.setIdx(oltDetail.getIdx() + ',' + portMap.get(TpNameIdEnum.PROT_IF_INDEX.getName()));
                }
                // 记录路由设备uuid，供后续VRRP匹配
                if (StringUtils.isEmpty(oltDetail.getBrasUuids())) {
                    oltDetail.setBrasUuids(String.valueOf(portMap.get(TpNameIdEnum.DEV_UUID.getName())));
                } else {
                    oltDetail.setBrasUuids(
                            oltDetail.getBrasUuids() + ',' + portMap.get(TpNameIdEnum.DEV_UUID.getName()));
                }
            }
        }
    }

    /**
     * 为olt详情中增加vrrp信息
     */
    private void addVrrpInfo(List<OltDetail> oltDetails, List<Map<String, Object>> vrrpInfoFromPme) {
        LOGGER.info("start addVrrpInfo");
        for (OltDetail oltDetail : oltDetails) {
            // loopCount counts every pair of VRRP record and port name where the record's show
            // name contains the port name, across all records of the OLT's routers.
            int loopCount = 0;
            List<String> protShowNames = oltDetail.getProtShowNames();
            // With one port name or none, both flags are left as they were.
            if (protShowNames.size() <= 1) {
                continue;
            }
            for (Map<String, Object> vrrpMap : vrrpInfoFromPme) {
                if (!oltDetail.getBrasUuids()
                        .contains(String.valueOf(vrrpMap.get(VrrpNameIdEnum.DEV_UUID.getName())))) {
                    continue;
                }
                for (int i = 0; i < protShowNames.size(); i++) {
                    if (String.valueOf(vrrpMap.get(VrrpNameIdEnum.SHOW_NAME.getName()))
                            .contains(oltDetail.getProtShowNames().get(i))) {
                        loopCount++;
                        // 已双归属且vrrp组状态为3时视为负载均衡
                        if (oltDetail.getIsDoubleConn() == STATUS && STATUS_STR
                                .equals(String.valueOf(vrrpMap.get(VrrpNameIdEnum.OPER_STATE.getName())))) {
                            oltDetail.setIsBlanced(STATUS);
                        }
                        // 双归属判断：尚未为3时取vrrp状态，状态为空时写1
                        if (oltDetail.getIsDoubleConn() != STATUS) {
                            // Once isDoubleConn equals STATUS it is never lowered; before that,
                            // each match overwrites it with the record's operation state parsed as
                            // an integer, or with INITIALIZE when the state is missing.
                            oltDetail.setIsDoubleConn(vrrpMap.get(VrrpNameIdEnum.OPER_STATE.getName()) == null
                                    ? INITIALIZE
                                    : Integer.parseInt(vrrpMap.get(VrrpNameIdEnum.OPER_STATE.getName()).toString()));
                        }
                    }
                }
            }
            // 匹配次数不足时视为非负载均衡
            if (loopCount < STATUS) {
                oltDetail.setIsBlanced(INITIALIZE);
            }
        }
    }

    /**
     * 为路由端口增加显示名称
     */
    private void addPortShowName(List<Map<String, Object>> vrrpInfoFromPme, List<String> brasDevUuidList,
                                 List<String> portIdxList, ResTypeIdEnum modeType) {
        // Port rows of one type for the given router devices and ifindexes; when the query returns
        // none, no VRRP map is changed.
        List<Map<String, Object>> objList =
                TpInvQueryUtil.queryPortInfoByDevMcIds(brasDevUuidList, portIdxList, modeType);
        if (CollectionUtils.isEmpty(objList)) {
            return;
        }
        // Indexed by "devUuid_ifIndex" so each VRRP record finds its port in one lookup; when rows
        // share a key, the last one is kept.
        Map<String, Map<String, Object>> portInfoMap = new HashMap<>(objList.size());
        for (Map<String, Object> portMap : objList) {
            portInfoMap.put(portMap.get(TpNameIdEnum.DEV_UUID.getName()) + "_" + portMap
                    .get(TpNameIdEnum.PROT_IF_INDEX.getName()), portMap);
        }
        // 为VRRP信息Map添加路由端口的ShowName
        for (Map<String, Object> vrrpMap : vrrpInfoFromPme) {
            String key = vrrpMap.get(VrrpNameIdEnum.DEV_UUID.getName()) + "_" + vrrpMap
                    .get(VrrpNameIdEnum.IF_INDEX.getName());
            Map<String, Object> portMap = portInfoMap.get(key);
            if (portMap != null) {
                // The caller's vrrpInfoList is changed in place; records without a matching port
                // get no name.
                vrrpMap.put(SHOW_NAME, portMap.get(TpNameIdEnum.SHOW_NAME.getName()));
            }
        }
    }

    /**
     * 为olt增加链路端口信息
     */
    private void addBarsPortInfo(List<OltDetail> oltDetails, List<Map<String, String>> linkInfos,
                                 List<String> portUuidLists) {
        // 将linkInfo（贯通链路）查询所得集合按AENDME和ZENDME转换为map
        Map<String, List<Map<String, String>>> aendmeLinkMap = new HashMap<>(linkInfos.size());
        // Indexing by end element turns the per-OLT lookup into a map get instead of a scan over
        // every link.
        Map<String, List<Map<String, String>>> zendmeLinkMap = new HashMap<>(linkInfos.size());
        for (Map<String, String> linkMap : linkInfos) {
            // One map entry per endpoint uuid. If an OLT is the AENDME of several links, all of
            // them are kept in list order, and the same holds for ZENDME.
            aendmeLinkMap.computeIfAbsent(linkMap.get(TopoLinkFiledEnum.AENDME.getName()), k -> new ArrayList<>())
                    .add(linkMap);
            zendmeLinkMap.computeIfAbsent(linkMap.get(TopoLinkFiledEnum.ZENDME.getName()), k -> new ArrayList<>())
                    .add(linkMap);
        }
        LOGGER.info("start addBarsPortInfo");
        // An OLT at the A end records the link's Z-end port and the other way round, so zendUuids
        // ends up holding the ports on the far side of each link.
        for (OltDetail oltDetail : oltDetails) {
            for (Map<String, String> linkMap : aendmeLinkMap.getOrDefault(oltDetail.getUuid(),
                    Collections.emptyList())) {
                this.addSetAendMeDetail(portUuidLists, linkMap, oltDetail);
            }
            for (Map<String, String> linkMap : zendmeLinkMap.getOrDefault(oltDetail.getUuid(),
                    Collections.emptyList())) {
                this.addSetZendMeDetail(portUuidLists, linkMap, oltDetail);
            }
        }
    }

    private void addSetZendMeDetail(List<String> portUuidLists, Map<String, String> linkMap,
                                    OltDetail oltDetail) {
        if (linkMap != null) {
            String createTime = linkMap.get(TopoLinkFiledEnum.CREATE_TIME.getName());
            // Each numeric create time overwrites the update time; Z-end links are processed after
            // A-end ones, so the last link processed for the OLT decides it.
            if (!StringUtils.isEmpty(createTime) && isNumeric(createTime)) {
                oltDetail.setUpdateTime(Long.parseLong(createTime));
            }
            // The OLT is this link's Z end, so the A-end port is its far-end port.
            String aend = linkMap.get(TopoLinkFiledEnum.AEND.getName());
            if (StringUtils.isEmpty(oltDetail.getZendUuids())) {
                oltDetail.setZendUuids(aend);
            } else {
                oltDetail.setZendUuids(oltDetail.getZendUuids() + ',' + aend);
            }
            // portUuidLists is shared by all OLTs of the batch and kept free of duplicates, while
            // zendUuids can repeat a port that two links share.
            if (!portUuidLists.contains(aend)) {
                portUuidLists.add(aend);
            }
        }
    }

    private void addSetAendMeDetail(List<String> portUuidLists, Map<String, String> linkMap,
                                    OltDetail oltDetail) {
        if (linkMap != null) {
            String createTime = linkMap.get(TopoLinkFiledEnum.CREATE_TIME.getName());
            // Same rule as the Z-end case: the last numeric create time processed wins.
            if (!StringUtils.isEmpty(createTime) && isNumeric(createTime)) {
                oltDetail.setUpdateTime(Long.parseLong(createTime));
            }
            // The OLT is this link's A end, so the Z-end port is its far-end port.
            String zend = linkMap.get(TopoLinkFiledEnum.ZEND.getName());
            if (StringUtils.isEmpty(oltDetail.getZendUuids())) {
                oltDetail.setZendUuids(zend);
            } else {
                oltDetail.setZendUuids(oltDetail.getZendUuids() + ',' + zend);
            }
            if (!portUuidLists.contains(zend)) {
                portUuidLists.add(zend);
            }
        }
    }

    private String devidePageToWrite(OltExportModel condition, List<OltDetail> oltDetails) throws IOException {
        // The file name from the condition is appended to FileUtil's directory, and the export
        // type then supplies the suffix.
        String wholePath = FileUtil.getFilePath() + condition.getFileName();
        String filePath = FileUtil.getFileNamePostfix(wholePath, condition.getExportFileType());
        // The path is returned whatever the type, but a file is written here only for CSV; a write
        // failure is logged and rethrown so the export task's catch handles it.
        if (condition.getExportFileType() == Constant.ExportFileType.EXPORT_FILE_TYPE_CSV) {
            try {
                writeDataToCsvFile(filePath, oltDetails);
            } catch (IOException io) {
                LOGGER.error("write csv file failure!");
                throw io;
            }
        }
        return filePath;
    }

    private void writeDataToCsvFile(String fileName, List<OltDetail> oltDetails) throws IOException {
        CsvFileWriteHandle csvHandle = null;
        try {
            csvHandle = new CsvFileWriteHandle(fileName, true);
            // write BOM head data
            List rowListHeader = new ArrayList<String>(OLT_CONN_INFO_HEARD.size());
            for (String str : OLT_CONN_INFO_HEARD) {
                rowListHeader.add(ResourceUtil.getMessage(str));
            }
            // With ten fixed keys this check always passes, so the first cell always gets the
            // prefix.
            if (!CollectionUtil.isEmpty(rowListHeader)) {
                String bomHeads = new String(BOM_BYTE, "UTF-8");
                rowListHeader.set(0, (bomHeads + rowListHeader.get(0)));
            }
            csvHandle.putLine(rowListHeader);
            // One row list is reused: putLine must consume it before it is cleared, and
            // change2List fills each row from empty.
            List rowList = new ArrayList<String>(FILE_HEAD_LENGTH);
            LOGGER.warn("[writeDataToCsvFile]:Write file by row start");
            // write data
            for (OltDetail rowData : oltDetails) {
                change2List(rowData, rowList);
                csvHandle.putLine(rowList);
                rowList.clear();
            }
            LOGGER.warn("[writeDataToCsvFile]:Write file by row end");
        } catch (IOException ex) {
            LOGGER.error("[writeDataToCsvFile]:Close file path failed ");
            throw ex;
        } finally {
            if (csvHandle != null) {
                // Closing in finally releases the file even when a write fails partway.
                csvHandle.close();
            }
        }
    }

    private void change2List(OltDetail rowData, List rowList) {
        LOGGER.info("start change2List");
        // updateTime stays 0 when no link had a numeric create time, which gives the placeholder;
        // otherwise the seconds are scaled by THSOUND and formatted as year/month/day.
        if (rowData.getUpdateTime() == 0) {
            rowList.add(VALUE_NULL);
        } else {
            rowList.add(DateUtils.format(rowData.getUpdateTime() * THSOUND, "yyyy/MM/dd"));
        }
        // The branch column is always the placeholder.
        rowList.add(VALUE_NULL);
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getShowName(), rowData.getShowName());
        FileUtil.handleAndAddIpData(rowList, rowData.getIpAddr());
        // Any version text that contains "null" is replaced by the placeholder.
        if (rowData.getProductVersion().contains("null")) {
            rowList.add(VALUE_NULL);
        } else {
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getProductVersion(), rowData.getProductVersion());
        }
        // Only the exact STATUS value prints YES; any other state, INITIALIZE included, prints NO.
        if (rowData.getIsDoubleConn() == STATUS) {
            rowList.add(YES);
        } else {
            rowList.add(NO);
        }
        if (rowData.getIsBlanced() == STATUS) {
            rowList.add(YES);
        } else {
            rowList.add(NO);
        }
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getOltArea1(), rowData.getOltArea1());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getOltArea2(), rowData.getOltArea2());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getOltArea3(), rowData.getOltArea3());
    }

    private boolean isNumeric(String str) {
        // Digits only; the empty string would also match, but the callers check
        // StringUtils.isEmpty first.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 依据FTP对应的CTP uuid列表，查询对应的CTP的ShowName以及路由设备ID和uuid
     *
     * @param ctpMcIds ctp uuid列表
     * @return 路由设备ID、路由名称、以及UUID的信息列表（包含CTP Uuid）
     */
    private List<Map<String, Object>> getInfoForFtpLinks(List<String> ctpMcIds) {
        // Relations of FTP type whose destination is one of the given CTP uuids; the source of
        // each row is an FTP port.
        List<Map<String, Object>> ftpLinks =
                QueryInventoryUtil.queryRelByResIds(RelationResTypeIdEnum.FTP.getName(), new ArrayList<>(ctpMcIds),
                        LinkNameIdEnum.DSTRESID.name());
        // ftp uuid列表
        Set<String> ftpMcUuidList = new HashSet<>(ftpLinks.size());
        Map<String, Map<String, Object>> relationMaps = new HashMap<>(ftpLinks.size());
        // Every source FTP is queried, but only relations whose destination type is CTP are kept,
        // one per FTP uuid, and the last such row wins.
        for (Map<String, Object> relationMap : ftpLinks) {
            String ftpMcUuid = String.valueOf(relationMap.get(LinkNameIdEnum.SRCRESID.name()));
            ftpMcUuidList.add(ftpMcUuid);
            // 若依赖关系中的目标类型为CTP，放入relationMap
            if (RelationResTypeIdEnum.CTP.getResTypeId()
                    .equals(String.valueOf(relationMap.get(LinkNameIdEnum.DST_RESTYPE.name())))) {
                relationMaps.put(ftpMcUuid, relationMap);
            }
        }
        // 查询FTP的属性获取BRAS设备ID，以及ShowName和对应ctp uuid
        List<Map<String, Object>> objList = TpInvQueryUtil.queryPortInfoByMcIds(new ArrayList<>(ftpMcUuidList),
                ResTypeIdEnum.FTP);
        List<Map<String, Object>> resultLsit = new ArrayList<>();
        // FTP port rows without a kept CTP relation are dropped; the rows that are kept gain the
        // CTP uuid under CTP_PORT_IDS, which filterOltName matches against far-end ports.
        for (Map<String, Object> objMap : objList) {
            // 获得LinkInfo
            Map<String, Object> relationMap =
                    relationMaps.get(String.valueOf(objMap.get(TpNameIdEnum.COMMON_UUID.getName())));
            if (relationMap != null) {
                objMap.put(CTP_PORT_IDS, relationMap.get(LinkNameIdEnum.DSTRESID.name()));
                resultLsit.add(objMap);
            }
        }
        return resultLsit;
    }
}
