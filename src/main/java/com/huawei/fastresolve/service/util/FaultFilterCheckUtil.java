/*
 * Validates fault-list query filters before use and rejects bad input with a ServiceException
 * carrying status 400. checkFaultFilter and checkPonFaultFilter run their checks in a fixed order
 * and stop at the first failure, so each call reports only one problem. Free-text fields are
 * NFKC-normalized before regex matching, so full-width and other compatibility forms are judged as
 * their plain equivalents. Empty fields pass every regex check here, which makes them optional.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultFilter;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.text.Normalizer;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FaultFilterCheckUtil {
    /**
     * Applied with String.matches, so every character of the normalized orderBy must fall in this
     * class. For example, "name asc,time desc" passes, while "name;--" fails on the hyphens.
     */
    private static final String ORDERBY_REGEX = "^[[A-Za-z0-9,;]|\\s]+$";

    /**
     * PON names may contain only digits and slashes, such as "0/1/3". No count of parts is
     * enforced.
     */
    private static final String PON_REGEX = "^[\\d\\/]+$";

    /**
     * OLT IPs may contain only digits and dots, with no limit on length or octet value, unlike
     * SEARCH_IP_REGEX.
     */
    private static final String OLTIP_REGEX = "^[\\d\\.]+$";

    /**
     * A blacklist: checkArea fails if any of these characters appears. They are newline, double
     * quote, single quote, comma, dot, caret, pipe, ampersand, angle brackets, square brackets and
     * backtick.
     */
    private static final String AREA_REGEX = "[\n\\\"\\',.\\^\\|\\&\\>\\<\\[\\]`]";

    private static final String  SEARCH_IP_REGEX = "^[\\d\\.]{1,15}$";

    /**
     * Allowed values for the USID field; checkFaultFilter rejects any other non-empty value.
     */
    private static final Set<String> USID_SET = new HashSet<String>() {
        private static final long serialVersionUID = 282087597898381587L;

        {
            add("sn");
            add("alias");
            add("loid");
            add("password");
            add("faultObject");
            add("pppoe");
        }
    };

    private static final Logger LOGGER = OssLogFactory.getLogger(FaultFilterCheckUtil.class);

    /**
     * Returns the same set instance that checkFaultFilter checks against.
     */
    public static Set<String> getUsidSet() {
        return USID_SET;
    }

    /**
     * @param faultFilter FaultFilter对象
     * @throws ServiceException ServiceException
     * @Title: checkFaultFilter
     * @Description: 检查faultFilter参数是否合法
     */
    public static void checkFaultFilter(final FaultFilter faultFilter) throws ServiceException {
        if (faultFilter == null) {
            LOGGER.error("[checkFaultFilter] faultFilter is invalid.");
            throw new ServiceException("faultFilter is invalid", 400);
        }

        // 检查时间格式是否合法
        ParamCheckUtil.checkTimeRange(faultFilter.getStartTime(), faultFilter.getEndTime());

        // 检查orderby参数合法
        checkOrderBy(faultFilter.getOrderBy());

        // 检查ontname是否合法
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getOntName())) {
            LOGGER.error("[checkFaultFilter] OntName is invalid.");
            throw new ServiceException("OntName is invalid", 400);
        }

        // 检查objname是否合法
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getObjName())) {
            LOGGER.error("[checkFaultFilter] ObjName is invalid.");
            throw new ServiceException("ObjName is invalid", 400);
        }

        // 检查faultreason是否合法
        if (!StringCheckUtil.checkFaultRseaon(faultFilter.getFaultReason())) {
            LOGGER.error("[checkFaultFilter] FaultReason is invalid.");
            throw new ServiceException("FaultReason is invalid", 400);
        }

        // 检查faultpoint是否合法
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getFaultPoint())) {
            LOGGER.error("[checkFaultFilter] FaultPoint is invalid.");
            throw new ServiceException("FaultPoint is invalid", 400);
        }

        // 检查faultobjectid是否合法
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getFaultObjectId())) {
            LOGGER.error("[checkFaultFilter] FaultPointId is invalid.");
            throw new ServiceException("FaultPoint is invalid", 400);
        }

        // 检查faultpointid是否合法
        if (!StringCheckUtil.checkFaultPoint(faultFilter.getFaultPointId())) {
            LOGGER.error("[checkFaultFilter] FaultPointId is invalid.");
            throw new ServiceException("FaultPoint is invalid", 400);
        }

        // 检查区域
        if (!checkArea(faultFilter.getArea1(), AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area1 is invalid.");
            throw new ServiceException("Area1 is invalid", 400);
        }
        if (!checkArea(faultFilter.getArea2(), AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area2 is invalid.");
            throw new ServiceException("Area2 is invalid", 400);
        }

        if (!checkArea(faultFilter.getArea3(), AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area3 is invalid.");
            throw new ServiceException("Area3 is invalid", 400);
        }

        // Exact, case-sensitive match: "sn" passes, while "SN" or "Sn" is rejected.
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
     * A null or empty orderBy skips the check. Otherwise a mismatch throws through
     * ServiceExceptionUtil rather than the direct constructor used by the other checks.
     */
    private static void checkOrderBy(String orderby) throws ServiceException {
        if (StringUtils.isEmpty(orderby)) {
            return;
        }
        if (!Normalizer.normalize(orderby, Normalizer.Form.NFKC).matches(ORDERBY_REGEX)) {
            LOGGER.error("The orderby:{} is illegal", orderby);
            throw ServiceExceptionUtil.generateSvcException("invalid param....", "", 400);
        }
    }

    /**
     * 校验PonFaultFilter
     * @param faultFilter 故障参数对象
     * @throws ServiceException ServiceException
     */
    public static void checkPonFaultFilter(PonFaultFilter faultFilter) throws ServiceException {
        if (faultFilter == null) {
            LOGGER.error("[checkFaultFilter] faultFilter is invalid.");
            throw new ServiceException("faultFilter is invalid", 400);
        }

        // 检查时间格式是否合法
        ParamCheckUtil.checkTimeRange(faultFilter.getEventStartTime(), faultFilter.getEventEndTime());
        // The event range and the clear range are checked separately, so each pair must be valid
        // on its own.
        ParamCheckUtil.checkTimeRange(faultFilter.getClearStartTime(), faultFilter.getClearEndTime());

        // 检查orderby参数合法
        checkOrderBy(faultFilter.getOrderBy());

        // 检查oltname是否合法
        if (!StringCheckUtil.checkFaultObjName(faultFilter.getOltName())) {
            LOGGER.error("[checkFaultFilter] OntName is invalid.{}", faultFilter.getOltName());
            throw new ServiceException("OntName is invalid", 400);
        }

        // 检查faultreason是否合法
        if (faultFilter.getFaultReason() < 0 || faultFilter.getFaultReason() > 5) {
            LOGGER.error("[checkFaultFilter] FaultReason is invalid.{}", faultFilter.getFaultReason());
            throw new ServiceException("FaultReason is invalid", 400);
        }

        // 检查faultpoint是否合法
        if (!checkString(faultFilter.getPonName(), PON_REGEX)) {
            LOGGER.error("[checkFaultFilter] FaultPoint is invalid.{}", faultFilter.getPonName());
            throw new ServiceException("FaultPoint is invalid", 400);
        }

        // 检查OltIP是否合法
        if (!checkString(faultFilter.getOltIP(), OLTIP_REGEX)) {
            LOGGER.error("[checkFaultFilter] FaultPoint is invalid.{}", faultFilter.getOltIP());
            throw new ServiceException("FaultPoint is invalid", 400);
        }

        // 检查区域
        if (!checkArea(faultFilter.getArea1(), AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area1 is invalid.");
            throw new ServiceException("Area1 is invalid", 400);
        }
        if (!checkArea(faultFilter.getArea2(), AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area2 is invalid.");
            throw new ServiceException("Area2 is invalid", 400);
        }
        if (!checkArea(faultFilter.getArea3(), AREA_REGEX)) {
            LOGGER.error("[checkFaultFilter] Area3 is invalid.");
            throw new ServiceException("Area3 is invalid", 400);
        }
    }

    /**
     * @param inputParam 入参
     * @param regex 正则
     * @Description:字符串校验
     */
    public static boolean checkString(String inputParam, String regex) {
        // Empty input counts as valid, which makes every field checked this way optional.
        if (StringUtils.isEmpty(inputParam)) {
            return true;
        }

        String regexParam = Normalizer.normalize(inputParam, Normalizer.Form.NFKC);

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(regexParam);
        // find() matches anywhere in the string, but the patterns passed here are anchored with ^
        // and $, so it acts as a whole-string test. An unanchored pattern would pass as soon as
        // any part matched.
        return matcher.find();
    }

    /**
     * 区域校验
     * @param area 入参
     * @param regex 正则
     * @return 正则校验结果
     */
    private static boolean checkArea(final String area, final String regex) {
        if (StringUtils.isEmpty(area)) {
            return true;
        }

        String regexParam = Normalizer.normalize(area, Normalizer.Form.NFKC);

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(regexParam);
        // The result is inverted: true means no forbidden character was found. For example, "North
        // District" passes and "A&B" fails.
        return !matcher.find();
    }
}
