/*
 * Carries the connection parameters of a home network as plain String fields, each set on its own
 * and null until set. HomeParameterConfig holds one of these next to the service address. Nothing
 * here checks that any field is present or well formed.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Home network connection parameters to test.
 */
public class HomeParameters {
    private String homeIP;

    private String homeDomain;

    /**
     * The port is a String, so it is neither parsed nor range checked here.
     */
    private String homePort;

    private String homeAccount;

    /**
     * Account and password pairs are stored as given, and the getters return the same strings the
     * setters received.
     */
    private String homePassword;

    private String homeApiAccount;

    private String homeApiPassword;

    public String getHomeIP() {
        return homeIP;
    }

    public void setHomeIP(String homeIP) {
        this.homeIP = homeIP;
    }

    public String getHomeDomain() {
        return homeDomain;
    }

    public void setHomeDomain(String homeDomain) {
        this.homeDomain = homeDomain;
    }

    public String getHomePort() {
        return homePort;
    }

    public void setHomePort(String homePort) {
        this.homePort = homePort;
    }

    public String getHomeAccount() {
        return homeAccount;
    }

    public void setHomeAccount(String homeAccount) {
        this.homeAccount = homeAccount;
    }

    public String getHomePassword() {
        return homePassword;
    }

    public void setHomePassword(String homePassword) {
        this.homePassword = homePassword;
    }

    public String getHomeApiAccount() {
        return homeApiAccount;
    }

    public void setHomeApiAccount(String homeApiAccount) {
        this.homeApiAccount = homeApiAccount;
    }

    public String getHomeApiPassword() {
        return homeApiPassword;
    }

    public void setHomeApiPassword(String homeApiPassword) {
        this.homeApiPassword = homeApiPassword;
    }
}
