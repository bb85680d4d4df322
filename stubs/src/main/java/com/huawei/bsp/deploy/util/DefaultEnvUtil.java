/*
 * Stand-in for the platform's deployment environment helper (outside code): folders and locale
 * come from Java system properties, with defaults under the working folder:
 *   wbassur.app.root  application root      (default <user.dir>/run/app)
 *   wbassur.app.tmp   application temp dir  (default <user.dir>/run/tmp)
 *   wbassur.locale    OSS locale, BCP 47 or ll_CC form (default en-US)
 */
package com.huawei.bsp.deploy.util;

import java.nio.file.Paths;
import java.util.Locale;

public final class DefaultEnvUtil {
    public static final String APP_ROOT_PROPERTY = "wbassur.app.root";

    public static final String APP_TMP_PROPERTY = "wbassur.app.tmp";

    public static final String LOCALE_PROPERTY = "wbassur.locale";

    private DefaultEnvUtil() {
    }

    /**
     * Application root folder, without a trailing separator.
     *
     * @return absolute path
     */
    public static String getAppRoot() {
        return folder(APP_ROOT_PROPERTY, "app");
    }

    /**
     * Application temp folder, without a trailing separator.
     *
     * @return absolute path
     */
    public static String getAppTmpDir() {
        return folder(APP_TMP_PROPERTY, "tmp");
    }

    /**
     * Locale of the system (OSS); only Locale.US selects English texts in the callers.
     *
     * @return the configured locale, Locale.US by default
     */
    public static Locale getOssLocale() {
        String tag = System.getProperty(LOCALE_PROPERTY, "en-US").trim().replace('_', '-');
        Locale locale = Locale.forLanguageTag(tag);
        return locale.getLanguage().isEmpty() ? Locale.US : locale;
    }

    private static String folder(String property, String defaultName) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return Paths.get(System.getProperty("user.dir"), "run", defaultName).toAbsolutePath().toString();
        }
        return Paths.get(value.trim()).toAbsolutePath().normalize().toString();
    }
}
