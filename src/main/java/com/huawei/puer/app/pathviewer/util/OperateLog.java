/*
 * Writes one operation-log record: four i18n keys are resolved to localized text, then passed with
 * the servlet request to the shared logger through a static call that needs no instance.
 */
package com.huawei.puer.app.pathviewer.util;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;

/**
 * 操作日志基类
 *
 */
public abstract class OperateLog {
    /**
     * 操作记录日志
     * @param httpRequest  http请求对象
     * @param sourceI18n 业务
     * @param targetObjI18n 操作对象
     * @param operationI18n 操作名称
     * @param detailI18n 操作细节
     * @param isSucceed 成功标识
     */
    public static void writeOperateLog(final HttpContext httpRequest, final String sourceI18n,
                                       final String targetObjI18n, final String operationI18n,
                                       final String detailI18n, boolean isSucceed) {
        final String source = ResourceUtil.getMessage(sourceI18n);

        final String targetObj = ResourceUtil.getMessage(targetObjI18n);

        final String operation = ResourceUtil.getMessage(operationI18n);

       final String detail = ResourceUtil.getMessage(detailI18n);

      // Dereferences httpRequest, so a null context throws NullPointerException; every record uses
      // MINOR level and passes targetObj before source, and isSucceed selects SUCCESSFUL or
      // FAILURE.
      OperationLogUtils.writeLogString(httpRequest.getHttpServletRequest(),
               LogLevel.MINOR, targetObj, source, operation, detail,
              isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
  }
}
