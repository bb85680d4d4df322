/*
 * Exports PON fault details to CSV or Excel files on a background thread and hands the list of
 * written files to FileUtil.exportReport. excutePonExportTask splits the requested page count into
 * packets. For each packet, pages of up to 2500 rows are fetched in parallel from PonFaultDao on a
 * shared five-thread pool. The rows are then enriched (account, SN, LOID and alias columns for
 * type 1, translated reason text otherwise) and written through devidePageToWrite. The instance
 * field divideCount carries the page offset between packets, and it is reset together with the
 * global export status when the task ends. change2List builds each row in the column order of the
 * two header key lists.
 */
package com.huawei.fastresolve.service;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.KeyValueEntry;
import com.huawei.cloudsop.wbassuranlyservice.model.PonExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultFilter;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.constant.PonConstant;
import com.huawei.fastresolve.dao.PonFaultDao;
import com.huawei.fastresolve.dao.common.KeyValueDBMgr;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.service.util.AppCollectorUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.service.util.TimeUtils;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.fastresolve.util.PoiWriter;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Pon fault Export service
 */
@Component
public class PonExportService {

    private static final Logger LOGGER = OssLogFactory.getLogger(PonExportService.class);

    /**
     * Rows requested per page from the DAO. It is also the divisor that turns the configured task
     * length into pages per packet.
     */
    private static final int PACKAGE_SIZE = 2500;

    /**
     * Shared by every export run through this class: at most five page queries run at once and the
     * rest wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(5);

    /**
     * Used only as an initial capacity for header and row lists; the lists grow past it as columns
     * are added.
     */
    private static final int WEAK_OPTICAL_HEADER_LENGTH = 20;

    /**
     * Initial capacity for type-2 row lists only; it does not limit the number of columns, which
     * is set by change2List.
     */
    private static final int RX_DIFF_HEADER_LENGTH = 8;

    /**
     * Default task length when no "ponExportValue" entry exists; 20000 / 2500 gives 8 pages per
     * packet.
     */
    private static final int TWENTY_THOUSAND = 20000;

    private static final int LIST_INIT_CAPACITY = 10;

    /**
     * Keys expected in the type-2 current value string. changeCurVal2RxCurVal emits their values
     * in the order these eight keys are inserted into its map.
     */
    private static final String MAX_PON_RX = "maxPonRx";

    private static final String MAX_PON_RX_ONT = "maxPonRxOnt";

    private static final String MIN_PON_RX = "minPonRx";

    private static final String MIN_PON_RX_ONT = "minPonRxOnt";

    private static final String MAX_ONU_RX = "maxOnuRx";

    private static final String MAX_ONU_RX_ONT = "maxOnuRxOnt";

    private static final String MIN_ONU_RX = "minOnuRx";

    private static final String MIN_ONU_RX_ONT = "minOnuRxOnt";

    private static final String FAULT_RECTIFICATION_PROPOSAL = "fastresolve.pon.head.fault.possible.suggestions";

    private static final String FAULT_AREA_1 = "fastresolve.head.fault.area1";

    private static final String FAULT_AREA_2 = "fastresolve.head.fault.area2";

    private static final String FAULT_AREA_3 = "fastresolve.head.fault.area3";

    /**
     * Message key for the separator placed between a suggestion's number and its text.
     */
    private static final String NUM_SPLITER = "fastresolve.pon.numspliter";

    private static final String SPACE = " ";

    private static final String UNDERLINE = "_";

    /**
     * Placeholder written for missing values; anonymous passes it through without anonymizing.
     */
    private static final String UNKNOWN = "--";

    private static final String SEMICOLON = ";";

    /**
     * An account info string must split into more than this many fields (pppoe, SN, LOID) before
     * its values are used.
     */
    private static final int INFOS_SIZE = 2;

    /**
     * Index of the optional ONT alias field in the account info string.
     */
    private static final int INFOS_INDEX = 3;

    /**
     * Serves both as the fallback pages-per-packet count and as the capacity of the eight-entry
     * value map in changeCurVal2RxCurVal.
     */
    private static final int LINKED_HASH_MAP = 8;

    /**
     * Header key of the identification column. It is part of HEADER_FOR_RX and is appended to CSV
     * headers outside the Swiss scene.
     */
    private static final String IDENTIFICATION = "fastresolve.pon.head.fault.identification";

