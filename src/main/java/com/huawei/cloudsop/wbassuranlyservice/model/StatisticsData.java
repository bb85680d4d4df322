/*
 * Wraps a single IndicatorData named lineData, which is null until setLineData is called.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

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
