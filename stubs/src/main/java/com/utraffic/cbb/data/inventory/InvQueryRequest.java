/*
 * Stand-in for the performance-inventory SDK's InvQueryRequest (outside code): request of
 * PerfInventoryService.qryInventory - resource spec type id, properties wanted, filter and page
 * size (0: no limit).
 */
package com.utraffic.cbb.data.inventory;

import java.util.List;

public class InvQueryRequest {
    private String resSpecType;

    private List<String> inventoryFields;

    private InvFilter filter;

    private int pageSize;

    public String getResSpecType() {
        return resSpecType;
    }

    public void setResSpecType(String resSpecType) {
        this.resSpecType = resSpecType;
    }

    public List<String> getInventoryFields() {
        return inventoryFields;
    }

    public void setInventoryFields(List<String> inventoryFields) {
        this.inventoryFields = inventoryFields;
    }

    public InvFilter getFilter() {
        return filter;
    }

    public void setFilter(InvFilter filter) {
        this.filter = filter;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
