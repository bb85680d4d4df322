/*
 * Identifies one monitored instance by its NE id, NE name and resource uuid, all Strings that stay
 * null until set.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One PON performance monitored instance.
 */
public class PonMonitorListData {
    private String neId;

    private String neName;

    private String resUuid;

    public String getNeId() {
        return neId;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    public String getResUuid() {
        return resUuid;
    }

    public void setResUuid(String resUuid) {
        this.resUuid = resUuid;
    }
}
