/*
 * Stand-in for the alarm library's user/access-device relation (outside code): carried in the
 * canvas JSON, read from and written back to JSON with every property, those it does not name
 * included.
 */
package com.huawei.utraffic.cbb.alarm.provincencity;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserAccessDeviceRelation {
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
