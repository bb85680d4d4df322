/*
 * Stateless validation helpers for request parameters. Some compare values against fixed
 * whitelists for export, prediction, locale and page-size values. Others use regular expressions
 * for slots, IDs, timestamps, file names and numeric strings. Several checks first apply NFKC
 * normalization, which folds full-width digits and similar compatibility characters into plain
 * forms before matching. Most checks return false on bad input. checkFaultType,
 * checkExportTypeAndFileType, checkLocaleParas and checkPageSize instead log the problem and throw
 * a ServiceException with code 400. Patterns are compiled on each call rather than cached.
 */
package com.huawei.fastresolve.util;

import com.huawei.baize.web.base.ipaddress.AddressCheckUtils;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.fastresolve.constant.ExportConstant;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 校验工具类
 */
public final class CheckUtils {
    /**
     * 记录日志
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(UserRoleCheck.class);

    /**
     * 校验PortSlot正则表达式 SLOT_id/0/0
     */
    private static final String REGEX_SLOT= "^\\d+(/\\d+){2}$";

    /**
     * 无效值
     */
    private static final String INVALID = "-1.879048191E9";

    /**
     * IDS正则表达式
     */
    private static final String IDS_PATTERN = "^[\\d_]+$";

    /**
     * 校验UTC_REGEX正则表达式
     */
    private static final String UTC_REGEX = "^(((20[1-9][0-9]-(0[13578]|1[02])-(0[1-9]|[12][0-9]|3[01]))|"
        + "(20[0-3][0-9]-(0[2469]|11)-(0[1-9]|[12][0-9]|30)))T(20|21|22|23|[0-1][0-9]):[0-5][0-9]:[0-5][0-9])Z$";

    /**
     * UTC_REGEX_SPACE
     */
    private static final String UTC_REGEX_SPACE = "^((((20[1-9][0-9]-(0[13578]|1[02])-(0[1-9]|[12][0-9]|3[01]))|"
            + "(20[1-9][0-9]-(0[469]|11)-(0[1-9]|[12][0-9]|30))|(20[1-9][0-9]-02-(0[1-9]|1[0-9]|2[0-8])))|"
            + "(20([13579][26]|[2468][048])-02-29)) ([0-1][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9])$";


    /**
     * LOCALE_ZH
     */
    private static final String LOCALE_ZH = "zh_CN";

    /**
     * LOCALE_EN
     */
    private static final String LOCALE_EN = "en_US";

    /**
     * CSV文件类型
     */
    private static final Integer EXPORT_FILE_TYPE_CSV = 1;

    /**
     * 导出任务类型
     */
    private static final List<Integer> EXPORT_TYPE = Arrays.asList(1, 3, 6);

    /**
     * 导出告警类型
     */
    private static final Long EXPORT_FAULT_TYPE = 1L;

    /**
     * 预测支持的资源类型
     */
    private static final List<String> RSOURCE_LIST = new ArrayList<String>(Arrays.asList("olt",
            "ethernet_port", "pon_port"));

    /**
     * 静态预测支持的资源类型
     */
    private static final List<String> STATIC_RSOURCE_LIST = new ArrayList<String>(Arrays.asList("olt",
        "ethernet_port", "pon_port", "over_view"));

    /**
     * tx_or_rx
     */
    private static final String TX_OR_RX = "tx_or_rx";

    /**
     * tx_and_rx
     */
    private static final String TX_AND_RX = "tx_and_rx";

    /**
     * BUSY_BANDWIDTH_UTILIZATION_SENT
     */
    private static final String BUSY_BANDWIDTH_UTILIZATION_SENT = "busy_bandwidth_utilization_sent";

    /**
     * BUSY_BANDWIDTH_UTILIZATION_RECEIVE
     */
    private static final String BUSY_BANDWIDTH_UTILIZATION_RECEIVE = "busy_bandwidth_utilization_receive";

    /**
     * OPTICAL_MODULE_AMOUNT
     */
    private static final String OPTICAL_MODULE_AMOUNT = "optical_module_amount";

