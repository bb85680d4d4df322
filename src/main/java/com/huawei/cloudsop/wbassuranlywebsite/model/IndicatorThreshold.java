/*
 * Holds the threshold settings of one indicator as five int fields and two maps from an Integer
 * key to a map of named values. Unset int fields read as 0, and both maps stay null until set.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.Map;

/**
 * Threshold of one indicator; filled from the threshold service by a JSON round trip.
 */
public class IndicatorThreshold {
    private int indicatorId;

    private int resourceTypeId;

    /**
     * timePeriod, compareLogic and triggerType are plain int codes, and this class gives them no
     * range.
     */
    private int timePeriod;

    private int compareLogic;

    private int triggerType;

    /**
     * JSON object keys are strings, so filling these maps from JSON needs every key to parse as an
     * integer. The inner maps hold untyped Objects, which callers must cast.
     */
    private Map<Integer, Map<String, Object>> values;

    private Map<Integer, Map<String, Object>> rangeValues;

    public int getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(int resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public int getCompareLogic() {
        return compareLogic;
    }

    public void setCompareLogic(int compareLogic) {
        this.compareLogic = compareLogic;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public Map<Integer, Map<String, Object>> getValues() {
        return values;
    }

    public void setValues(Map<Integer, Map<String, Object>> values) {
        this.values = values;
    }

    public Map<Integer, Map<String, Object>> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(Map<Integer, Map<String, Object>> rangeValues) {
        this.rangeValues = rangeValues;
    }
}
