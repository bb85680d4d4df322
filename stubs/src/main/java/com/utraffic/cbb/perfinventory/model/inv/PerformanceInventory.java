/*
 * Stand-in for the perf-inventory library's inventory instance (outside code): the property
 * values of one inventory instance keyed by numeric property id, as JSON
 * {"properties": {"1018": "80", ...}} (unknown properties are ignored).
 */
package com.utraffic.cbb.perfinventory.model.inv;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PerformanceInventory {
    private Map<Integer, String> properties;

    public Map<Integer, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<Integer, String> properties) {
        this.properties = properties;
    }

    /**
     * Value of the property with the id, or null when absent.
     */
    public String propertyValueByID(Integer propertyId) {
        return properties == null ? null : properties.get(propertyId);
    }
}
