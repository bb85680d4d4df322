/*
 * Reads three JSON arrays from the class path once, parses them into typed lists, and hands them
 * out through a lazily built singleton. The first getInstance call initialises the holder class,
 * which runs the private constructor; every later call returns that same object. A missing or
 * unreadable file only logs an error and leaves its list null, so callers of each getter must
 * handle null. The getters return the stored lists themselves.
 */
package com.huawei.utraffic.app.sysconfig.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.fastresolve.model.HomeFaultConfig;
import com.huawei.fastresolve.model.IndicatorDeviceSupportConfig;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.pubbean.threshold.IndicatorTimePeriod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * 加载配置
 */
public class ConfigLoader {
    private static final Logger LOGGER = OssLogFactory.getLogger(ConfigLoader.class);
    private static final String TIMEPERIOD_FILE_NAME = "indicator_timeperiod.json";
    private static final String HOMEFAULT_CONFIG_FILE_NAME = "home_fault_config.json";
    private static final String INDICATOR_DEVICE_SUPPORT_FILE_NAME = "indicator_device_version_support.json";
    /**
     * 指标 的时间周期
     */
    private List<IndicatorTimePeriod> indicatorsTimePeirods;
    private List<HomeFaultConfig> homeFaultConfigs;
    private List<IndicatorDeviceSupportConfig> indicatorDeviceSupportConfigs;

    private ConfigLoader() {
        ClassLoader classLoader = this.getClass().getClassLoader();
        // With no class loader nothing is read, and all three lists stay null.
        if (classLoader == null) {
            LOGGER.error("init AlarmConfigLoader error, classLoader is null.");
            return;
        }
        // Each file is loaded on its own, so a failure in one file does not stop the next one from
        // loading.
        indicatorsTimePeirods = loadConfToBean(classLoader, TIMEPERIOD_FILE_NAME, new ResultReferenceList2());
        homeFaultConfigs = loadConfToBean(classLoader, HOMEFAULT_CONFIG_FILE_NAME, new ResultReferenceList());
        indicatorDeviceSupportConfigs = loadConfToBean(classLoader, INDICATOR_DEVICE_SUPPORT_FILE_NAME, new ResultReferenceList3());
    }

    /**
     * Resolves confPath against the class-path root, reads the whole resource as UTF-8 text and
     * parses it into the type captured by typeRef. Both a missing resource and an IOException
     * yield null.
     */
    private <T> T loadConfToBean(ClassLoader classLoader, String confPath, TypeReference<T> typeRef) {
        try (InputStream is = classLoader.getResourceAsStream(confPath)) {
            if (is == null) {
                LOGGER.error("init AlarmConfigLoader error, check if conf in the right path!");
                return null;
            }
            return JsonUtil.fromJson(inputStreamToString(is), typeRef);
        } catch (IOException e) {
            LOGGER.error("init AlarmConfigLoader error, check if conf in the right path!");
        }
        return null;
    }

    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first used, which the JVM does once under its
         * class-initialisation lock.
         */
        private static final ConfigLoader INSTANCE = new ConfigLoader();
    }

    public static ConfigLoader getInstance() {
        return ConfigLoader.SingletonHolder.INSTANCE;
    }

    public List<IndicatorTimePeriod> getIndicatorsTimePeirods() {
        return indicatorsTimePeirods;
    }

    public List<HomeFaultConfig> getHomeFaultConfigs() {
        return homeFaultConfigs;
    }

    public List<IndicatorDeviceSupportConfig> getIndicatorDeviceSupportConfigs() {
        return indicatorDeviceSupportConfigs;
    }

    /**
     * Reads up to the end of the stream; closing it is left to the caller's try-with-resources.
     */
    private String inputStreamToString(InputStream inputStream) throws IOException {
        return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
    }

    /**
     * Subclassing TypeReference keeps the full List element type available at run time, which a
     * plain List.class could not carry.
     */
    public static class ResultReferenceList extends TypeReference<List<HomeFaultConfig>> {
        ResultReferenceList() {
        }
    }

    public static class ResultReferenceList2 extends TypeReference<List<IndicatorTimePeriod>> {
        ResultReferenceList2() {
        }
    }

    /**
     * The three subclasses differ only in element type and are paired with their files in the
     * constructor.
     */
    public static class ResultReferenceList3 extends TypeReference<List<IndicatorDeviceSupportConfig>> {
        ResultReferenceList3() {
        }
    }
}
