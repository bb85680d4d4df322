/*
 * Query condition naming a network element and a user by uuid, plus a free-text condition and a
 * type string, all stored as given.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Condition of the inventory and user data query for the command page.
 */
public class ConditionFilter {
    private String neUuid;

    private String userUuid;

    /**
     * All four fields are Strings with no default, so any left out of the request body stays null.
     */
    private String condition;

    private String type;

    public String getNeUuid() {
        return neUuid;
    }

    public void setNeUuid(String neUuid) {
        this.neUuid = neUuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
