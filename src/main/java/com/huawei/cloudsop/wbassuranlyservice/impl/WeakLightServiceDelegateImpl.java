/*
 * Serves paged queries for weak optical power faults. Local start and end times become epoch
 * milliseconds with the window capped at two hours, then paging, times, OLT name, IP and PON port
 * are validated, and a WeakPowerFilter is posted as JSON to the proactive maintenance service. The
 * reply is enriched: each broken ONU's key "oltIp_ponPortName_onuId" is looked up in account data
 * from AppCollectorUtil to fill parallel SN and LOID lists. A validation or query failure writes a
 * failed operation log entry and rethrows; a success writes a successful one. A one-element
 * errParam array carries the offending value into the localized error message.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.delegate.WeakLightServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.WeakPowerDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.WeakPowerDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.WeakPowerFilter;
import com.huawei.fastresolve.service.util.AppCollectorUtil;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.fastresolve.util.OperateLogUtil;
import com.huawei.fastresolve.util.TimeUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.util.JsonUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.StringUtil;
import org.springframework.stereotype.Component;

/**
 * 弱光查询
 * 
 */
@Component
public class WeakLightServiceDelegateImpl implements WeakLightServiceDelegate {

    private static final Logger LOGGER = OssLogFactory.getLogger(WeakLightServiceDelegateImpl.class);

    /**
     * 查询时间范围上限2小时（毫秒）
     */
    private static final int MAX_QUERY_SECOND = 7200000;

    /**
     * Posted to by getWeakPowerDetailRet through HttpUtil.
     */
    private static final String URI_QUERY_PON_DETAILS = "/rest/proactivemaintainservice/v1/fault/weakpowerdetails";

    /**
     * 设置每页最大查询数量上限
     */
    private static final int TWO_THOUSAND = 2000;

    /* 参数非法的资源名 */
    private static final String PARAM_INVALID = "fastresolve.pon.fault.param_invalid";

    /* 参数值不在范围 */
    private static final String PARAM_OUT_RANGE = "fastresolve.pon.fault.param_outofrange";

    /**
     * Joins oltIp, ponPortName and the ONU id into the account lookup key; both loops in
     * addExpectOnuInfos must build the key the same way or no account will match.
     */
    private static final String DOWN_LINE = "_";

    /**
     * Placeholder put in both the SN and LOID lists when an ONU has no usable account data.
     */
    private static final String DOBLE_LINE = "--";

    /**
     * Label prefixes that getOperateLogDetail puts in front of each raw parameter in the operation
     * log detail.
     */
    private static final String START_TIME = "startTime:";

    private static final String END_TIME = "endTime:";

    private static final String OLT_NAME = "oltName:";

    private static final String OLT_IP = "oltIp:";

    private static final String PON_PORT_NAME = "ponPortName:";

    private static final String WEEK_LIGHT_OBJECT = "operator.log.openapi.weeklight.object";

    private static final String WEEK_LIGHT_NAME = "operator.log.openapi.weeklight.name";

    /*
     * 查询弱光故障信息
     */
    @Override
    public WeakPowerDetailRet queryWeakPowerInfos(HttpContext context, String startTime, int limit, int page,
            String endTime, String oltName, String oltIp, String ponPortName)
            throws ServiceException {

        LOGGER.warn("[queryWeakPowerInfos]Query weak powertask start! startTime={},endTime={},oltName={}", startTime,
                endTime, oltName, oltIp, ponPortName, limit, page);
        LOGGER.warn("[queryWeakPowerInfos Query weak power start!oltIp={},portName={},limit={},page={}", startTime,
                endTime, oltName, oltIp, ponPortName, limit, page);
        // Built from the raw inputs before validation, so even rejected requests log what was
        // asked for.
        String detail = getOperateLogDetail(startTime,endTime,oltName,oltIp,ponPortName);
        /* 设置参数异常返回的内容 */
        String[] errParam = new String[1];
        // Computed before validation. When the start time converts to an empty result or fails to
        // parse, both timestamps are 0, because getQueryTime returns before it looks at the end
        // time.
        long startTimestamp = getQueryTime(startTime, endTime, true);
        long endTimestamp = getQueryTime(startTime, endTime, false);

        try {
            // 检查参数是否合法
            checkParams(startTime, limit, page, endTime, oltName, oltIp, ponPortName, errParam, startTimestamp,
                    endTimestamp);
        }catch (ServiceException ex) {
            LOGGER.error("[queryWeakPowerInfos] param is invalid.");
            writeWeekLightLog(context,detail, LogResult.FAILURE);
            throw ex;
        }

        // 设置查询条件
        WeakPowerFilter weakPowerFilter = new WeakPowerFilter();
        weakPowerFilter.setEventStartTime(startTimestamp);
        weakPowerFilter.setEventEndTime(endTimestamp);

        // 页面第一行offset为0
        int offset = (page - 1) * limit;
        // Worked example: page 3 with limit 50 gives offset (3 - 1) * 50 = 100.
        weakPowerFilter.setOffset(offset);
        weakPowerFilter.setLimit(limit);
        weakPowerFilter.setOltName(oltName);
        weakPowerFilter.setOltIp(oltIp);
        weakPowerFilter.setPonName(ponPortName);
        try {
            // Failures arrive as the status-206 exception from getWeakPowerDetailRet; they are
            // logged as failed operations and rethrown unchanged.
            WeakPowerDetailRet weakPowerDetailRet = getWeakPowerDetailRet(weakPowerFilter);
            writeWeekLightLog(context,detail,LogResult.SUCCESSFUL);
            return weakPowerDetailRet;
        } catch (ServiceException ex) {
            writeWeekLightLog(context,detail,LogResult.FAILURE);
            throw ex;
        }

    }

