/*
 * Validates request parameters for fault queries and port lookups, and throws a ServiceException
 * with status 400 at the first value that fails. checkFaultFilter and checkPonFaultFilter first
 * reject a null filter. They then run the time-range, order-by, name, area and pattern checks in a
 * fixed order, so the error names the earliest failing field. Every regex-based check applies NFKC
 * normalization before matching, so compatibility characters are judged by their normalized forms.
 * Empty or null values pass the order-by, area and checkString checks, but not checkPortUuid,
 * checkPeriod or the port-type checks.
 */
package com.huawei.puer.app.pathviewer.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultFilter;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Parameter validation helpers
 *
 * @see ParamCheckUtil
 */
public abstract class ParamCheckUtil {
    /**
     * This and the next four constants are the port resource types that checkPortType and
     * isCheckPortParam accept, compared exactly and case-sensitively.
     */
    public static final String GPON_RES_TYPE = "GPONPort";

    public static final String EPON_RES_TYPE = "EPONPort";

    public static final String ETHERNET_RES_TYPE = "Access_Ethernetport";

    public static final String INTERFACE4K_RES_TYPE = "4KInterface";

    public static final String ETHERNETPORT_TYPE = "AccessEthPort";

    private static final Logger LOGGER = OssLogFactory.getLogger(ParamCheckUtil.class);

    /**
     * The whole order-by value must be a non-empty run of characters from this class, which
     * includes letters, digits, commas, semicolons and whitespace; for example "time desc,name"
     * matches while "a-b" does not.
     */
    private static final String ORDERBY_REGEX = "^[[A-Za-z0-9,;]|\\s]+$";

    private static final String SEARCH_IP_REGEX = "^[\\d\\.]{1,15}$";

    /**
     * Used with find, so this lists forbidden characters: newline, both quote marks, comma, dot,
     * caret, pipe, ampersand, angle brackets, square brackets and backtick. Any one of them
     * anywhere rejects the area.
     */
    private static final String AREA_REGEX = "[\n\\\"\\',.\\^\\|\\&\\>\\<\\[\\]`]";

    /**
     * Digits and slashes only, for example "0/1/3".
     */
    private static final String PON_REGEX = "^[\\d\\/]+$";

    /**
     * Digits and dots with no length bound, unlike SEARCH_IP_REGEX.
     */
    private static final String OLTIP_REGEX = "^[\\d\\.]+$";

    // 原因范围上限
    private static final int REASON_UP_LIMIT = 5;

    /**
     * Allowed USID values, matched exactly, so "sn" passes and "SN" does not.
     */
    private static final List<String> USID_SET = new ArrayList<>(
            Arrays.asList("sn", "alias", "loid", "password", "faultObject", "pppoe"));

    /**
     * Limits a port UUID to between 1 and 64 characters drawn from the bracketed class, matched
     * against the full string.
     */
    private static final String UUID_REGEX = "^^[A-Za-z0-9-_ ]{1,64}$";

    /**
     * Generic message for thrown exceptions; the rejected value goes to the log line written
     * before each throw.
     */
    private static final String BAD_PARAM = "invalid param...";

    /**
     * checkPeriod
     *
     * @param period period
     * @throws ServiceException 校验参数不通过抛出异常
     */
    public static void checkPeriod(String period) throws ServiceException {
        // Accepts exactly "5" or "30s" after trimming, so " 30s " passes and "5min" fails. The
        // period must be non-null because trim is called on it directly.
        if (!"5".equals(period.trim()) && !"30s".equals(period.trim())) {
            LOGGER.error("The fault period:{}is error, period must be 5min or 30s", period);
            throw ServiceExceptionUtil.generateSvcException(BAD_PARAM, "", 400);
        }
    }

    /**
     * checkTimeRange
     *
     * @param startTime startTime
     * @param endTime   endTime
     * @throws ServiceException 校验参数异常抛出异常
     */
    public static void checkTimeRange(long startTime, long endTime) throws ServiceException {
        // Both times must be non-negative and start may equal end: (100, 100) passes, while (200,
        // 100) and (-1, 50) are rejected.
        if (startTime < 0 || endTime < 0 || startTime > endTime) {
            LOGGER.error("The time range is error,start time is: {},end time is: {},pls check", startTime, endTime);
            throw ServiceExceptionUtil.generateSvcException(BAD_PARAM, "", 400);
        }
    }

