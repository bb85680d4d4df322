/*
 * Exports fault details to a zipped report on a background thread. excuteExportTaskInNewThread
 * starts a single-thread executor whose task splits the requested page count into rounds of up to
 * 25 pages. Each round calls getExportDetailInMultiThread, which fetches its pages of 2000 rows in
 * parallel on a shared five-thread pool, and the round's rows are written to one file. The
 * instance field divideCount counts finished rounds and offsets page numbers, so rounds must run
 * in order; it is reset to 0 when the task ends, together with the export status flag.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.ExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.fastresolve.service.ExportDetailsService;
import com.huawei.fastresolve.service.ExportFileHandler;
import com.huawei.fastresolve.service.UtrafficFaultService;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FaultServiceDelegateThread {
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultServiceDelegateThread.class);

    /**
     * Static pool shared by every instance: at most five page queries run at once across all
     * exports, and the rest wait in its queue.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(5);

    /**
     * Pages fetched per round, and so the number of pages behind each written file.
     */
    private static final int DIVEDE_TOTAL = 25;

    private static final int PACKAGE_SIZE = 2000;

    /**
     * Rounds finished by the current export; the next round's page numbers start at
     * divideCount*25+1.
     */
    private int divideCount;

    @Autowired
    private UtrafficFaultService utrafficFaultService;

    /**
     * Submits dividePackageCount page queries and waits for all of them, appending rows in
     * completion order rather than page order. Example: with divideCount 2 and dividePackageCount
     * 25, pages 51 to 75 are fetched. A failed or interrupted page is logged and its rows are left
     * out, and divideCount is still incremented.
     */
    private List<FaultDetail> getExportDetailInMultiThread(HttpContext context,
                                                           String locale,
                                                           int dividePackageCount,
                                                           ExportModel condition) {
        // Read once on the calling thread and captured by the tasks, which do the masking on pool
        // threads.
        boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
        List<FaultDetail> exportFaultDetails = new ArrayList<>();
        CompletionService<List<FaultDetail>> completionService =
                new ExecutorCompletionService<>(EXECUTOR_SERVICE);
        for (int i = 0; i < dividePackageCount; i++) {
            int index = i;
            completionService.submit(() -> {
                FaultFilter innerCondition = new FaultFilter();
                // Each task copies the filter into its own object, so setting page number and size
                // never touches the shared condition.
                BeanUtils.copyProperties(condition.getFilter(), innerCondition);
                innerCondition.setPageNumber(index + 1 + divideCount * DIVEDE_TOTAL);
                innerCondition.setPageSize(PACKAGE_SIZE);
                FaultDetailRet faultDetailRet =
                        utrafficFaultService.getDetails(context, locale, innerCondition);
                // For filter type 1, each row's fault object is passed through the anonymizing
                // helper before conversion.
                if (condition.getFilter().getType() == Integer.parseInt("1")) {
                    for (FaultDetail faultDetail : faultDetailRet.getFaultDetailList()) {
                        String newFaultObject =
                                AnonymousUtil.getObjectAnonymousInfo(faultDetail.getFaultObject(), needAnonymous);
                        faultDetail.setFaultObject(newFaultObject);
                    }
                }
                ExportDetailsService.convertSingleOnuFault(condition, faultDetailRet.getFaultDetailList());
                return faultDetailRet.getFaultDetailList();
            });
        }
        for (int i = 0; i < dividePackageCount; i++) {
            try {
                Future<List<FaultDetail>> res = completionService.take();
                exportFaultDetails.addAll(res.get());
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("[excuteExportTaskInNewThread] getDetails for export failed,{}", e);
            }
        }
        divideCount++;
        return exportFaultDetails;
    }

    /**
     * excuteExportTaskInNewThread
     *
     * @param context context
     * @param locale locale
     * @param condition condition
     * @param dividePackageCount dividePackageCount
     * @param fileName fileName
     */
    public void excuteExportTaskInNewThread(HttpContext context,
                             String locale,
                             ExportModel condition,
                             int dividePackageCount,
                             String fileName) {
        // The caller returns right after submission, and the export runs on its own single-thread
        // executor.
        Runnable exportTask = () -> {
            try {
                LOGGER.warn("[excuteExportTaskInNewThread] excute export in new thread");
                // locale must have the form language_COUNTRY; a value without an underscore throws
                // here, and the finally block still resets the state.
                String[] localeArr = locale.split("_");
                Locale envLocale = new Locale(localeArr[0], localeArr[1]);
                List<File> srcFile = new ArrayList<>();
                List<FaultDetail> exportFaultDetails = new ArrayList<>();
                Boolean isExportedFile = Boolean.FALSE;
                // Example: 60 pages give two full rounds of 25 and a remainder round of 10, so
                // three files, each holding at most 25*2000 rows.
                int pkgQuotient = dividePackageCount / DIVEDE_TOTAL;
                int pkgRemainder = dividePackageCount % DIVEDE_TOTAL;
                for (int i = 0; i < pkgQuotient; i++) {
                    exportFaultDetails.addAll(
                            getExportDetailInMultiThread(context, locale, DIVEDE_TOTAL, condition));
                    srcFile.add(new File(
                            ExportFileHandler.devidePageToWrite(condition, exportFaultDetails, envLocale)));
                    // Cleared after each write so the next file holds only its own round.
                    exportFaultDetails.clear();
                    isExportedFile = Boolean.TRUE;
                }
                if (pkgRemainder > 0) {
                    exportFaultDetails.addAll(
                            getExportDetailInMultiThread(context, locale, pkgRemainder, condition));
                    srcFile.add(new File(
                            ExportFileHandler.devidePageToWrite(condition, exportFaultDetails, envLocale)));
                    isExportedFile = Boolean.TRUE;
                    exportFaultDetails.clear();
                }

                // With zero pages no round runs, so one file is written from the empty list and
                // the archive still gets an entry.
                if (!isExportedFile) {
                    srcFile.add(new File(
                            ExportFileHandler.devidePageToWrite(condition, exportFaultDetails, envLocale)));
                }
                LOGGER.warn("[excuteExportTaskInNewThread] export Fault Detail.");
                FileUtil.exportReport(srcFile, fileName);
            } catch (IOException e) {
                LOGGER.error("[FaultServiceDelegateImpl:exportFaultReport] failed to export.");
                return;
            } finally {
                // Runs on success and on failure, so the next export starts page numbering at 1
                // and the status flag returns to 0.
                divideCount = 0;
                LOGGER.warn("[excuteExportTaskInNewThread] export finished then set export status 0.");
                ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            }
        };

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future future = executorService.submit(exportTask);
        if (future == null) {
            LOGGER.warn("[excutePonExportTask] task submit failed.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
        // The already submitted task still runs to completion, and the executor's thread ends
        // after it.
        executorService.shutdown();
    }

}
