/*
 * Loads four lookup maps from the classpath resource lastOnlineFailReason.json when getInstance is
 * first called, and serves them through getters. The maps hold online-failure reasons and offline
 * causes, each in two languages. The file is read into a UTF-8 string and parsed as a JSON object
 * with fastjson. Each of the four keys is then read as a string and converted to a map with Gson.
 * If the class loader or the resource is missing, the maps stay null and the getters return null.
 */
package com.huawei.fastresolve.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 枚举转化的类
 *
 */
public final class PoorEnumConfig {
    private static final Logger runLogger = OssLogFactory.getLogger(PoorEnumConfig.class);

    private static final String TIMEPERIOD_FILE_NAME = "lastOnlineFailReason.json";

    private static final int BUFFER_LENGTH = 1024;

    /**
     * 记录上次上线失败原因种类的中文名
     */
    private Map<String, String> lastOnlineFailReasonZhCn;

    /**
     * 记录上次上线失败原因种类的英文名
     */
    private Map<String, String> lastOnlineFailReasonEnUs;

    /**
     * 记录上次下线原因种类的中文名
     */
    private Map<String, String> lastOfflineCaseZhCn;

    /**
     * 记录上次下线原因种类的英文名
     */
    private Map<String, String> lastOfflineCaseEnUs;

    /**
     * <p>加载枚举转化配置</p>
     */
    private PoorEnumConfig() {
        ClassLoader classLoader = getClass().getClassLoader();

        // A null loader occurs for classes loaded by the bootstrap loader; construction then ends
        // with every map null.
        if (classLoader == null) {
            runLogger.error("init PoorEnumConfig error, classLoader is null.");
            return;
        }

        loadConfToBean(classLoader, TIMEPERIOD_FILE_NAME);
    }

    /**
     * 读配置文件转化
     *
     * @param classLoader  classLoader
     * @param confPath  路径
     */
    private void loadConfToBean(ClassLoader classLoader, String confPath) {
        // try-with-resources closes the stream and accepts the null stream of a missing resource,
        // which is handled just below.
        try (InputStream is = classLoader.getResourceAsStream(confPath)) {
            if (is == null) {
                runLogger.warn("load file fail.");
                return;
            }
            Gson gson = new Gson();
            String result = inputStreamToString(is);
            JSONObject jobJ = JSON.parseObject(result);
            // jobJ.getString returns the value as JSON text, which Gson parses into a Map whose
            // entries are copied into a new HashMap. Each of the four keys must be present in the
            // file.
            lastOnlineFailReasonZhCn = ((Map<String, String>) gson.fromJson(jobJ.getString("lastOnlineFailReason_zh-cn"), Map.class)).entrySet().stream()
                    .collect(HashMap::new, (data, entry) -> {
                        Object previous = data.put(entry.getKey(), entry.getValue());
                    }, Map::putAll);

            lastOnlineFailReasonEnUs = ((Map<String, String>) gson.fromJson(jobJ.getString("lastOnlineFailReason_en-us"), Map.class)).entrySet().stream()
                    .collect(HashMap::new, (data, entry) -> {
                        Object previous = data.put(entry.getKey(), entry.getValue());
                    }, Map::putAll);

            lastOfflineCaseZhCn = ((Map<String, String>) gson.fromJson(jobJ.getString("lastOfflineCase_zh-cn"), Map.class)).entrySet().stream()
                    .collect(HashMap::new, (data, entry) -> {
                        Object previous = data.put(entry.getKey(), entry.getValue());
                    }, Map::putAll);

            lastOfflineCaseEnUs = ((Map<String, String>) gson.fromJson(jobJ.getString("lastOfflineCase_en-us"), Map.class)).entrySet().stream()
                    .collect(HashMap::new, (data, entry) -> {
                        Object previous = data.put(entry.getKey(), entry.getValue());
                    }, Map::putAll);
        } catch (IOException e) {
            runLogger.error("init PoorEnumConfig error, check if conf in the right path!");
        }
    }

    /**
     * Holder idiom: the resource is loaded once, on the first call, under JVM class-initialization
     * locking.
     */
    public static PoorEnumConfig getInstance() {
        return PoorEnumConfig.SingletonHolder.INSTANCE;
    }

    /**
     * 内部静态类
     */
    private static class SingletonHolder {
        /**
         * INSTANCE:转化枚举值
         */
        private static final PoorEnumConfig INSTANCE = new PoorEnumConfig();
    }

    private String inputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_LENGTH];
        // Reads up to 1024 bytes per call until -1. The bytes are decoded only once at the end, so
        // a multi-byte UTF-8 character split between reads still decodes correctly.
        int length = inputStream.read(buffer);
        while (length != -1) {
            result.write(buffer, 0, length);
            length = inputStream.read(buffer);
        }
        return result.toString("UTF-8");
    }

    /**
     * Returns the stored map itself, so a caller's changes are visible to every later caller; it
     * is null if loading did not happen.
     */
    public Map<String, String> getLastOnlineFailReasonZhCn() {
        return lastOnlineFailReasonZhCn;
    }

    public Map<String, String> getLastOnlineFailReasonEnUs() {
        return lastOnlineFailReasonEnUs;
    }

    public Map<String, String> getLastOfflineCaseZhCn() {
        return lastOfflineCaseZhCn;
    }

    public Map<String, String> getLastOfflineCaseEnUs() {
        return lastOfflineCaseEnUs;
    }
}
