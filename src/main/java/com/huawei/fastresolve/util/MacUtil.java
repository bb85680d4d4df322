/*
 * Reorders a MAC string by reversing the order of its two-character groups while keeping the
 * characters inside each group in place.
 */
package com.huawei.fastresolve.util;

import org.apache.commons.lang3.StringUtils;

/**
 * MAC地址的反转
 *
 */
public final class MacUtil {

    private MacUtil() {

    }

    /**
     * MAC地址的反转
     *
     * @param dbMac 原始的MAC
     *
     * @return String 转换后的MAC
     */
    public static String reverseMac(String dbMac) {
        // Null or empty input yields an empty string.
        if (StringUtils.isEmpty(dbMac)) {
            return "";
        }
        char[] dbMacChar = dbMac.toCharArray();
        char[] realMacChar = new char[dbMacChar.length];
        // Example "a1b2c3": i=5 puts "c3" at slots 0–1, i=3 puts "b2" at 2–3, i=1 puts "a1" at
        // 4–5, giving "c3b2a1". With an odd length the first character belongs to no group and is
        // not copied.
        for (int i = dbMacChar.length - 1; i >= 1; i = i - 2) {
            char c1 = dbMacChar[i - 1];
            char c2 = dbMacChar[i];

            realMacChar[dbMacChar.length - i] = c2;
            realMacChar[dbMacChar.length - i - 1] = c1;

        }
        String result = String.copyValueOf(realMacChar);
        return result;
    }
}