    /**
     * Header keys for export type 1; change2List adds values in this same order, with each ONU
     * list preceded by its count column.
     */
    private static final List<String> HEADER_SERVER = Collections.unmodifiableList(
            Arrays.asList("fastresolve.pon.head.fault.object", "fastresolve.pon.head.fault.oltip",
                    "fastresolve.pon.head.fault.pon.name", FAULT_AREA_1, FAULT_AREA_2, FAULT_AREA_3,
                    "fastresolve.pon.head.fault.point", "fastresolve.pon.head.fault.reason",
                    "fastresolve.pon.head.fault.detailfinfo", "fastresolve.pon.head.fault.event.time",
                    "fastresolve.pon.head.fault.cleared.time", "fastresolve.pon.head.fault.exsit.time",
                    "fastresolve.pon.head.fault.status", "fastresolve.pon.head.fault.typical.optical.power",
                    "fastresolve.pon.head.fault.exsit.biperror", "fastresolve.pon.head.optical.model.type",
                    "fastresolve.pon.head.fault.onu.count", "fastresolve.pon.head.fault.brokenonu.num",
                    "fastresolve.pon.head.fault.brokenonu.list", "fastresolve.pon.head.fault.onlineOnus.num",
                    "fastresolve.pon.head.fault.onlineOnus", "fastresolve.pon.head.fault.appendInfo.num",
                    "fastresolve.pon.head.fault.appendInfo", "fastresolve.pon.head.fault.recoveryOnus.num",
                    "fastresolve.pon.head.fault.recoveryOnus", "fastresolve.pon.head.fault.recoveryDetail",
                    "fastresolve.pon.head.fault.bandAccount", "fastresolve.pon.head.fault.sn",
                    "fastresolve.pon.head.fault.loid", "fastresolve.pon.head.fault.ontAlias", FAULT_RECTIFICATION_PROPOSAL));

    /**
     * Header keys for export type 2, with the eight receive-power columns in the order
     * changeCurVal2RxCurVal emits them.
     */
    private static final List<String> HEADER_FOR_RX = Collections.unmodifiableList(
            Arrays.asList("fastresolve.pon.head.fault.object", "fastresolve.pon.head.fault.oltip",
                    "fastresolve.pon.head.fault.pon.name", FAULT_AREA_1, FAULT_AREA_2, FAULT_AREA_3,
                    "fastresolve.pon.head.fault.point", "fastresolve.pon.head.fault.reason",
                    "fastresolve.pon.head.fault.event.time", "fastresolve.pon.head.fault.cleared.time",
                    "fastresolve.pon.head.fault.exsit.time", "fastresolve.pon.head.fault.status",
                    "fastresolve.pon.head.fault.maxPonRx", "fastresolve.pon.head.fault.maxPonRxOnt",
                    "fastresolve.pon.head.fault.minPonRx", "fastresolve.pon.head.fault.minPonRxOnt",
                    "fastresolve.pon.head.fault.maxOnuRx", "fastresolve.pon.head.fault.maxOnuRxOnt",
                    "fastresolve.pon.head.fault.minOnuRx", "fastresolve.pon.head.fault.minOnuRxOnt", FAULT_RECTIFICATION_PROPOSAL,
                    IDENTIFICATION));

    /**
     * Decoded as UTF-8 and prefixed to the first CSV header cell.
     */
    private static final byte[] BOM_BYTE = { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };

    private static Map<String, String> ponTypeMap = new HashMap<>();

    /**
     * Page offset added to every page number. It grows by the pages fetched per packet and is
     * reset to 0 when the export task finishes. It is written by the export thread and read by the
     * pool threads that build page queries.
     */
    private int divideCount;

    @Autowired
    private PonFaultDao ponFaultDao;

    @Autowired
    private KeyValueDBMgr keyValueDbMgr;

    static {
        ponTypeMap.put("C+", "CLASS C+");
        ponTypeMap.put("B+", "CLASS B+");
        ponTypeMap.put("C++", "CLASS C++");
        ponTypeMap.put("B", "CLASS B");
        ponTypeMap.put("D", "CLASS D");
    }

