/*
 * Masks user and terminal identifiers for display by keeping only a short head and tail around
 * "***". Two switches read from configuration decide whether masking is on, and a fixed set of
 * fault point types marks which points need it. getObjectAnonymousInfo applies the mask only when
 * the caller passes a true flag.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.service.impl.ConfigService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public final class AnonymousUtil {
    private static final int ZERO = 0;

    private static final int THREE = 3;

    private static final int SIX = 6;

    private static final String STAR = "***";

    private static final String OFF = "0";

    private static final String USER_ANONYMOUS = "userAnonymous";

    private static final String TERMINAL_ANONYMOUS = "terminalMacAnonymous";

    private static final Logger LOGGER = OssLogFactory.getLogger(AnonymousUtil.class);

    private AnonymousUtil() {
        // 私有构造方法
    }

    // 判断故障点位类型是否需要脱敏
    public static boolean isFaultPointAnonymous(final int faultId) {
        return Constant.IS_ANANONYMOUS_FAULT_POINT_TYPE.contains(faultId);
    }

    // 判断用户对象脱敏开关
    public static boolean isUserAnonymousFlag() {
        return isBooleanByKey(USER_ANONYMOUS);
    }

    // 判断终端对象脱敏开关
    public static boolean isTerminalAnonymousFlag() {
        return isBooleanByKey(TERMINAL_ANONYMOUS);
    }

    /**
     * Defaults to on: returns false only when a config entry whose name equals the key has the
     * value "0". An empty list, entries with other names or any other value all keep masking
     * enabled.
     */
    private static boolean isBooleanByKey(String key) {
        List<KeyValueEntry> valueEntries = ConfigService.getSingleConfig(key, null);
        for (KeyValueEntry entry : valueEntries) {
            if (key.equals(entry.getAttrName()) && OFF.equals(entry.getAttrValue())) {
                return false;
            }
        }
        return true;
    }

    // 获取单个对象脱敏后内容
    public static String getObjectAnonymousInfo(final String input, final boolean isFlag) {
        // Null and empty input both come back as "", whatever the flag.
        if (StringUtils.isEmpty(input)) {
            return "";
        }
        return isFlag ? objectAnonymousProcess(input) : input;
    }

    /**
     * Keeps about the outer thirds of short values and three characters on each side of longer
     * ones: "abcd" gives "a***d", "abcdef" gives "ab***ef" and "abcdefgh" gives "abc***fgh".
     */
    private static String objectAnonymousProcess(final String anonymousObject) {
        if (anonymousObject.length() < THREE) {
            // Under three characters no slice is taken, and the whole value is repeated on both
            // sides, so "ab" gives "ab***ab".
            return anonymousObject.concat(STAR).concat(anonymousObject);
        }
        if (anonymousObject.length() <= SIX) {
            int userAccountLength = (int) Math.floor(anonymousObject.length() / 3.0);
            String userName1 = anonymousObject.substring(ZERO, userAccountLength);
            String userName2 = anonymousObject.substring(anonymousObject.length() - userAccountLength);
            return userName1.concat(STAR).concat(userName2);
        }
        String begin = anonymousObject.substring(ZERO, THREE);
        String end = anonymousObject.substring(anonymousObject.length() - THREE);
        return begin.concat(STAR).concat(end);
    }
}
