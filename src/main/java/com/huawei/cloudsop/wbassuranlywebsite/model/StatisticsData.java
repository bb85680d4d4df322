/*
 * Wraps the IndicatorData line of a prediction result in a single field with a getter and setter.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Prediction statistics.
 */
public class StatisticsData {
    private IndicatorData lineData;

    public IndicatorData getLineData() {
        return lineData;
    }

    public void setLineData(IndicatorData lineData) {
        this.lineData = lineData;
    }
}
