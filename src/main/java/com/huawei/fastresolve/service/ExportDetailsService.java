/*
 * Exports fault details matching a filter to CSV or xlsx files on a background thread, then passes
 * every written file to FileUtil.exportReport under the requested name.
 * excuteExportTaskInNewThread starts exportInThread, which splits the requested page count into
 * batches of 20 pages. Each batch is fetched concurrently from ExportDetailsDao on a shared
 * five-thread pool at 2500 rows per page, localized and optionally anonymized, and then written to
 * one file by devidePageToWrite. The instance counter divideCount ties batches to page numbers,
 * and it is reset together with the export status when the export ends.
 */
package com.huawei.fastresolve.service;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceMgr;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.ExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.dao.ExportDetailsDao;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.fastresolve.util.PoiWriter;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 导出故障告警的详细列表
 */
@Component
public class ExportDetailsService {
    private static final Logger LOGGER = OssLogFactory.getLogger(ExportDetailsService.class);

    /**
     * Rows requested per page query; with 20 pages per batch, one batch covers up to 50000 rows,
     * the figure quoted in the batch log message.
     */
    private static final int PACKAGE_SIZE = 2500;
    /**
     * Fault IDs in the inclusive range 2001 to 2100 take their reason text from
     * Constant.PONFAULT_MAP in internationalForReason, instead of from the type_subtype_faultId
     * resource key.
     */
    private static final int MIN_AI_FAULT_ID = 2001;
    private static final int MAX_AI_FAULT_ID = 2100;
    /**
     * Sets only the initial capacity of the row lists; they grow as the 14 columns are added.
     */
    private static final int HEADER_LENGTH = 13;
    /**
     * Pages fetched per batch and written per output file; also the stride that turns divideCount
     * into page numbers.
     */
    private static final int DIVEDE_TOTAL = 20;
    /**
     * Resource keys of the column titles, resolved per locale by fileHeader; their order must
     * match the cells that change2List appends for each row.
     */
    private static final List<String> HEADER_SERVER = Collections.unmodifiableList(
        Arrays.asList(
            "fastresolve.app.head.fault.object", // 故障对象
            "fastresolve.app.head.fault.olt.ip", // OLT IP
            "fastresolve.head.fault.area1", // 区域层级1
            "fastresolve.head.fault.area2", // 区域层级2
            "fastresolve.head.fault.area3", // 区域层级3
            "fastresolve.app.head.fault.point", // 告警位置
            "fastresolve.app.head.fault.reason", // 故障原因
            "fastresolve.app.head.fault.description", // 故障描述
            "fastresolve.app.head.fault.event.time", // 首次发生时间
            "fastresolve.app.head.fault.cleared.time", // 恢复时间
            "fastresolve.app.head.fault.exsit.time", // 故障存在时间
            "fastresolve.app.head.fault.status", // 故障状态
            "fastresolve.app.head.fault.category", // 故障类型
            "fastresolve.app.head.fault.severity" // 故障级别
        )
    );

    private static final byte[] BOM_BYTE = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
    /**
     * Shared by every instance and every export, so at most five page queries run at once and the
     * rest of a batch waits in the pool's queue.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(5);

    /**
     * Number of batches already fetched in the current export; the page-query tasks read it to
     * compute page numbers, and exportInThread resets it to 0 when it ends.
     */
    private int divideCount;

    @Autowired
    private ExportDetailsDao exportDetailsDao;

    public ExportDetailsService(ExportDetailsDao exportDetailsDao) {
        this.exportDetailsDao = exportDetailsDao;
    }

    /**
     * 获取故障告警总数
     *
     * @param context ROA HttpContext
     * @param condition 查询条件
     * @return 故障告警总数
     */
    public Integer getAllDetailCount(HttpContext context, FaultFilter condition) throws ServiceException {
        return exportDetailsDao.getAllDetailCount(context, condition);
    }

