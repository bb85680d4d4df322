package com.huawei.cloudsop.wbassuranlywebsite.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One inventory or user entry shown on the command page; USID names the kind of entry.
 */
public class UserAndNeInfo {
    private String usid;

    private String showName;

    /**
     * JsonProperty pins the name to USID. Without it, Jackson would derive usid from getUSID and
     * the name would no longer match the USID key.
     */
    @JsonProperty("USID")
    public String getUSID() {
        return usid;
    }

    @JsonProperty("USID")
    public void setUSID(String usid) {
        this.usid = usid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
