package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Fault summary of one fault type and subtype.
 */
public class SummaryInfo {
    private Integer type;

    private Integer subtype;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }
}
