/*
 * Stand-in for the performance-inventory SDK's InvQueryData (outside code): result of
 * PerfInventoryService.qryInventory - resource id -> (property -> values).
 */
package com.utraffic.cbb.data.inventory;

import java.util.List;
import java.util.Map;

public class InvQueryData {
    private Map<String, Map<String, List<String>>> invAddedData;

    public Map<String, Map<String, List<String>>> getInvAddedData() {
        return invAddedData;
    }

    public void setInvAddedData(Map<String, Map<String, List<String>>> invAddedData) {
        this.invAddedData = invAddedData;
    }
}
