/*
 * Supplies settings for outgoing REST calls and writes operation-log entries. setRestfulOption
 * reads a host address from a properties file under the application root and applies it to
 * RestfulOptions. writeOperateLog resolves i18n keys into texts and records a MINOR-level
 * operation log with a success or failure result.
 */
package com.huawei.fastresolve.util;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;

import java.io.File;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

/**
 * 调用远程RESTFUL接口的参数
 *
 */
public abstract class RestfulOptionsUtil {
    /**
     * iLog日志对象定义
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(RestfulOptionsUtil.class);

    /**
     * 设置RESTFUL调用的参数
     * @param options RestfulOptions 对象
     */
    public static void setRestfulOption(RestfulOptions options) {
        // A null options object is ignored without reading the file.
        if (options == null) {
            return;
        }
        // The file is read again on every call, so a changed host_ip takes effect on the next
        // request.
        String propertisPath = DefaultEnvUtil.getAppRoot() + File.separator
                + "etc/conf/fan-request-conf.properties";
        Properties properties = PropertiesUtil.loadProperties(propertisPath);
        String hostIp = properties.getProperty("host_ip");
        // Without host_ip the options are left untouched and keep whatever host they already had.
        if (StringUtils.isEmpty(hostIp)) {
            LOGGER.info("host_ip is empty ot port is empty!!");
            return;
        }
        options.setHost(hostIp);
    }

    /**
     * 设置操作日志
     * @param httpRequest HttpContext 对象
     * @param sourceI18n source
     * @param targetObjI18n targetObjI18n
     * @param operationI18n operationI18n
     * @param detailI18n detailI18n
     * @param isSucceed 是否成功
     * @param filename 文件名
     */
    public static void writeOperateLog(HttpContext httpRequest, String sourceI18n,
                                String targetObjI18n, String operationI18n,
                                String detailI18n, boolean isSucceed, String filename) {
        String source = ResourceUtil.getMessage(sourceI18n);
        String targetObj = ResourceUtil.getMessage(targetObjI18n);
        String operation = ResourceUtil.getMessage(operationI18n);
        // A null filename adds nothing; otherwise it is appended right after the detail text with
        // no separator.
        String detail = ResourceUtil.getMessage(detailI18n) + (filename == null ? "" : filename);
        // httpRequest must be non-null, since its servlet request is passed to the log writer.
        OperationLogUtils.writeLogString(httpRequest.getHttpServletRequest(), LogLevel.MINOR,
                targetObj, source, operation, detail,
                isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
    }
}
