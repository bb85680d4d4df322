/*
 * Exports PPPoE event aggregate rows for a time window to a CSV file and then a zip, on a
 * background thread. The task counts the rows, stores that count in the filter's pageNumber, and
 * fetches the rows in pages of 500. It converts the row maps to PppoeExportModel through a JSON
 * round trip and writes them with localized headers, optional anonymization and translated reason
 * codes. FileUtil.exportReport then packs the file. The shared export status is reset to 0 however
 * the task ends.
 */
package com.huawei.fastresolve.service;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.fastresolve.constant.PppoeConstant;
import com.huawei.fastresolve.model.PppoeExportModel;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.fastresolve.util.PoorEnumConfig;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PppoeExportService {
    private static final Logger LOGGER = OssLogFactory.getLogger(PppoeExportService.class);
    /**
     * Three bytes that are decoded as UTF-8 and put in front of the first header cell.
     */
    private static final byte[] BOM_BYTE = new byte[]{-17, -69, -65};
    /**
     * Number of rows fetched per page query and the step between page offsets.
     */
    private static final int PACKAGE_NUM = 500;
    /**
     * Initial capacity for the two-element count arguments and the two-entry reason map.
     */
    private static final int DEFAULT_SZIE = 2;
    /**
     * Keys into the reasonCfg map that pick the online-fail and offline translation tables.
     */
    private static final String ONLINE_FAIL_REASON = "onlineFail";
    private static final String OFFLINE_REASON = "offline";

    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * Pppoe导出任务
     * @param condition 参数
     * @param fileName 文件名
     * @throws ServiceException 导出异常
     */
    public void executePppoeExportTask(FaultFilter condition, String fileName) throws ServiceException {
        // The task runs on its own thread, so the method returns before any file is written. Only
        // IOException is caught here, so an IllegalStateException from the query helpers ends the
        // thread before the zip step.
        Runnable exportTask = () -> {
            LOGGER.warn("[executePppoeExportTask] execute export in new thread.");
            List<File> srcFile = new ArrayList<>();
            try {
                // 查询导出的数据量
                int allCount = getExportCount(condition);
                // pageNumber is reused to carry the total row count, which getExportDetails reads
                // to work out how many pages to fetch.
                condition.setPageNumber(allCount);
                // 查询导出的数据
                List<Map<String, String>> exportDetails = getExportDetails(condition);
                LOGGER.warn("[executePppoeExportTask]getExportDetails data size is {}", exportDetails.size());
                // 查询结果转换成对象
                List<PppoeExportModel> exportModels = JSON.parseArray(JSON.toJSONString(exportDetails),
                        PppoeExportModel.class);
                // The JSON round trip maps each row's column keys onto model properties by name.
                // Both branches write a file, so an empty window still gives a CSV holding only
                // the header row.
                if (CollectionUtils.isEmpty(exportModels)) {
                    LOGGER.warn("[executePppoeExportTask] find data is null, export null.");
                    srcFile.add(new File(writeDataToCsvFile(condition, exportModels)));
                } else {
                    LOGGER.warn("[executePppoeExportTask][writeDataToCsvFile] task start.");
                    srcFile.add(new File(writeDataToCsvFile(condition, exportModels)));
                    LOGGER.warn("[executePppoeExportTask][writeDataToCsvFile] task finish.");
                    // Drops the rows before zipping, since the CSV already holds them.
                    exportModels.clear();
                }
                // exportReport packs every collected file under the caller's fileName.
                LOGGER.warn("[excuteExportTask] begin to export .zip");
                // 导出压缩文件
                FileUtil.exportReport(srcFile, fileName);
            } catch (IOException e) {
                LOGGER.error("[executePppoeExportTask] write file error, export task failed.");
            } finally {
                LOGGER.warn("[executePppoeExportTask] export finished then set export status 0.");
                // This runs in finally, so the status returns to 0 on success, on IOException and
                // on an escaping runtime exception.
                ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            }
        };

        // A new single-thread executor is made for each call; shutdown lets the task already
        // submitted finish, after which the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(exportTask);
        executorService.shutdown();
    }

    /**
     * 查询pppoe导出数据
     * @param condition 参数
     * @return 查询结果
     */
    private List<Map<String, String>> getExportDetails(FaultFilter condition) {
        // 无数据时返回空列表
        if (condition == null || condition.getPageNumber() < 1) {
            // A null filter or a total below 1 sends no query at all.
            LOGGER.warn("[getExportDetails] all data count less than 1.");
            return Collections.emptyList();
        }
        // The window is half-open [start, end), rows come newest first, and LIMIT takes offset
        // then row count.
        String queryPppoeDetail = "SELECT __time,account,mac,lastOnlineFailReason,lastOfflineReason,"
                + "lastDayOnlineFailTimes,lastDayOfflineTimes,lastDayOnlineLess10m,lastDayLosiTimes,"
                + "lastDayDgiTimes,lastDayLosTimes,lastWeekOnlineFailTimes,lastWeekOfflineTimes,"
                + "lastWeekOnlineLess10m,lastWeekLosiTimes,lastWeekDgiTimes,lastWeekLosTimes,area1,area2,area3 FROM"
                + " tbl_pppoe_pon_event_agg WHERE __time >= ? and __time < ? ORDER BY __time desc LIMIT ?, ?";
        // Page count example: a total of 1201 gives 1201/500 = 2 with remainder 201, so 3 pages at
        // offsets 0, 500 and 1000. A total of exactly 1000 gives 2 pages.
        int count = condition.getPageNumber() / PACKAGE_NUM;
        // 此处处理一下，如果整除取商，否则去商+1
        int pageSize = Math.max(condition.getPageNumber() % PACKAGE_NUM == 0 ? count : (count + 1) , 1);

        // Sized to the expected total so the list does not grow while pages are added.
        List<Map<String, String>> result = new ArrayList<>(condition.getPageNumber());
        // One argument list is reused for every page; clearing it in finally gives each iteration
        // exactly four values in placeholder order.
        List<Object> args = new ArrayList<>(4);
        for (int i = 0; i < pageSize; i++) {
            // A failed page is logged and aborts the export, so no partial data is delivered.
            try {
                // 分页查询
                args.add(condition.getStartTime());
                args.add(condition.getEndTime());
                args.add(i * PACKAGE_NUM);
                args.add(PACKAGE_NUM);
                LOGGER.warn("query arg is {}", args.toString());
                SqlResponse sqlResponse = olapRestfulService.querySQL(queryPppoeDetail, args);

                // A null or unsuccessful response is turned into ServiceException so that the same
                // catch handles it.
                if (sqlResponse == null || !olapRestfulService.isSqlResponseSuccess(sqlResponse)) {
                    LOGGER.error("query failed or response is null.");
                    throw new ServiceException();
                }
                List<Map<String, String>> res = olapRestfulService.getDataFromSqlResponse(sqlResponse);
                result.addAll(res);
            } catch (ServiceException e) {
                LOGGER.error("[getExportDetails] query task failed, error msg is {}.", e.getMessage());
                // Wrapping in the unchecked IllegalStateException lets the failure leave the
                // lambda, which catches only IOException.
                throw new IllegalStateException(e);
            } finally {
                // 结果集添加完，清空参数列表
                args.clear();
            }
        }
        return result;
    }

    /**
     * 根据查询条件查询导出数据的数量
     * @param condition 查询条件
     * @return 返回导出数据的数量
     */
    private int getExportCount(FaultFilter condition) {
        // Counts over the same half-open window as the detail query, so the page count matches the
        // rows it will read.
        String queryDataCount = "select count(1) as count from tbl_pppoe_pon_event_agg where __time >= ? and __time "
                + "< ?";
        List<Object> args = new ArrayList<>(DEFAULT_SZIE);
        args.add(condition.getStartTime());
        args.add(condition.getEndTime());
        LOGGER.warn("Query pppoe converge date from druid. param is {}", args.toString());

        try {
            SqlResponse sqlResponse = olapRestfulService.querySQL(queryDataCount, args);
            LOGGER.warn("param is {}.", args.toString());

            if (sqlResponse == null || !olapRestfulService.isSqlResponseSuccess(sqlResponse)) {
                LOGGER.error("query failed or response is null.");
                // A null or failed response yields 0 instead of an exception, which makes
                // getExportDetails return nothing and the CSV hold only its header.
                return 0;
            }
            List<Map<String, String>> res = olapRestfulService.getDataFromSqlResponse(sqlResponse);
            // Expects at least one result row with a "count" key and parses its string value.
            return Integer.parseInt(res.get(0).get("count"));
        } catch (ServiceException e) {
            LOGGER.error("[getExportCount] error msg is {}", e);
            // An error aborts the export instead of producing a header-only file.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 将导出数据写入csv文件
     * @param condition 查询条件
     * @param exportData 查询数据
     * @return 文件路径
     */
    private String writeDataToCsvFile(FaultFilter condition, List<PppoeExportModel> exportData) {
        // 文件路径
        String wholePath = FileUtil.getFilePath() + condition.getFileName();
        // The target is FileUtil's directory plus the filter's file name, passed through
        // getFileNamePostfix with 1; the path it returns is what the caller wraps in File.
        String filePath = FileUtil.getFileNamePostfix(wholePath, 1);
        CsvFileWriteHandle csvHandle = null;
        try {
            // 写入表头
            csvHandle = new CsvFileWriteHandle(filePath, true);
            // Each header key is resolved through ResourceUtil, so the header text follows the
            // message resources.
            List<String> rowListHeader = new ArrayList<>(PppoeConstant.PPPOE_TABLE_HEADER.size());
            for (String header : PppoeConstant.PPPOE_TABLE_HEADER) {
                rowListHeader.add(ResourceUtil.getMessage(header));
            }
            // The prefix goes only onto the first cell, and only when there is a header to attach
            // it to.
            if (!CollectionUtil.isEmpty(rowListHeader)) {
                String bomHeads = new String(BOM_BYTE, "UTF-8");
                rowListHeader.set(0, bomHeads + rowListHeader.get(0));
            }
            csvHandle.putLine(rowListHeader);
            // 写入数据
            List rowList = new ArrayList<>(PppoeConstant.PPPOE_TABLE_HEADER.size());
            // 是否进行匿名化脱敏 true：使能匿名化，false：不使能匿名化
            final boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
            // 故障原因配置
            Map<String, Map<String, String>> reasonCfg = getReasonCfg();
            LOGGER.warn("[writeDataToCsvFile]:Write file by row start.");
            // Null rows are skipped. change2List appends to rowList, so without the clear after
            // putLine each line would also carry the earlier rows' values.
            for (PppoeExportModel rowData : exportData) {
                if (rowData == null) {
                    continue;
                }
                change2List(rowData, rowList, needAnonymous, reasonCfg);
                csvHandle.putLine(rowList);
                // 逐行清空
                rowList.clear();
            }
            LOGGER.warn("[writeDataToCsvFile]:Write file by row end.");
        } catch (IOException e) {
            // Even on IOException the path is returned, so the caller zips whatever was written
            // before the failure.
            LOGGER.error("[writeDataToCsvFile]:Close file path failed.");
            return filePath;
        } finally {
            // Closing in finally covers both the normal path and the IOException return.
            if (csvHandle != null) {
                // 关闭句柄
                csvHandle.close();
            }
        }
        return filePath;
    }

    /**
     * The English tables are chosen only when the OSS locale equals Locale.US; any other locale
     * gets the Chinese tables. The map always holds both keys.
     */
    private Map<String, Map<String, String>> getReasonCfg() {
        Map<String, Map<String, String>> reasonCfg = new HashMap<>(DEFAULT_SZIE);
        PoorEnumConfig instance = PoorEnumConfig.getInstance();
        if (Locale.US.equals(DefaultEnvUtil.getOssLocale())) {
            reasonCfg.put(ONLINE_FAIL_REASON, instance.getLastOnlineFailReasonEnUs());
            reasonCfg.put(OFFLINE_REASON, instance.getLastOfflineCaseEnUs());
        } else {
            reasonCfg.put(ONLINE_FAIL_REASON, instance.getLastOnlineFailReasonZhCn());
            reasonCfg.put(OFFLINE_REASON, instance.getLastOfflineCaseZhCn());
        }
        LOGGER.warn("reason is {},{}", Locale.getDefault(), DefaultEnvUtil.getOssLocale());
        return reasonCfg;
    }

    /**
     * Appends 20 values in a fixed order that is the column order of the CSV line: time, account,
     * mac, two reasons, six daily counts, six weekly counts and three areas.
     */
    private void change2List(PppoeExportModel rowData, List rowList, boolean needAnonymous,
                             Map<String, Map<String, String>> reasonCfg) {
        FileUtil.addLongTimeValueIfNotNullOrDefault(rowList, rowData.getTime());
        // Account and mac are passed through AnonymousUtil with needAnonymous before going to the
        // helper.
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getAccount(),
                AnonymousUtil.getObjectAnonymousInfo(rowData.getAccount(), needAnonymous));
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getMac(), AnonymousUtil.getObjectAnonymousInfo(rowData.getMac(), needAnonymous));
        // The reason code is looked up in the table for the current locale; a code missing from
        // that table makes Map.get return null.
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastOnlineFailReason(),
                reasonCfg.get(ONLINE_FAIL_REASON).get(rowData.getLastOnlineFailReason()));
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastOfflineReason(),
                reasonCfg.get(OFFLINE_REASON).get(rowData.getLastOfflineReason()));
        // The count and area columns pass the same value as both helper arguments.
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastDayOnlineFailTimes(),
                rowData.getLastDayOnlineFailTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastDayOfflineTimes(), rowData.getLastDayOfflineTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastDayOnlineLess10m(),
                rowData.getLastDayOnlineLess10m());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastDayLosiTimes(), rowData.getLastDayLosiTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastDayDgiTimes(), rowData.getLastDayDgiTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastDayLosTimes(), rowData.getLastDayLosTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastWeekOnlineFailTimes(),
                rowData.getLastWeekOnlineFailTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastWeekOfflineTimes(),
                rowData.getLastWeekOfflineTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastWeekOnlineLess10m(),
                rowData.getLastWeekOnlineLess10m());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastWeekLosiTimes(), rowData.getLastWeekLosiTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastWeekDgiTimes(), rowData.getLastWeekDgiTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getLastWeekLosTimes(), rowData.getLastWeekLosTimes());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea1(), rowData.getArea1());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea2(), rowData.getArea2());
        FileUtil.addValueIfNotNullOrDefault(rowList, rowData.getArea3(), rowData.getArea3());
    }
}
