/*
 * Links one position id to a list of root cause ids, all held as Long values.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Root causes marked for one fault position label.
 */
public class PositionToRootCause {
    /**
     * Boxed Long, so it is null until set. The id list may hold duplicates or nulls, since List
     * does not prevent them.
     */
    private Long positionId;

    private List<Long> rootCauseIdList;

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public List<Long> getRootCauseIdList() {
        return rootCauseIdList;
    }

    public void setRootCauseIdList(List<Long> rootCauseIdList) {
        this.rootCauseIdList = rootCauseIdList;
    }
}
