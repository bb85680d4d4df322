package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Fault uuids whose faults are queried by cause frequency.
 */
public class CauseFrequencyFiter {
    /**
     * The uuids are strings here, while CauseDetail and FaultDetail hold them as Long.
     */
    private List<String> uuidList;

    public List<String> getUuidList() {
        return uuidList;
    }

    public void setUuidList(List<String> uuidList) {
        this.uuidList = uuidList;
    }
}
