/*
 * Wraps a list of CurrentHomeNetWork samples so they can travel as one object.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

/**
 * Delay and packet loss samples of one home network.
 */
public class DelayAndLossSet {
    /**
     * Starts null rather than empty, and the setter keeps the caller's list reference.
     */
    private List<CurrentHomeNetWork> currentHomeNetWorkSet;

    public List<CurrentHomeNetWork> getCurrentHomeNetWorkSet() {
        return currentHomeNetWorkSet;
    }

    public void setCurrentHomeNetWorkSet(List<CurrentHomeNetWork> currentHomeNetWorkSet) {
        this.currentHomeNetWorkSet = currentHomeNetWorkSet;
    }
}
