/*
 * Carries one paged query: a page number and page size, an NE id, a sort field and direction, and
 * status and resource type filters. All are plain values set by the caller.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Paged query of the PON performance monitored instances.
 */
public class PonInstanceQueryReq {
    /**
     * curPage and numPerpage are primitive ints and default to 0 when unset.
     */
    private int curPage;

    private int numPerpage;

    private String neId;

    /**
     * sortBy, direction, status and resType are free Strings. The accepted values are decided by
     * whoever reads the request, not by this class.
     */
    private String sortBy;

    private String direction;

    private String status;

    private String resType;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getNumPerpage() {
        return numPerpage;
    }

    public void setNumPerpage(int numPerpage) {
        this.numPerpage = numPerpage;
    }

    public String getNeId() {
        return neId;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }
}
