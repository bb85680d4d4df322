/*
 * Stand-in for the public threshold bean of one threshold level (outside code): its raise and
 * clear values. JSON properties raiseValue, clearValue.
 */
package com.utraffic.cbb.pubbean.threshold;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ThresholdValue {
    private Double raiseValue;

    @JsonProperty
    private Double clearValue;

    public Double getRaiseValue() {
        return raiseValue;
    }

    public void setRaiseValue(Double raiseValue) {
        this.raiseValue = raiseValue;
    }

    public void setClearValue(Double clearValue) {
        this.clearValue = clearValue;
    }
}
