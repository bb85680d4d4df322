/*
 * Pairs a list of FaultDetail rows with recordSum; the sum is set separately and never computed
 * from the list, so the two can differ, for example 120 against a list of 20 rows.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * One page of fault records with the total count.
 */
public class FaultDetailRet {
    private int recordSum;

    private List<FaultDetail> faultDetailList;

    public int getRecordSum() {
        return recordSum;
    }

    public void setRecordSum(int recordSum) {
        this.recordSum = recordSum;
    }

    public List<FaultDetail> getFaultDetailList() {
        return faultDetailList;
    }

    public void setFaultDetailList(List<FaultDetail> faultDetailList) {
        this.faultDetailList = faultDetailList;
    }
}