    /**
     * 导出告警
     *
     */
    public void excuteExportTaskInNewThread(HttpContext context, String locale, ExportModel condition, int dividePackageCount,
                                            String fileName) throws ServiceException {
        // 创建任务
        Runnable exportTask = () -> exportInThread(context, locale, condition, dividePackageCount, fileName);
        // A new single-thread executor per export runs exportInThread so the caller returns at
        // once; shutdown below lets the submitted task finish but refuses further tasks.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<?> future = executorService.submit(exportTask);
        if (future == null) {
            // Without a future, exportInThread and its finally block do not run for this request,
            // so the export status is reset to 0 here instead.
            LOGGER.warn("[excutePonExportTask] task submit failed.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
        executorService.shutdown();
    }

    private void exportInThread(HttpContext context, String locale, ExportModel condition, int dividePackageCount,
                                String fileName) {
        try {
            LOGGER.info("[excuteExportTaskInNewThread] excute export in new thread");
            // The locale string must have the form language_country, for example "zh_CN" giving
            // Locale("zh", "CN"); without an underscore, indexing localeArr[1] throws an exception
            // that the IOException handler does not catch, though the finally block still resets
            // state.
            String[] localeArr = locale.split("_");
            Locale envLocale = new Locale(localeArr[0], localeArr[1]);

            List<File> srcFile = new ArrayList<>();
            List<FaultDetail> exportFaultDetails = new ArrayList<>();
            Boolean isExportedFile = Boolean.FALSE;

            boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
            // Filter type 1 marks the home view; only then does internationalForReason anonymize
            // the objects of non-AI faults.
            Boolean isHome = condition.getFilter().getType() == Integer.parseInt("1");
            // Example: 45 pages gives 2 full batches of 20 and a remainder batch of 5, so three
            // files are written and handed to exportReport.
            int pkgQuotient = dividePackageCount / DIVEDE_TOTAL;
            int pkgRemainder = dividePackageCount % DIVEDE_TOTAL;

            for (int i = 0; i < pkgQuotient; i++) {
                exportFaultDetails.addAll(getExportDetailInMultiThread(context, locale, DIVEDE_TOTAL, condition));

                LOGGER.info("[excuteExportTaskInNewThread] excute devidePageToWrite 50000: {}",
                    exportFaultDetails.size());

                // Localization and anonymization run before writing because devidePageToWrite
                // writes the values as they stand.
                internationalForReason(condition, exportFaultDetails, needAnonymous, isHome, envLocale);
                String filePath = devidePageToWrite(condition, exportFaultDetails, envLocale);
                srcFile.add(new File(filePath));

                // Clearing the list keeps each file to its own batch, so memory holds at most one
                // batch of rows at a time.
                exportFaultDetails.clear();
                isExportedFile = Boolean.TRUE;
            }

            if (pkgRemainder > 0) {
                exportFaultDetails.addAll(getExportDetailInMultiThread(context, locale, pkgRemainder, condition));
                LOGGER.info("[excuteExportTaskInNewThread] excute devidePageToWrite: {}", exportFaultDetails.size());
                internationalForReason(condition, exportFaultDetails, needAnonymous, isHome, envLocale);
                srcFile.add(new File(devidePageToWrite(condition, exportFaultDetails, envLocale)));

                isExportedFile = Boolean.TRUE;
                exportFaultDetails.clear();
            }

            // 文件通过list参数进行传递
            if (!isExportedFile) {
                // Reached only when dividePackageCount is 0 or negative; a file holding just the
                // header row is written so that exportReport still receives one file.
                LOGGER.info("[excuteExportTaskInNewThread] excute devidePageToWrite: {}", exportFaultDetails.size());
                srcFile.add(new File(devidePageToWrite(condition, exportFaultDetails, envLocale)));
            }
            LOGGER.info("[excuteExportTaskInNewThread] export FaultReport.");
            FileUtil.exportReport(srcFile, fileName);
        } catch (IOException e) {
            LOGGER.error("[FaultServiceDelegateImpl:exportFaultReport] failed to export.");
        } finally {
            // Runs after success and failure alike, so the next export restarts at page 1 and the
            // export status is cleared.
            divideCount = 0;
            LOGGER.warn("[excuteExportTaskInNewThread] export finished then set export status 0.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
    }

    private List<FaultDetail> getExportDetailInMultiThread(HttpContext context, String locale, int dividePackageCount,
                                                           ExportModel condition) {
        List<FaultDetail> exportFaultDetails = new ArrayList<>();
        // Results are consumed in completion order, so the rows of a batch are appended in the
        // order the pages finish, not in page order.
        CompletionService<List<FaultDetail>> completionService = new ExecutorCompletionService<>(EXECUTOR_SERVICE);
        for (int i = 0; i < dividePackageCount; i++) {
            // Copy of the loop index for the lambda, which can capture only effectively final
            // locals.
            int index = i;
            completionService.submit(() -> {
                FaultFilter innerCondition = new FaultFilter();
                // Each task works on its own FaultFilter copy, so the page settings of concurrent
                // tasks do not overwrite each other or the shared filter.
                BeanUtils.copyProperties(condition.getFilter(), innerCondition);
                // Page numbers start at 1 and continue across batches: with divideCount 0 a batch
                // asks for pages 1 to 20, and with divideCount 2 the task at index 4 asks for page
                // 45.
                innerCondition.setPageNumber(index + 1 + divideCount * DIVEDE_TOTAL);
                innerCondition.setPageSize(PACKAGE_SIZE);
                try {
                    FaultDetailRet faultDetailRet = exportDetailsDao.getDetails(context, locale, innerCondition);
                    // The user-object conversion runs inside the worker, so it proceeds in
                    // parallel with the other pages.
                    convertSingleOnuFault(condition, faultDetailRet.getFaultDetailList());
                    return faultDetailRet.getFaultDetailList();
                } catch (ServiceException e1) {
                    LOGGER.error("[excuteExportTaskInNewThread] getDetails for export failed,{}", e1);
                    // A failed page contributes no rows instead of aborting the batch.
                    return new ArrayList<>();
                }
            });
        }
        for (int i = 0; i < dividePackageCount; i++) {
            try {
                // take blocks until some task finishes; calling it once per submitted task waits
                // for the whole batch.
                Future<List<FaultDetail>> res = completionService.take();
                exportFaultDetails.addAll(res.get());
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("[excuteExportTaskInNewThread] getDetails for export failed,{}", e);
            }
        }
        // Incremented only after every task of this batch has been taken, so all tasks in one
        // batch read the same divideCount.
        divideCount++;
        return exportFaultDetails;
    }

    /**
     * 按照用户标识类型设置单用户故障的故障对象
     *
     * @param condition 查询条件
     * @param faultDetailList 故障列表
     */
    public static void convertSingleOnuFault(ExportModel condition, List<FaultDetail> faultDetailList) {
        // CollectionUtils.isEmpty treats a null list the same as an empty one.
        if (CollectionUtils.isEmpty(faultDetailList)) {
            LOGGER.warn("[convertSingleOnuFault]faultDetailList is empty");
            return;
        }
        // usid selects which identifier becomes the fault object; a switch on a String requires it
        // to be non-null.
        String usid = condition.getFilter().getUSID();
        for (FaultDetail faultDetail : faultDetailList) {
            // Only faults whose ID is in Constant.SINGLE_USER_FAULT are rewritten; all others keep
            // their fault object and get no tab prefix.
            if (!Constant.SINGLE_USER_FAULT.contains(faultDetail.getFaultId())) {
                continue;
            }
            switch (usid) {
                case "pppoe":
                    faultDetail.setFaultObject(AnonymousUtil
                        .getObjectAnonymousInfo(faultDetail.getPppoe(), AnonymousUtil.isUserAnonymousFlag()));
                    break;
                case "sn":
                    faultDetail.setFaultObject(AnonymousUtil
                        .getObjectAnonymousInfo(faultDetail.getSn(), AnonymousUtil.isUserAnonymousFlag()));
                    break;
                case "alias":
                    // The alias placeholder ONT_NO_DESCRIPTION is written as an empty object.
                    faultDetail.setFaultObject("ONT_NO_DESCRIPTION".equals(faultDetail.getAlias())
                        ? "" : faultDetail.getAlias());
                    break;
                case "password":
                    // A null or empty password, or one that is blank after trimming, gives an
                    // empty fault object; otherwise the untrimmed password is passed to the
                    // anonymizer.
                    String password = StringUtils.isEmpty(faultDetail.getPassword())
                        ? "" : faultDetail.getPassword().trim();
                    if (!StringUtils.isEmpty(password) && !password.matches(" +")) {
                        faultDetail.setFaultObject(AnonymousUtil
                            .getObjectAnonymousInfo(faultDetail.getPassword(), AnonymousUtil.isUserAnonymousFlag()));
                    } else {
                        faultDetail.setFaultObject("");
                    }
                    break;
                case "loid":
                    faultDetail.setFaultObject(AnonymousUtil
                        .getObjectAnonymousInfo(faultDetail.getLoid(), AnonymousUtil.isUserAnonymousFlag()));
                    break;
                default:
                    // An unknown usid keeps the existing fault object, which still receives the
                    // tab prefix below.
                    LOGGER.warn("[getDetails]The fault matching of a single ONT is incorrect.");
            }
            if (StringUtils.isNotEmpty(faultDetail.getFaultObject())) {
                // Every non-empty object of a matched fault gets a leading tab, including values
                // left unchanged by an unknown usid.
                faultDetail.setFaultObject("\t" + faultDetail.getFaultObject());
            }
        }
    }

    private void internationalForReason(ExportModel condition, List<FaultDetail> exportFaultDetails, Boolean needAnonymous,
                                        Boolean isHome, Locale envLocale) {
        FaultFilter faultFilter = condition.getFilter();
        for (FaultDetail item : exportFaultDetails) {
            try {
                // For AI faults, the stored reason is a numeric string used as the PONFAULT_MAP
                // key; a non-numeric reason throws, is logged in the catch below, and leaves the
                // item unchanged.
                if (item.getFaultId() >= MIN_AI_FAULT_ID && item.getFaultId() <= MAX_AI_FAULT_ID) {
                    String message = ResourceUtil.getMessage(Constant.PONFAULT_MAP
                        .get(Integer.valueOf(item.getFaultReason())), envLocale);
                    item.setFaultReason(message);
                } else {
                    // Other faults use a resource key built from filter type, subtype and fault
                    // ID; for example, type 1, subtype 3 and fault ID 105 give 1_3_105.
                    StringBuilder faultType = new StringBuilder()
                        .append(faultFilter.getType())
                        .append("_")
                        .append(faultFilter.getSubtype())
                        .append("_")
                        .append(item.getFaultId());
                    boolean haveString = ResourceMgr.isHaveString(faultType.toString(), envLocale);
                    // Without a matching resource, the raw reason is kept.
                    if (haveString) {
                        String message = ResourceUtil.getMessage(faultType.toString(), envLocale);
                        item.setFaultReason(message);
                    }
                    // Objects are anonymized only for non-AI faults in the home view.
                    if (isHome) {
                        String newFaultObject = AnonymousUtil.getObjectAnonymousInfo(item.getFaultObject(), needAnonymous);
                        item.setFaultObject(newFaultObject);
                    }
                }
            } catch (Exception e) {
                // Failures are caught per item, so one bad row does not stop the rest of the
                // batch.
                LOGGER.error("[excuteExportTaskInNewThread] excute 5000 to international: {},{}",
                    item.toString(), item.getFaultReason());
            }
        }
    }

    /**
     * 根据导出文件类型，将导出的内容写到csv文件或者xlsx文件中
     *
     * @param condition 导出参数
     * @param rawData 查询到的数据
     * @param locale 国际化语言
     * @return 生成的文件路径
     * @throws IOException 文件写入异常
     */
    public static String devidePageToWrite(ExportModel condition, List<FaultDetail> rawData, Locale locale)
        throws IOException {
        // The target is the export directory, plus the requested file name, plus whatever
        // FileUtil.getFileNamePostfix adds for the export type.
        String basePath = FileUtil.getFilePath();
        String wholePath = basePath + condition.getFileName(); // 获取文件名（带路径）
        String filePath = FileUtil.getFileNamePostfix(wholePath, condition.getExportFileType());
        // The path is validated before any file is opened, so a name that escapes the export
        // directory is rejected before anything is written.
        checkInsideExportDir(basePath, filePath);
        // The CSV type constant selects CSV output; every other type value is written as xlsx.
        if (condition.getExportFileType() == Constant.ExportFileType.EXPORT_FILE_TYPE_CSV.intValue()) {
            try {
                LOGGER.info("[devidePageToWrite] writeDataToCsvFile.");
                writeDataToCsvFile(filePath, rawData, locale);
            } catch (IOException io) {
                LOGGER.error("write csv file failure!");
                throw io;
            }
        } else {
            try {
                LOGGER.info("[devidePageToWrite] writeDataToExcelFile.");
                writeDataToExcelFile(filePath, rawData, locale);
            } catch (IOException io) {
                LOGGER.error("write excel file failure!");
                throw io;
            }
        }

        return filePath;
    }

    private static void checkInsideExportDir(String basePath, String filePath) throws IOException {
        // Canonical forms resolve .. segments and links, so a name such as ../x that lands outside
        // basePath fails the prefix test; the base directory itself is also refused.
        File baseDir = new File(basePath).getCanonicalFile();
        File target = new File(filePath).getCanonicalFile();
        if (!target.toPath().startsWith(baseDir.toPath()) || target.equals(baseDir)) {
            throw new IOException("Invalid export file name");
        }
    }

    // 把数据写到excel文件
    private static void writeDataToExcelFile(String fileName, List<FaultDetail> contents, Locale locale)
        throws IOException {
        try {
            File fileDir = new File(FileUtil.getFilePath());
            // The writer gets the target path and the export directory; headers are set first,
            // rows are then added one by one, and export is called last.
            PoiWriter poiWriter = new PoiWriter(fileName, fileDir);
            // 表头
            List rowList = new ArrayList<>(HEADER_LENGTH);
            fileHeader(rowList, locale);
            poiWriter.setHeaders(rowList);
            rowList.clear();
            // 内容
            for (FaultDetail rowData: contents) {
                change2List(rowData, rowList, locale);
                poiWriter.addRow(rowList);
                rowList.clear();
            }
            // Write errors are logged here and rethrown, so the caller does not get the path
            // back.
            poiWriter.export();
        } catch (IOException ex) {
            LOGGER.error("[writeDataToExcelFile]:Write file path failed ");
            throw ex;
        }
    }

    /**
     * 写CSV文件核心代码
     *
     * @param fileName 文件名
     * @param contents 查询结果
     * @param locale 语言
     * @throws IOException 文件打开/写入异常
     */
    private static void writeDataToCsvFile(String fileName, List<FaultDetail> contents, Locale locale)
        throws IOException {
        CsvFileWriteHandle csvHandle = null;
        try {
            // Opened inside try so that the finally block closes it even when the header or a row
            // fails.
            csvHandle = new CsvFileWriteHandle(fileName, true);
            List rowList = new ArrayList<>(HEADER_LENGTH);
            fileHeader(rowList, locale);
            // Skipped only when no header title was added.
            if (!CollectionUtil.isEmpty(rowList)) {
                // Prepended to the first header cell, the BOM string is written once, ahead of all
                // other content in the file.
                String bomHeads = new String(BOM_BYTE, "UTF-8"); // UTF-8 BOM 头
                rowList.set(0, bomHeads + rowList.get(0));
            }
            csvHandle.putLine(rowList);
            rowList.clear();
            for (FaultDetail rowData : contents) {
                change2List(rowData, rowList, locale);
                csvHandle.putLine(rowList);
                rowList.clear();
            }
        } catch (IOException ex) {
            // An IOException is logged and rethrown. The handle is still closed in finally.
            LOGGER.error("[writeDataToCsvFile]:Close file path failed ");
            throw ex;
        } finally {
            if (csvHandle != null) {
                csvHandle.close();
            }
        }
    }

    private static void fileHeader(List rowList, Locale locale) {
        // Titles are added in HEADER_SERVER order, which fixes the column order that change2List
        // follows.
        for (String str : HEADER_SERVER) {
            rowList.add(ResourceUtil.getMessage(str, locale));
        }
    }

    private static void change2List(FaultDetail rowData, List rowList, Locale locale) {
        // Appends 14 cells, one for each HEADER_SERVER entry and in the same order; adding or
        // removing a column means changing both lists.
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultObject(), rowData.getFaultObject()); // 设备名称
        FileUtil.handleAndAddIpData(rowList, rowData.getFaultObjectId()); // IP 地址
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea1(), rowData.getArea1()); // 区域层级1
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea2(), rowData.getArea2()); // 区域层级2
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea3(), rowData.getArea3()); // 区域层级3
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultPoint(), rowData.getFaultPoint()); // 告警位置
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getFaultReason(), rowData.getFaultReason()); // 故障原因
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getCurrentValue(), rowData.getCurrentValue()); // 故障描述
        // Event and cleared times arrive as long values and are formatted by FileUtil before being
        // added.
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, rowData.getEventTime()); // 首次发生时间
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, rowData.getClearedTime()); // 恢复时间
        FileUtil.addNoneZeroTimeOrDefault(rowList, rowData.getExistTime(),
            FileUtil.getExsitTimeFromLong(rowData.getExistTime(), locale)); // 故障存在时间
        // 故障状态
        FileUtil.addValueIfNumberOrDefault(rowList, String.valueOf(rowData.getStatus()),
            ResourceUtil.getMessage(Constant.STATUS_MAP.get(rowData.getStatus()), locale));
        // 故障类型
        FileUtil.addValueIfNumberOrDefault(rowList, String.valueOf(rowData.getCategory()),
            ResourceUtil.getMessage(Constant.CATEGORY_MAP.get(rowData.getCategory()), locale));
        // 故障级别
        FileUtil.addValueIfNumberOrDefault(rowList, String.valueOf(rowData.getFaultLevel()),
            ResourceUtil.getMessage(Constant.LEVEL_MAP.get(rowData.getFaultLevel()), locale));
    }
}
