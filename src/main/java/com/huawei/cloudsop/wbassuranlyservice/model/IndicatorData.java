/*
 * Groups a current time, a predict time and a threshold with lists of IndicatorValue pairs, each
 * list keyed by a string.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Indicator curves of a prediction, keyed by indicator.
 */
public class IndicatorData {
    private long currentTime;

    private long predictTime;

    /**
     * A primitive double, so an unset threshold reads 0.0.
     */
    private double threshold;

    /**
     * Starts as an empty HashMap, so a new instance returns a non-null map until
     * setIndicatorValues replaces it; that setter accepts null too.
     */
    private Map<String, List<IndicatorValue>> indicatorValues = new HashMap<>();

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getPredictTime() {
        return predictTime;
    }

    public void setPredictTime(long predictTime) {
        this.predictTime = predictTime;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public Map<String, List<IndicatorValue>> getIndicatorValues() {
        return indicatorValues;
    }

    public void setIndicatorValues(Map<String, List<IndicatorValue>> indicatorValues) {
        this.indicatorValues = indicatorValues;
    }
}
