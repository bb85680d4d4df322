/*
 * Holds one root cause marking request. It pairs a list of fault detail ids with a list of
 * PositionToRootCause marks, and the getters and setters pass both lists through unchanged.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Root cause marking request for a set of fault details.
 */
public class RootCauseMark {
    private List<Long> faultDetailIdList;

    private List<PositionToRootCause> markList;

    public List<Long> getFaultDetailIdList() {
        return faultDetailIdList;
    }

    public void setFaultDetailIdList(List<Long> faultDetailIdList) {
        this.faultDetailIdList = faultDetailIdList;
    }

    public List<PositionToRootCause> getMarkList() {
        return markList;
    }

    public void setMarkList(List<PositionToRootCause> markList) {
        this.markList = markList;
    }
}
