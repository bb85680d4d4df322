/*
 * Stand-in for the alarm library's file-name checks (outside code): rejects names that walk out
 * of a folder ("..", as a whole path segment, with / or \ separators).
 */
package com.huawei.utraffic.cbb.alarm.util;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Whether the name holds no relative-path step such as "../".
     *
     * @param fileName file name or path
     * @return true when the name is safe; false for null or a ".." segment
     */
    public static boolean isNotContainsRelativePath(String fileName) {
        if (fileName == null) {
            return false;
        }
        for (String segment : fileName.split("[/\\\\]", -1)) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }
}