    /**
     * export task
     *
     * @param condition condition
     * @param dividePackageCount package size
     * @param fileName file name.
     * @throws ServiceException not in use.
     */
    public void excutePonExportTask(final PonExportModel condition, final int dividePackageCount, String fileName) throws ServiceException {
        // The whole export runs inside this task, so the caller returns at once. An IOException is
        // logged, and the finally block resets divideCount and the export status whether the task
        // succeeds or fails.
        Runnable exportTask = () -> {
            try {
                // new thread export report
                LOGGER.warn("[excutePonExportTask] excute pon export in new thread");
                List<File> srcFile = new ArrayList<>(LIST_INIT_CAPACITY);
                List<PonFaultDetail> exportFaultDetails = new ArrayList<>();
                boolean isExportedFile = Boolean.FALSE;
                // Pages per packet, e.g. the default 20000 / 2500 = 8. A configured value below
                // 2500 divides to 0, which falls back to 8.
                int taskSize = getTaskSize() / PACKAGE_SIZE;
                if (taskSize == 0) {
                    taskSize = LINKED_HASH_MAP;
                }
                // dividePackageCount is the number of pages to fetch. For 20 pages and 8 per
                // packet the quotient is 2 and the remainder 4, so packets cover pages 1-8, 9-16
                // and 17-20, and each adds one file entry.
                int pkgQuotient = dividePackageCount / taskSize;
                int pkgRemainder = dividePackageCount % taskSize;
                for (int initValue = 0; initValue < pkgQuotient; initValue++) {
                    addExportPerPacket(condition, srcFile, exportFaultDetails, taskSize);
                    isExportedFile = Boolean.TRUE;
                }
                if (pkgRemainder > 0) {
                    addExportPerPacket(condition, srcFile, exportFaultDetails, pkgRemainder);
                    isExportedFile = Boolean.TRUE;
                }
                // With zero pages no packet runs, so a file holding only the header row is still
                // written and exported.
                if (!isExportedFile) {
                    srcFile.add(new File(devidePageToWrite(condition, exportFaultDetails)));
                }
                LOGGER.info("[excuteExportTask] begin to export .zip");
                // All paths collected above are handed over together, once every packet has been
                // written.
                FileUtil.exportReport(srcFile, fileName);
            } catch (IOException e) {
                LOGGER.error("[FaultServiceDelegateImpl:exportFaultReport] failed to export.");
            } finally {
                divideCount = 0;
                LOGGER.warn("[excutePonExportTask] export finished then set export status 0.");
                ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            }
        };
        // A new single-thread executor is created per export; shutdown below lets the submitted
        // task finish and then releases that thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future future = executorService.submit(exportTask);
        if (future == null) {
            LOGGER.warn("[excutePonExportTask] task submit failed.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
        executorService.shutdown();
    }

    /**
     * Fetches one packet of pages, enriches or translates the rows, writes them to a file and
     * records the path. exportFaultDetails is a buffer reused across packets and emptied after
     * filtering. The filter returns a new list, so clearing the buffer does not empty the rows
     * about to be written. The last parameter is this packet's page count, whether full or
     * remainder.
     */
    private void addExportPerPacket(PonExportModel condition, List<File> srcFile,
        List<PonFaultDetail> exportFaultDetails, int pkgRemainder) throws IOException {
        LOGGER.info("addExportPerPacket");
        exportFaultDetails.addAll(getExportDetailInMultiThread(pkgRemainder, condition));
        List<PonFaultDetail> exports = filterFault(exportFaultDetails, condition.getExportFaultType());
        exportFaultDetails.clear();
        LOGGER.warn("[excutePonExportTask][devidePageToWrite] devide page to careat new file start");
        srcFile.add(new File(devidePageToWrite(condition, exports)));
        LOGGER.warn("[excutePonExportTask][devidePageToWrite] devide page to careat new file finish");
        exports.clear();
    }

    /**
     * Reads the "ponExportValue" entry as a row count, defaulting to 20000. A non-numeric value
     * throws NumberFormatException, which the IOException handler in the export task does not
     * catch, though its finally block still runs.
     */
    private int getTaskSize() {
        LOGGER.info("getTaskSize");
        int taskLength = TWENTY_THOUSAND;
        KeyValueEntry keyValueEntry = keyValueDbMgr.getKeyValue("ponExportValue");
        if (keyValueEntry != null) {
            taskLength = Integer.parseInt(keyValueEntry.getAttrValue());
        }
        return taskLength;
    }

    /**
     * Type-1 path: fills pppoe, SN, LOID and alias on the rows in place through setOtherColums,
     * then returns a copy of the list.
     */
    private List<PonFaultDetail> filterWeakFault(List<PonFaultDetail> exportFaultDetails) {
        LOGGER.info("filterWeakFault");
        LOGGER.warn("[filterWeakFault] add more colum start");
        setOtherColums(exportFaultDetails);
        LOGGER.warn("[filterWeakFault] add more colum end");
        List<PonFaultDetail> tmp = new ArrayList<>(exportFaultDetails.size());
        tmp.addAll(exportFaultDetails);
        return tmp;
    }

    /**
     * Replaces each row's numeric reason code with its localized message in place, then returns a
     * copy of the list.
     */
    private List<PonFaultDetail> filterRxDiff(List<PonFaultDetail> exportFaultDetails) {
        LOGGER.info("filterRxDiff");
        List<PonFaultDetail> tmp = new ArrayList<>(exportFaultDetails.size());
        internationalRxReason(exportFaultDetails);
        tmp.addAll(exportFaultDetails);
        return tmp;
    }

    /**
     * Type 1 gets the account columns; every other type, including 2, gets reason translation.
     */
    private List<PonFaultDetail> filterFault(List<PonFaultDetail> exportFaultDetails, int type) {
        LOGGER.info("filterFault");
        if (type == 1) {
            return filterWeakFault(exportFaultDetails);
        }
        return filterRxDiff(exportFaultDetails);
    }

    /**
     * Fetches dividePackageCount pages concurrently on the shared pool and merges their rows. Page
     * numbers start at divideCount + 1, so each packet continues where the previous one stopped.
     */
    private List<PonFaultDetail> getExportDetailInMultiThread(int dividePackageCount, final PonExportModel condition) {
        LOGGER.info("getExportDetailInMultiThread");
        List<PonFaultDetail> exportFaultDetails = new ArrayList<>();
        CompletionService<List<PonFaultDetail>> completionService =
                new ExecutorCompletionService<>(EXECUTOR_SERVICE);
        for (int value = 0; value < dividePackageCount; value++) {
            final int index = value;
            completionService.submit(new Callable<List<PonFaultDetail>>() {
                @Override
                public List<PonFaultDetail> call() throws Exception {
                    PonFaultFilter ponFaultFilter = new PonFaultFilter();
                    // set attribute from condition
                    BeanUtils.copyProperties(condition.getFilter(), ponFaultFilter);
                    // The export type is also passed as the weak-optical flag of the query.
                    ponFaultFilter.setWeakOpticalFlag(condition.getExportFaultType());
                    // set page number and page size;
                    ponFaultFilter.setPageNumber(index + 1 + divideCount);
                    ponFaultFilter.setPageSize(PACKAGE_SIZE);
                    LOGGER.warn("[excuteExportTaskInNewThread] getDetails with page number,{}", ponFaultFilter.getPageNumber());
                    try {
                        // A failed DAO query yields an empty list, so that page is left out of the
                        // result rather than ending the export.
                        PonFaultDetailRet ponFaultDetailRet = ponFaultDao.getPonDetails(ponFaultFilter);
                        return ponFaultDetailRet.getPonFaultDetailList();
                    } catch (ServiceException e) {
                        LOGGER.error(
                                "[excuteExportTaskInNewThread] getDetails for export failed,{}", e);
                    }
                    return new ArrayList<>();
                }
            });
        }
        // collect all threads to one
        for (int key = 0; key < dividePackageCount; key++) {
            try {
                // take returns futures in completion order, not page order, so a packet's rows are
                // merged in whatever order the queries finish. An interrupt or execution failure
                // skips that one page.
                Future<List<PonFaultDetail>> res = completionService.take();
                exportFaultDetails.addAll(res.get());
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("[excuteExportTaskInNewThread] getDetails for export failed,{}",
                        e);
            }
        }
        // Advancing the page counter after every result is collected keeps later page numbers
        // from overlapping earlier ones.
        divideCount += dividePackageCount;
        return exportFaultDetails;
    }

    // translate the reason code into the message of the current language
    private void internationalRxReason(List<PonFaultDetail> exportFaultDetails) {
        LOGGER.info("internationalRxReason");
        for (PonFaultDetail item : exportFaultDetails) {
            // faultReason must hold an integer code: a non-numeric value makes Integer.valueOf
            // throw NumberFormatException, and a code absent from PONFAULT_MAP passes a null key
            // to getMessage.
            String message = ResourceUtil.getMessage(Constant.PONFAULT_MAP.get(Integer.valueOf(item.getFaultReason())));
            item.setFaultReason(message);
        }
    }

    private void setOtherColums(List<PonFaultDetail> exports) {
        // Collects every ONU across the rows as "oltIp_ponName_onuId" keys in a set, so each ONU
        // is queried once in a single batch call. If the batch returns nothing, the rows keep
        // their current account columns.
        if (CollectionUtils.isEmpty(exports)) {
            return;
        }
        // get all onu
        Set<String> ponDeviceSet = new HashSet<>();
        for (PonFaultDetail item : exports) {
            if (StringUtils.isEmpty(item.getOnuId())) {
                continue;
            }
            // Spaces are removed before splitting on "_", so an onuId of "3_ 7" gives two keys,
            // ending in _3 and _7.
            List<String> onuIdList = Arrays.asList(item.getOnuId().replace(SPACE, "").split(UNDERLINE));
            for (String onuId : onuIdList) {
                String oltIpPonNameOnuId = item.getOltIp() + UNDERLINE + item.getPonName() + UNDERLINE + onuId;
                ponDeviceSet.add(oltIpPonNameOnuId);
            }
        }
        Map<String, String> accountMap = AppCollectorUtil.getAccountFromApplication(new ArrayList<>(ponDeviceSet));
        if (MapUtils.isEmpty(accountMap)) {
            return;
        }
        LOGGER.info(
                "[excuteWeakOpticalExportTask][setOtherColums]query result from app of ponDeviceSet. {}",
                accountMap.size());
        // The anonymization flag is read once for the whole batch, not once per row.
        boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
        for (PonFaultDetail item : exports) {
            handleNeedAnonymousData(accountMap, needAnonymous, item);
        }
    }

    // handle needAnonymous
    private void handleNeedAnonymousData(Map<String, String> accountMap, boolean needAnonymous, PonFaultDetail item) {
        // Builds four ";"-joined columns with one entry per ONU, in onuId order. An ONU with no
        // account info adds "--" to all four. For example, ONUs 3 and 7 where only 7 is found give
        // a pppoe value of "--;" followed by the anonymized name for 7.
        LOGGER.info("handleNeedAnonymousData");
        String pppoe = null;
        String sn = null;
        String loid = null;
        String ontAlias = null;
        List<String> onuIdList = Arrays.asList(item.getOnuId().replace(SPACE, "").split(UNDERLINE));
        for (String onuId : onuIdList) {
            String oltIpPonNameOnuId = item.getOltIp() + UNDERLINE + item.getPonName() + UNDERLINE + onuId;
            if (StringUtils.isEmpty(accountMap.get(oltIpPonNameOnuId))) {
                if (StringUtils.isEmpty(pppoe)) {
                    pppoe = UNKNOWN;
                } else {
                    pppoe = pppoe + SEMICOLON + UNKNOWN;
                }
                if (StringUtils.isEmpty(sn)) {
                    sn = UNKNOWN;
                } else {
                    sn = sn + SEMICOLON + UNKNOWN;
                }

                if (StringUtils.isEmpty(loid)) {
                    loid = UNKNOWN;
                } else {
                    loid = loid + SEMICOLON + UNKNOWN;
                }

                if (StringUtils.isEmpty(ontAlias)) {
                    ontAlias = UNKNOWN;
                } else {
                    ontAlias = ontAlias + SEMICOLON + UNKNOWN;
                }
                continue;
            }
            String info = accountMap.get(oltIpPonNameOnuId);
            // The fields are pppoe, SN, LOID and an optional alias, split on ";" after spaces are
            // stripped. With fewer than three fields nothing is added for this ONU.
            List<String> infos = Arrays.asList(info.replace(SPACE, "").split(SEMICOLON));
            if (CollectionUtils.isNotEmpty(infos) && infos.size() > INFOS_SIZE) {
                String pppoeName = infos.get(0);
                pppoe = anonymous(pppoeName, pppoe, needAnonymous);
                String snTmp = infos.get(1);
                sn = anonymous(snTmp, sn, needAnonymous);
                String loidTmp = infos.get(2);
                loid = anonymous(loidTmp, loid, needAnonymous);
                // the alias may be missing when the info ends with an empty field
                String ontAliasTmp = infos.size() > INFOS_INDEX ? infos.get(INFOS_INDEX) : UNKNOWN;
                // The alias is always passed with flag false, unlike the other three values, which
                // follow needAnonymous.
                ontAlias = anonymous(ontAliasTmp, ontAlias, false);
            }
        }
        item.setPppoe(pppoe);
        item.setSn(sn);
        item.setLoid(loid);
        item.setOntAlias(ontAlias);
    }

    /**
     * Anonymizes one value, keeping "--" as is, and appends it to res with ";". An empty res makes
     * the value the start of the list. E.g. res "--" and an input that anonymizes to "x" give
     * "--;x".
     */
    private String anonymous(String input, String res, boolean flag) {
        LOGGER.info("anonymous");
        String anonymous;
        if (Objects.equals(input, UNKNOWN)) {
            anonymous = input;
        } else {
            anonymous = AnonymousUtil.getObjectAnonymousInfo(input, flag);
        }
        String result;
        if (StringUtils.isEmpty(res)) {
            result = anonymous;
        } else {
            result = res + SEMICOLON + anonymous;
        }
        return result;
    }

    // divide pagesize to write.
    private static String devidePageToWrite(final PonExportModel condition, List<PonFaultDetail> rawData)
            throws IOException {
        // Builds the output path from FileUtil's directory, the condition's file name and the
        // postfix for the export file type. Rows are written as CSV when the type is CSV and as
        // Excel for any other type, and the path is returned. Write errors are logged here and
        // rethrown to the export task.
        LOGGER.info("devidePageToWrite");
        String wholePath = FileUtil.getFilePath() + condition.getFileName();
        String filePath = FileUtil.getFileNamePostfix(wholePath, condition.getExportFileType());
        if (condition.getExportFileType() == Constant.ExportFileType.EXPORT_FILE_TYPE_CSV.intValue()) {
            try {
                writeDataToCsvFile(filePath, rawData, condition);
            } catch (IOException io) {
                LOGGER.error("write csv file failure!");
                throw io;
            }
        } else {
            try {
                writeDataToExcelFile(filePath, rawData, condition);
            } catch (IOException io) {
                LOGGER.error("write excel file failure!");
                throw io;
            }
        }
        return filePath;
    }

    // when export file type is excel
    private static void writeDataToExcelFile(String fileName, List<PonFaultDetail> contents,
            final PonExportModel condition) throws IOException {
        // Header keys are resolved to localized text first. Rows reuse one list, which is cleared
        // after each addRow. change2List is called with isSwiss false here, so every row ends with
        // the identification value. An export type other than 1 or 2 returns before any row is
        // added and before export is called.
        try {
            LOGGER.info("writeDataToExcelFile");
            PoiWriter poiWriter = new PoiWriter(fileName);
            List<String> rowListHeader = new ArrayList<>(WEAK_OPTICAL_HEADER_LENGTH);
            handleFileHeader(rowListHeader, condition);
            poiWriter.setHeaders(rowListHeader);

            List<Object> rowList = null;
            if (1 == condition.getExportFaultType()) {
                rowList = new ArrayList<>(WEAK_OPTICAL_HEADER_LENGTH);
            }
            if (2 == condition.getExportFaultType()) {
                rowList = new ArrayList<>(RX_DIFF_HEADER_LENGTH);
            }
            if (rowList == null) {
                LOGGER.error("[writeDataToExcelFile]: unsupported type. ");
                return;
            }
            LOGGER.warn("[writeDataToExcelFile]:Write file by row start");
            for (PonFaultDetail rowData : contents) {
                change2List(rowData, rowList, condition, false);
                poiWriter.addRow(rowList);
                rowList.clear();
            }

            LOGGER.warn("[writeDataToExcelFile]:Write file by row end");
            poiWriter.export();
        } catch (IOException ex) {
            // Write errors are logged and rethrown to devidePageToWrite.
            LOGGER.error("[writeDataToExcelFile]:Write file path failed ");
            throw ex;
        }
    }

    // when export file type is csv.
    private static void writeDataToCsvFile(String fileName, List<PonFaultDetail> contents,
            final PonExportModel condition) throws IOException {
        LOGGER.info("writeDataToCsvFile");
        CsvFileWriteHandle csvHandle = null;
        try {
            // The handle is closed in the finally block on every path, including the early return
            // for an unsupported type.
            csvHandle = new CsvFileWriteHandle(fileName, true);
            List<Object> rowListHeader = new ArrayList<>(WEAK_OPTICAL_HEADER_LENGTH);
            handleFileHeader(rowListHeader, condition);
            // Outside the Swiss scene an identification header is appended, and change2List adds
            // the identification value to each row.
            boolean isSwiss = AppCollectorUtil.isSwissScenes();
            LOGGER.warn("get scenes isSwiss {}.", isSwiss);
            if (!isSwiss) {
                rowListHeader.add(ResourceUtil.getMessage(IDENTIFICATION));
            }
            // The BOM bytes are joined to the first header cell rather than written as a separate
            // cell. The check covers an empty header, which an unsupported type in the Swiss scene
            // produces.
            if (!CollectionUtil.isEmpty(rowListHeader)) {
                String bomHeads = new String(BOM_BYTE, StandardCharsets.UTF_8);
                rowListHeader.set(0, bomHeads+ rowListHeader.get(0));
            }
            csvHandle.putLine(rowListHeader);
            List<Object> rowList = null;
            if (1 == condition.getExportFaultType()) {
                rowList = new ArrayList<>(WEAK_OPTICAL_HEADER_LENGTH);
            }
            if (2 == condition.getExportFaultType()) {
                rowList = new ArrayList<>(RX_DIFF_HEADER_LENGTH);
            }
            if (rowList == null) {
                LOGGER.error("[writeDataToExcelFile]: unsupported type. ");
                // For an unsupported type only the header line has been written at this point.
                return;
            }
            LOGGER.warn("[writeDataToCsvFile]:Write file by row start");
            for (PonFaultDetail rowData : contents) {
                change2List(rowData, rowList, condition, isSwiss);
                csvHandle.putLine(rowList);
                rowList.clear();
            }

            LOGGER.warn("[writeDataToCsvFile]:Write file by row end");
        } catch (IOException ex) {
            LOGGER.error("[writeDataToCsvFile]:Close file path failed ");
            throw ex;
        } finally {
            if (csvHandle != null) {
                csvHandle.close();
            }
        }
    }

    // put header title into list.
    private static void handleFileHeader(List rowList, final PonExportModel condition) {
        // Appends the localized text of each header key for types 1 and 2; any other type leaves
        // the list unchanged.
        LOGGER.info("getFileHeader");
        if (1 == condition.getExportFaultType()) {
            for (String str : HEADER_SERVER) {
                rowList.add(ResourceUtil.getMessage(str));
            }
        }
        if (2 == condition.getExportFaultType()) {
            for (String str : HEADER_FOR_RX) {
                rowList.add(ResourceUtil.getMessage(str));
            }
        }
    }

    private static void change2List(PonFaultDetail rowData, List<Object> rowList, final PonExportModel condition, boolean isSwiss) {
        // Appends one row in header order: the shared leading columns, then the type-specific
        // ones, then the suggestion and, when isSwiss is false, the identification. The status
        // call passes the raw status as the second argument and its localized label as the third.
        LOGGER.info("change2List");
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getOltName(), rowData.getOltName());
        FileUtil.handleAndAddIpData(rowList, rowData.getOltIp());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getPonName(), rowData.getPonName());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea1(), rowData.getArea1());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea2(), rowData.getArea2());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea3(), rowData.getArea3());

        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultPoint(), rowData.getFaultPoint());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultReason(), rowData.getFaultReason());
        // The detailed information column is only in HEADER_SERVER, so it is added only for type
        // 1.
        if (1 == condition.getExportFaultType()) {
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getDetailedInformation(), rowData.getDetailedInformation());
        }
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, rowData.getEventTime());
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, rowData.getClearedTime());
        FileUtil.addNoneZeroTimeOrDefault(rowList, rowData.getExistTime(), TimeUtils.getExsitTimeFromLong(rowData.getExistTime()));
        FileUtil.addValueIfNotNullOrDefault(rowList, String.valueOf(rowData.getStatus()),
                ResourceUtil.getMessage(Constant.STATUS_MAP.get(rowData.getStatus())));
        if (2 == condition.getExportFaultType()) {
            // For type 2 the current value string is expanded into eight receive-power columns
            // instead of one value.
            changeCurVal2RxCurVal(rowList, rowData.getCurrentValue());
        }
        if (1 == condition.getExportFaultType()) {
            FileUtil.addDubleValueIfNotNullOrDefault(rowList, rowData.getCurrentValue());
            bipErrorHandle(rowData, rowList);
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getPonType(), rowData.getPonType());
            FileUtil.addValueIfNumberOrDefault(rowList, rowData.getFullOnuList(), rowData.getFullOnuList());
            // Each ONU list is written as two columns: the count of "_"-separated items, then the
            // list itself, matching the paired .num and list header keys.
            handleAndAddValue(rowList, rowData.getOnuId());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getOnuId(), rowData.getOnuId());
            handleAndAddValue(rowList, rowData.getOnlineOnus());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getOnlineOnus(), rowData.getOnlineOnus());
            handleAndAddValue(rowList, rowData.getAppendInfo());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getAppendInfo(), rowData.getAppendInfo());
            handleAndAddValue(rowList, rowData.getRecoveryOnus());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getRecoveryOnus(), rowData.getRecoveryOnus());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getRecoveryDetail(), rowData.getRecoveryDetail());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getPppoe(), rowData.getPppoe());
            // The SN passed as the third argument gets a leading tab character.
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getSn(), "\t" + rowData.getSn());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLoid(), rowData.getLoid());
            FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getOntAlias(), rowData.getOntAlias());
        }
        String suggestion = getTreatSuggestion(rowData.getTreatSuggestion());
        FileUtil.addValueIfNotNullOrDefault(rowList, suggestion, suggestion);
        if (!isSwiss) {
            // produceIdentification returns 0 for an empty csn, so such a row shows 0 in this
            // column.
            long identification = produceIdentification(rowData.getCsn());
            FileUtil.addLongValueIfNotNullOrDefault(rowList, identification);
        }
    }

    private static void bipErrorHandle(PonFaultDetail rowData, List rowList) {
        LOGGER.info("bipErrorHandle");
        // An existBipError of 1 selects the map entry for key 1; any other value selects key 0.
        if (rowData.getExistBipError() == 1) {
            FileUtil.addValueIfNotNullOrDefault(rowList,
                    ResourceUtil.getMessage(PonConstant.getExistbiperrorMap().get(1)),
                    ResourceUtil.getMessage(PonConstant.getExistbiperrorMap().get(1)));
        } else {
            FileUtil.addValueIfNotNullOrDefault(rowList,
                    ResourceUtil.getMessage(PonConstant.getExistbiperrorMap().get(0)),
                    ResourceUtil.getMessage(PonConstant.getExistbiperrorMap().get(0)));
        }
    }

    private static String getTreatSuggestion(String preSuggestion) {
        LOGGER.info("getTreatSuggestion");
        // Numbers each ";"-separated suggestion: "a;b" becomes "1<sep>a 2<sep>b " with a trailing
        // space, where <sep> is the localized NUM_SPLITER text. Null or empty input gives an empty
        // string.
        StringBuilder treatSuggestion = new StringBuilder();
        if (StringUtils.isNotEmpty(preSuggestion)) {
            String[] suggestionList = preSuggestion.split(SEMICOLON);
            String spliter = ResourceUtil.getMessage(NUM_SPLITER);
            for (int key = 0; key < suggestionList.length; key++) {
                treatSuggestion.append(key + 1);
                treatSuggestion.append(spliter);
                treatSuggestion.append(suggestionList[key]);
                treatSuggestion.append(SPACE);
            }
        }
        return treatSuggestion.toString();
    }

    /**
     * handle and add value
     *
     * @param rowList row list
     * @param value value
     */
    public static void handleAndAddValue(List rowList, String value) {
        // Adds the number of "_"-separated items, e.g. 3 for "1_4_9", or "--" when value is null
        // or empty. "1_" counts as 1 because split drops trailing empty strings.
        LOGGER.info("handleAndAddValue");
        if (StringUtils.isNotEmpty(value)) {
            rowList.add(value.split(UNDERLINE).length);
        } else {
            rowList.add(UNKNOWN);
        }
    }

    /**
     * change curval -> rxcurval
     *
     * @param rowList row list
     * @param curValue current value
     */
    public static void changeCurVal2RxCurVal(List<Object> rowList, String curValue) {
        LOGGER.info("changeCurVal2RxCurVal");
        // Expects "key=value" pairs separated by ";". A pair without a value leaves its column
        // null, and a null curValue throws NullPointerException.
        String[] curValArray = curValue.replace(SPACE, "").split(SEMICOLON);
        // Insertion order fixes the output order: every call adds exactly eight values, in the
        // order of the keys below, whether or not those keys appear in curValue.
        Map<String, String> map = new LinkedHashMap<>(LINKED_HASH_MAP);
        map.put(MAX_PON_RX, null);
        map.put(MAX_PON_RX_ONT, null);
        map.put(MIN_PON_RX, null);
        map.put(MIN_PON_RX_ONT, null);
        map.put(MAX_ONU_RX, null);
        map.put(MAX_ONU_RX_ONT, null);
        map.put(MIN_ONU_RX, null);
        map.put(MIN_ONU_RX_ONT, null);
        List<String> curValList = Arrays.asList(curValArray);
        // Unknown keys are ignored and a repeated key keeps its last value. E.g. "maxPonRx=-20;
        // minPonRx=-25;foo=1" yields -20, null, -25 and five nulls. A pair written as "key="
        // stores an empty string, not null.
        for (String curValStr : curValList) {
            String[] pair = curValStr.split("=", -1);
            String key = pair[0];
            String val = pair.length > 1 ? pair[1] : null;
            if (map.containsKey(key)) {
                map.put(key, val);
            }
        }
        for (Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator(); iterator.hasNext();) {
            rowList.add(iterator.next().getValue());
        }
    }

    // non-negative hash of the csn used as the identification
    private static long produceIdentification(String csn) {
        LOGGER.info("produceIdentification");
        if (StringUtils.isEmpty(csn)) {
            LOGGER.warn("pon fault csn is empty.");
            return 0;
        }
        // Masking with 0x7fffffff clears the sign bit of hashCode, so a hash of -1 becomes
        // 2147483647 and every result lies between 0 and 2147483647.
        return (csn.hashCode() & 0x7fffffff);
    }
}