    /**
     * portuuid的合法校验，非空，最长64位，可包含[A-Za-z0-9-_ ]
     *
     * @param uuid portuuid
     * @throws ServiceException 校验参数不通过抛出异常
     */
    public static void checkPortUuid(String uuid) throws ServiceException {
        // An empty or null uuid fails. Otherwise the value is NFKC-normalized before matching, so
        // a full-width 'Ａ' is compared as 'A'.
        if (!StringUtils.isEmpty(uuid) && Normalizer.normalize(uuid, Normalizer.Form.NFKC).matches(UUID_REGEX)) {
            return;
        }
        LOGGER.error("The uuid:{} is illegal", uuid);
        throw ServiceExceptionUtil.generateSvcException("invalid param....", "", 400);
    }

    /**
     * isCheckPortParam
     *
     * @param entry entry
     * @throws ServiceException 校验参数不通过抛出异常
     */
    public static void isCheckPortParam(Map.Entry<String, List<String>> entry) throws ServiceException {
        // Only the entry's key is validated; the value list is not examined. A null key fails
        // every comparison and is rejected.
        if (!GPON_RES_TYPE.equals(entry.getKey()) && !EPON_RES_TYPE.equals(entry.getKey())
                && !isOtherResource(entry.getKey())) {
            LOGGER.error("The portName type :{}is error", entry.getKey());
            throw ServiceExceptionUtil.generateSvcException(BAD_PARAM, "", 400);
        }
    }

    /**
     * Shared by both port-type checks for the three types beyond GPON and EPON.
     */
    private static boolean isOtherResource(String key) {
        return ETHERNETPORT_TYPE.equals(key) || INTERFACE4K_RES_TYPE.equals(key) || ETHERNET_RES_TYPE.equals(key);
    }

    /**
     * checkPortType
     *
     * @param portType portType
     * @throws ServiceException 校验参数不通过抛出异常
     */
    public static void checkPortType(String portType) throws ServiceException {
        // Same rule as isCheckPortParam, applied to a bare string; null is rejected because equals
        // on a constant returns false.
        if (!GPON_RES_TYPE.equals(portType) && !EPON_RES_TYPE.equals(portType) && !isOtherResource(portType)) {
            LOGGER.error("The portName type :{} is error", portType);
            throw ServiceExceptionUtil.generateSvcException(BAD_PARAM, "", 400);
        }
    }

    /**
     * checkFaultFilter
     *
     * @param faultFilter faultFilter
     * @throws ServiceException 校验参数不通过抛出异常
     */
    public static void checkFaultFilter(FaultFilter faultFilter) throws ServiceException {
        // The first failure throws, so later fields go unvalidated once an earlier one fails.
        if (faultFilter == null) {
            LOGGER.error("[checkFaultFilter] faultFilter is invalid.");
            throw new ServiceException("faultFilter is invalid", 400);
        }
        checkTimeRange(faultFilter.getStartTime(), faultFilter.getEndTime());
        checkOrderBy(faultFilter.getOrderBy());
        checkFaultFilterObj(faultFilter);
        checkAllArea(faultFilter.getArea1(), faultFilter.getArea2(), faultFilter.getArea3());
        // USID is optional, but when present it must be one of the USID_SET entries.
        if (StringUtils.isNotEmpty(faultFilter.getUSID()) && !USID_SET.contains(faultFilter.getUSID())) {
            LOGGER.error("[checkFaultFilter] usid is invalid.");
            throw new ServiceException("usid is invalid", 400);
        }

        if (!checkString(faultFilter.getIp(), SEARCH_IP_REGEX)) {
            LOGGER.error("[checkFaultFilter] ip is invalid.");
            throw new ServiceException("ip is invalid", 400);
        }
    }

