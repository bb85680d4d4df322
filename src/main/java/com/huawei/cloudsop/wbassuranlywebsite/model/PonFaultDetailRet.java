/*
 * Pairs a page of PonFaultDetail records with an int recordSum. The list size and recordSum are
 * set separately, and nothing here keeps them equal.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * One page of PON fault records with the total count.
 */
public class PonFaultDetailRet {
    /**
     * Defaults to 0 when never set.
     */
    private int recordSum;

    private List<PonFaultDetail> ponFaultDetailList;

    public int getRecordSum() {
        return recordSum;
    }

    public void setRecordSum(int recordSum) {
        this.recordSum = recordSum;
    }

    public List<PonFaultDetail> getPonFaultDetailList() {
        return ponFaultDetailList;
    }

    public void setPonFaultDetailList(List<PonFaultDetail> ponFaultDetailList) {
        this.ponFaultDetailList = ponFaultDetailList;
    }
}
