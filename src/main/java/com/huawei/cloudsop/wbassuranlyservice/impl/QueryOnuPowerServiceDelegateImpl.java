/*
 * Answers an open-API query for an ONU's optical transmit and receive power. The OLT IP, PON port
 * name and ONT id are validated, then resolved through inventory to the OLT uuid and the ONU
 * ifIndex. These are posted to the application collector's ONU power endpoint. The JSON reply
 * becomes an OnuPowerDetail with both powers divided by 100. A query code other than "0" is mapped
 * to a localized message and thrown as a 400 ServiceException. Successful queries, and failures
 * raised by validation, lookup or the query code, are written to the operation log with the same
 * parameter detail.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.delegate.QueryOnuPowerServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuPowerDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuPowerFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuPowerInfo;
import com.huawei.fastresolve.invutil.NeInvQueryUtil;
import com.huawei.fastresolve.invutil.OnuHisInvQueryUtil;
import com.huawei.fastresolve.model.OntModel;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.fastresolve.util.OperateLogUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.util.StringUtil;
import org.springframework.stereotype.Component;

@Component
public class QueryOnuPowerServiceDelegateImpl implements QueryOnuPowerServiceDelegate {
    private static final OssLog LOGGER = OssLogFactory.getLogger(QueryOnuPowerServiceDelegateImpl.class);
    /**
     * Collector endpoint that queryOnuPower posts the OnuPowerFilter to.
     */
    private static final String REST_QUERY_ONU_POWER = "/rest/applicationcollectorservice/v1/fastresolve/ontpowerinfo";
    /**
     * queryCode value that marks a successful collector query.
     */
    private static final String QUERY_OK = "0";
    /**
     * Maps collector error codes to i18n message keys; codes missing from it fall back to
     * UNKNOWN_ERRCODE. The anonymous HashMap subclass is why a serialVersionUID is declared, and
     * the unmodifiable wrapper fixes the table after class loading.
     */
    private static Map<String, String> tempMap = Collections.unmodifiableMap(new HashMap<String, String>() {
        private static final long serialVersionUID = -2521130079129780513L;

        {
            put("4000010", "fastresolve.ont.power.errcode.4000010");
            put("4000012", "fastresolve.ont.power.errcode.4000012");
            put("4000013", "fastresolve.ont.power.errcode.4000013");
            put("4000022", "fastresolve.ont.power.errcode.4000022");
            put("4000024", "fastresolve.ont.power.errcode.4000024");
            put("5000112", "fastresolve.ont.power.errcode.5000112");
        }
    });
    private static final Map<String, String> ERROR_CODE_MAP = tempMap;
    // 错误码未知
    private static final String UNKNOWN_ERRCODE = "fastresolve.ont.power.errcode.unknown";
    // 参数格式错误:
    private static final String PARAM_INVALID = "fastresolve.pon.fault.param_invalid";
    // OLT无法查询
    private static final String OLTUUID_NOT_FOUND = "fastresolve.pon.fault.olt.notfound";
    // 无法查询ONU下来
    private static final String ONU_ONT_FOUND = "fastresolve.pon.fault.onu.notfound";
    // 缺少ONU端口信息
    private static final String IFINDEX_NOT_FOUND = "fastresolve.pon.fault.onu.noinfo";
    // 无法从mib上查询
    private static final String MIB_QUERY_FAILED = "fastresolve.pon.fault.onu.queryfail";
    private static final String OLT_NE_IP = "oltNeIp:";
    private static final String PON_PORT_NAME = "ponPortName:";
    private static final String PON_ONT_ID = "ponOntId:";
    private static final String ONU_POWER_OBJECT = "operator.log.openapi.onu.power.object";
    private static final String ONU_POWER_NAME = "operator.log.openapi.onu.power.name";

    @Override
    public OnuPowerDetail queryOnuPowerInfos(HttpContext ctx, String oltNeIp, String ponPortName, String ponOntId)
        throws ServiceException {

        LOGGER.warn("[queryOnuPowerInfos] Query onu power task start.oltNeIp:{} ponPortName:{} ponOntId:{}", oltNeIp,
            ponPortName, ponOntId);
        // Built before validation, so even a rejected request is logged with the raw parameters it
        // arrived with.
        String detail = getParamLogDetail(oltNeIp, ponPortName, ponOntId);
        String response = null;
        // checkParams does the validation, the inventory lookups and the remote query; any
        // ServiceException from it is logged as a failure and rethrown unchanged.
        try {
            response = checkParams(oltNeIp, ponPortName, ponOntId);
        } catch (ServiceException ex) {
            writeOperationLog(ctx, detail, LogResult.FAILURE);
            throw ex;
        }

        // The collector reply is parsed into OnuPowerInfo, and its queryCode decides between the
        // success and error paths.
        OnuPowerInfo onuPowerInfo = (OnuPowerInfo) JsonUtil.fromJson(response, OnuPowerInfo.class);
        String errCode = onuPowerInfo.getQueryCode();
        // Success needs exactly "0"; a null, empty or any other code takes the error branch.
        if (!StringUtil.isEmpty(errCode) && errCode.equals(QUERY_OK)) {
            OnuPowerDetail result = new OnuPowerDetail();
            result.setOltIp(oltNeIp);
            result.setOltPonName(ponPortName);
            result.setOnuId(ponOntId);
            transferOnuPower(result, onuPowerInfo.getTxPower(), onuPowerInfo.getRxPower());
            writeOperationLog(ctx, detail, LogResult.SUCCESSFUL);
            return result;
        } else {
            // A null or unlisted code finds no key in the map, so the generic message is used. For
            // example, "4000010" resolves to its own key, while "9999" falls back to
            // UNKNOWN_ERRCODE.
            String errCodeExplain = ERROR_CODE_MAP.get(errCode);
            String errMessage;
            if (StringUtil.isEmpty(errCodeExplain)) {
                errMessage = ResourceUtil.getMessage(UNKNOWN_ERRCODE);
            } else {
                errMessage = ResourceUtil.getMessage(errCodeExplain);
            }
            LOGGER.error("[queryOnuPowerInfos]Query failed. error code={}", errCode);
            writeOperationLog(ctx, detail, LogResult.FAILURE);
            throw new ServiceException(errMessage, 400);
        }
    }

    /**
     * Runs in a fixed order, each step throwing a 400 with its own localized message. The steps
     * are: parameter format, OLT uuid from the IP, ONU record from the history inventory, the ONU
     * ifIndex, then the collector query, where an empty reply also fails. Returns the non-empty
     * raw reply.
     */
    private String checkParams(String oltNeIp, String ponPortName, String ponOntId) throws ServiceException {
        paramValidation(oltNeIp, ponPortName, ponOntId);
        String oltUuid = NeInvQueryUtil.getMeByIp(oltNeIp);
        if (StringUtil.isEmpty(oltUuid)) {
            LOGGER.error("[queryOnuPowerInfos] Query olt uuid failed!");
            throw new ServiceException(ResourceUtil.getMessage(OLTUUID_NOT_FOUND), 400);
        }
        // The history inventory key is the IP, port name and ONT id joined with '/'. A port name
        // that itself contains slashes therefore appears unescaped inside the key.
        String ipNames = oltNeIp + "/" + ponPortName + "/" + ponOntId;
        OntModel ontModel = OnuHisInvQueryUtil.getHisOnuByIpName(ipNames);
        if (ontModel == null) {
            LOGGER.error("[queryOnuPowerInfos] Query uuid failed!");
            throw new ServiceException(ResourceUtil.getMessage(ONU_ONT_FOUND), 400);
        }
        String ifIndex = ontModel.getIfIndex();
        if (StringUtil.isEmpty(ifIndex)) {
            LOGGER.error("[queryOnuPowerInfos] Get onu ifIndex failed!");
            throw new ServiceException(ResourceUtil.getMessage(IFINDEX_NOT_FOUND), 400);
        }

        LOGGER.warn("[queryOnuPowerInfos]Param validation success, oltUUid={}, ifIndex={}", oltUuid, ifIndex);
        String response = queryOnuPower(ponOntId, oltUuid, ifIndex);
        if (StringUtil.isEmpty(response)) {
            LOGGER.error("[queryOnuPowerInfos] Query onu power by mib failed!");
            throw new ServiceException(ResourceUtil.getMessage(MIB_QUERY_FAILED), 400);
        }
        return response;
    }

    /**
     * Writes one MINOR operation-log entry from the servlet request in ctx. It carries localized
     * object, source and operation names, the parameter detail and the given result.
     */
    private void writeOperationLog(HttpContext ctx, String detail, LogResult logResult) {
        OperationLogUtils.writeLogString(ctx.getHttpServletRequest(), LogLevel.MINOR,
            ResourceUtil.getMessage(ONU_POWER_OBJECT), ResourceUtil.getMessage("operator.log.openapi.source"),
            ResourceUtil.getMessage(ONU_POWER_NAME), detail, logResult);
    }

    /**
     * Sends the OLT uuid, ONT id and ifIndex as a JSON OnuPowerFilter in a POST to
     * REST_QUERY_ONU_POWER. It returns the string from HttpUtil unchanged.
     */
    private String queryOnuPower(String ponOntId, String oltUuid, String ifIndex) throws ServiceException {
        OnuPowerFilter onuPowerFilter = new OnuPowerFilter();
        onuPowerFilter.setOltUuid(oltUuid);
        onuPowerFilter.setOnuId(ponOntId);
        onuPowerFilter.setOnuIfIndex(ifIndex);
        return HttpUtil.getInstance().excutePost(null, REST_QUERY_ONU_POWER, JsonUtil.toJson(onuPowerFilter));
    }

    /**
     * Checks the inputs in order (IP, port, ONT id) and stops at the first bad one. It throws 400
     * with PARAM_INVALID, formatted with "name=value" of that parameter in the one-element
     * errParam array.
     */
    private void paramValidation(String oltNeIp, String ponPortName, String ponOntId) throws ServiceException {
        String[] errParam = new String[1];
        if (StringUtil.isEmpty(oltNeIp) || !StringCheckUtil.checkIP(oltNeIp)) {
            LOGGER.error("[paramChecker] oltNeIp={} is invalid.", oltNeIp);
            errParam[0] = "oltNeIp=" + oltNeIp;
            throw new ServiceException(ResourceUtil.getMessage(PARAM_INVALID, errParam), 400);
        }
        // The port name is checked with a "GPON " prefix, so input "0/1/2" is checked as "GPON
        // 0/1/2". A null name becomes "GPON null" through string concatenation.
        String tmpPort = "GPON " + ponPortName;
        // The port check below tests oltNeIp for emptiness, which always passes at this point
        // because the first check already rejected an empty IP.
        if (StringUtil.isEmpty(oltNeIp) || !StringCheckUtil.checkPort(tmpPort)) {
            LOGGER.error("[paramChecker] ponPortName={} is invalid.", ponPortName);
            errParam[0] = "ponPortName=" + ponPortName;
            throw new ServiceException(ResourceUtil.getMessage(PARAM_INVALID, errParam), 400);
        }
        // The ONT id must be non-empty and made only of digits.
        if (StringUtil.isEmpty(ponOntId) || !checkNumber(ponOntId)) {
            LOGGER.error("[paramChecker] ponOntId={} is invalid.", ponOntId);
            errParam[0] = "ponOntId=" + ponOntId;
            throw new ServiceException(ResourceUtil.getMessage(PARAM_INVALID, errParam), 400);
        }
    }

    /**
     * matches() needs the whole string to fit the pattern, so "12" passes while "1a" and "-1"
     * fail. An empty string would match, but empty ids are rejected before this is called.
     */
    private static boolean checkNumber(String checkStr) {
        Pattern pattern = Pattern.compile("[0-9]*$");
        Matcher matcher = pattern.matcher(checkStr);
        return matcher.matches();
    }

    /**
     * Each collector power is parsed as a float and divided by 100, so "-2150" becomes "-21.5" and
     * "250" becomes "2.5". A null value leaves that field unset, and a non-numeric one throws
     * NumberFormatException from Float.valueOf.
     */
    private static void transferOnuPower(OnuPowerDetail onuPowerDetail, String txPower, String rxPower) {
        float hundred = 100.0f;
        if (txPower != null) {
            String strTxPower = String.valueOf(Float.valueOf(txPower) / hundred);
            onuPowerDetail.setOnuTxPower(strTxPower);
        }
        if (rxPower != null) {
            String strRxPower = String.valueOf(Float.valueOf(rxPower) / hundred);
            onuPowerDetail.setOnuRxPower(strRxPower);
        } else {
            // Only a missing rx power is logged; a missing tx power is skipped without a log
            // entry.
            LOGGER.error("[queryOnuPowerInfos] Get rx power failed. Please check log in Application collector");
        }
    }

    /**
     * Appends each labelled parameter to one builder through OperateLogUtil's chained appendParam,
     * then formats the collected text with getParamDetail.
     */
    private String getParamLogDetail(String oltNeIp, String ponPortName, String ponOntId) {
        StringBuilder logBuilder = new StringBuilder();
        OperateLogUtil.getInstance()
            .appendParam(OLT_NE_IP, oltNeIp, logBuilder)
            .appendParam(PON_PORT_NAME, ponPortName, logBuilder)
            .appendParam(PON_ONT_ID, ponOntId, logBuilder);
        return OperateLogUtil.getInstance().getParamDetail(logBuilder);
    }

}