    /**
     * Checks run in a fixed order: limit, page, start time, end time with its order check, OLT
     * name, IP, port, then the final time-order check. The first failure throws. Empty string
     * values skip their format check, because checkParam only tests non-empty input.
     */
    private void checkParams(String startTime, int limit, int page, String endTime, String oltName, String oltIp,
            String ponPortName, String[] errParam, long startTimestamp, long endTimestamp) throws ServiceException {

        checkLimit(limit, errParam);
        checkPage(page, errParam);

        // 检查start-time是否合法
        checkParam(startTime, errParam, CheckUtils.checkTime(startTime),
                "[paramChecker] start-time={} is invalid.", "start-time=");

        // 检查end-time是否合法
        if (StringUtils.isNotEmpty(endTime)) {
            checkParam(endTime, errParam, CheckUtils.checkTime(endTime), "[paramChecker] end-time={} is invalid.",
                    "end-time=");
            // 检查end-time应该大于等于start-time
            checkTimeLogic(startTimestamp, endTimestamp, errParam);
        }

        // 检查olt-name是否合法
        checkParam(oltName, errParam, StringCheckUtil.checkFaultObjName(oltName),
                "[paramChecker] oltName={} is invalid.", "olt-name=");

        // 检查Ip是否合法
        checkParam(oltIp, errParam, StringCheckUtil.checkIP(oltIp), "[paramChecker] oltIp={} is invalid.", "oltIp=");

        // The port name is checked with a "GPON " prefix added, so callers pass the name without
        // that prefix.
        String tmpPort = "GPON " + ponPortName;
        checkParam(ponPortName, errParam, StringCheckUtil.checkPort(tmpPort),
                "[paramChecker] portName={} is invalid.", "pon-port-name=");

        // 检查结束时间是否早于开始时间
        checkTime(startTime, endTime, errParam, startTimestamp, endTimestamp);

    }

    private void checkTime(String startTime, String endTime, String[] errParam, long startTimestamp, long endTimestamp)
        throws ServiceException {

        // This check also runs when no end time is given. If the end time is null, endTimestamp is
        // the current time capped at start plus two hours, so it falls below the start only when
        // the start lies in the future. The error uses PARAM_OUT_RANGE with both raw strings.
        if (endTimestamp < startTimestamp) {
            errParam[0] = String.format(Locale.ENGLISH, "start-time=%s,end-time=%s", startTime, endTime);
            throw new ServiceException(ResourceUtil.getMessage(PARAM_OUT_RANGE, errParam), 400);
        }
    }

    private WeakPowerDetailRet getWeakPowerDetailRet(WeakPowerFilter weakPowerFilter)
            throws ServiceException {
        try {
            String response = HttpUtil.getInstance()
                    .excutePost(null, URI_QUERY_PON_DETAILS, JsonUtil.toJson(weakPowerFilter));

            WeakPowerDetailRet weakPowerDetailRet =
                    (WeakPowerDetailRet) JsonUtil.fromJson(response, WeakPowerDetailRet.class);
            addExpectOnuInfos(weakPowerDetailRet.getWeakPowerDetailList());
            return weakPowerDetailRet;

        } catch (ServiceException e) {
            LOGGER.error("Query weak-power infos Failed, because {}", e);
            // Any ServiceException from the post is logged and replaced by a generic "Query
            // failed" exception with status 206.
            throw new ServiceException("Query failed", 206);
        }

    }

