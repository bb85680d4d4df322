/*
 * Builds a CSV export of OLT uplink rows, each pairing an OLT with the BRAS at the other end of a
 * topology link, and hands the written files to FileUtil.exportReport on a single-thread executor.
 * getOltUplinkDetailsData splits the OLT IDs and the abnormal-link list into pages of
 * QUERY_PAGE_SIZE, and each page runs getExportOltUplinkDetails on the shared two-thread pool,
 * whose inventory and topology lookups run on the shared four-thread table pool. Within a page,
 * link maps are changed in place step by step: links are turned so the OLT sits at the A end, then
 * BRAS, port, aggregation-group and management-port data are attached, and convertOltUplinkDetail
 * turns them into ExportOltUplinkDetail rows. Page results are gathered in submission order and
 * written to a CSV file whenever FILE_PAGE_SIZE rows have built up, with the remainder written
 * last.
 */
package com.huawei.fastresolve.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.ExportOltUplinkDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.OltExportModel;
import com.huawei.fastresolve.invutil.InfVlanInvQueryUtil;
import com.huawei.fastresolve.invutil.NeInvQueryUtil;
import com.huawei.fastresolve.invutil.TopoLinkQueryUtil;
import com.huawei.fastresolve.invutil.TpInvQueryUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.fastresolve.util.FormatUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.InfVlanNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.LinkNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.NeNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.RelationResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.TpNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.LinkTypeEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.TopoLinkFiledEnum;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.util.DateUtils;
import org.springframework.stereotype.Component;

/**
 * <OLTUplinkExport service to export Olt Uplink Detail>
 */
@Component
public class OltUplinkExportService {
    private static final Logger LOGGER = OssLogFactory.getLogger(OltUplinkExportService.class);

    /**
     * Written as text in front of the first translated header cell by writeDataToCsvFile, so it
     * appears once at the very start of each file.
     */
    private static final byte[] BOM_BYTE = {(byte) 0xef, (byte) 0xbb, (byte) 0xbf};

    /**
     * Resource keys for the 20 CSV columns, translated through ResourceUtil each time a file is
     * written; change2List adds values in exactly this order, so adding, removing or reordering a
     * key needs the same change there.
     */
    private static final List<String> HEADER_SERVER = Arrays.asList(
            "fastresolve.head.time", "fastresolve.oltuplink.head.branch", "fastresolve.oltuplink.head.olt.name", "fastresolve.oltuplink.head.olt.ip",
            "fastresolve.oltuplink.head.olt.model", "fastresolve.oltuplink.head.olt.uplink.nms.port", "fastresolve.oltuplink.head.nms.port.bandwidth", "fastresolve.oltuplink.head.olt.uplink.service.port",
            "fastresolve.oltuplink.head.aggregation.group.name", "fastresolve.oltuplink.head.uplink.port.bandwidth", "fastresolve.oltuplink.head.olt.upstream.bras.name", "fastresolve.oltuplink.head.olt.upstream.bras.ip",
            "fastresolve.oltuplink.head.bras.downlink.port", "fastresolve.oltuplink.head.bras.downlink.port.bandwidth", "fastresolve.oltuplink.head.olt.area1", "fastresolve.oltuplink.head.olt.area2",
            "fastresolve.oltuplink.head.olt.area3", "fastresolve.oltuplink.head.bras.area1", "fastresolve.oltuplink.head.bras.area2", "fastresolve.oltuplink.head.bras.area3");

    private static final int REST_PARAMETERS_INITIAL_CAPACITY = 4;

    /**
     * Size of EXECUTOR_SERVICE, which runs one getExportOltUplinkDetails task per page; at most
     * two pages are resolved at once and the rest wait in the pool queue.
     */
    private static final int THREAD_COUNT = 2;

    /**
     * These four keys are used by convertZendme2AendMe when it writes the swapped device and port
     * IDs back into a link map.
     */
    private static final String AENDME = "aendme";

    private static final String ZENDME = "zendme";

    private static final String ZEND = "zend";

