/*
 * Links a bandAccount to oltUuid, oltNeIp, ponPort, ontID and ontUuid. Every field is a nullable
 * String, and none is checked.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class RmDataInfo {
    private String bandAccount;

    private String oltUuid;

    private String oltNeIp;

    private String ponPort;

    /**
     * Spelled ontID with an uppercase ID, unlike ontUuid and oltUuid, so name-based mapping must
     * match that exact spelling.
     */
    private String ontID;

    private String ontUuid;

    public String getBandAccount() {
        return bandAccount;
    }

    public void setBandAccount(String bandAccount) {
        this.bandAccount = bandAccount;
    }

    public String getOltUuid() {
        return oltUuid;
    }

    public void setOltUuid(String oltUuid) {
        this.oltUuid = oltUuid;
    }

    public String getOltNeIp() {
        return oltNeIp;
    }

    public void setOltNeIp(String oltNeIp) {
        this.oltNeIp = oltNeIp;
    }

    public String getPonPort() {
        return ponPort;
    }

    public void setPonPort(String ponPort) {
        this.ponPort = ponPort;
    }

    public String getOntID() {
        return ontID;
    }

    public void setOntID(String ontID) {
        this.ontID = ontID;
    }

    public String getOntUuid() {
        return ontUuid;
    }

    public void setOntUuid(String ontUuid) {
        this.ontUuid = ontUuid;
    }
}
