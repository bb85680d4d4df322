/*
 * Turns raw fault readings into display text and decodes hex-encoded values.
 * formatCurrentValue(int, String) picks a formatter by fault id. Ids 2001 to 2099 go to the PON
 * formatter, which keeps recognised rc codes, merges rc5 to rc8 through handDeteriorates and joins
 * localized fault names. Id 1 goes to the WiFi formatter, and other numeric values get four
 * decimals and a unit from setCurrentValue. hexString2String chooses UTF-8 or GBK from the isUtf8
 * byte score.
 */
package com.huawei.fastresolve.util;

import com.google.common.base.Strings;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.constant.PonConstant;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Formatting helpers for fault values
 */

public abstract class FormatUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(FormatUtil.class);

    private static final String RES = "--";

    /**
     * Applied with find() after NFKC normalization, so any value starting with rc counts as a PON
     * reading.
     */
    private static final String PON_CURRENT_VALUE_REGX = "^(rc).*";

    private static final String RX_DOWNWARD_LEVEL = "fastresolve.pon.head.fault.rxDownwardLevel";

    private static final String RX_UNIT = "dB";

    private static final int CURRENT_VALUE = 100;

    private static final int SPLIT_LENGTH = 2;

    /**
     * SCORE_98, SCORE_95 and SCORE_30 are the isUtf8 thresholds for its percentage score and for
     * the number of bytes in matched sequences.
     */
    private static final int SCORE_98 = 98;

    private static final int SCORE_100 = 100;

    private static final int SCORE_95 = 95;

    private static final int SCORE_30 = 30;

    private static final byte MAX_ASCII = 127;

    /**
     * BTS_ bounds are signed byte values: -64..-33 is unsigned 0xC0..0xDF, -32..-17 is 0xE0..0xEF,
     * and -128..-65 is 0x80..0xBF, the ranges isStep and isStepTwo test.
     */
    private static final int BTS_64 = -64;

    private static final int BTS_33 = -33;

    private static final int BTS_128 = -128;

    private static final int BTS_65 = -65;

    private static final int BTS_32 = -32;

    private static final int BTS_17 = -17;

    private static final int BTS_2 = 2;

    private static final int BTS_3 = 3;

    private static final int RADIX = 16;

    //无效指标值
    private static final String STR_INVALID_VALUE = "-1.879048191E9";

    private static final String SLASH = "/";

    private static final String SPACE = " ";

    private static final int ONE = 1;

    private static final int TWO = 2;

    private static final List<String> RCS = Collections.unmodifiableList(Arrays.asList(
        "rc5", "rc6", "rc7", "rc8"));

    /**
     * Formats the current value according to the fault type
     *
     * @param faultId        fault id
     * @param currentValue   current value
     *
     * @return current value
     */
    public static String formatCurrentValue(int faultId, String currentValue) {
        printStartLog("formatCurrentValue");
        LOGGER.info("format Current Value");
        // When no branch applies, the value is returned unchanged; a null value passes through
        // too, since isNumeric treats it as empty.
        String tmpCurrentValue = currentValue;
        //光信号故障
        if (faultId > 2000 && faultId < 2100) {
            tmpCurrentValue = formatCurrentValue(currentValue);
        } else if (faultId == 1) {
            tmpCurrentValue = handleWiFiFault(currentValue);
        } else if (isNumeric(currentValue)) {
            double currentValueDouble = Double.parseDouble(tmpCurrentValue);
            // Locale.ROOT keeps a dot as the decimal separator, which setCurrentValue relies on
            // when it parses the text again; 0.5 becomes 0.5000.
            tmpCurrentValue = setCurrentValue(faultId, String.format(Locale.ROOT, "%.4f", currentValueDouble));
        }
        return tmpCurrentValue;
    }

    /**
     * format Current Value
     *
     * @param currentValue Pon current value
     * @return current value
     */
    public static String formatCurrentValue(String currentValue) {
        printStartLog("formatCurrentValue");
        if (!isPonCurrentValue(currentValue)) {
            return RES;
        }
        LOGGER.info("format Current Value");
        // Spaces are removed and only the part before the first semicolon is used; its
        // underscore-separated entries are the rc codes.
        List<String> tmp = Arrays.asList(currentValue.replace(SPACE, "").split(";"));
        if (tmp.isEmpty()) {
            return RES;
        }
        StringBuilder currentValueArray = new StringBuilder();
        int i = 0;
        // Copied into an ArrayList because handDeteriorates removes and adds entries, which the
        // fixed-size list from Arrays.asList rejects.
        List<String> rcList = new ArrayList<>(Arrays.asList(tmp.get(0).split("_")));
        if (rcList.size() > ONE) {
            handDeteriorates(rcList);
        }
        for (String rc : rcList) {
            // i counts every entry, skipped ones included, so the separator follows a recognised
            // code whenever any entry comes after it; rc6_rc7 merges to [rc5] and yields one
            // localized name.
            i++;
            if (!PonConstant.getWeakOpticalFault().containsKey(rc)) {
                continue;
            }
            currentValueArray.append(ResourceUtil.getMessage(Constant.FAULT.get(rc)));
            if (rcList.size() > i) {
                currentValueArray.append(' ').append(ResourceUtil.getMessage(Constant.SEPARATOR.get("or"))).append(' ');
            }
        }
        return currentValueArray.toString();
    }

    /**
     * Check whether the string is a number
     *
     * @param str string to check
     * @return true if the string is a number
     */
    public static Boolean isNumeric(String str) {
        LOGGER.info("isNumeric");
        printStartLog("isNumeric");
        String strParam = str;
        // Accepts an optional sign, digits on at least one side of a decimal point, an optional
        // bounded exponent of at most three digits and an optional d or D suffix: 1.5e3 and -.5D
        // match, 1e400 does not. The anchors make find() a whole-string match, and null is checked
        // as an empty string.
        Pattern pattern = Pattern.compile("^[-+]?(\\d+(\\.\\d*)?" +
                "|(\\.\\d+))([eE]([-+]?([012]?\\d{1,2}|30[0-7])|" +
                "-3([01]?[4-9]|[012]?[0-3])))?[dD]?$");
        strParam = Normalizer.normalize(Strings.nullToEmpty(strParam), Normalizer.Form.NFKC);
        //查询字符串中是否有匹配
        return pattern.matcher(strParam).find();
    }

    /**
     * Merges the deterioration faults rc5 to rc8 into a single rc5
     *
     * @param rcList rcs
     */
    public static void handDeteriorates(List<String> rcList) {
        printStartLog("handDeteriorates");
        LOGGER.info("hand Deteriorates");
        boolean isDeteriorates = false;
        for (String rc : rcList) {
            if (RCS.contains(rc)) {
                isDeteriorates = true;
                break;
            }
        }
        // Every one of rc5 to rc8 is removed and a single rc5 is appended at the end, so [rc1,
        // rc6, rc8] becomes [rc1, rc5].
        if (isDeteriorates) {
            rcList.removeAll(RCS);
            rcList.add("rc5");
        }
    }

    /**
     * handle WiFi Fault
     *
     * @param currentValue current value
     * @return current value
     */
    private static String handleWiFiFault(String currentValue) {
        String currentValueParam = currentValue;
        LOGGER.info("handle WiFi Fault");
        if (StringUtils.isEmpty(currentValueParam)) {
            return RES;
        }
        // 正则表达式
        String regEx = "[^0-9]";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        // NFKC turns full-width digits into ASCII before every non-digit is stripped; weak 12 s
        // keeps 12, which is then placed between two localized messages.
        currentValueParam = Normalizer.normalize(currentValueParam, Normalizer.Form.NFKC);
        Matcher matcher = pattern.matcher(currentValueParam);
        currentValueParam = matcher.replaceAll("").trim();
        return ResourceUtil.getMessage("fastresolve.app.wifi.fault.weak") + currentValueParam
            + ResourceUtil.getMessage("fastresolve.app.sec");
    }

    /**
     * is Pon Current Value
     *
     * @param str current value
     * @return current value is Pon current value
     */
    public static Boolean isPonCurrentValue(String str) {
        printStartLog("isPonCurrentValue");
        LOGGER.info("is Pon Current Value");
        String strParam = str;
        if (StringUtils.isEmpty(strParam)) {
            return false;
        }
        strParam = Normalizer.normalize(strParam, Normalizer.Form.NFKC);
        Pattern pattern = Pattern.compile(PON_CURRENT_VALUE_REGX);
        Matcher matcher = pattern.matcher(strParam);
        return matcher.find();
    }

    /**
     * set Current Value
     *
     * @param id fault id
     * @param currentValue current value
     * @return current value
     */
    private static String setCurrentValue(int id, String currentValue) {
        LOGGER.info("set Current Value");
        String currentValueParam = currentValue;
        String stringId = String.valueOf(id);
        if (Constant.MS_UNION.contains(stringId)) {
            // Ids are matched as strings, and MS_UNION is checked first. Percent values are scaled
            // by 100 to two decimals, so 0.1234 becomes 12.34%.
            currentValueParam = currentValueParam + "ms";
        } else if (Constant.PERCENT_UNION.contains(stringId)) {
            String tempCurrentValue = String.format(Locale.ENGLISH, "%.2f",
                Double.parseDouble(currentValueParam) * CURRENT_VALUE);
            currentValueParam = tempCurrentValue + "%";
        }
        return currentValueParam;
    }

    /**
     * handle Rx Power Down
     *
     * @param values Rx power down
     * @return Rx power down result
     */
    public static String handleRxPowerDown(String values) {
        LOGGER.info("handle Rx Power Down");
        if (StringUtils.isEmpty(values)) {
            return "";
        }
        // Drops the first and last characters, which are expected to enclose a comma list;
        // [-3.1,-1.2] gives Min(-3.1dB), Max(-1.2dB).
        String trend = values.substring(ONE, values.length() - 1);
        String[] split = trend.split(",");
        if (split.length < SPLIT_LENGTH) {
            return "";
        }
        return ResourceUtil.getMessage(RX_DOWNWARD_LEVEL)
            + ": Min"
            + '(' + split[0] + RX_UNIT + ')'
            + ", Max"
            + '(' + split[1] + RX_UNIT + ')';
    }

    /**
     * Converts the hex form of a decimal number into an ASCII string
     *
     * @param hexStr the hex string
     * @return ASCII string
     */
    public static String hex2Str(String hexStr) {
        LOGGER.info("hex2Str");
        printStartLog("hex2Str");
        try {
            String tempHex = hexStr;
            // The input is read as a decimal integer and re-encoded as hex, and each pair of hex
            // digits becomes one char: 16706 is 0x4142 and gives AB. With an odd digit count, the
            // last digit is not used.
            tempHex = Integer.toHexString(Integer.parseInt(tempHex));
            StringBuilder sb = new StringBuilder();
            String output;
            int decimal;
            for (int i = 0; i < tempHex.length() - 1; i += TWO) {
                output = tempHex.substring(i, (i + TWO));
                decimal = Integer.parseInt(output, RADIX);
                sb.append((char) decimal);
            }
            return sb.toString();
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            // Bad input yields the text of Optional.empty() and does not throw.
            return Optional.empty().toString();
        }
    }

    /**
     * Decoding hex string to Chinese
     *
     * @param src hex string
     * @return Chinese
     */
    public static String hexString2String(String src) {
        LOGGER.info("hex String to String");
        if (StringUtils.isEmpty(src)) {
            return src;
        }
        String replaceSrc = src.replace(":", "");
        byte[] bts = FormatUtil.hexString2Bytes(replaceSrc);
        // Colons are removed first, so 41:42 becomes bytes 0x41 0x42. All-ASCII bytes fail isUtf8
        // and are decoded as GBK, which still gives AB.
        try {
            //非UTF8时按GBK解码
            if (isUtf8(bts)) {
                return new String(bts, StandardCharsets.UTF_8);
            }
            return new String(bts, "GBK");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * hex String to Bytes
     *
     * @param src hex string
     * @return Bytes
     */
    private static byte[] hexString2Bytes(String src) {
        LOGGER.info("hex String to Bytes");
        // A trailing odd hex digit is ignored, and a pair that is not hex throws
        // NumberFormatException to the caller. The byte cast makes 0x80..0xFF negative, which is
        // why isUtf8 uses negative bounds.
        int len = src.length() / TWO;
        byte[] ret = new byte[len];
        String srcSub;
        for (int value = 0; value < len; value++) {
            srcSub = src.substring(value * TWO, value * TWO + TWO);
            ret[value] = (byte) Integer.parseInt(srcSub, RADIX);
        }
        return ret;
    }

    /**
     * is Utf8
     *
     * @param bts Bytes
     * @return Bytes is Utf8
     */
    private static boolean isUtf8(byte[] bts) {
        LOGGER.info("is Utf8");
        int btslength = 0;
        int resultbytes = 0;
        int asciibytes = 0;
        btslength = bts.length;
        int i = 0;
        for (i = 0; i < btslength; i++) {
            // True only for 0..127, because a negative byte loses its sign bit under the mask and
            // no longer equals itself.
            if ((bts[i] & MAX_ASCII) == bts[i]) {
                asciibytes++;
            } else if (isStep(bts, btslength, i)) {
                resultbytes += TWO;
                i++;
            } else if (isStepTwo(bts, btslength, i)) {
                resultbytes += BTS_3;
                i += TWO;
            }
        }
        // All-ASCII or empty input returns false here, which also keeps the division below from
        // dividing by zero.
        if (asciibytes == btslength) {
            return false;
        }
        int score = 0;
        // Integer percentage of non-ASCII bytes that lie in matched sequences; 6 non-ASCII bytes
        // forming two three-byte sequences score 100.
        score = CURRENT_VALUE * resultbytes / (btslength - asciibytes);
        return score > SCORE_98 || (score > SCORE_95 && resultbytes > SCORE_30);
    }

    private static boolean isStep(byte[] bts, int btslength, int index) {
        LOGGER.info("is Step");
        int nextIndex = index + 1;
        boolean isChineseChar = nextIndex < btslength && bts[nextIndex] <= BTS_65;
        return BTS_64 <= bts[index] && bts[index] <= BTS_33 && isChineseChar;
    }

    private static boolean isStepTwo(byte[] bts, int btsLength, int index) {
        LOGGER.info("is Step Two");
        // Both following bytes must exist and be at most -65; the bound check short-circuits
        // before any read.
        boolean tempBoolean = (index + TWO < btsLength) && bts[index + 1] <= BTS_65;
        tempBoolean = tempBoolean && bts[index + TWO] <= BTS_65;
        return BTS_32 <= bts[index] && bts[index] <= BTS_17 && tempBoolean;
    }

    /**
     * Get PON name
     *
     * @param ponName PON name
     * @return PON name
     */
    public static String getPonNum(String ponName) {
        LOGGER.info("Pon Num");
        printStartLog("getPonNum");
        if (StringUtils.isEmpty(ponName)) {
            return "";
        }
        // Matches a trailing slash-separated number. PON 0/1/2 splits to [PON ], which is removed,
        // leaving 0/1/2. A name made only of such a number splits to an empty array and is
        // returned whole, and a name without one returns an empty string.
        String regex = "(\\d+/)*\\d+$";
        String[] type = ponName.split(regex);
        if (type.length == 0) {
            return ponName;
        }
        if (type[0].equals(ponName)) {
            return "";
        }
        return ponName.replace(type[0], "");
    }

    /**
     * start log
     *
     * @param method method name
     */
    private static void printStartLog(String method) {
        LOGGER.info("start {}", method);
    }

    /**
     * Determine whether the metric is invalid.
     *
     * @param indicator indicator
     * @return is invalid.
     */
    public static boolean isInvalid(String indicator) {
        LOGGER.info("[isInvalid] start to run.");
        // Only an empty indicator or the exact STR_INVALID_VALUE text counts as invalid.
        return StringUtils.isEmpty(indicator) || STR_INVALID_VALUE.equals(indicator);
    }

    /**
     * get Ont Location.
     *
     * @param oltIp olt ip
     * @param ponName pon name
     * @return ont location
     */
    public static String getOntLocationWithIp(String oltIp, String ponName) {
        if (StringUtils.isEmpty(ponName)) {
            return "";
        }
        // Only a name with exactly one space contributes its second part, so olt with PON 0/1/2
        // gives olt/0/1/2/; any other name is used whole.
        String[] split = ponName.split(SPACE);
        if (split.length != TWO) {
            return oltIp + SLASH + ponName + SLASH;
        }
        return oltIp + SLASH + split[1] + SLASH;
    }
}
