/*
 * Stand-in for the platform's i18n resource manager (outside code): looks keys up in the
 * program's own message bundle (java.util.ResourceBundle, base name "i18n/wbassuranly", i.e.
 * i18n/wbassuranly.properties on the class path, plus _<locale> variants where present).
 */
package com.huawei.cloudsop.sys.util.i18n;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ResourceMgr {
    static final String BUNDLE_BASE_NAME = "i18n/wbassuranly";

    private static final ResourceBundle.Control CONTROL =
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private ResourceMgr() {
    }

    /**
     * Whether the bundle has a text for the key in the given locale (or in the base bundle).
     *
     * @param key message key
     * @param locale locale, the OSS locale when null
     * @return true when a text exists
     */
    public static boolean isHaveString(String key, Locale locale) {
        return lookup(key, locale) != null;
    }

    /**
     * The text for the key, or null when the key (or the bundle) is missing.
     */
    static String lookup(String key, Locale locale) {
        if (key == null) {
            return null;
        }
        Locale usedLocale = locale == null ? DefaultEnvUtil.getOssLocale() : locale;
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_BASE_NAME, usedLocale,
                ResourceMgr.class.getClassLoader(), CONTROL);
            return bundle.containsKey(key) ? bundle.getString(key) : null;
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
