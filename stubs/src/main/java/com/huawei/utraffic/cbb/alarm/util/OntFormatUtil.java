/*
 * Stand-in for the alarm library's ONT value formatting (outside code): an ONT password that the
 * inventory reports as colon-separated hex bytes ("31:32:33") is shown as its text when every
 * byte is printable ASCII (trailing zero bytes dropped); any other value is shown unchanged.
 */
package com.huawei.utraffic.cbb.alarm.util;

import java.util.regex.Pattern;

public final class OntFormatUtil {
    private static final Pattern HEX_BYTES = Pattern.compile("^[0-9A-Fa-f]{2}(:[0-9A-Fa-f]{2})*$");

    private static final int HEX_RADIX = 16;

    private static final int FIRST_PRINTABLE = 0x20;

    private static final int LAST_PRINTABLE = 0x7E;

    private OntFormatUtil() {
    }

    /**
     * Display form of an ONT password.
     *
     * @param value the value from the inventory
     * @return the text of the hex bytes, or the value itself
     */
    public static String convertStr(String value) {
        if (value == null || !HEX_BYTES.matcher(value).matches()) {
            return value;
        }
        String[] bytes = value.split(":");
        int end = bytes.length;
        while (end > 0 && Integer.parseInt(bytes[end - 1], HEX_RADIX) == 0) {
            end--;
        }
        StringBuilder text = new StringBuilder(end);
        for (int i = 0; i < end; i++) {
            int code = Integer.parseInt(bytes[i], HEX_RADIX);
            if (code < FIRST_PRINTABLE || code > LAST_PRINTABLE) {
                return value;
            }
            text.append((char) code);
        }
        return text.toString();
    }
}