    /**
     * Works in two passes. The first collects distinct lookup keys into a set, so the account
     * service gets one batch request with no duplicates. The second walks the same lists and adds
     * exactly one SN entry and one LOID entry per ONU. This keeps brokenOnuSnList and
     * brokenOnuLoidList index-aligned with brokenOnuList, and an item with a null list gets empty
     * lists.
     */
    private static void addExpectOnuInfos(List<WeakPowerDetail> weakPowerList) {
        // Index of the LOID field; the split result must have more than 2 elements so that indices
        // 1 and 2 both exist.
        final int THIRD = 2;
        LOGGER.warn("[getExpectOnuInfos] Query SN/LOID infomation start!");
        Set<String> deviceSet = new HashSet<>();
        for (WeakPowerDetail item : weakPowerList) {
            // 获取所有故障onuid，用来查询SN，loid
            List<String> onuidList = item.getBrokenOnuList();
            if (CollectionUtils.isEmpty(onuidList)) {
                continue;
            }
            for (String onuId : onuidList) {
                String strOltIpPonNameOnuId = item.getOltIp() + DOWN_LINE + item.getPonPortName() + DOWN_LINE + onuId;
                deviceSet.add(strOltIpPonNameOnuId);

            }
        }
        LOGGER.warn("[getExpectOnuInfos] Weak power onu counts:{}", deviceSet.size());
        Map<String, String> accountMap = AppCollectorUtil.getAccountFromApplication(new ArrayList<>(deviceSet));
        LOGGER.warn("[getExpectOnuInfos] Query result onu account infos is {}", accountMap.size());
        LOGGER.warn("[getExpectOnuInfos] Match weak power infos and account by broken onu.");
        for (WeakPowerDetail item : weakPowerList) {
            // 获取所有故障onuid，用来查询SN，loid
            List<String> onuidList = item.getBrokenOnuList();
            // SN列表和LOID列表
            List<String> snList = new ArrayList<>();
            List<String> loidList = new ArrayList<>();
            for (String onuid : CollectionUtils.emptyIfNull(onuidList)) {
                String strOltIpPonNameOnuID = item.getOltIp() + DOWN_LINE + item.getPonPortName() + DOWN_LINE + onuid;
                String accountInfo = accountMap.get(strOltIpPonNameOnuID);
                if (StringUtils.isEmpty(accountInfo)) {
                    // 账户信息为空
                    snList.add(DOBLE_LINE);
                    loidList.add(DOBLE_LINE);
                    continue;
                }
                // Spaces are removed before splitting on ";". For example, "x; S1 ;L1" becomes
                // "x;S1;L1", which splits into ["x","S1","L1"], giving SN "S1" and LOID "L1".
                accountInfo = accountInfo.replace(" ", "");
                List<String> infoList = Arrays.asList(accountInfo.split(";"));
                // String.split drops trailing empty strings, so "x;S1;" yields only two elements
                // and falls to the placeholders.
                if (CollectionUtils.isNotEmpty(infoList) && infoList.size() > THIRD) {
                    snList.add(infoList.get(1));
                    loidList.add(infoList.get(2));
                } else {
                    snList.add(DOBLE_LINE);
                    loidList.add(DOBLE_LINE);
                }
            }
            item.setBrokenOnuSnList(snList);
            item.setBrokenOnuLoidList(loidList);
        }
        LOGGER.warn("[getExpectOnuInfos] Query SN/LOID infomation finish!");
    }



    /**
     * The page must be at least 1; there is no upper bound, and pages past the end are left to the
     * backend.
     */
    private static void checkPage(int page, String[] errParam) throws ServiceException {
        // 检查page的范围是否合法
        if (page <= 0) {
            LOGGER.error("[paramChecker] page={} is invalid.",page);
            errParam[0] = "page=" + page;
            throw new ServiceException(ResourceUtil.getMessage(PARAM_OUT_RANGE, errParam), 400);
        }
    }

    /**
     * Accepts limits from 1 to 2000 inclusive.
     */
    private static void checkLimit(int limit, String[] errParam) throws ServiceException {
        // 检查limit的范围是否合法
        if (limit <= 0 || limit > TWO_THOUSAND) {
            LOGGER.error("[paramChecker] limit={} is invalid.",limit);
            errParam[0] = "limit=" + limit;
            throw new ServiceException(ResourceUtil.getMessage(PARAM_OUT_RANGE, errParam), 400);
        }
    }

