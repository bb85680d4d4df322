/*
 * Stand-in for the public threshold bean of a range threshold (outside code): its high value and
 * high clear value. JSON properties highValue, highClearValue.
 */
package com.utraffic.cbb.pubbean.threshold;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ThresholdRangeValue {
    @JsonProperty
    private double highValue;

    @JsonProperty
    private double highClearValue;

    public void setHighValue(double highValue) {
        this.highValue = highValue;
    }

    public void setHighClearValue(double highClearValue) {
        this.highClearValue = highClearValue;
    }
}
