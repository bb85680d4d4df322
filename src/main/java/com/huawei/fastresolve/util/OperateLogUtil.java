/*
 * Builds the parameter part of an operation log message. appendParam collects "key+value," pieces
 * into a caller-owned StringBuilder, and getParamDetail turns that builder, or a single string,
 * into localized detail text.
 */
package com.huawei.fastresolve.util;

import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>操作日志工具类</p>
 *
 */
public final class OperateLogUtil {
    private static final String PARAM_DETAIL = "operator.log.openapi.param.detail";

    private static final String COMMA = ",";

    private OperateLogUtil() {
    }

    public static OperateLogUtil getInstance() {
        return OperateLogUtil.OperateLogUtilHolder.INSTANCE;
    }

    private static class OperateLogUtilHolder {
        private static final OperateLogUtil INSTANCE = new OperateLogUtil();
    }

    public String getParamDetail(StringBuilder logBuilder) {
        // An empty builder means appendParam skipped every value, so the localized "empty" message
        // is used instead.
        if (logBuilder.length() == 0) {
            return ResourceUtil.getMessage("operator.log.openapi.param.empty");
        }
        // Drops the trailing comma left by the last appendParam, so "name=a,type=x," becomes
        // "name=a,type=x". This edits the caller's builder, so a second call on the same builder
        // removes one more character.
        logBuilder.deleteCharAt(logBuilder.length() - 1);
        // The resource text is the MessageFormat pattern, and the joined parameters are its only
        // argument.
        return MessageFormat.format(ResourceUtil.getMessage(PARAM_DETAIL), logBuilder.toString());
    }

    public String getParamDetail(String param) {
        if (StringUtils.isEmpty(param)) {
            return ResourceUtil.getMessage("operator.log.openapi.param.empty");
        }

        return MessageFormat.format(ResourceUtil.getMessage(PARAM_DETAIL), param);
    }

    public OperateLogUtil appendParam(String paramKey, String param, StringBuilder logBuilder) {
        // Empty or null values are skipped with their key; returning this lets calls be chained.
        if (StringUtils.isNotEmpty(param)) {
            logBuilder.append(paramKey).append(param).append(COMMA);
        }

        return this;
    }
}
