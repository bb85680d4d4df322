/*
 * Validates an ONU query condition that carries an SN or a MAC, posts it as JSON to an
 * alarm-service REST endpoint, and returns the first user record in the reply, or null when
 * nothing matches. checkMac and then checkParams validate the input. Each validation failure
 * writes a failed operation log entry and throws an NBI exception with the parameter error code.
 * setOnuInfo then writes the request body into the shared RestfulParametes and returns the log
 * detail, and queryOnuUserInfo posts it and turns a ServiceException into the query error code.
 * writeOpreateLog records the outcome in the operation log.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.delegate.QueryOnuUserInfoServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuUser;
import com.huawei.fastresolve.util.OperateLogUtil;
import com.huawei.nce.nbiapisdk.exception.NBIException;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.sdk.json.JSONParser;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * @Description: NBI rest interface
 */
@Component
public class QueryOnuUserInfoServiceDelegateImpl implements QueryOnuUserInfoServiceDelegate {

    private static final Logger RUNLOGGER = OssLogFactory.getLogger(QueryOnuUserInfoServiceDelegateImpl.class);

    /*检查参数失败*/
    private static final String QUERYCODE_PARM_ERROR = "0x00c80035";

    /*查询失败*/
    private static final String QUERYCODE_QUERY_ERROR = "0x00c80029";

    /**
     * Resource keys that writeOpreateLog resolves through ResourceUtil for the object and name
     * columns of the operation log.
     */
    private static final String ONU_INFO_NAME = "operator.log.openapi.onu.user.name";

    private static final String ONU_INFO_OBJECT = "operator.log.openapi.onu.user.object";

    /**
     * checkParm rejects keys of this length or longer, so an accepted SN or MAC has at most 31
     * characters.
     */
    private static final int QUERYKEY_LENGTH = 32;

    /**
     * @Title: Query ONU user information.
     * @Description: Query ONU user information.
     * @param httpContext http context
     * @param queryUserIdByOnuInfo query condition
     * @throws ServiceException Exception
     * @return ONU user information.
     */
    @Override
    public OnuUser queryOnuUserInfo(HttpContext httpContext, OnuInfo queryUserIdByOnuInfo) throws ServiceException {
        RUNLOGGER.warn("[NBIQuery] nbi query start.");
        // The MAC is checked only when it is given, while checkParams rejects an empty or
        // missing SN only when no MAC is given, so a request with only a MAC is accepted.
        String queryMac = checkMac(httpContext, queryUserIdByOnuInfo);
        String querySn = checkParams(httpContext, queryUserIdByOnuInfo);
        // Stays null on the empty-reply path, so a query with no match returns null instead of
        // throwing.
        OnuUser userInfo = null;
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");

        // Must run before the post, since it is what puts the JSON body into restfulParametes; the
        // returned detail labels every log entry written below.
        String operLogDetail = setOnuInfo(querySn,queryMac,restfulParametes);

        try {
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            RestfulResponse response = RestfulProxy.post(
                    "/rest/utraffic/svc-alarm/v1/receiver/rmdata/nbiRMUsers",
                    restfulParametes);
            // Any status other than 200 counts as a failed query, whatever the body holds.
            if (response.getStatus() != HttpStatus.OK.value()) {
                RUNLOGGER.error("[NBIQuery] query rmdata http exception.errorcode={}",response.getStatus());
                throw NBIException.buildNbiException(QUERYCODE_QUERY_ERROR,
                        httpContext,null);
            }
            // An empty body or the literal text "[]" means no user matched; this is logged as a
            // success and null is returned.
            if (StringUtils.isEmpty(response.getResponseContent()) || response.getResponseContent().equals("[]")) {
                writeOpreateLog(httpContext,operLogDetail,LogResult.SUCCESSFUL,false);
                return userInfo;
            }

            List<OnuUser> onuUserInfoList = JsonUtil.jsonToList(response.getResponseContent(), OnuUser.class);

            // A body that parses to an empty list is logged as a failure, unlike the "[]" case,
            // though the caller gets null in both cases.
            if (CollectionUtils.isEmpty(onuUserInfoList)) {
                RUNLOGGER.warn("[NBIQuery] query rmdata not found.");
                writeOpreateLog(httpContext,operLogDetail,LogResult.FAILURE,false);
                return null;
            }
            // Only the first user is returned; any further matches in the reply are dropped.
            userInfo = onuUserInfoList.get(0);
            RUNLOGGER.warn("[NBIQuery] query rmdata success.");
        } catch (ServiceException e) {
            RUNLOGGER.error("[queryOnuUserInfo] send to ApplicationCollectorService Query failed.");
            writeOpreateLog(httpContext,operLogDetail,LogResult.FAILURE,false);
            throw NBIException.buildNbiException(QUERYCODE_QUERY_ERROR,
                    httpContext,null);
        }
        writeOpreateLog(httpContext,operLogDetail,LogResult.SUCCESSFUL,false);

        return userInfo;
    }


