package com.huawei.fastresolve.expansion.data.impl;

/**
 * Paging of a prediction table query: 1-based page number, page size and the "order by" text.
 */
public class PageParameter {
    private final int pageNumber;

    private final int pageSize;

    private final String order;

    /**
     * Values are kept as given with no range check, so callers must pass a page number of 1 or
     * more.
     */
    public PageParameter(int pageNumber, int pageSize, String order) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.order = order;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getOrder() {
        return order;
    }
}
