/*
 * Selects the time-period entries that apply to a resource type and indicator from a list loaded
 * once through ConfigLoader when the handler is built. When both ids are given and no entry
 * matches, get makes a single entry whose period list holds only DEFAULT_TIME_PERIODS (15).
 */
package com.huawei.utraffic.app.sysconfig;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.utraffic.app.sysconfig.util.ConfigLoader;
import com.utraffic.cbb.pubbean.threshold.IndicatorTimePeriod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IndicatorTimePeriodHandler {
    private static final Logger LOGGER = OssLogFactory.getLogger(IndicatorTimePeriodHandler.class);
    private static final int DEFAULT_TIME_PERIODS = 15;
    /**
     * Filled once by init and only read by get, which returns this same list object when no
     * resource type filter is given.
     */
    private List<IndicatorTimePeriod> indicatorsTimePeirods;

    public IndicatorTimePeriodHandler() {
        init();
    }

    private void init() {
        indicatorsTimePeirods = ConfigLoader.getInstance().getIndicatorsTimePeirods();
    }

    /**
     * Filters in two stages, first by resource type and then by indicator within the kept entries;
     * a null or zero id turns its stage off. Example: get(5, 0) returns every entry for type 5,
     * and get(5, 7) returns the type 5 entries for indicator 7, or the default entry.
     */
    public List<IndicatorTimePeriod> get(final Integer resourceTypeId, final Integer indicatorId) {
        // Returns null rather than an empty list when nothing was loaded; getThreshold treats null
        // as no period data.
        if (indicatorsTimePeirods == null) {
            LOGGER.error("indicators time period is null");
            return null;
        }
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("start IndicatorTimePeriodHandler.get,indicators num:" + indicatorsTimePeirods.size());
        }
        List<IndicatorTimePeriod> result = new ArrayList<>();
        // Returns the loaded list itself, so a caller changing it changes what later calls on this
        // handler see.
        if (resourceTypeId == null || resourceTypeId == 0) {
            return indicatorsTimePeirods;
        }
        for (IndicatorTimePeriod period : indicatorsTimePeirods) {
            if (period.resourceTypeIs(resourceTypeId)) {
                result.add(period);
            }
        }
        if (indicatorId == null || indicatorId == 0) {
            return result;
        }
        Iterator<IndicatorTimePeriod> itr = result.iterator();
        while (itr.hasNext()) {
            if (!itr.next().indicatorIs(resourceTypeId, indicatorId)) {
                itr.remove();
            }
        }
        // Reached only with both ids set.
        if (result.isEmpty()) {
            IndicatorTimePeriod period = new IndicatorTimePeriod();
            period.setResourceTypeId(resourceTypeId);
            period.setIndicatorId(indicatorId);
            List<Integer> tmp = new ArrayList<>();
            tmp.add(DEFAULT_TIME_PERIODS);
            period.setTimePeriod(tmp);
            result.add(period);
        }
        return result;
    }

}