    /**
     * PON_CARD_AMOUNT
     */
    private static final String PON_CARD_AMOUNT = "pon_card_amount";

    /**
     * 预测支持的指标
     */
    private static final List<String> INDICATOR_LIST = new ArrayList<String>(Arrays.asList("user_amount",
            "bandwidth_usage", "busy_bandwidth_utilization_receive",
            TX_OR_RX + "_" + "1", TX_OR_RX + "_" + "2", TX_OR_RX + "_" + "3",
            OPTICAL_MODULE_AMOUNT + "_" + "1",
            OPTICAL_MODULE_AMOUNT + "_" + "2",
            OPTICAL_MODULE_AMOUNT + "_" + "3",
            PON_CARD_AMOUNT + "_" + "1", PON_CARD_AMOUNT + "_" + "2",
            PON_CARD_AMOUNT + "_" + "3",
            TX_OR_RX + "_" + "1", TX_OR_RX + "_" + "2",
            TX_OR_RX + "_" + "3",
            BUSY_BANDWIDTH_UTILIZATION_SENT,
            BUSY_BANDWIDTH_UTILIZATION_SENT + "_" + "1",
            BUSY_BANDWIDTH_UTILIZATION_SENT + "_" + "2",
            BUSY_BANDWIDTH_UTILIZATION_SENT + "_" + "3",
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE,
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE + "_" + "1",
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE + "_" + "2",
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE + "_" + "3",
            TX_AND_RX,
            TX_AND_RX + "_" + "1",
            TX_AND_RX + "_" + "2",
            TX_AND_RX + "_" + "3",
            TX_OR_RX,
            TX_OR_RX + "_" + "1",
            TX_OR_RX + "_" + "2",
            TX_OR_RX + "_" + "3",
            BUSY_BANDWIDTH_UTILIZATION_SENT,
            BUSY_BANDWIDTH_UTILIZATION_SENT + "_" + "1",
            BUSY_BANDWIDTH_UTILIZATION_SENT + "_" + "2",
            BUSY_BANDWIDTH_UTILIZATION_SENT + "_" + "3",
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE,
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE + "_" + "1",
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE + "_" + "2",
            BUSY_BANDWIDTH_UTILIZATION_RECEIVE + "_" + "3",
            TX_AND_RX,
            TX_AND_RX + "_" + "1",
            TX_AND_RX + "_" + "2",
            TX_AND_RX + "_" + "3",
            TX_OR_RX,
            TX_OR_RX + "_" + "1",
            TX_OR_RX + "_" + "2",
            TX_OR_RX + "_" + "3"));

    /**
     * 静态预测支持的指标
     */
    private static final List<String> STATIC_INDICATOR_LIST = new ArrayList<String>(
        Arrays.asList("user_amount", "bandwidth_usage", "over_view"));
    /**
     * 允许的分页大小
     */
    private static final List<Integer> PAGE_SIZE_LIST = new ArrayList<Integer>(Arrays.asList(10, 20, 50, 100));

    /**
     * 构造方法
     */
    private CheckUtils() {
    }

    /**
     * 校验导出类型
     * @param type faultType
     * @return true or false
     * @throws ServiceException 类型不合法
     */
    public static boolean checkFaultType(Long type) throws ServiceException {
        // Only the value 1L passes; null or any other value throws.
        if (!EXPORT_FAULT_TYPE.equals(type)) {
            LOGGER.error("[checkFaultFilter] exportFileType is invalid.");
            throw new ServiceException("exportFileType is invalid", 400);
        }
        return true;
    }

    /**
     * 校验导出任务类型
     * @param exportFileType file type
     * @param exportFaultType faultType
     * @return true or false
     * @throws ServiceException 类型不合法
     */
    public static boolean checkExportTypeAndFileType(Integer exportFileType, Integer exportFaultType)
            throws ServiceException {
        // Both conditions must hold: the fault type must be 1, 3 or 6, and the file type must
        // equal 1 (CSV). exportFileType must be non-null because equals is called on it, while a
        // null fault type simply fails the list lookup.
        if (!EXPORT_TYPE.contains(exportFaultType) || !exportFileType.equals(EXPORT_FILE_TYPE_CSV)) {
            LOGGER.error("[checkAiFaultType] exportFaultType or exportFileType is invalid.");
            throw new ServiceException("exportFaultType or exportFileType  is invalid",
                    400);
        }
        return true;
    }

