/*
 * Holds an ONT MAC and an ONT SN as two independent strings that start null and are stored and
 * returned unchanged.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class AccountInfo {
    private String ontMac;

    private String ontSn;

    public String getOntMac() {
        return ontMac;
    }

    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }

    public String getOntSn() {
        return ontSn;
    }

    public void setOntSn(String ontSn) {
        this.ontSn = ontSn;
    }
}
