/*
 * Runs scheduled tasks that arrive through the delegate call. Only the "fileTask" type does any
 * work: it deletes regular files that were last modified an hour or more ago from the fault_export
 * directory. That directory sits beside the system var directory. Any other task type is logged
 * and ignored.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.google.common.base.Preconditions;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.FaultCronServiceDelegate;
import com.utraffic.cbb.common.util.SysEnvironment;

import java.io.File;

import org.springframework.stereotype.Component;

/**
 * Fault scenario timer task.<br>
 * implement file clean. <br>
 *
 */
@Component
public class FaultCronServiceDelegateImpl implements FaultCronServiceDelegate{

    private static final Logger LOGGER = OssLogFactory.getLogger(FaultCronServiceDelegateImpl.class);

    private static final String TIMER_TASK_FILE_CLEAN = "fileTask";

    /**
     * One hour in milliseconds, 3600 × 1000 = 3,600,000.
     */
    private static final int FILE_RETAIN = 3600 * 1000;

    @Override
    public void doTimerTask(HttpContext context,String tasktype) throws ServiceException {
        LOGGER.info("[TimerTask]doTimerTask enter! tasktype = {}",tasktype);
        if(TIMER_TASK_FILE_CLEAN.equals(tasktype)) {
            doCleanFileTask();
        }
    }

    // delete the file which was written to disk one hour ago
    private void doCleanFileTask()throws ServiceException {
        String varPath = SysEnvironment.getVarPath();
        // Drops the last path segment, so /opt/app/var becomes /opt/app. A path with no separator
        // makes lastIndexOf return -1, and substring then throws.
        String sharePath = varPath.substring(0,varPath.lastIndexOf(File.separator));
        // Following the example, the result is /opt/app/WBAssurAnlyWebsite/fault_export.
        String dir =  sharePath + File.separator + "WBAssurAnlyWebsite" + File.separator + "fault_export";

        File fileDir = new File(dir);
        try {
            // A missing directory throws IllegalStateException, which the catch below turns into a
            // log line.
            Preconditions.checkState(fileDir.exists(), "the dir is not exists");
            File[] lst = fileDir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (lst == null || lst.length == 0) {
                LOGGER.error("the list about file is empty ");
                return;
            }
            // One timestamp is taken for the whole pass, so every file is judged against the same
            // moment.
            long curTime = System.currentTimeMillis();
            for(File f : lst) {
                // A file modified at time t is deleted once curTime reaches t + 3,600,000.
                // Subdirectories are skipped.
                if(f.isFile() && (f.lastModified() + FILE_RETAIN) <= curTime) {
                    LOGGER.info("the file last modify is :{}", f.lastModified());
                    // A failed delete throws and ends the loop, so the remaining files wait for
                    // the next run.
                    Preconditions.checkState(f.delete(), "delete the file failure");
                }
            }
        }catch (IllegalStateException e){
            LOGGER.error("[doCleanFileTask] delete file failure");
        }
    }
}