    /**
     * checkIpAddress
     *
     * @param ipAddress IPv4地址
     * @return boolean
     */
    public static boolean checkIpAddress(String ipAddress) {
        if (StringUtils.isEmpty(ipAddress)) {
            return false;
        }
        // NFKC normalization folds compatibility forms such as full-width digits, so they reach
        // the IPv4 check as plain ASCII.
        return AddressCheckUtils.checkIpv4(Normalizer.normalize(ipAddress, Normalizer.Form.NFKC));
    }

    /**
     * 判断格式是否符合yyyy-MM-ddTHH:mm:ssZ
     *
     * @param utc str
     * @return true or false
     */
    public static boolean checkUTCTime(String utc) {
        if (StringUtils.isEmpty(utc)) {
            return false;
        }
        // The pattern expects a date, a literal T, a 24-hour time and a trailing Z, e.g.
        // 2021-05-10T08:30:00Z; fractional seconds and numeric offsets are not accepted.
        Pattern pattern = Pattern.compile(UTC_REGEX);
        String utcNor = Normalizer.normalize(utc, Normalizer.Form.NFKC);
        return pattern.matcher(utcNor).matches();
    }

    /**
     * 判断PortSlot正则表达式
     * @param slot str
     * @return true or false
     */
    public static boolean checkPortSlotNum(String slot) {
        String slotParam = slot;
        if (StringUtils.isEmpty(slotParam)) {
            return false;
        }
        // Accepts exactly three runs of digits separated by slashes, e.g. 0/1/3; values like 0/1,
        // 0/1/3/4 or ones containing spaces fail.
        Pattern pattern = Pattern.compile(REGEX_SLOT);
        slotParam = Normalizer.normalize(slotParam, Normalizer.Form.NFKC);
        return pattern.matcher(slotParam).matches();
    }

    /**
     * 将无效默认值转换为null
     * @param value str
     * @return str
     */
    public static String defaultValueTrans(String value) {
        // The comparison is on exact text, so only that literal string becomes null. Any other
        // spelling of a number is returned unchanged, and null stays null.
        if (INVALID.equals(value)) {
            return null;
        } else {
            return value;
        }
    }

    /**
     * checkOntIds
     * @param ontIds ids
     * @return boolean
     */
    public static boolean checkOntIds(String ontIds) {
        // IDs may contain only digits and underscores, with at least one character, e.g. 12_34_56.
        // The input must be non-null because normalization runs before any check.
        String regexParam = Normalizer.normalize(ontIds, Normalizer.Form.NFKC);
        Pattern pattern = Pattern.compile(IDS_PATTERN);
        Matcher matcher = pattern.matcher(regexParam);
        return matcher.matches();
    }

    /**
     * Locale参数校验
     * @param locale locale
     * @throws ServiceException locale
     */
    public static void checkLocaleParas(String locale) throws ServiceException {
        // Matching ignores case, so zh_cn or EN_US pass, while null and every other value throw.
        if (!(StringUtils.equalsIgnoreCase(LOCALE_ZH, locale)) && !(StringUtils.equalsIgnoreCase(LOCALE_EN, locale))) {
            LOGGER.error("[exportFaultReport]export fault report failed.locale is invalid.");
            throw new ServiceException("locale is invalid", 400);
        }
    }

