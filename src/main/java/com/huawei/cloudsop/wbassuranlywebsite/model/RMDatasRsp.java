package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * User and broadband account found by a resource data query.
 */
public class RMDatasRsp {
    /**
     * One result row, the user's UUID with its broadband account; either is null when the answer
     * omits it.
     */
    private String userUuid;

    private String bandAccount;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getBandAccount() {
        return bandAccount;
    }

    public void setBandAccount(String bandAccount) {
        this.bandAccount = bandAccount;
    }
}