    /**
     * Serves every string parameter despite the first parameter's name. A null or empty value
     * always passes, and the format result is computed by the caller before this call.
     */
    private static void checkParam(String startTime, String[] errParam, boolean checkParam, String message,
            String errParamMessage) throws ServiceException {
        if (!StringUtil.isEmpty(startTime) && !checkParam) {
            LOGGER.error(message,startTime);
            errParam[0] = errParamMessage + startTime;
            throw new ServiceException(ResourceUtil.getMessage(PARAM_INVALID, errParam), 400);
        }
    }

    /**
     * Reached only when an end time string was given; equal timestamps pass.
     */
    private static void checkTimeLogic(long startTimestamp, long endTimestamp, String[] errParam)
            throws ServiceException {
        if (endTimestamp < startTimestamp) {
            String errMsg = "end-time is earlier than start-time";

            LOGGER.error(errMsg,endTimestamp);
            errParam[0] = errMsg;
            throw new ServiceException(ResourceUtil.getMessage(PARAM_INVALID, errParam), 400);
        }
    }

    /**
     * 获取查询的开始时间和结束时间
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param flag true为获取开始时间，false为获取结束时间
     * @return 相应的时间
     */
    private static long getQueryTime(String startTime, String endTime, boolean flag) {
        // The start time is parsed even when the end is requested, because the end is capped
        // relative to the start. An empty conversion result or a ParseException yields 0.
        long startTimestamp;
        try {
            String utcStartTime = TimeUtil.localToUTC(startTime);
            if (StringUtils.isEmpty(utcStartTime)) {
                return 0;
            }
            startTimestamp = TimeUtil.utcToStamp(utcStartTime);
            if (flag) {
                return startTimestamp;
            } else {
                return getEndTimestamp(endTime, startTimestamp);
            }
        } catch (ParseException e) {
            LOGGER.error("Date transfer to timestamp failed!, time:{},{}.{}", startTime, endTime, e);
            return 0;
        }

    }

    /**
     * 获取结束时间，查询范围不超过两小时
     *
     * @param endTime 结束时间
     * @param startTimestamp 开始时间戳
     * @return 结束时间戳
     * @throws ParseException 时间解析失败
     */
    private static long getEndTimestamp(String endTime, long startTimestamp) throws ParseException {
        long endTimestamp;
        // A null end time, or one that localToUTC turns into null, falls back to the current time.
        if (endTime == null) {
            endTimestamp = System.currentTimeMillis();
        } else {

            if (TimeUtil.localToUTC(endTime) == null) {
                endTimestamp = System.currentTimeMillis();
            } else {
                endTimestamp = TimeUtil.utcToStamp(TimeUtil.localToUTC(endTime));
            }
        }
        // The cap also applies to an explicit end time, so a wider request is shortened rather
        // than rejected. For example, start 10:00 and end 13:00 differ by 3 h, so the end becomes
        // 12:00.
        if (endTimestamp - startTimestamp > MAX_QUERY_SECOND) {
            endTimestamp = startTimestamp + MAX_QUERY_SECOND;
        }
        LOGGER.warn("Query time from {} to {}.", startTimestamp, endTimestamp);
        return endTimestamp;
    }

    /**
     * The detail is written verbatim, never resolved as a resource key.
     */
    private void writeWeekLightLog(HttpContext context,String detail, LogResult result) {

        OperationLogUtils.writeLogString(context.getHttpServletRequest(), LogLevel.MINOR,
           ResourceUtil.getMessage(WEEK_LIGHT_OBJECT), ResourceUtil.getMessage("operator.log.openapi.source"),
           ResourceUtil.getMessage(WEEK_LIGHT_NAME),detail,result);
    }

    /**
     * Chains appendParam to add each labelled raw value to one builder, which getParamDetail then
     * turns into the log detail string.
     */
    private String getOperateLogDetail(String startTime, String endTime, String oltName, String oltIp,
        String ponPortName) {
        StringBuilder logBuilder = new StringBuilder();
        OperateLogUtil.getInstance().appendParam(START_TIME, startTime,logBuilder)
            .appendParam(END_TIME, endTime,logBuilder)
            .appendParam(OLT_NAME, oltName,logBuilder)
            .appendParam(OLT_IP, oltIp,logBuilder)
            .appendParam(PON_PORT_NAME, ponPortName,logBuilder);
        return OperateLogUtil.getInstance().getParamDetail(logBuilder);
    }
}
