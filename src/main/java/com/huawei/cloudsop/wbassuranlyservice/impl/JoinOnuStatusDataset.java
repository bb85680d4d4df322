package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.cloudsop.wbassuranlyservice.model.OnuStatusDataSet;

/**
 * Holder pairing an ONU status data set with the kind of list it came from.
 */
public class JoinOnuStatusDataset {
    /**
     * event's source list
     */
    static final int EVENT_LIST_SOURCE = 1;

    /**
     * perf's source list
     */
    static final int PERF_LIST_SOURCE = 2;

    private OnuStatusDataSet onuStatusDataSet;

    /**
     * Expected to hold EVENT_LIST_SOURCE or PERF_LIST_SOURCE.
     */
    private int source;

    /**
     * getOnuStatusDataSet
     *
     * @return OnuStatusDataSet value
     */
    public OnuStatusDataSet getOnuStatusDataSet() {
        return onuStatusDataSet;
    }

    /**
     * getSource
     *
     * @return int value
     */
    public int getSource() {
        return source;
    }

    /**
     * setOnuStatusDataSet
     *
     * @param onuStatusDataSet onuStatusDataSet
     */
    public void setOnuStatusDataSet(OnuStatusDataSet onuStatusDataSet) {
        this.onuStatusDataSet = onuStatusDataSet;
    }

    /**
     * setSource
     *
     * @param source source
     */
    public void setSource(int source) {
        this.source = source;
    }
}