    /**
     * 校验文件名称，为空时视为合法
     * @param input 文件名称
     * @return true or false
     */
    public static boolean checkFileName(String input){
        String inputParam = input;
        // Allows 1 to 96 characters drawn from the CJK ideograph range, ASCII letters, digits,
        // underscore and the other characters covered by the class; longer names fail.
        final String fileNameRegex = "^[\\u4E00-\\u9FA5A-Za-z0-9_ -()]{1,96}$";
        // An empty or null name is accepted outright, before normalization or matching.
        if (StringUtils.isEmpty(inputParam)) {
            return true;
        }
        inputParam = Normalizer.normalize(inputParam, Normalizer.Form.NFKC);
        Pattern pattern = Pattern.compile(fileNameRegex);
        Matcher matcher = pattern.matcher(inputParam);
        return matcher.matches();
    }

    /**
     * 校验时间格式yyyy-MM-dd HH:mm:ss
     * @param checkStr 时间字符串
     * @return true or false
     */
    public static boolean checkTime(String checkStr) {
        // Expects yyyy-MM-dd HH:mm:ss with years 2010 to 2099 and per-month day limits. February
        // 29 passes only in leap years, e.g. 2024-02-29 00:00:00 matches but 2023-02-29 00:00:00
        // does not. No normalization is applied here, and the input must be non-null.
        Pattern pattern = Pattern.compile(UTC_REGEX_SPACE);
        Matcher matcher = pattern.matcher(checkStr);
        return matcher.matches();
    }

    /**
     * checkPonName
     */
    public static boolean checkPonName(String ponName){
        // The whole string must start with GPON followed by a space, e.g. GPON 0/1/3. matches()
        // anchors both ends, and the dot does not cross line breaks. Input must be non-null.
        Pattern pattern = Pattern.compile("GPON .*");
        Matcher matcher = pattern.matcher(ponName);
        return matcher.matches();
    }

    /**
     * 导出入参检查
     * @param objType 对象类型
     * @param exportType 导出类型
     * @return 检查结果
     */
    public static boolean checkExportType(int objType, int exportType) {
        // Both codes must be keys in the maps supplied by ExportConstant.
        return ExportConstant.getExportObjType().containsKey(objType) &&
                ExportConstant.getExportType().containsKey(exportType);
    }

    /**
     * True only when the resource type and the indicator are each in their prediction whitelists.
     * The two are checked independently, so any listed indicator is accepted with any listed
     * resource.
     */
    public static boolean checkPredictionType(String resourceType, String indicator){
        return RSOURCE_LIST.contains(resourceType) && INDICATOR_LIST.contains(indicator);
    }



    /**
     * Static-prediction variant with its own lists: it also admits over_view as a resource and
     * limits indicators to user_amount, bandwidth_usage and over_view.
     */
    public static boolean checkStaicPredictionType(String resourceType, String indicator){
        return STATIC_RSOURCE_LIST.contains(resourceType) && STATIC_INDICATOR_LIST.contains(indicator);
    }

    /**
     * 校验查询条数
     * @param pageSize 分页大小
     * @return true
     * @throws ServiceException 分页大小不合法
     */
    public static boolean checkPageSize(int pageSize) throws ServiceException {
        // The int is boxed for the lookup, so only 10, 20, 50 or 100 pass; any other size throws
        // instead of returning false.
        if (!PAGE_SIZE_LIST.contains(pageSize)) {
            LOGGER.error("[checkPageSize] pageSize is invalid.");
            throw new ServiceException("pageSize  is invalid", 400);
        }
        return true;
    }
    /**
     * 校验字符串是否是浮点型
     * @param num 数值字符串
     * @return 校验结果
     */
    public static boolean checkDoubleStr(String num) {

        // The pattern takes an optional minus, at least one digit, then an optional point with
        // further digits: -3.5 and 3. pass, while .5 and 1e3 do not.
        return StringCheckUtil.checkString(num, "^-?[0-9]+\\.?[0-9]*$");
    }

    /**
     * 校验字符串是否是整型
     * @param num 数值字符串
     * @return 校验结果
     */
    public static boolean checkIntStr(String num) {

        // The pattern takes an optional minus followed by digits only, e.g. -42; decimals such as
        // 4.2 fail.
        return StringCheckUtil.checkString(num, "^-?[0-9]*$");
    }
}