    private static final String AEND = "aend";
    private static final int MILLISECOND = 1000;
    private static final String MANNAGER_PORT_SPEED = "mannager_port_speed";
    private static final String MANNAGER_PORT = "mannager_port";
    private static final int INITIAL_CAPACITY = 2;
    private static final String PORT_SPEED = "speed";
    private static final String SHOWNAME = "showname";
    private static final String PORT_NAME = "portname";
    /**
     * Page size for both the OLT ID list and the abnormal-link query; page index n selects OLT IDs
     * from n*500 up to, but excluding, (n+1)*500.
     */
    private static final int QUERY_PAGE_SIZE = 500;
    /**
     * Size of TABLE_EXECUTOR_SERVICE, which runs the inventory and topology lookups issued from
     * inside each page task.
     */
    private static final int TABLE_THREAD_COUNT = 4;
    /**
     * Row threshold in getDataFromFuture: once the gathered rows reach it they are written to one
     * file and gathering starts over, so a file can hold more than this many rows; e.g. 2000 rows
     * plus a page of 1000 are written together as 3000.
     */
    private static final int FILE_PAGE_SIZE = 2500;
    /**
     * Both pools are static, so concurrent exports share the same threads and queues.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(THREAD_COUNT);
    private static final ExecutorService TABLE_EXECUTOR_SERVICE = Executors.newFixedThreadPool(TABLE_THREAD_COUNT);
    private static final String AREA_KEY_1 = "area1";
    private static final String AREA_KEY_2 = "area2";
    private static final String AREA_KEY_3 = "area3";
    private static final String CTP_TYPE = "CTP";
    private static final int INDEX_ZERO = 0;
    private static final int INDEX_TWO = 2;
    private static final int INDEX_ONE = 1;

    /**
     * write data to the csv file and zip the file
     *
     * @param condition olt export model
     * @param fileName the file name
     */
    public void excuteOltExportTask(OltExportModel condition, String fileName) {
        // A new single-thread executor per call runs the whole export; shutdown only stops new
        // submissions, so this method returns while the export is still running, and the task
        // itself puts the export status back to 0 when it ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // Only InterruptedException, ExecutionException and IOException are caught and logged; the
        // task's return value is always an empty list and is not read here.
        Future<List<File>> future = executorService.submit(() -> {
            try {
                FileUtil.exportReport(getOltUplinkDetailsData(condition), fileName);
            } catch (InterruptedException e) {
                LOGGER.error("[oltUplinkDetailExport] Thread execution conflicts.");
            } catch (ExecutionException e) {
                LOGGER.error("[oltUplinkDetailExport] Thread execution exception.");
            } catch (IOException e){
                LOGGER.error("[oltUplinkDetailExport] failed to export.");
            } finally {
                LOGGER.warn("[oltUplinkDetailExport] export finished then set export status 0.");
                // Runs after success and after every caught failure, and also before an unchecked
                // exception leaves the task, so the status is reset however the export ends.
                ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            }
            return Collections.emptyList();
        });
        if (Objects.isNull(future)) {
            LOGGER.warn("[oltUplinkDetailExport] task submit failed.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
        LOGGER.warn("[excuteExportTask] begin to export .zip");
        executorService.shutdown();
    }

    /**
     * Returns the files written for this export. With no OLTs it writes a header-only file so the
     * export still produces output; otherwise it fans pages out to EXECUTOR_SERVICE, waits on them
     * in order and writes the rows in batches. A failure inside any page task reaches this method
     * as an ExecutionException from Future.get.
     */
    private List<File> getOltUplinkDetailsData(OltExportModel condition)
        throws InterruptedException, ExecutionException {
        // Query the OLT.
        List<String> oltMcUuids = NeInvQueryUtil.getNeMcUuidsByRole("OLT");

        // Prepare the max page num of all data, and query by the max page num.
        List<File> srcFiles = new ArrayList<>();
        if (CollectionUtils.isEmpty(oltMcUuids)) {
            LOGGER.warn("[oltUplinkDetailExport]The OLT information is empty.");
            srcFiles.add(new File(devidePageToWrite(condition, new ArrayList<>(0))));
            return srcFiles;
        }
        // Integer division gives the last page index, not a count: 1200 OLTs give 2, and the loop
        // below runs indexes 0, 1 and 2, covering IDs 0-499, 500-999 and 1000-1199.
        int totalOltPageNum = oltMcUuids.size() / QUERY_PAGE_SIZE;

        // Query the abnormal links.
        List<String> abnormalMcUuids = TopoLinkQueryUtil.getAbnormalLinkUuids(LinkTypeEnum.abnormalLink);
        int totalAbnormalLinkPageNum = abnormalMcUuids.size() / QUERY_PAGE_SIZE;
        // The larger of the two last indexes decides how many tasks are submitted; e.g. 1200 OLTs
        // and 300 abnormal links give indexes 2 and 0, so three tasks run and only task 0 also
        // fetches abnormal links.
        int totalPageNum = Math.max(totalOltPageNum, totalAbnormalLinkPageNum);
        List<Future<List<ExportOltUplinkDetail>>> futureList = new ArrayList<>(totalPageNum);

        // Submit the task according to the multi-thread processing.
        for (int i = 0; i <= totalPageNum; i++) {
            // The loop variable is copied into a final local so each lambda captures its own page
            // index.
            final int index = i;
            Future<List<ExportOltUplinkDetail>> future = EXECUTOR_SERVICE
                    .submit(() -> getExportOltUplinkDetails(oltMcUuids, totalOltPageNum, totalAbnormalLinkPageNum, index));
            futureList.add(future);
        }

        // Check the thread execution results to aggregate the results.
        List<ExportOltUplinkDetail> oltUplinkDetailList = new ArrayList<>();
        // Futures are read in submission order, so rows keep page order in the output whatever
        // order the pages finish in.
        LOGGER.warn("[excuteOltExportTask][writeDataToCsvFile] task start.");

        // Get data from future.
        oltUplinkDetailList = getDataFromFuture(condition, srcFiles, futureList, oltUplinkDetailList);

        // Persist the remaining result set as a file.
        writeOltUplinkDetailToFile(condition, srcFiles, oltUplinkDetailList);

        return srcFiles;
    }

    /**
     * Writes whatever getDataFromFuture left over; when nothing is left it still writes a
     * header-only file, so every export adds at least one file after the batches.
     */
    private void writeOltUplinkDetailToFile(OltExportModel condition, List<File> srcFiles, List<ExportOltUplinkDetail> oltUplinkDetailList) {
        if (CollectionUtils.isNotEmpty(oltUplinkDetailList)) {
            srcFiles.add(new File(OltUplinkExportService.devidePageToWrite(condition, oltUplinkDetailList)));
            LOGGER.warn("[excuteOltExportTask][writeDataToCsvFile] task finish.");
        } else {
            LOGGER.warn("[oltUplinkDetailExport]The OLT information is empty and olt page size not equal to oltSize");
            // If the query OLT data is empty, add a null file to ensure that the export is successful.
            srcFiles.add(new File(devidePageToWrite(condition, oltUplinkDetailList)));
        }
    }

    /**
     * Blocks on each future in turn and appends its rows; after a flush the working list is
     * replaced with a new one, so the caller must use the returned list rather than the one it
     * passed in.
     */
    private List<ExportOltUplinkDetail> getDataFromFuture(OltExportModel condition, List<File> srcFiles, List<Future<List<ExportOltUplinkDetail>>> futureList, List<ExportOltUplinkDetail> oltUplinkDetailList) throws InterruptedException, ExecutionException {
        // Persist a file for every FILE_PAGE_SIZE entries and clear the result set.
        for (Future<List<ExportOltUplinkDetail>> future1 : futureList) {
            // Get the thread query result.
            List<ExportOltUplinkDetail> uplinkDetails = future1.get();
            if (CollectionUtils.isNotEmpty(uplinkDetails)) {
                oltUplinkDetailList.addAll(uplinkDetails);
            }
            if (oltUplinkDetailList.size() >= FILE_PAGE_SIZE) {
                srcFiles.add(new File(devidePageToWrite(condition, oltUplinkDetailList)));
                oltUplinkDetailList = new ArrayList<>();
            }
        }
        return oltUplinkDetailList;
    }

    /**
     * Resolves one page: the OLT IDs for this index if the index is within the OLT pages, and the
     * abnormal links for the same index if it is within the abnormal-link pages. An index past the
     * OLT range gives an empty OLT list, and one past the link range a null link list, both of
     * which getExportOltUplinkDetailsByOlt accepts.
     */
    private List<ExportOltUplinkDetail> getExportOltUplinkDetails(List<String> allOltMcUuids, int totalOltPageNum, int totalAbnormalLinkPageNum, int index)
        throws InterruptedException, ExecutionException {
        LOGGER.info("start getExportOltUplinkDetails");
        List<String> oltMcUuid = null;

        // E.g. with 300 OLTs and 1200 abnormal links, the last OLT index is 0 and the last link
        // index is 2, so tasks 1 and 2 fetch only abnormal links.
        if (totalOltPageNum>=index){
            int capacity = allOltMcUuids.size();
            // The copy matters because getExportOltUplinkDetailsByOlt appends OLT IDs found on
            // abnormal links; appending through a subList view would pass those additions into the
            // list every page reads from.
            oltMcUuid = new ArrayList<>(allOltMcUuids.subList(index * QUERY_PAGE_SIZE,
                    Math.min(capacity, (index + 1) * QUERY_PAGE_SIZE)));
        }

        // Query the abnormal link information as new data.
        List<Map<String, String>> abnormallink = null;
        Future<List<Map<String, String>>> abnormallinkFuture = null;
        // The abnormal-link page is fetched on the table pool and awaited right away, so this task
        // blocks until it arrives.
        if (totalAbnormalLinkPageNum>=index){
            abnormallinkFuture = TABLE_EXECUTOR_SERVICE
                    .submit(() -> TopoLinkQueryUtil.getLinkPathByPage(index, QUERY_PAGE_SIZE, LinkTypeEnum.abnormalLink));
        }
        if (abnormallinkFuture != null){
            abnormallink = abnormallinkFuture.get();
        }

        // A mutable empty list is used because later steps append OLT IDs to it.
        if (CollectionUtils.isEmpty(oltMcUuid)) {
            oltMcUuid = new ArrayList<>();
        }
        return getExportOltUplinkDetailsByOlt(oltMcUuid, abnormallink);
    }

    /**
     * Runs the per-page enrichment in a fixed order on TABLE_EXECUTOR_SERVICE, waiting on each
     * step the next depends on. Abnormal links are resolved first so their OLTs join oltMcUuids
     * and their BRAS join brasMcIdSet before normal links are fetched and turned. BRAS data is
     * attached before port data because addBrasInf2Detail drops the Z-end IDs of links whose Z
     * device is not a known BRAS, which keeps addTpInfo2Detail from filling BRAS port columns for
     * them. Management-port data goes into the OLT maps last, just before rows are built.
     */
    private List<ExportOltUplinkDetail> getExportOltUplinkDetailsByOlt(List<String> oltMcUuids, List<Map<String, String>> abnormallinkList)
        throws InterruptedException, ExecutionException {
        LOGGER.info("start getExportOltUplinkDetailsByOlt");
        // Collect BRAS IDs from the abnormal links.
        Set<String> brasMcIdSet = new HashSet<>();
        if (CollectionUtils.isNotEmpty(abnormallinkList)) {
            // Both end devices of every abnormal link are looked up by UUID, and their device role
            // decides whether each counts as an OLT or a BRAS below.
            Set<String> devMcUUidSet = getDevMcUuidsForAbnomalLink(abnormallinkList);

            // query abnormal information for device.
            Future<List<Map<String, Object>>> abnormalMeFuture = TABLE_EXECUTOR_SERVICE.submit(()->NeInvQueryUtil.getNeInfoByDevUuid(devMcUUidSet));
            List<Map<String, Object>> abnormallinkDevMcUuidList = abnormalMeFuture.get();
            // Adds to the page's OLT list and BRAS set in place; the abnormal links are then
            // turned in place as well, which is why the return value of the next call is not used.
            takeUuidForAbnomalTopologyLink(oltMcUuids,brasMcIdSet,abnormallinkDevMcUuidList);
            // Convert links between OLT and BRAS by query abnormal results.
            covertOlt2BrasLinkMap(oltMcUuids,brasMcIdSet,abnormallinkList);
        }
        //  Query the links between the aggregated OLT and BRAS IDs to obtain data.
        Future<List<Map<String, String>>> linkFuture = TABLE_EXECUTOR_SERVICE.submit(()->covertOlt2BrasLinkMap(oltMcUuids, brasMcIdSet, getLinkByOltId(oltMcUuids, TABLE_EXECUTOR_SERVICE)));

        // The normal link basic information list includes the member ID of the OLT and BRAS and the member ID of the port associated with the link.
        List<Map<String, String>> allLinkMapList = new ArrayList<>();
        // The normal links come from getLinkByOltId, already turned by covertOlt2BrasLinkMap using
        // the enlarged OLT and BRAS sets; an empty list comes back when the page has no OLTs or no
        // links.
        List<Map<String, String>> linkMapList = linkFuture.get();
        if (CollectionUtils.isNotEmpty(linkMapList)){
            allLinkMapList.addAll(linkMapList);
        }

        // There is a chance of an abnormal link combination.
        if (CollectionUtils.isNotEmpty(abnormallinkList)){
            // Abnormal links are appended after the normal ones, so both kinds get the same BRAS
            // and port enrichment and become rows.
            allLinkMapList.addAll(abnormallinkList);
        }

        // Collect port IDs on both ends of the link, which identify the aggregation group and port information during the port query.
        Set<String> tpIdSet = new HashSet<>();
        // After turning, the Z end is the BRAS side, so every link's Z-end device joins
        // brasMcIdSet and both end ports join tpIdSet for the port lookups.
        takeUuidForLinks(allLinkMapList, brasMcIdSet, tpIdSet);

        // Bind BRAS information to the normal link base information list.
        Future<Boolean> brasFuture = TABLE_EXECUTOR_SERVICE.submit(()->addBrasInf2Detail(brasMcIdSet,allLinkMapList));
        brasFuture.get();

        // Bind port information to the normal link basic information list.
        Future<Boolean> ctpFuture = TABLE_EXECUTOR_SERVICE.submit(()->addTpInfo2Detail(tpIdSet, allLinkMapList, ResTypeIdEnum.CTP));
        // CTP and FTP lookups run in parallel over the same link maps, each filling port columns
        // for ports of its own type; both are awaited before OLT data is read.
        Future<Boolean> ftpFuture = TABLE_EXECUTOR_SERVICE.submit(()->addTpInfo2Detail(tpIdSet, allLinkMapList, ResTypeIdEnum.FTP));
        ctpFuture.get();
        ftpFuture.get();
        // Obtain the OLT basic information keyed by UUID.
        Future<Map<Object, Map<String, Object>>> oltFuture = TABLE_EXECUTOR_SERVICE.submit(()-> convertUuidKeyMapByNe(oltMcUuids));
        // OLT details are keyed by their raw UUID value, the same value convertOltUplinkDetail
        // matches against each link's A-end device.
        Map<Object, Map<String, Object>> oltInfoMap = oltFuture.get();

        // Bind the management port information to the OLT basic information list.
        Future<Boolean> mannagerPortFuture = TABLE_EXECUTOR_SERVICE.submit(()->addMannagerPortInfo2Detail(oltMcUuids,oltInfoMap,TABLE_EXECUTOR_SERVICE));
        // Writes MANNAGER_PORT and MANNAGER_PORT_SPEED into the maps inside oltInfoMap, which
        // addOltInf2Details reads when building rows, so this wait must finish before
        // convertOltUplinkDetail runs.
        mannagerPortFuture.get();

        return convertOltUplinkDetail(oltInfoMap,allLinkMapList);
    }

    /**
     * Sorts abnormal-link devices by device role: OLT UUIDs are appended to the given list and
     * BRAS UUIDs added to the set, while other roles and empty maps are ignored; an OLT already in
     * the list is appended again.
     */
    public void takeUuidForAbnomalTopologyLink(List<String> oltMcUuids, Set<String> brasMcIdSet, List<Map<String, Object>> abnormallinkDevMcUuidList) {
        LOGGER.info("start takeUuidForAbnomalTopologyLink");
        for (Map<String, Object> map : abnormallinkDevMcUuidList) {
            if (MapUtils.isEmpty(map)) {
                continue;
            }
            if ("OLT".equals(map.get(NeNameIdEnum.DEVICE_ROLE.getName()))) {
                oltMcUuids.add(convertString(map.get(NeNameIdEnum.COMMON_UUID.getName())));
            }
            if ("BRAS".equals(map.get(NeNameIdEnum.DEVICE_ROLE.getName()))) {
                brasMcIdSet.add(convertString(map.get(NeNameIdEnum.COMMON_UUID.getName())));
            }
        }
    }

    /**
     * Collects the A-end and Z-end device IDs of every link into one set, so a device shared by
     * several links is queried once.
     */
    public Set<String> getDevMcUuidsForAbnomalLink(List<Map<String, String>> abnormallinkList) {
        LOGGER.info("start getMeidForAbnomalTopologyLink");
        if (CollectionUtils.isEmpty(abnormallinkList)) {
            return Collections.emptySet();
        }
        Set<String> idSet = new HashSet<>(abnormallinkList.size());
        for (Map<String, String> map : abnormallinkList) {
            idSet.add(map.get(TopoLinkFiledEnum.AENDME.getName()));
            idSet.add(map.get(TopoLinkFiledEnum.ZENDME.getName()));
        }
        return idSet;
    }

    /**
     * Relies on the links already being turned so the BRAS is at the Z end; empty link maps are
     * skipped.
     */
    private void takeUuidForLinks(List<Map<String, String>> linkMapList, Set<String> brasMcIdSet, Set<String> tpMcIdSet) {
        if (CollectionUtils.isEmpty(linkMapList)) {
            LOGGER.warn("[oltUplinkDetailExport]Failed to obtain the ID from the link. The link list is empty.");
            return;
        }
        for (Map<String, String> linkMap : linkMapList) {
            if (MapUtils.isEmpty(linkMap)) {
                continue;
            }
            brasMcIdSet.add(linkMap.get(TopoLinkFiledEnum.ZENDME.getName()));
            tpMcIdSet.add(linkMap.get(TopoLinkFiledEnum.ZEND.getName()));
            tpMcIdSet.add(linkMap.get(TopoLinkFiledEnum.AEND.getName()));
        }
    }
    /**
     * Picks one management port per OLT and writes it into that OLT's map in neInfMap. VLAN
     * interface data and the CTP and FTP ports matching the OLT IP addresses are fetched in
     * parallel, the ports grouped by device UUID. Returns false without querying when there are no
     * OLTs or no OLT details.
     */
    private boolean addMannagerPortInfo2Detail(List<String> oltMcUuids, Map<Object, Map<String, Object>> neInfMap,ExecutorService tableService)
            throws ExecutionException, InterruptedException {
        if (CollectionUtils.isEmpty(oltMcUuids)||MapUtils.isEmpty(neInfMap)){
            LOGGER.warn("[oltUplinkDetailExport][addMannagerPortInfo2Detail]The OLT is empty.");
            return false;
        }

        // Query the VLAN member port, entity port, and VLAN interface information.
        Future<List<Map<String, Object>>> vlanInfFuture = tableService.submit(()->InfVlanInvQueryUtil.queryInfVlanByMcIds(oltMcUuids));
        Set<String> ipAddrSet = new HashSet<>();

        // Collect the IP address of an OLT.
        neInfMap.forEach((key, map) -> neInfoToSet(ipAddrSet, map));

        // Converts managed port data of type CTP to the List sorted by OLT ID.
        Future<Map<Object, List<Map<String, Object>>>> ctpFuture = tableService.submit(()->convertListValue(TpNameIdEnum.DEV_UUID.getName(),TpInvQueryUtil.queryPortByAddress(ipAddrSet, ResTypeIdEnum.CTP)));

        // Converts managed port data of type FTP to the List sorted by OLT ID.
        Future<Map<Object, List<Map<String, Object>>>> ftpFuture = tableService.submit(()->convertListValue(TpNameIdEnum.DEV_UUID.getName(),TpInvQueryUtil.queryPortByAddress(ipAddrSet, ResTypeIdEnum.FTP)));
        List<Map<String,Object>> infvlanList = vlanInfFuture.get();
        Map<Object,List<Map<String,Object>>> ctpListValueMap = ctpFuture.get();
        Map<Object,List<Map<String,Object>>> ftpListMap = ftpFuture.get();
        // OLT management port information is filled in turn.
        boolean infvlanNotEmpty = CollectionUtils.isNotEmpty(infvlanList);
        // Declared outside the loop and reused across OLTs; managerPortToNeMap clears it after
        // copying, so a port found for one OLT is not carried over to the next when the VLAN step
        // is skipped.
        Map<String,Object> managerPortMap = null;
        for (String oltMcId : oltMcUuids) {
            Map<String,Object> neMap = neInfMap.get(oltMcId);
            if (MapUtils.isEmpty(neMap)){
                continue;
            }
            // Priority is VLAN interface member ports, then the matching CTP port, then the
            // matching FTP port; each later step runs only when the earlier one found nothing.
            if (infvlanNotEmpty){
                // First, check whether the vlan member port exists.
                managerPortMap = getManagerPortForInfVlan(neMap, infvlanList, oltMcId);
            }
            // Next check whether the CTP port is used, and then the FTP port.
            if (MapUtils.isEmpty(managerPortMap)){
                managerPortMap = getManagerPortForPort(ctpListValueMap, oltMcId, neMap);
            }
            if (MapUtils.isEmpty(managerPortMap)){
                managerPortMap = getManagerPortForPort(ftpListMap, oltMcId, neMap);
            }
            managerPortToNeMap(managerPortMap, neMap);
        }
        return true;
    }

    /**
     * Copies the port name and speed into the OLT map; with an empty result the OLT map gets
     * neither key, so those columns are written as --.
     */
    private void managerPortToNeMap(Map<String, Object> managerPortMap, Map<String, Object> neMap) {
        if (MapUtils.isNotEmpty(managerPortMap)){
            neMap.put(MANNAGER_PORT,managerPortMap.get(MANNAGER_PORT));
            neMap.put(MANNAGER_PORT_SPEED,managerPortMap.get(MANNAGER_PORT_SPEED));
            managerPortMap.clear();
        }
    }



    /**
     * Skips OLTs without an IP address so the port-by-address queries receive only non-empty
     * addresses.
     */
    private void neInfoToSet(Set<String> ipAddrSet, Map<String, Object> map) {
        if (MapUtils.isEmpty(map)){
            return;
        }
        String ipAddr = convertString(map.get(NeNameIdEnum.IP_ADDRESS.getName()));
        if (StringUtils.isNotEmpty(ipAddr)){
            ipAddrSet.add(ipAddr);
        }
    }

    /**
     * add aggregationName
     *
     * @param ctpMcUuidList port ids
     * @param ctpMcMap link map
     */
    private void addAggregationName(Set<String> ctpMcUuidList, Map<String, Map<String, String>> ctpMcMap) {
        // Query the association between FTP and CTP.
        List<Map<String, Object>> ftpLinks = QueryInventoryUtil
            .queryRelByResIds(RelationResTypeIdEnum.FTP.getName(), new ArrayList<>(ctpMcUuidList), LinkNameIdEnum.DSTRESID.name());

        // Starts from the relations whose destination is one of the given CTPs and keeps an
        // FTP-to-CTP pair only where the destination type is CTP. The FTP ports' show names are
        // then written as aggregation_group_name on the link recorded for that CTP; e.g. FTP F1
        // related to CTP C1 puts F1's show name on the link whose A-end port is C1.
        Set<String> ftpMcUuidList = new HashSet<>(ftpLinks.size());
        Map<String, String> ftpCtpUuidMap = new HashMap<>(ftpLinks.size());
        for (Map<String, Object> relationMap : ftpLinks) {
            String ftpMcUuid = String.valueOf(relationMap.get(LinkNameIdEnum.SRCRESID.name()));
            ftpMcUuidList.add(ftpMcUuid);
            if (CTP_TYPE.equals(String.valueOf(relationMap.get(LinkNameIdEnum.DST_RESTYPE.name())))) {
                ftpCtpUuidMap.put(ftpMcUuid, String.valueOf(relationMap.get(LinkNameIdEnum.DSTRESID.name())));
            }
        }

        // Query FTP Port Information.
        List<Map<String, Object>> objList = TpInvQueryUtil.queryPortInfoByMcIds(new ArrayList<>(ftpMcUuidList), ResTypeIdEnum.FTP);

        // FTPs with no CTP pair, or whose CTP has no recorded link, are skipped.
        for (Map<String, Object> objMap : objList) {
            String ctpUuid = ftpCtpUuidMap.get(String.valueOf(objMap.get(TpNameIdEnum.COMMON_UUID.getName())));
            if (StringUtils.isNotEmpty(ctpUuid)) {
                Map<String, String> ctpData = ctpMcMap.get(ctpUuid);
                if (ctpData != null) {
                    ctpData.put("aggregation_group_name", String.valueOf(objMap.get(TpNameIdEnum.SHOW_NAME.getName())));
                }
            }
        }
    }

    /**
     * update the link info. Bind the port information to the link base information list.
     *
     * @param tpIdSet ports id set
     * @param linkMapList Normal olt and bras link order
     * @return return true or false
     */
    private boolean addTpInfo2Detail(Set<String> tpIdSet, List<Map<String, String>> linkMapList, ResTypeIdEnum resType) {
        // Returns false when there are no port IDs. For each link, the A-end and Z-end port IDs
        // are looked up among ports of the given type, and links with neither end found are left
        // alone. For CTP the A-end port is collected for addAggregationName; for FTP the A-end
        // port's own show name becomes the aggregation group name.
        if (CollectionUtils.isEmpty(tpIdSet)) {
            LOGGER.warn("[oltUplinkDetailExport]Failed to add TP information because the TP id is empty.{}", resType);
            return false;
        }
        Map<String, Map<String, Object>> tpUuidKeyMap = new HashMap<>(tpIdSet.size());
        addTpInfo(tpIdSet, resType, tpUuidKeyMap);

        // Keyed by A-end CTP UUID; when several links share one CTP, only the last link is kept
        // and receives the aggregation name.
        Map<String, Map<String, String>> ctpMap = new HashMap<>();
        Set<String> ctpUuidList = new HashSet<>(linkMapList.size());
        for (Map<String, String> linkMap : linkMapList) {
            Map<String, Object> zendMap = tpUuidKeyMap.get(linkMap.get(TopoLinkFiledEnum.ZEND.getName()));
            Map<String, Object> aendMap = tpUuidKeyMap.get(linkMap.get(TopoLinkFiledEnum.AEND.getName()));
            if (zendMap == null && aendMap == null) {
                continue;
            }
            //  Adding ZEND and AEND information into one link
            addSetPortInfo(zendMap, aendMap, linkMap);

            if (aendMap != null) {
                addSetAggregation(resType, aendMap, ctpMap, ctpUuidList, linkMap);
            }
        }

        if (resType.equals(ResTypeIdEnum.CTP)) {
            addAggregationName(ctpUuidList, ctpMap);
        }

        return true;
    }

    /**
     * Port details are keyed by the string form of their UUID so links can find them by their AEND
     * and ZEND values.
     */
    private void addTpInfo(Set<String> tpIdSet, ResTypeIdEnum resType, Map<String, Map<String, Object>> tpUuidKeyMap) {
        //  Obtain the port details corresponding to the port set.
        List<Map<String, Object>> tpMapList = TpInvQueryUtil.getInfoByMcUuids(tpIdSet, resType);
        for (Map<String, Object> ctpInfo : tpMapList) {
            tpUuidKeyMap.put(String.valueOf(ctpInfo.get(NeNameIdEnum.COMMON_UUID.getName())), ctpInfo);
        }
    }

    /**
     * The Z end carries the BRAS port and the A end the OLT uplink port, which holds only because
     * links were turned earlier; speeds are stored as strings, empty when absent.
     */
    private void addSetPortInfo(Map<String, Object> zendMap, Map<String, Object> aendMap, Map<String, String> linkMap) {
        //  Set the BRAS uplink port information
        if (MapUtils.isNotEmpty(zendMap)){
            linkMap.put("bras_port_showname",convertString(zendMap.get(TpNameIdEnum.SHOW_NAME.getName())));
            linkMap.put("bras_port_speed",convertString(zendMap.get(TpNameIdEnum.IF_SPEED.getName())));
        }

        //  Set the OLT upstream port information
        if (MapUtils.isNotEmpty(aendMap)){
            linkMap.put("olt_port_showname",convertString(aendMap.get(TpNameIdEnum.SHOW_NAME.getName())));
            linkMap.put("olt_port_speed",convertString(aendMap.get(TpNameIdEnum.IF_SPEED.getName())));
        }
    }

    /**
     * Only called with the A-end port, which after turning is the OLT uplink side.
     */
    private void addSetAggregation(ResTypeIdEnum resType, Map<String, Object> aendMap, Map<String, Map<String, String>> ctpMap, Set<String> ctpUuidList, Map<String, String> linkMap) {
        //  Add aggregation group information to CTP data and aggregation group data to FTP data.
        if(resType.equals(ResTypeIdEnum.CTP)){
            ctpMap.put(String.valueOf(aendMap.get(TpNameIdEnum.COMMON_UUID.getName())), linkMap);
            ctpUuidList.add(String.valueOf(aendMap.get(TpNameIdEnum.COMMON_UUID.getName())));
        } else {
            linkMap.put("aggregation_group_name",convertString(aendMap.get(TpNameIdEnum.SHOW_NAME.getName())));
        }
    }

    /**
     * update the link info. Bind BRAS information to the normal link base orders.
     *
     * @param brasIdSet BRAS ids
     * @param linkMapList Normal olt and bras link orders
     * @return return true or false
     */
    private boolean addBrasInf2Detail(Set<String> brasIdSet, List<Map<String, String>> linkMapList) {
        // Attaches BRAS IP, show name and three area values to each link whose Z-end device is a
        // known BRAS. Links whose Z device is not found lose their ZENDME and ZEND keys, so no
        // BRAS port is attached to them later. Returns false, leaving every link untouched, when
        // there are no links or no BRAS details came back.
        if (CollectionUtils.isEmpty(linkMapList)) {
            LOGGER.info("[oltUplinkDetailExport]the FTP list is empty.");
            return false;
        }

        // query BRAS info
        List<Map<String, Object>> brasInfos = NeInvQueryUtil.getNeInfoByRoleAndMcIds("BRAS", brasIdSet);
        Map<String, Map<String, Object>> brasUuidKeyMap = new HashMap<>(brasInfos.size());
        for (Map<String, Object> brasInfo : brasInfos) {
            brasUuidKeyMap.put(String.valueOf(brasInfo.get(NeNameIdEnum.COMMON_UUID.getName())), brasInfo);
        }
        if (MapUtils.isEmpty(brasUuidKeyMap)) {
            return false;
        }
        for (Map<String, String> map : linkMapList) {
            if (MapUtils.isNotEmpty(map)) {
                Map<String, Object> brasMap = brasUuidKeyMap.get(map.get(TopoLinkFiledEnum.ZENDME.getName()));

                if (MapUtils.isNotEmpty(brasMap)) {
                    // bind to BRAS info
                    map.put("bras_ip_addr", convertString(brasMap.get(NeNameIdEnum.IP_ADDRESS.getName())));

                    map.put("bras_ip_showname", convertString(brasMap.get(NeNameIdEnum.SHOW_NAME.getName())));

                    map.put(AREA_KEY_1, convertString(brasMap.get(NeNameIdEnum.AREA1.getName())));
                    map.put(AREA_KEY_2, convertString(brasMap.get(NeNameIdEnum.AREA2.getName())));
                    map.put(AREA_KEY_3, convertString(brasMap.get(NeNameIdEnum.AREA3.getName())));
                } else {
                    map.remove(TopoLinkFiledEnum.ZENDME.getName());
                    map.remove(TopoLinkFiledEnum.ZEND.getName());
                }
            }
        }
        return true;
    }

    /**
     * Convert the normal link basic information list to the data to be exported
     *
     * @param oltIdKeyMap OLT info under MeId
     * @param linkMapList Normal olt and bras link order
     * @return return the list of the head information to export
     */
    private List<ExportOltUplinkDetail> convertOltUplinkDetail(Map<Object, Map<String, Object>> oltIdKeyMap,
        List<Map<String, String>> linkMapList) {

        // Produces one row per link that names an OLT or a BRAS, then one OLT-only row for each
        // OLT that no link has at its A end, so OLTs without uplinks still appear. The link list
        // is cleared at the end, which empties the caller's allLinkMapList.
        LOGGER.info("start convertOltUplinkDetail");
        List<ExportOltUplinkDetail> uplinkDetailList = new ArrayList<>();

        // Add OLT information, link information, VLAN information, BRAS basic information, and port information.
        addOltUplinkDetailToLinks(oltIdKeyMap, linkMapList, uplinkDetailList);

        // Keyed by the string form of the A-end device ID, so a link without one is keyed by the
        // text null; later links with the same OLT replace earlier ones, which does not matter
        // since only presence is checked.
        Map<Object, Map<String, String>> linkOltIdMap = new HashMap<>(linkMapList.size());
        for (Map<String, String> link : linkMapList) {
            linkOltIdMap.put(String.valueOf(link.get(TopoLinkFiledEnum.AENDME.getName())), link);
        }

        oltIdKeyMap.forEach((key, map) -> {
            // An OLT key that does not equal any link's String key counts as unlinked and gets its
            // own row.
            if (!MapUtils.isNotEmpty(linkOltIdMap) || Objects.isNull(linkOltIdMap.get(key))) {
                ExportOltUplinkDetail uplinkDetail = new ExportOltUplinkDetail();
                addOltInf2Details(uplinkDetail, map);
                uplinkDetailList.add(uplinkDetail);
            }
        });
        linkMapList.clear();
        return uplinkDetailList;
    }

    /**
     * Builds rows from links: OLT columns come from the A-end device's details and link columns
     * from the enriched link map; when only one of the OLT and BRAS names is known, the other
     * side's name and port are parsed from the link's show name.
     */
    private void addOltUplinkDetailToLinks(Map<Object, Map<String, Object>> oltIdKeyMap, List<Map<String, String>> linkMapList, List<ExportOltUplinkDetail> uplinkDetailList) {
        // add information to link data
        LOGGER.info("start getOltUplinkDetailForLinks");
        if (CollectionUtils.isEmpty(linkMapList)) {
            return;
        }
        for (Map<String, String> linkMap : linkMapList) {
            if (MapUtils.isEmpty(linkMap)) {
                return;
            }

            // uplink information to export
            ExportOltUplinkDetail oltUplinkDetail = new ExportOltUplinkDetail();

            // Bind OLT basic information
            if (MapUtils.isNotEmpty(oltIdKeyMap)) {
                Map<String, Object> oltMap = oltIdKeyMap.get(linkMap.get(TopoLinkFiledEnum.AENDME.getName()));
                addOltInf2Details(oltUplinkDetail, oltMap);
            }

            // Set link information
            setOltUplinkDetailAttributes(oltUplinkDetail, linkMap);
            // Example: the OLT name is empty and the BRAS name is B1; for a link named
            // B1(GE0/1)-O1(GE0/2), parseShowname returns show name O1 and port GE0/2, which fill
            // the OLT name and uplink port.
            if (StringUtils.isEmpty(oltUplinkDetail.getOltName()) && StringUtils.isNotEmpty(oltUplinkDetail.getBrasName())) {
                // get olt info
                Map<String, String> map = parseShowname(oltUplinkDetail.getBrasName(), convertString(linkMap.get(TopoLinkFiledEnum.SHOW_NAME.getName())));
                if (MapUtils.isNotEmpty(map)) {
                    oltUplinkDetail.setOltName(map.get(SHOWNAME));
                    oltUplinkDetail.setOltUplinkPort(map.get(PORT_NAME));
                }
            } else if (StringUtils.isNotEmpty(oltUplinkDetail.getOltName()) && StringUtils.isEmpty(oltUplinkDetail.getBrasName())) {
                // get bras info
                Map<String, String> map = parseShowname(oltUplinkDetail.getOltName(), convertString(linkMap.get(TopoLinkFiledEnum.SHOW_NAME.getName())));
                if (MapUtils.isNotEmpty(map)) {
                    oltUplinkDetail.setBrasName(map.get(SHOWNAME));
                    oltUplinkDetail.setBrasPort(map.get(PORT_NAME));
                }
            } else {
                // Links without OLT and BRAS names are skipped.
                if (StringUtils.isEmpty(oltUplinkDetail.getOltName()) && StringUtils.isEmpty(oltUplinkDetail.getBrasName())) {
                    // A link with neither name gives no row, while one with both names is kept as
                    // it is.
                    continue;
                }
                LOGGER.warn("[getOltUplinkDetailForLinks]The link name does not need to be parsed.");
            }
            uplinkDetailList.add(oltUplinkDetail);
        }
    }

    private void setOltUplinkDetailAttributes(ExportOltUplinkDetail oltUplinkDetail, Map<String, String> linkMap) {
        // bind the BRAS uplink information
        oltUplinkDetail.setBrasName(convertString(linkMap.get("bras_ip_showname")));
        // Absent keys become empty strings through convertString, so none of the values set here
        // is null.
        oltUplinkDetail.setBrasIp(convertString(linkMap.get("bras_ip_addr")));
        oltUplinkDetail.setOltUplinkPort(convertString(linkMap.get("olt_port_showname")));
        oltUplinkDetail.setOltUplinkPortSpeed(convertString(linkMap.get("olt_port_speed")));
        oltUplinkDetail.setTime(getLinkTime(linkMap.get(TopoLinkFiledEnum.CREATE_TIME.getName()),
                linkMap.get(TopoLinkFiledEnum.UPDATE_TIME.getName())));

        // Set the BRAS uplink port information.
        oltUplinkDetail.setBrasPort(convertString(linkMap.get("bras_port_showname")));
        oltUplinkDetail.setBrasSpeed(convertString(linkMap.get("bras_port_speed")));
        oltUplinkDetail.setAggregationGroupName(convertString(linkMap.get("aggregation_group_name")));
        oltUplinkDetail.setBrasArea1(convertString(linkMap.get(AREA_KEY_1)));
        oltUplinkDetail.setBrasArea2(convertString(linkMap.get(AREA_KEY_2)));
        oltUplinkDetail.setBrasArea3(convertString(linkMap.get(AREA_KEY_3)));
    }

    /**
     * A null or empty OLT map leaves every OLT column unset, and the CSV writer shows unset values
     * as --.
     */
    private void addOltInf2Details(ExportOltUplinkDetail oltUplinkDetail, Map<String, Object> oltMap) {
        LOGGER.info("start addOltInf2Details");
        if (MapUtils.isNotEmpty(oltMap)) {
            // bind to OLT info
            oltUplinkDetail.setOltName(convertString(oltMap.get(NeNameIdEnum.SHOW_NAME.getName())));
            oltUplinkDetail.setOltIp(convertString(oltMap.get(NeNameIdEnum.IP_ADDRESS.getName())));
            oltUplinkDetail.setOltDevice(convertString(oltMap.get(NeNameIdEnum.PRODUCT_NAME.getName())));
            oltUplinkDetail.setOltId(convertString(oltMap.get(NeNameIdEnum.COMMON_UUID.getName())));
            oltUplinkDetail.setOltManagementPort(convertString(oltMap.get(MANNAGER_PORT)));
            oltUplinkDetail.setOltManagementPortSpeed(convertString(oltMap.get(MANNAGER_PORT_SPEED)));
            oltUplinkDetail.setOltArea1(convertString(oltMap.get(NeNameIdEnum.AREA1.getName())));
            oltUplinkDetail.setOltArea2(convertString(oltMap.get(NeNameIdEnum.AREA2.getName())));
            oltUplinkDetail.setOltArea3(convertString(oltMap.get(NeNameIdEnum.AREA3.getName())));
        }
    }

    /**
     * Prefers the update time, falls back to the create time, and returns an empty string when
     * neither is a plain digit string; e.g. update time abc with create time 1700000000 yields the
     * formatted create date.
     */
    private String getLinkTime(Object createTime, Object updateTime) {
        LOGGER.info("start getLinkTime");
        String updateTimeStr = formatDate(updateTime);
        if (StringUtils.isNotEmpty(updateTimeStr)) {
            return updateTimeStr;
        }
        String createTimeStr = formatDate(createTime);
        if (StringUtils.isNotEmpty(createTimeStr)) {
            return createTimeStr;
        }
        return "";
    }

    /**
     * Query the OLT list in batches. The queried data is stored in the map. The primary key is MeID.
     *
     * @param devMcUuids Devide MeID list.
     * @return return, the map of the neInfo.
     */
    private Map<Object, Map<String, Object>> convertUuidKeyMapByNe(List<String> devMcUuids) {

        // Keys are the raw UUID values from the details, and when two entries share a UUID the
        // later one wins; an immutable empty map comes back when nothing is found.
        List<Map<String, Object>> dataMapList = NeInvQueryUtil.getNeDetailByMcUuidList(devMcUuids);
        if (CollectionUtils.isEmpty(dataMapList)) {
            return Collections.emptyMap();
        }
        Map<Object, Map<String, Object>> uuidKeyMap = new HashMap<>(dataMapList.size());
        for (Map<String, Object> area : dataMapList) {
            uuidKeyMap.put(area.get(NeNameIdEnum.COMMON_UUID.getName()), area);
        }
        return uuidKeyMap;
    }

    /**
     * convert to Olt and Bras Link.
     * If the AEND end of the link base information list is BARS data, or the OLT sits only at the ZEND end, exchange
     * the ID of the AEND and ZEND ends to obtain the OLT ID of the AEND end, BARS ID of the ZEND end, and the
     * corresponding port ID.
     *
     * @param oltMcUuidSet OLT data id list
     * @param brasMcIdSet BRAS data id list
     * @param oltLink LinkId about OLT
     * @return return the link order
     */
    private List<Map<String, String>> covertOlt2BrasLinkMap(List<String> oltMcUuidSet, Set<String> brasMcIdSet,
        List<Map<String, String>> oltLink) {
        // Turns links in place so the OLT is at the A end and the BRAS at the Z end, and returns
        // the same list. A link whose Z device is already a BRAS is left alone; otherwise it is
        // swapped when its A device is a BRAS or when the OLT appears only at the Z end. Example:
        // A=B1, Z=O1 with B1 in the BRAS set becomes A=O1, Z=B1, with the port IDs swapped too.
        // Returns an empty list without touching the links when either input list is empty.
        if (CollectionUtils.isEmpty(oltMcUuidSet) || CollectionUtils.isEmpty(oltLink)) {
            LOGGER.warn("[oltUplinkDetailExport]The OLT does not exist on the link.");
            return Collections.emptyList();
        }
        for (Map<String, String> map : oltLink) {
            if (MapUtils.isEmpty(map)) {
                continue;
            }
            // Keep the ZEND of the link list consistent with the ZENDMEID end.
            if (brasMcIdSet.contains(map.get(TopoLinkFiledEnum.ZENDME.getName()))) {
                continue;
            } else {
                boolean oltAtZend = oltMcUuidSet.contains(map.get(TopoLinkFiledEnum.ZENDME.getName()))
                    && !oltMcUuidSet.contains(map.get(TopoLinkFiledEnum.AENDME.getName()));
                // Links with an OLT at both ends or at neither, and no BRAS at the A end, keep
                // their direction.
                if ((CollectionUtils.isEmpty(brasMcIdSet) || !brasMcIdSet.contains(map.get(TopoLinkFiledEnum.AENDME.getName())))
                    && !oltAtZend) {
                    continue;
                }
                convertZendme2AendMe(map);
            }
        }
        return oltLink;
    }

    /**
     * All four values are read before any write, so the swap never reads a value it has already
     * overwritten.
     */
    private void convertZendme2AendMe(Map<String, String> map) {
        LOGGER.info("start convertZendme2AendMe");
        String zendme = map.get(TopoLinkFiledEnum.ZENDME.getName());
        String aendme = map.get(TopoLinkFiledEnum.AENDME.getName());
        String zend = map.get(TopoLinkFiledEnum.ZEND.getName());
        String aend = map.get(TopoLinkFiledEnum.AEND.getName());
        map.put(AENDME, zendme);
        map.put(AEND, zend);
        map.put(ZENDME, aendme);
        map.put(ZEND, aend);
    }

    /**
     * Maps null to an empty string so callers can use emptiness checks instead of null checks;
     * other values use their toString.
     */
    private String convertString(Object obj) {
        if (Objects.isNull(obj)) {
            return "";
        }
        return obj.toString();
    }

    /**
     * Accepts only a digit string, read as seconds and multiplied by 1000 to get milliseconds
     * before formatting as year/month/day; empty, negative or decimal input gives an empty string,
     * and digits too long for a long throw NumberFormatException.
     */
    private String formatDate(Object time) {
        String timeStr = convertString(time);
        if (!isNumeric(timeStr)) {
            return "";
        }
        return DateUtils.format(Long.parseLong(timeStr) * MILLISECOND, "yyyy/MM/dd");
    }

    /**
     * Runs the two normal-link queries, which differ only in the boolean flag, in parallel and
     * joins them, appending to the first result list when it is non-empty; returns an immutable
     * empty list when both are empty.
     */
    private List<Map<String, String>> getLinkByOltId(List<String> oltMcUuids, ExecutorService tableService)
            throws ExecutionException, InterruptedException {
        LOGGER.info("start getLinkByOltId");
        Future<List<Map<String,String>>> aendmeFuture = tableService.submit(()->TopoLinkQueryUtil.getLinkPathInfo(oltMcUuids,false,LinkTypeEnum.normalLink));
        Future<List<Map<String,String>>> zendmeFuture = tableService.submit(()->TopoLinkQueryUtil.getLinkPathInfo(oltMcUuids,true,LinkTypeEnum.normalLink));
        List<Map<String, String>> aendmeMapList = aendmeFuture.get();
        List<Map<String, String>> zendmeMapList = zendmeFuture.get();
        if (CollectionUtils.isNotEmpty(aendmeMapList)) {
            if (CollectionUtils.isNotEmpty(zendmeMapList)) {
                aendmeMapList.addAll(zendmeMapList);
            }
            return aendmeMapList;
        } else if (CollectionUtils.isNotEmpty(zendmeMapList)) {
            return zendmeMapList;
        }
        return Collections.emptyList();
    }

    /**
     * Takes the first port in the OLT's group whose IP equals the OLT's IP; the loop breaks after
     * one match, so the name never holds more than one port. A match whose show name starts with
     * vlanif, in any case, is rejected with an empty map, so addMannagerPortInfo2Detail moves on
     * to the FTP ports.
     */
    private Map<String, Object> getManagerPortForPort(Map<Object, List<Map<String, Object>>> ctpListValueMap, String oltId, Map<String, Object> neMap) {
        LOGGER.info("start getManagerPortForPort");
        if (MapUtils.isEmpty(ctpListValueMap)) {
            return Collections.emptyMap();
        }
        List<Map<String, Object>> mapList = ctpListValueMap.get(oltId);
        if (CollectionUtils.isEmpty(mapList)) {
            return Collections.emptyMap();
        }
        StringBuilder sb = new StringBuilder();
        Object speed = null;
        for (Map<String, Object> ctpMap : mapList) {
            if (!Objects
                .equals(ctpMap.get(TpNameIdEnum.IP_ADDRESS.getName()), neMap.get(TpNameIdEnum.IP_ADDRESS.getName()))) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(ctpMap.get(TpNameIdEnum.SHOW_NAME.getName()));
            speed = ctpMap.get(TpNameIdEnum.IF_SPEED.getName());
            break;
        }

        Map<String, Object> managerPortMap = new HashMap<>(INITIAL_CAPACITY);
        if (sb.length() > 0) {
            if (StringUtils.startsWithIgnoreCase(sb, "vlanif")) {
                return Collections.emptyMap();
            } else {
                managerPortMap.put(MANNAGER_PORT, sb.toString());
                managerPortMap.put(MANNAGER_PORT_SPEED, speed);
            }
        }
        return managerPortMap;
    }

    /**
     * Groups port maps by the value under mapKey, here the device UUID, keeping their order within
     * each group; empty maps are dropped and maps without the key are grouped under null.
     */
    private Map<Object, List<Map<String, Object>>> convertListValue(String mapKey, List<Map<String, Object>> tpInfoList) {
        if (CollectionUtils.isEmpty(tpInfoList)) {
            LOGGER.warn("[oltUplinkDetailExport][convertListValue]The map is empty.");
            return Collections.emptyMap();
        }

        Map<Object, List<Map<String, Object>>> tpListMap = new HashMap<>(tpInfoList.size());
        tpInfoList.forEach(map -> {
            if (MapUtils.isEmpty(map)) {
                return;
            }
            Object meid = map.get(mapKey);
            List<Map<String, Object>> mapList = tpListMap.get(meid);
            if (CollectionUtils.isEmpty(mapList)) {
                mapList = new ArrayList<>();
            }
            mapList.add(map);
            tpListMap.put(meid, mapList);
        });
        return tpListMap;
    }

    /**
     * Looks for VLAN interface entries that belong to this OLT by both device UUID and IP address,
     * and keeps the port from one such entry; once portMap is filled, further matches are skipped.
     */
    private Map<String, Object> getManagerPortForInfVlan(Map<String, Object> neMap, List<Map<String, Object>> infvlanList, String oltMcId) {
        LOGGER.info("start getManagerPortForInfVlan");
        Map<String, Object> portMap = new HashMap<>();
        infvlanList.parallelStream().filter(infVlanMap -> {
            if (MapUtils.isEmpty(infVlanMap)) {
                return false;
            }
            return Objects.equals(oltMcId, infVlanMap.get(InfVlanNameIdEnum.DEV_UUID.getName())) && Objects
                .equals(neMap.get(NeNameIdEnum.IP_ADDRESS.getName()), infVlanMap.get(InfVlanNameIdEnum.IP_ADDRESS.getName()));
        }).forEach(map -> {
            if (MapUtils.isNotEmpty(portMap)) {
                return;
            }
            Map<String, Object> vlanInf = getManagerPortForVlanInf(map, oltMcId);
            if (MapUtils.isNotEmpty(vlanInf)) {
                portMap.putAll(vlanInf);
            }
        });
        return portMap;
    }

    private Map<String, Object> getManagerPortForVlanInf(Map<String, Object> infvlanMap, String oltId) {
        StringBuilder sb = new StringBuilder();
        Map<String, Object> managerPortMap = new HashMap<>(INITIAL_CAPACITY);
        try {
            // The member list is stored as a JSON array of strings; a value that fails to parse is
            // logged and yields an empty map, so the caller falls back to CTP and FTP ports.
            String memberPortListStr = convertString(infvlanMap.get(InfVlanNameIdEnum.MEMBER_PROT_LIST.getName()));
            if (StringUtils.isEmpty(memberPortListStr)) {
                return Collections.emptyMap();
            }
            List<String> memberPortList = JSON.parseArray(memberPortListStr, String.class);
            if (CollectionUtils.isNotEmpty(memberPortList)) {
                // Obtain the MEID of the ctp and query the CTP information.
                handleMemberPortList(oltId, sb, managerPortMap, memberPortList);
            }
        } catch (JSONException exception) {
            LOGGER.warn("[oltUplinkDetailExport]MEMBERPORTLIST Failed to convert JSON.");
        }
        return managerPortMap;
    }

    /**
     * Joins member ports with ; and takes the speed of the first port for which querySpeedForCtp
     * finds one; once a speed is set, no further speed queries run.
     */
    private void handleMemberPortList(String oltMcId, StringBuilder sb, Map<String, Object> managerPortMap,
        List<String> memberPortList) {
        for (String str : memberPortList) {
            if (StringUtils.isEmpty(str)) {
                continue;
            }
            // Spaces are removed before both the speed lookup and the joined name; e.g. entries GE
            // 0/1 and GE 0/2 give the port text GE0/1;GE0/2.
            String portStr = str.replaceAll(" ", "");
            if (sb.length() > 0) {
                sb.append(';');
            }

            if (StringUtils.isEmpty(convertString(managerPortMap.get(MANNAGER_PORT_SPEED)))) {
                String speed = querySpeedForCtp(portStr, oltMcId);
                if (StringUtils.isNotEmpty(speed)) {
                    managerPortMap.put(MANNAGER_PORT_SPEED, speed);
                }
            }
            sb.append(portStr);
        }
        if (sb.length() > 0) {
            managerPortMap.put(MANNAGER_PORT, sb.toString());
        }
    }

    /**
     * Queries all ports of the OLT on every call and returns the speed of the first one whose show
     * name contains the port text; an empty string comes back when nothing matches or the speed is
     * null.
     */
    private String querySpeedForCtp(String portStr, String oltId) {
        List<Map<String, Object>> ctpMapList = TpInvQueryUtil.queryTpByNeMcId(oltId);
        if (CollectionUtils.isEmpty(ctpMapList)) {
            LOGGER.warn("[oltUplinkDetailExport]CTP Map is empty.");
            return "";
        }
        Map<String, Object> hashMap = new HashMap<>(INITIAL_CAPACITY);
        for (Map<String, Object> ctpMap : ctpMapList) {
            if (MapUtils.isEmpty(ctpMap)) {
                continue;
            }
            if (StringUtils.contains(convertString(ctpMap.get(TpNameIdEnum.SHOW_NAME.getName())), portStr)) {
                hashMap.put(PORT_SPEED, ctpMap.get(TpNameIdEnum.IF_SPEED.getName()));
                break;
            }
        }
        return convertString(hashMap.get(PORT_SPEED));
    }

    /**
     * Requires one or more ASCII digits and nothing else, so an empty string, a sign or a decimal
     * point fails.
     */
    private boolean isNumeric(String str) {
        return Pattern.compile("[0-9]+").matcher(str).matches();
    }

    /**
     * Builds the target path from FileUtil's directory, the requested file name and the export
     * type, writes the rows there and returns that path.
     */
    private static String devidePageToWrite(OltExportModel condition, List<ExportOltUplinkDetail> rawData) {
        LOGGER.info("start devidePageToWrite");
        String wholePath = FileUtil.getFilePath() + condition.getFileName();
        String filePath = FileUtil.getFileNamePostfix(wholePath, condition.getExportFileType());
        writeDataToCsvFile(filePath, rawData);
        return filePath;
    }

    /**
     * Writes the translated header line, then one line per row, reusing a single row list that is
     * cleared after each line. An IOException is logged, the file is still closed in finally, and
     * the caller gets the path either way.
     */
    private static void writeDataToCsvFile(String fileName, List<ExportOltUplinkDetail> contents) {
        CsvFileWriteHandle csvHandle = null;
        try {
            csvHandle = new CsvFileWriteHandle(fileName, true);
            List<String> rowListHeader = new ArrayList<>(HEADER_SERVER.size());
            for (String str : HEADER_SERVER) {
                rowListHeader.add(ResourceUtil.getMessage(str));
            }
            // add BOM to the header of rowList
            if (!CollectionUtil.isEmpty(rowListHeader)) {
                StringBuilder stringBuilder = new StringBuilder();
                String bomHeads = new String(BOM_BYTE, StandardCharsets.UTF_8);
                rowListHeader.set(0, stringBuilder.append(bomHeads).append(rowListHeader.get(0)).toString());
            }

            csvHandle.putLine(rowListHeader);
            List rowList = new ArrayList<>(rowListHeader.size());
            LOGGER.warn("[oltUplinkDetailExport][writeDataToCsvFile]:Write file by row start");
            if (CollectionUtils.isNotEmpty(contents)) {
                for (ExportOltUplinkDetail rowData : contents) {
                    change2List(rowData, rowList);
                    csvHandle.putLine(rowList);
                    rowList.clear();
                }
            }
            LOGGER.warn("[oltUplinkDetailExport][writeDataToCsvFile]:Write file by row end");
        } catch (IOException ex) {
            LOGGER.error("[oltUplinkDetailExport][writeDataToCsvFile]:Close file path failed ");
        } finally {
            if (csvHandle != null) {
                csvHandle.close();
            }
        }
    }

    /**
     * Adds exactly one value per HEADER_SERVER column in the same order; the branch column is
     * always empty and so is written as --, and the OLT IP goes through
     * FileUtil.handleAndAddIpData instead of handleAndAddValue, so it does not pass through the
     * colon check there.
     */
    private static void change2List(ExportOltUplinkDetail rowData, List<String> rowList) {
        // time
        handleAndAddValue(rowList, rowData.getTime());
        // branch
        handleAndAddValue(rowList, "");
        // olt name
        handleAndAddValue(rowList, rowData.getOltName());
        // OLT IP address
        FileUtil.handleAndAddIpData(rowList, rowData.getOltIp());
        // OLT Device
        handleAndAddValue(rowList, rowData.getOltDevice());
        // OLT management port
        handleAndAddValue(rowList, rowData.getOltManagementPort());
        // olt management port bandwidth
        handleAndAddValue(rowList, rowData.getOltManagementPortSpeed());
        // OLT uplink port
        handleAndAddValue(rowList, rowData.getOltUplinkPort());
        // aggregation group name
        handleAndAddValue(rowList, rowData.getAggregationGroupName());
        // uplink service Port Rate
        handleAndAddValue(rowList, rowData.getOltUplinkPortSpeed());
        // BRAS name
        handleAndAddValue(rowList, rowData.getBrasName());
        // BRAS IP address
        handleAndAddValue(rowList, rowData.getBrasIp());
        // BRAS subtending port
        handleAndAddValue(rowList, rowData.getBrasPort());
        // BRAS subtending port rate
        handleAndAddValue(rowList, rowData.getBrasSpeed());
        // OLT area 1
        handleAndAddValue(rowList, rowData.getOltArea1());
        // OLT area 2
        handleAndAddValue(rowList, rowData.getOltArea2());
        // OLT area 3
        handleAndAddValue(rowList, rowData.getOltArea3());
        // BRAS area 1
        handleAndAddValue(rowList, rowData.getBrasArea1());
        // BRAS area 2
        handleAndAddValue(rowList, rowData.getBrasArea2());
        // BRAS area 3
        handleAndAddValue(rowList, rowData.getBrasArea3());
    }

    /**
     * Empty values and the literal text null are written as --. A value containing a colon is
     * passed through FormatUtil.hexString2String, and if that throws NumberFormatException the
     * original text is kept; either way the result goes through FileUtil.translate before being
     * added.
     */
    private static void handleAndAddValue(List<String> rowList, String value) {
        String formatValue = value;
        if (StringUtils.isNotEmpty(value) && !"null".equals(value)) {
            if (value.contains(":")) {
                try {
                    formatValue = FormatUtil.hexString2String(formatValue);
                } catch (NumberFormatException e) {
                    LOGGER.warn("[handleAndAddValue]Conversion failed.");
                }
            }
            rowList.add(FileUtil.translate(formatValue));
        } else {
            rowList.add("--");
        }
    }

    /**
     * Finds the peer device and port in a link show name of the form X(portX)-Y(portY), given the
     * name of one side. If meName appears after the start, the text before it minus one separator
     * character is the peer; if it starts the string, the peer is the second piece of the rest
     * split on )-; if it is absent, an empty map results. Example: meName O1 in
     * B1(GE0/1)-O1(GE0/2) gives show name B1 and port GE0/1.
     */
    private Map<String,String> parseShowname(String meName, String linkShowName) {

        LOGGER.info("start parseShowname");
        if (StringUtils.isEmpty(meName) || StringUtils.isEmpty(linkShowName)) {
            return Collections.emptyMap();
        }
        int meNameIndex = linkShowName.indexOf(meName);
        String substring = "";
        if (meNameIndex > 0) {
            // The peer part stands before the device name.
            substring = linkShowName.substring(INDEX_ZERO, meNameIndex - 1);
        } else if (meNameIndex == -1) {
            return Collections.emptyMap();
        } else {
            // The peer part follows the device name after ")-".
            String strSub = linkShowName.substring(meName.length(), linkShowName.length());
            if (StringUtils.isNotEmpty(strSub)) {
                String[] splitArr = strSub.split("\\)\\-");
                if (splitArr.length >= INDEX_TWO) {
                    substring = splitArr[INDEX_ONE];
                }
            }
        }

        // Split the device name and the port name in brackets
        int i = substring.lastIndexOf('(');
        // A peer part without an opening bracket cannot be split into name and port, so an empty
        // map is returned.
        if (i == -1) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>(INITIAL_CAPACITY);
        if (i <= substring.length()) {
            map.put(SHOWNAME, substring.substring(0, i));
        }
        // The port runs from after the last ( up to, but excluding, the final character, which is
        // dropped as the closing bracket; when ( is the last character, no port is set.
        if (i + 1 < substring.length()) {
            map.put(PORT_NAME, substring.substring(i + 1, substring.length() - 1));
        }
        return map;
    }
}
