package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Relation of one fault (uuid) to one cause record (csn).
 */
public class CauseDetail {
    private Long uuid;

    private String csn;

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }
}
