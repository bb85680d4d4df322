/*
 * Stand-in for the alarm library's input validators (outside code): each check answers true when
 * the value is valid. The patterns are written from the callers:
 * - optional filter texts (fault object name, fault point, fault reason) and resource instance
 *   ids accept null/empty (a caller that needs an id tests its emptiness itself, or passes it on),
 *   otherwise letters (any script), digits, blanks and the punctuation that device, port and
 *   account names use; quotes, semicolons, backslashes, angle brackets and the like are refused;
 * - addresses, MACs, SNs, ports and numbers must be present and well formed.
 */
package com.huawei.utraffic.cbb.alarm.util;

import com.google.common.net.InetAddresses;

import java.util.regex.Pattern;

public final class StringCheckUtil {
    private static final String FAULT_OBJ_NAME_REGEX = "^[\\p{L}\\p{N} _.,:@#/()\\[\\]+=\\-]{1,256}$";

    private static final Pattern FAULT_OBJ_NAME = Pattern.compile(FAULT_OBJ_NAME_REGEX);

    private static final Pattern FAULT_POINT = Pattern.compile("^[A-Za-z0-9 _.:=/#\\-]{1,256}$");

    private static final Pattern FAULT_REASON = Pattern.compile("^[\\p{L}\\p{N} _.,:;@#/()%\\[\\]+=\\-]{1,512}$");

    private static final Pattern RES_INS_ID = Pattern.compile("^[A-Za-z0-9_.:=\\-]{1,128}$");

    private static final Pattern IPV4 = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final Pattern IPV6 = Pattern.compile("^[0-9A-Fa-f:.]{2,45}$");

    private static final Pattern MAC = Pattern.compile(
        "^([0-9A-Fa-f]{12}|([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}|([0-9A-Fa-f]{2}-){5}[0-9A-Fa-f]{2})$");

    private static final Pattern DEV_MAC = Pattern.compile("^([0-9A-Fa-f]{4}[-.]){2}[0-9A-Fa-f]{4}$");

    private static final Pattern SN = Pattern.compile("^([A-Za-z0-9]{4}[0-9A-Fa-f]{8}|[0-9A-Fa-f]{16})$");

    private static final Pattern PON_NUMBER = Pattern.compile("^([A-Za-z][A-Za-z0-9\\-]* )?\\d{1,4}(/\\d{1,4}){1,3}$");

    private static final Pattern PORT = Pattern.compile("^[A-Za-z][A-Za-z0-9\\-]* \\d{1,4}(/\\d{1,4}){1,3}$");

    private static final Pattern FLOAT = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private StringCheckUtil() {
    }

    /**
     * Pattern for fault object names (also used for band accounts and ONT aliases).
     *
     * @return the regex, matched against the whole value
     */
    public static String getFaultObjnameRegex() {
        return FAULT_OBJ_NAME_REGEX;
    }

    /**
     * Whether the whole value matches the regex; null never matches.
     *
     * @param value value
     * @param regex regex
     * @return true on a full match
     */
    public static boolean checkString(String value, String regex) {
        return value != null && regex != null && Pattern.matches(regex, value);
    }

    /**
     * Fault object name (OLT, PON, ONT or object id filter); null/empty is valid (no filter).
     */
    public static boolean checkFaultObjName(String value) {
        return isEmpty(value) || FAULT_OBJ_NAME.matcher(value).matches();
    }

    /**
     * Fault point id (port location, index or id); null/empty is valid (no filter).
     */
    public static boolean checkFaultPoint(Object value) {
        String text = value == null ? null : value.toString();
        return isEmpty(text) || FAULT_POINT.matcher(text).matches();
    }

    /**
     * Fault reason text or code; null/empty is valid (no filter).
     */
    public static boolean checkFaultRseaon(Object value) {
        String text = value == null ? null : value.toString();
        return isEmpty(text) || FAULT_REASON.matcher(text).matches();
    }

    /**
     * Resource instance id (letters, digits and _ . : = -, up to 128 characters); null/empty is valid.
     */
    public static boolean checkResInsID(String value) {
        return isEmpty(value) || RES_INS_ID.matcher(value).matches();
    }

    /**
     * IPv4 address in dotted decimal form, or an IPv6 address.
     */
    public static boolean checkIP(String value) {
        if (value == null) {
            return false;
        }
        if (IPV4.matcher(value).matches()) {
            return true;
        }
        return value.indexOf(':') >= 0 && IPV6.matcher(value).matches()
            && InetAddresses.isInetAddress(value);
    }

    /**
     * MAC address: 12 hex digits, or six hex pairs separated by ':' or '-'.
     */
    public static boolean checkMac(String value) {
        return value != null && MAC.matcher(value).matches();
    }

    /**
     * Device MAC: any checkMac form, or three groups of four hex digits ("xxxx-xxxx-xxxx").
     */
    public static boolean checkDevMac(String value) {
        return value != null && (MAC.matcher(value).matches() || DEV_MAC.matcher(value).matches());
    }

    /**
     * ONT serial number: 4-character vendor id plus 8 hex digits, or 16 hex digits.
     */
    public static boolean checkSn(String value) {
        return value != null && SN.matcher(value).matches();
    }

    /**
     * PON port location such as "0/1/2", optionally with its type ("GPON 0/1/2").
     */
    public static boolean checkPonNumber(String value) {
        return value != null && PON_NUMBER.matcher(value).matches();
    }

    /**
     * Port name with type and location, such as "GPON 0/1/2".
     */
    public static boolean checkPort(String value) {
        return value != null && PORT.matcher(value).matches();
    }

    /**
     * Decimal number such as "12", "-3" or "4.5".
     */
    public static boolean checkFloat(String value) {
        return value != null && FLOAT.matcher(value).matches();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
