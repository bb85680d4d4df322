/*
 * Stand-in for the platform's IP address checks (outside code): IPv4 in dotted decimal form.
 */
package com.huawei.baize.web.base.ipaddress;

import java.util.regex.Pattern;

public final class AddressCheckUtils {
    private static final Pattern IPV4 = Pattern.compile(
        "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private AddressCheckUtils() {
    }

    /**
     * Whether the text is an IPv4 address such as "192.168.0.1" (no leading zeros).
     *
     * @param address text
     * @return true when valid; false for null
     */
    public static boolean checkIpv4(String address) {
        return address != null && IPV4.matcher(address).matches();
    }
}
