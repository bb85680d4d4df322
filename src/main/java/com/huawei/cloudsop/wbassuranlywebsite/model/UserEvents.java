/*
 * Records one login or logout event: a long time, a long status code, the broadband account and
 * ONT MAC it concerns, and an offline cause as text.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One login or logout event of a user.
 */
public class UserEvents {
    private long time;

    /**
     * status is a long code that this class does not decode. Because it is primitive, an unset
     * status reads 0, the same as a status set to 0 on purpose.
     */
    private long status;

    private String bandAccount;

    private String ontMac;

    private String offlineCause;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getBandAccount() {
        return bandAccount;
    }

    public void setBandAccount(String bandAccount) {
        this.bandAccount = bandAccount;
    }

    public String getOntMac() {
        return ontMac;
    }

    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }

    public String getOfflineCause() {
        return offlineCause;
    }

    public void setOfflineCause(String offlineCause) {
        this.offlineCause = offlineCause;
    }
}