    /**
     * Areas are checked in the order 1, 2, 3, and each is optional. The message names the first
     * area holding a forbidden character.
     */
    private static void checkAllArea(String area1, String area2, String area3) throws ServiceException {
        if (!checkArea(area1, AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area1 is invalid.");
            throw new ServiceException("Area1 is invalid", 400);
        }
        if (!checkArea(area2, AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area2 is invalid.");
            throw new ServiceException("Area2 is invalid", 400);
        }
        if (!checkArea(area3, AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area3 is invalid.");
            throw new ServiceException("Area3 is invalid", 400);
        }
    }

    /**
     * Names, fault point and object ID share StringCheckUtil.checkFaultObjName, while reason and
     * point ID use their own StringCheckUtil rules; what each one accepts is decided there.
     */
    private static void checkFaultFilterObj(FaultFilter faultFilter) throws ServiceException {
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getOntName())) {
            LOGGER.error("[checkFaultFilter] OntName is invalid.");
            throw new ServiceException("OntName is invalid", 400);
        }
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getObjName())) {
            LOGGER.error("[checkFaultFilter] ObjName is invalid.");
            throw new ServiceException("ObjName is invalid", 400);
        }
        if (!StringCheckUtil.checkFaultRseaon(faultFilter.getFaultReason())) {
            LOGGER.error("[checkFaultFilter] FaultReason is invalid.");
            throw new ServiceException("FaultReason is invalid", 400);
        }
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getFaultPoint())) {
            LOGGER.error("[checkFaultFilter] FaultPoint is invalid.");
            throw new ServiceException("FaultPoint is invalid", 400);
        }
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getFaultObjectId())) {
            LOGGER.error("[checkFaultFilter] FaultPointId is invalid.");
            throw new ServiceException("FaultObjectId is invalid", 400);
        }
        if (!StringCheckUtil.checkFaultPoint(faultFilter.getFaultPointId())) {
            LOGGER.error("[checkFaultFilter] FaultPointId is invalid.");
            throw new ServiceException("FaultPointId", 400);
        }
    }

    /**
     * An empty or null order-by passes as no ordering.
     */
    private static void checkOrderBy(String orderby) throws ServiceException {
        if (org.springframework.util.StringUtils.isEmpty(orderby)) {
            return;
        }
        if (!Normalizer.normalize(orderby, Normalizer.Form.NFKC).matches(ORDERBY_REGEX)) {
            LOGGER.error("The orderby:{} is illegal", orderby);
            throw ServiceExceptionUtil.generateSvcException("invalid param....", "", 400);
        }
    }

    /**
     * Unlike checkString, this returns true only when the pattern is found nowhere, so the regex
     * acts as a blacklist: "east,zone" fails on the comma while "East Zone 3" passes.
     */
    private static boolean checkArea(String area, String regex) {
        if (org.springframework.util.StringUtils.isEmpty(area)) {
            return true;
        }
        String regexParam = Normalizer.normalize(area, Normalizer.Form.NFKC);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(regexParam);
        return !matcher.find();
    }

    /**
     * 空输入视为合法，否则要求正则能匹配
     */
    public static boolean checkString(String inputParam, String regex) {
        // Because find is used, an unanchored regex would accept any value containing a single
        // match. The regexes passed within this class all start with ^ and end with $, so the
        // whole value must match.
        if (org.springframework.util.StringUtils.isEmpty(inputParam)) {
            return true;
        }
        String regexParam = Normalizer.normalize(inputParam, Normalizer.Form.NFKC);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(regexParam);
        return matcher.find();
    }

    /**
     * checkPonFaultFilter
     *
     * @param faultFilter faultFilter
     * @throws ServiceException 校验参数不通过抛出异常
     */
    public static void checkPonFaultFilter(PonFaultFilter faultFilter) throws ServiceException {
        // The PON filter carries two time windows, event and clear, and each is checked on its own
        // by checkTimeRange.
        if (faultFilter == null) {
            LOGGER.error("[checkFaultFilter] faultFilter is invalid.");
            throw new ServiceException("faultFilter is invalid", 400);
        }
        checkTimeRange(faultFilter.getEventStartTime(), faultFilter.getEventEndTime());
        checkTimeRange(faultFilter.getClearStartTime(), faultFilter.getClearEndTime());
        checkOrderBy(faultFilter.getOrderBy());
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getOltName())) {
            LOGGER.error("[checkFaultFilter] OntName is invalid.{}", faultFilter.getOltName());
            throw new ServiceException("OntName is invalid", 400);
        }
        // The fault reason is numeric here and its range is inclusive, so 0 and 5 pass while -1
        // and 6 are rejected.
        if (faultFilter.getFaultReason() < 0 || faultFilter.getFaultReason() > REASON_UP_LIMIT) {
            LOGGER.error("[checkFaultFilter] FaultReason is invalid.{}", faultFilter.getFaultReason());
            throw new ServiceException("FaultReason is invalid", 400);
        }

        // The PON name is optional and limited to digits and slashes, so "0/1/2" passes and "PON
        // 0/1" fails.
        if (!checkString(faultFilter.getPonName(), PON_REGEX)) {
            LOGGER.error("[checkFaultFilter] FaultPoint is invalid.{}", faultFilter.getPonName());
            throw new ServiceException("FaultPoint is invalid", 400);
        }
        // The OLT IP is optional and may be digits and dots of any length.
        if (!checkString(faultFilter.getOltIP(), OLTIP_REGEX)) {
            LOGGER.error("[checkFaultFilter] FaultPoint is invalid.{}", faultFilter.getOltIP());
            throw new ServiceException("FaultPoint is invalid", 400);
        }
        checkAllArea(faultFilter.getArea1(), faultFilter.getArea2(), faultFilter.getArea3());
    }

}
