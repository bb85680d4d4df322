/*
 * Stand-in for the platform's i18n message helper (outside code): answers the text of a key from
 * the program's own message bundle (see ResourceMgr), in the given locale or the OSS locale; a
 * missing key answers the key itself. With arguments the text is a java.text.MessageFormat
 * pattern ({0}, {1}, ...).
 */
package com.huawei.cloudsop.sys.util.i18n;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.text.MessageFormat;
import java.util.Locale;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    /**
     * Text for the key in the OSS locale.
     *
     * @param key message key
     * @return the text, or the key itself when there is none
     */
    public static String getMessage(String key) {
        return getMessage(key, (Locale) null);
    }

    /**
     * Text for the key in the given locale.
     *
     * @param key message key
     * @param locale locale, the OSS locale when null
     * @return the text, or the key itself when there is none
     */
    public static String getMessage(String key, Locale locale) {
        String text = ResourceMgr.lookup(key, locale);
        return text == null ? key : text;
    }

    /**
     * Text for the key in the OSS locale with its {n} placeholders filled from args.
     *
     * @param key message key
     * @param args placeholder values
     * @return the formatted text, or the key itself when there is none
     */
    public static String getMessage(String key, Object... args) {
        Locale locale = DefaultEnvUtil.getOssLocale();
        String text = ResourceMgr.lookup(key, locale);
        if (text == null) {
            return key;
        }
        if (args == null || args.length == 0) {
            return text;
        }
        return new MessageFormat(text, locale).format(args);
    }
}
