/*
 * Reads and replaces fault correlation rules by forwarding each request to a proactive-maintenance
 * REST endpoint, with the GET and the PUT both given a 60 * 1000 = 60000 millisecond timeout.
 * Reading returns the rules parsed from the JSON body, or an empty list when no response object
 * comes back. Updating runs in a fixed order: reject an empty list, check the caller's role,
 * require both fault IDs of every rule to be in the allowed list, send the PUT, then write one
 * operation log entry marking success or failure with a per-rule detail text. A non-200 status on
 * either path becomes a ServiceException that is logged and rethrown.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.FaultCorrelationServiceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultCorrelationRule;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * 故障关联规则
 *
 */
@Service
public class FaultCorrelationServiceDelegateImpl implements FaultCorrelationServiceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultCorrelationServiceDelegateImpl.class);

    /**
     * timeout time
     */
    private static final int SIX_MIN_MILLIS = 60 * 1000;

    /**
     * Capacity for the params list in getLogDetail, which always holds exactly three values: state
     * text, root fault name and derived fault name.
     */
    private static final int THREE = 3;

    /**
     * Prefixed to a numeric fault ID to form its message key, e.g. 1001 becomes "fault_id_1001".
     */
    private static final String FAULT_ID_PREFIX = "fault_id_";

    /**
     * Separator appended after every rule's line in the log detail, so the finished text also ends
     * with one.
     */
    private static final String LINE_FEED = "\n";

    /**
     * 白名单
     */
    private static final List<Integer> WHITE_FAULT_ID = Collections.unmodifiableList(Arrays.asList(
            1001, 1005, 1006, 1007, 1009, 1013, 1020, 1021,
            1022,
            1034, 1037, 1038, 1039, 1040, 1041, 1042, 1043,
            1044, 1045, 1046, 1047, 1048, 1049, 2012, 2022,
            2023, 2024, 2025,
            2026, 2027, 2028, 2029, 2030, 2031, 2035, 2036,
            5001, 5002, 5003, 5004,
            1050, 1051, 1052, 1053, 1054, 1055, 1056, 1057,
            1058, 1059, 1060, 1061, 1062,
            5006, 5007, 5008));

    /**
     * 获取故障关联规则
     *
     * @param httpContext  http上下文
     *
     * @return List<FaultCorrelationRule> 故障关联规则列表
     * @throws ServiceException 查询失败抛出的异常
     */
    public List<FaultCorrelationRule> getFaultCorrelationRules(HttpContext httpContext) throws ServiceException {
        try {
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            RestfulOptions opt = new RestfulOptions();
            opt.setRestTimeout(SIX_MIN_MILLIS);
            RestfulOptionUtil.setRestfulOption(opt);
            RestfulResponse response = RestfulProxy.get("/rest/proactivemaintainservice/v1/fault/correlation",
                    restfulParametes, opt);

            // A null response is not an error on this path: the caller receives an empty list,
            // whereas the update path throws.
            if (response == null) {
                LOGGER.error("[getFaultCorrelationRules]response is null.");
                return Collections.emptyList();
            }

            if (response.getStatus() != 200) {
                LOGGER.error("[getFaultCorrelationRules] getFaultCorrelationRules error");
                throw new ServiceException("getFaultCorrelationRules error, status is {}", response.getStatus());
            }

            return JsonUtil.jsonToList(response.getResponseContent(), FaultCorrelationRule.class);
        } catch (ServiceException e) {
            // The catch only logs and rethrows, so both the status error raised above and any
            // ServiceException from the proxy call reach the caller unchanged.
            LOGGER.error("[getFaultCorrelationRules] getFaultCorrelationRules Query failed.");
            throw e;
        }
    }

    /**
     * 更新故障关联规则
     *
     * @param httpContext http上下文
     * @param correlationRules 故障关联规则
     *
     * @return 更新结果
     */
    public String updateFaultCorrelationRules(HttpContext httpContext,
                                              List<FaultCorrelationRule> correlationRules) throws ServiceException {
        // Null and empty lists are both rejected with code 400 before the role check runs or
        // anything is sent.
        if (CollectionUtils.isEmpty(correlationRules)) {
            LOGGER.error("[updateFaultCorrelationRules]parameter correlation rules is empty.");
            throw new ServiceException("parameter is empty!", 400);
        }
        // check roles
        UserRoleCheck.checkUserRole(httpContext);
        // Runs before the request is built, so a single disallowed ID blocks the whole batch and
        // no rule is written.
        checkFaultId(correlationRules);
        try {
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            // The whole list goes out as one JSON body, so all rules are sent in a single call.
            restfulParametes.setRawData(JsonUtil.toJson(correlationRules));
            RestfulOptions opt = new RestfulOptions();
            opt.setRestTimeout(SIX_MIN_MILLIS);
            RestfulOptionUtil.setRestfulOption(opt);
            RestfulResponse response = RestfulProxy.put("/rest/proactivemaintainservice/v1/fault/correlation",
                    restfulParametes, opt);
            // Built after the PUT but before the status checks, so the same detail text goes into
            // the failure entry and the success entry.
            String logDetail = getLogDetail(correlationRules);
            // Unlike the read path, a missing response here counts as a failed update and is
            // logged and thrown.
            if (response == null) {
                LOGGER.error("[updateFaultCorrelationRules]response is null.");
                writeOperateLog(httpContext, false, logDetail);
                throw new ServiceException("update fault correlation, response is null!");
            }

            if (response.getStatus() != 200) {
                LOGGER.error("[updateFaultCorrelationRules] getPonPerfData error");
                writeOperateLog(httpContext, false, logDetail);
                throw new ServiceException("update fault correlation rules error, status is {}", response.getStatus());
            }
            // Only a 200 status is logged as success; the raw response body is returned as is,
            // without parsing.
            writeOperateLog(httpContext, true, logDetail);
            return response.getResponseContent();
        } catch (ServiceException e) {
            // Exceptions thrown by the PUT call itself land here without any operation log being
            // written; only null and non-200 responses produce a failure entry.
            LOGGER.error("[updateFaultCorrelationRules] update fault correlation rules failed.");
            throw e;
        }
    }

    /**
     * 对故障ID进行白名单校验
     *
     * @param correlationRules 规则列表
     * @throws ServiceException 校验失败异常
     */
    private void checkFaultId(List<FaultCorrelationRule> correlationRules) throws ServiceException {
        // A rule passes only when both its root and derived fault IDs are in WHITE_FAULT_ID; e.g.
        // root 1001 with derived 1005 passes, but if either ID is absent the loop stops at that
        // rule and throws 400 "invalid param". An empty list would pass, though the caller rejects
        // it earlier.
        for (FaultCorrelationRule faultCorrelationRule : correlationRules) {
            if (WHITE_FAULT_ID.contains(faultCorrelationRule.getRootFault()) &&
                    WHITE_FAULT_ID.contains(faultCorrelationRule.getDerivedFault())) {
                continue;
            } else {
                LOGGER.error("[checkFaultId] CheckUtilsparameter parameter error.");
                throw ServiceExceptionUtil.generateSvcException("invalid param", "", 400);
            }
        }
    }

    /**
     * Writes one MINOR-level entry against the servlet request, with target, source and operation
     * labels resolved from i18n resources and the result chosen by isSucceed.
     */
    private void writeOperateLog(HttpContext httpRequest, boolean isSucceed, String detail) {
        String targetObj = ResourceUtil.getMessage("com.fastreslove.fault.correlation.rule.target");
        String sourceObj = ResourceUtil.getMessage("com.fastreslove.source");
        String operation = ResourceUtil.getMessage("com.fastreslove.param.config.operation");
        OperationLogUtils.writeLogString(
                httpRequest.getHttpServletRequest(),
                LogLevel.MINOR, targetObj, sourceObj, operation, detail,
                isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
    }

    /**
     * Produces one localized line per rule, in list order, used as the detail of the operation
     * log.
     */
    private String getLogDetail(List<FaultCorrelationRule> correlationRules) {
        StringBuilder logBuilder = new StringBuilder();
        correlationRules.forEach(faultCorrelationRule -> {
            // The state word reflects the isOn flag of the rule as sent, not what the remote side
            // stored.
            String update = faultCorrelationRule.getIsOn() ?
                    ResourceUtil.getMessage("com.fastreslove.fault.correlation.rule.open")
                    : ResourceUtil.getMessage("com.fastreslove.fault.correlation.rule.close");
            // Fault names are looked up by the prefixed key, e.g. root fault 1005 uses the message
            // "fault_id_1005".
            String rootFault = ResourceUtil.getMessage(FAULT_ID_PREFIX + faultCorrelationRule.getRootFault());
            String derivedFault = ResourceUtil.getMessage(FAULT_ID_PREFIX + faultCorrelationRule.getDerivedFault());
            List<String> params = new ArrayList<>(FaultCorrelationServiceDelegateImpl.THREE);
            params.add(update);
            params.add(rootFault);
            params.add(derivedFault);
            // The three params fill the detail template in order: state, root fault name, derived
            // fault name.
            String message = ResourceUtil.getMessage("com.fastreslove.fault.correlation.rule.detail",
                    params.toArray());
            logBuilder.append(message).append(FaultCorrelationServiceDelegateImpl.LINE_FEED);
        });
        return logBuilder.toString();
    }
}
