/*
 * Collects log text per key and writes it as one warning once a key has gathered fifty entries,
 * then forgets that key. Both maps are static, so the buffers are shared by every caller of the
 * single instance. printLog can also flush a key early.
 */
package com.huawei.utraffic.app.sysconfig.util;

import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Log tool class
 *
 */
public final class LogTool {
    public static final int LOG_SIZE = 50;

    private static final OssLog LOGGER = OssLogFactory.getLogger(LogTool.class);

    private static final int MAP_SIZE = 10;

    /**
     * Maps each key to its concatenated text; entries are appended with no separator between them.
     */
    private static final Map<String, StringBuilder> LOG_MAP = new HashMap<>(MAP_SIZE);

    private static final Map<String, Integer> LOG_SIZE_MAP = new HashMap<>(MAP_SIZE);

    private LogTool() {
    }

    /**
     * inner holder for LogTool
     */
    private static class LazyHolder {
        private static final LogTool INSTANCE = new LogTool();
    }

    /**
     * get uniq LogTool
     *
     * @return uniq LogTool
     */
    public static LogTool getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * add log
     *
     * @param key        log key
     * @param lonContents log content
     */
    public void addLog(String key, String lonContents) {
        // A new key starts at 0, so the fiftieth call for a key reads 49, stores 50 and triggers
        // printing.
        int cnt = LOG_SIZE_MAP.computeIfAbsent(key, value -> 0);
        LOG_SIZE_MAP.put(key, cnt + 1);
        StringBuilder builder = LOG_MAP.computeIfAbsent(key, value -> new StringBuilder());
        builder.append(lonContents);
        // The count was stored just above, so the orElse fallback is not reached here.
        if (Optional.ofNullable(LOG_SIZE_MAP.get(key)).orElse(0) >= LOG_SIZE) {
            printLog(key);
        }
    }

    /**
     * print log
     *
     * @param key log key
     */
    public void printLog(String key) {
        if (LOG_MAP.containsKey(key)) {
            LOGGER.warn("[LogTool][printLog]handle data with {} {}", key, LOG_MAP.get(key).toString());
            // Removing both entries restarts the count at zero for the next addLog with this key.
            deleteLog(key);
        }
    }

    private void deleteLog(String key) {
        LOG_MAP.remove(key);
        LOG_SIZE_MAP.remove(key);
    }
}
