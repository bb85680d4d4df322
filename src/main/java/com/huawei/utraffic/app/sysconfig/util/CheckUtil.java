/*
 * Classifies a threshold by network-element id and KPI id using two property files, then
 * range-checks the value according to that class. Call loadCfg first: until it runs, both maps are
 * empty, so judgeCheckType returns COMMON for every pair. checkTemperature also rounds an accepted
 * raise value and writes it back into the threshold.
 */
package com.huawei.utraffic.app.sysconfig.util;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.utraffic.cbb.pubbean.threshold.ThresholdValue;
import com.utraffic.cbb.sdk.proterties.PropertiesUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class CheckUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(CheckUtil.class);

    /**
     * In both files the keys are network-element ids as decimal strings, and each value is
     * searched as text for the KPI id.
     */
    private static final String PERCENTCFG_PATH = DefaultEnvUtil.getAppRoot() + File.separator
        + "module/app_sysconfig/com.utraffic.app.sysconfig/config/percentcheck.properties";

    private static final String TEMPERATURECFG_PATH = DefaultEnvUtil.getAppRoot() + File.separator
        + "module/app_sysconfig/com.utraffic.app.sysconfig/config/temperaturecheck.properties";

    public enum CheckType {
        COMMON,
        PERCENT,
        TEMPERATURE
    }

    Map<String, String> mapPercentItems = new HashMap<>();
    Map<String, String> mapTemperatureItems = new HashMap<>();

    public CheckUtil() {}

    public void loadCfg() {
        try {
            // The two loads run in order: if the percent file throws, the temperature map is not
            // reloaded and keeps its previous contents.
            mapPercentItems = PropertiesUtil.load(PERCENTCFG_PATH);
            mapTemperatureItems = PropertiesUtil.load(TEMPERATURECFG_PATH);
        } catch (IOException e) {
            LOGGER.error("read config failed!");
        }
    }

    public CheckType judgeCheckType(int nedn, int kpiId) {
        String indicators = mapPercentItems.get(String.valueOf(nedn));
        // The percent map is checked first, so a KPI listed in both files for the same element
        // resolves to PERCENT.
        if (indicators != null && indicators.contains(String.valueOf(kpiId))) {
            return CheckType.PERCENT;
        }

        indicators = mapTemperatureItems.get(String.valueOf(nedn));
        if (indicators != null && indicators.contains(String.valueOf(kpiId))) {
            return CheckType.TEMPERATURE;
        }

        return CheckType.COMMON;
    }

    // 校验方法
    public boolean checkPercentValue(double value) {
        // The range is inclusive: 0 and 100 pass, while 100.5 and -0.1 fail.
        if (value < 0 || value > 100) {
            LOGGER.error("invalid threshold value {}", value);
            return false;
        }
        return true;
    }

    public boolean checkTemperature(ThresholdValue threshold) {
        // A missing threshold or a missing raise value counts as valid; only a raise value that is
        // present gets checked.
        if (threshold == null) {
            return true;
        }
        if (null == threshold.getRaiseValue()) {
            return true;
        }
        Double raiseValue = threshold.getRaiseValue();
        if (raiseValue < 0 || raiseValue > 10000) {
            LOGGER.error("invalid threshold value {}", raiseValue);
            return false;
        }
        // An accepted value is cut to at most two decimals, for example 36.5678 becomes 36.57
        // while 20.0 stays 20.0, and is stored back on the threshold.
        DecimalFormat df = new DecimalFormat("0.##");
        Double raiseValueZero = Double.valueOf(df.format(raiseValue));
        threshold.setRaiseValue(raiseValueZero);

        return true;
    }

    public boolean checkCommon(double value) {
        // Only an upper limit of 10,000,000,000 applies; that value itself and any negative value
        // pass.
        if (value > 10000000000L) {
            LOGGER.error("invalid threshold value {}", value);
            return false;
        }
        return true;
    }
}
