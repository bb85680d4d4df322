/*
 * Wraps a list of FaultInfo entries. The list reference is stored as given and is null until set.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Faults to clear manually.
 */
public class ManualClearFaultList {
    private List<FaultInfo> faultList;

    public List<FaultInfo> getFaultList() {
        return faultList;
    }

    public void setFaultList(List<FaultInfo> faultList) {
        this.faultList = faultList;
    }
}
