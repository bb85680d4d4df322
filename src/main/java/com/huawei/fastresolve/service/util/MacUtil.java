/*
 * Validates a MAC address: empty input fails with a 400 ServiceException, otherwise the
 * NFKC-normalized text must be exactly twelve uppercase hex digits, so "001A2B3C4D5E" passes and
 * "00:1a:2b:3c:4d:5e" fails.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.text.Normalizer;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public abstract class MacUtil {

    private static Pattern macPattern = Pattern.compile("[A-F0-9]{12}");

    /**
     * 校验MAC地址格式
     *
     * @return 规范化后的MAC地址
     */
    public static String checkMac(String input) throws ServiceException {

        if (StringUtils.isEmpty(input)) {
            throw new ServiceException("param is invalid", 400);
        }

        String mac = Normalizer.normalize(input, Normalizer.Form.NFKC);

        if (!macPattern.matcher(mac).matches()) {
            throw new ServiceException("parameters invalid.", 400);
        }

        return mac;
    }
}