    /**
     * Returns the MAC as given, which may be null or empty; a given MAC must pass checkParm, and
     * on failure the MAC itself becomes the single error message argument.
     */
    private String checkMac(HttpContext httpContext, OnuInfo queryUserIdByOnuInfo) throws ServiceException {

        // A null condition is reported by checkParams.
        String queryMac = queryUserIdByOnuInfo == null ? null : queryUserIdByOnuInfo.getMac();

        if (StringUtils.isNotEmpty(queryMac)) {

            if (!checkParm(queryMac)) {
                RUNLOGGER.error("[NBIQuery] check Parm fail.");

                writeOpreateLog(httpContext,"operator.log.openapi.param.check.fail",LogResult.FAILURE,true);
                throw NBIException.buildNbiException(QUERYCODE_PARM_ERROR, httpContext,
                        Arrays.asList(queryMac).toArray(new String[] {}));
            }
        }
        return queryMac;
    }

    //Construct restfulParametes.
    private String setOnuInfo(String querySn, String queryMac, RestfulParametes restfulParametes)
            throws ServiceException {
        // SN takes precedence: when both are given, only the SN goes into the body, so for sn="A"
        // and mac="B" the body carries just the SN and the label is "SN". Neither branch runs only
        // if both are empty, which checkParams rejects beforehand.
        String operLogDetail = null;
        OnuInfo onuInfo = new OnuInfo();
        if (!StringUtils.isEmpty(querySn)) {
            // Locale.ENGLISH keeps the upper-casing independent of the default locale, so the
            // label is always "SN" or "ONTMAC".
            operLogDetail = "sn".toUpperCase(Locale.ENGLISH);
            onuInfo.setSn(querySn);
        } else if (!StringUtils.isEmpty(queryMac)) {
            operLogDetail = "ontMac".toUpperCase(Locale.ENGLISH);
            onuInfo.setMac(queryMac);
        }
        // The OnuInfo carries only the one chosen field, which becomes the raw JSON body of the
        // later post.
        restfulParametes.setRawData(JSONParser.toJSONString(onuInfo));
        return OperateLogUtil.getInstance().getParamDetail(operLogDetail);

    }
    // Check parameters if null or invalid string.
    private String checkParams(HttpContext httpContext, OnuInfo queryUserIdByOnuInfo) throws ServiceException {
        // A null condition fails here before any field access; checkMac runs first but tolerates
        // null.
        if (null == queryUserIdByOnuInfo) {
            RUNLOGGER.error("[NBIQuery] condition is null.");

            writeOpreateLog(httpContext,"operator.log.openapi.param.check.fail",LogResult.FAILURE,true);
            throw NBIException.buildNbiException(QUERYCODE_PARM_ERROR, httpContext,
                Arrays.asList("condition").toArray(new String[] {}));
        }

        String querySn = queryUserIdByOnuInfo.getSn();

        // The SN is checked when it is given or when no MAC is given, so the query needs a valid
        // SN or a MAC.
        if ((StringUtils.isNotEmpty(querySn) || StringUtils.isEmpty(queryUserIdByOnuInfo.getMac()))
                && !checkParm(querySn)) {
            RUNLOGGER.error("[NBIQuery] check Parm fail.");
            writeOpreateLog(httpContext,"operator.log.openapi.param.check.fail",LogResult.FAILURE,true);
            throw NBIException.buildNbiException(QUERYCODE_PARM_ERROR, httpContext,
                Arrays.asList(querySn).toArray(new String[] {}));
        }

        return querySn;
    }

    /**
     * A key passes when it is non-empty, shorter than 32 characters, and accepted by at least one
     * of the SN, device-MAC or resource-instance-ID checks. The same test serves both fields, so a
     * MAC-shaped value in the SN field is accepted too.
     */
    private boolean checkParm(String queryKey) {
        if (StringUtils.isEmpty(queryKey) || queryKey.length() >= QUERYKEY_LENGTH) {
            return false;
        }

        if (!StringCheckUtil.checkSn(queryKey) && !StringCheckUtil.checkDevMac(queryKey)
                && !StringCheckUtil.checkResInsID(queryKey)) {
            return false;
        }
        return true;
    }

    /**
     * When isMessageKey is true, detail is a resource key and is localized; otherwise it is
     * written as it stands, as with the parameter detail from setOnuInfo. Every entry is logged at
     * MINOR level.
     */
    private void writeOpreateLog(HttpContext httpContext,String detail,LogResult result,boolean isMessageKey) {
        OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(), LogLevel.MINOR,
           ResourceUtil.getMessage(ONU_INFO_OBJECT), ResourceUtil.getMessage("operator.log.openapi.source"),
           ResourceUtil.getMessage(ONU_INFO_NAME),isMessageKey == true ? ResourceUtil.getMessage(detail) : detail,result);
    }
}
