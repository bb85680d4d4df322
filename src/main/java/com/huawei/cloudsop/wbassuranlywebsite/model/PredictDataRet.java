/*
 * Pairs an int recordSum with the ListMapValues that holds the rows. Both are stored as set, and
 * nothing ties one to the other.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One page of prediction table rows with the total count.
 */
public class PredictDataRet {
    /**
     * Defaults to 0 when unset.
     */
    private int recordSum;

    private ListMapValues predictDataList;

    public int getRecordSum() {
        return recordSum;
    }

    public void setRecordSum(int recordSum) {
        this.recordSum = recordSum;
    }

    public ListMapValues getPredictDataList() {
        return predictDataList;
    }

    public void setPredictDataList(ListMapValues predictDataList) {
        this.predictDataList = predictDataList;
    }
}
