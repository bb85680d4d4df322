/*
 * Holds process-wide export bookkeeping in one lazily created instance: a status code for each
 * exported file name plus a single overall export status. Every read and write synchronizes on the
 * same lock object, so each thread sees the value most recently set by any thread.
 */
package com.huawei.fastresolve.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 状态记录工具类
 */
public final class ExportDownloadServiceUtil {

    /**
     * 懒加载内部
     */
    private static class LazyHolder {
        /**
         * 单实例
         */
        private static final ExportDownloadServiceUtil INSTANCE = new ExportDownloadServiceUtil();
    }

    private ExportDownloadServiceUtil() {

    }

    /**
     * 锁对象
     */
    Object lock = new Object();

    /**
     * 导出的文件的状态
     */
    private volatile Map<String, Integer> fileStatus =  new ConcurrentHashMap<>();

    /**
     * 导出状态
     */
    private volatile Integer exportStatus = 0;

    /**
     * 单实例创建方法
     * @return ExportDownloadServiceUtil 单实例
     */
    public static ExportDownloadServiceUtil getInstance() {
        // The holder class is initialized only on the first call, so the single instance is built
        // on demand without explicit locking.
        return ExportDownloadServiceUtil.LazyHolder.INSTANCE;
    }

    /**
     * 设置导出的文件的状态码
     * @param fileName 文件名
     * @param status 状态码
     */
    public void setFileStatus(String fileName, int status) {
        synchronized (lock) {
            this.fileStatus.put(fileName, status);
        }
    }

    /**
     * 获取导出的文件的状态码
     * @param filename 文件名
     * @return 状态码，未记录时为-1
     */
    public int getFileStatus(String filename) {
        synchronized (lock) {
            // Returns -1 when the name is null, nothing has been recorded yet, or the name has no
            // entry; otherwise returns the last status set for that name.
            int status = -1;
            if(filename != null && !this.fileStatus.isEmpty()){
                Integer intObj = this.fileStatus.get(filename);
                status = intObj != null? intObj:-1;
            }
            return status;
        }
    }

    /**
     * 设置存储状态
     * @param status 存储状态
     */
    public void setExportStatus(int status) {
        synchronized (lock) {
            this.exportStatus = status;
        }
    }

    /**
     * 获取存储状态
     * @return 存储状态
     */
    public int getExportStatus() {
        synchronized (lock) {
            return this.exportStatus;
        }
    }

}
