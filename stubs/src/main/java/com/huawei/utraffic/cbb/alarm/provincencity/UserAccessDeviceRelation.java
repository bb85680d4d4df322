/*
 * Stand-in for the alarm library's user/access-device relation (outside code): carried in the
 * canvas JSON, read from and written back to JSON (unknown properties are ignored).
 */
package com.huawei.utraffic.cbb.alarm.provincencity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAccessDeviceRelation {
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
