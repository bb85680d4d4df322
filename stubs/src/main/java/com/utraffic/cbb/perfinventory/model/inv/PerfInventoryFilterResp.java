/*
 * Stand-in for the perf-inventory library's filter answer (outside code): the inventory
 * instances found, as JSON {"addedInventoryData": [{"properties": {...}}, ...]} (unknown
 * properties are ignored).
 */
package com.utraffic.cbb.perfinventory.model.inv;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PerfInventoryFilterResp {
    private List<PerformanceInventory> addedInventoryData;

    public List<PerformanceInventory> getAddedInventoryData() {
        return addedInventoryData;
    }

    public void setAddedInventoryData(List<PerformanceInventory> addedInventoryData) {
        this.addedInventoryData = addedInventoryData;
    }
}
