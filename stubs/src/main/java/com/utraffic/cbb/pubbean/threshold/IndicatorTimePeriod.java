/*
 * Stand-in for the public threshold bean of an indicator's allowed periods (outside code):
 * resource type, indicator and the allowed periods in minutes, read from JSON
 * {"resourceTypeId": 8004, "indicatorId": 10001, "timePeriod": [15, 60]}.
 */
package com.utraffic.cbb.pubbean.threshold;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndicatorTimePeriod {
    private Integer resourceTypeId;

    private Integer indicatorId;

    private List<Integer> timePeriod;

    public void setResourceTypeId(Integer resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setIndicatorId(Integer indicatorId) {
        this.indicatorId = indicatorId;
    }

    public List<Integer> getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(List<Integer> timePeriod) {
        this.timePeriod = timePeriod;
    }

    /**
     * Whether this entry is for the resource type.
     */
    public boolean resourceTypeIs(Integer typeId) {
        return Objects.equals(resourceTypeId, typeId);
    }

    /**
     * Whether this entry is for the indicator of the resource type.
     */
    public boolean indicatorIs(Integer typeId, Integer indicator) {
        return resourceTypeIs(typeId) && Objects.equals(indicatorId, indicator);
    }
}
