/*
 * Stand-in for the public threshold bean of one indicator (outside code): resource type,
 * indicator, period (minutes; 0 = not set), compare logic, trigger type, the values per level and
 * the range values per level. Read from and written to JSON with these property names: indicatorId,
 * resourceTypeId, timePeriod, compareLogic, triggerType, values, rangeValues.
 */
package com.utraffic.cbb.pubbean.threshold;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndicatorThreshold {
    private int indicatorId;

    private int resourceTypeId;

    private int timePeriod;

    @JsonProperty
    private int compareLogic;

    @JsonProperty
    private int triggerType;

    @JsonProperty
    private Map<Integer, ThresholdValue> values;

    @JsonProperty
    private Map<Integer, ThresholdRangeValue> rangeValues;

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

    public void setCompareLogic(int compareLogic) {
        this.compareLogic = compareLogic;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setValues(Map<Integer, ThresholdValue> values) {
        this.values = values;
    }

    public void setRangeValues(Map<Integer, ThresholdRangeValue> rangeValues) {
        this.rangeValues = rangeValues;
    }
}
