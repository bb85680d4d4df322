/*
 * Stand-in for the platform's system environment paths (outside code): the var (data) folder
 * comes from the Java system property wbassur.var.path (default <user.dir>/run/var/wbassuranly).
 * Callers put their export folder beside it (parent folder + "/WBAssurAnlyWebsite/fault_export"),
 * so the path always has a parent and never ends with a separator.
 */
package com.utraffic.cbb.common.util;

import java.nio.file.Paths;

public final class SysEnvironment {
    public static final String VAR_PATH_PROPERTY = "wbassur.var.path";

    private SysEnvironment() {
    }

    /**
     * The var folder of this service.
     *
     * @return absolute path without a trailing separator
     */
    public static String getVarPath() {
        String value = System.getProperty(VAR_PATH_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return Paths.get(System.getProperty("user.dir"), "run", "var", "wbassuranly").toAbsolutePath().toString();
        }
        return Paths.get(value.trim()).toAbsolutePath().normalize().toString();
    }
}
