/*
 * Static input checks that throw IllegalArgumentException when input is rejected and otherwise
 * return silently; null and empty strings pass both string checks unchanged.
 */
package com.huawei.puer.app.pathviewer.groupfault.util;

import java.text.Normalizer;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public final class Validator {

    /**
     * Must match the whole string: CJK ideographs U+4E00..U+9FA5, ASCII letters and digits,
     * whitespace and a fixed set of punctuation, with at least one character.
     */
    public final static Pattern VALID_CHAR_REGEX = Pattern
            .compile("^[\\u4e00-\\u9fa5a-zA-Z0-9\\-\\/\\.:_\\(\\)\\[\\]\\《\\》λ+\\s]+$");

    public final static Pattern IPV4_CHAR_REGEX = Pattern
            .compile("^[0-9\\.]{1,15}$");

    private Validator() {}

    private static final int IP_MAX_NUM = 255;

    public static void checkStringInput(String input) {
        if (StringUtils.isEmpty(input)) {
            return;
        }
        // Length is measured before normalization, so 255 or more characters fail and 254 passes;
        // NFKC can then change the length that the pattern sees.
        if (input.length() >= IP_MAX_NUM) {
            throw new IllegalArgumentException("Input String too long.");
        }
        String normalizerInput = Normalizer.normalize(input,
                Normalizer.Form.NFKC);
        if (!VALID_CHAR_REGEX.matcher(normalizerInput).matches()) {
            throw new IllegalArgumentException("Invalid Input String");
        }
    }

    public static void checkInputValue(int toCheck, int rangeBegin,
            int rangeEnd) {
        if (toCheck < rangeBegin || toCheck > rangeEnd) {
            throw new IllegalArgumentException("Invalid input");
        }
    }

    public static void checkIPV4Part(String ipv4) {
        String ipv4Param = ipv4;
        if (StringUtils.isEmpty(ipv4Param)) {
            return;
        }

        ipv4Param = Normalizer.normalize(ipv4Param, Normalizer.Form.NFKC);
        // Tests only characters and length, so inputs such as 999.1 or 1..2 pass, because octet
        // values and dot positions are not checked.
        if (!IPV4_CHAR_REGEX.matcher(ipv4Param).matches()) {
            throw new IllegalArgumentException("Invalid input");
        }
    }

    /**
     * An empty range rejects every value, and a null toCheck also fails because no non-null entry
     * equals it.
     */
    public static void checkStringInRange(String toCheck, String[] range) {
        boolean equal = false;
        for (String s : range) {
            if (s.equals(toCheck)) {
                equal = true;
                break;
            }
        }
        if (!equal) {
            throw new IllegalArgumentException("Invalid input");
        }
    }
}
