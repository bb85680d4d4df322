/*
 * Carries the input of a path-topology query: a time id, a role, an OLT IP and user data, with
 * each string limited to at most 255 characters by the Hibernate Validator length constraint when
 * the bean is validated.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

import org.hibernate.validator.constraints.Length;

/**
 * 查询路径拓扑入参
 */

public class CanvasReq {

    private long timeID;

    @Length(min = 0, max = 255)
    private String role;

    @Length(min = 0, max = 255)
    private String oltIp;

    @Length(min = 0, max = 255)
    private String userData;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CanvasReq)) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }
        CanvasReq other = (CanvasReq) obj;
        // Compares timeID, role and userData only, with two nulls counting as equal, so requests
        // that differ just in oltIp are equal.
        return this.timeID == other.getTimeID()
                && (this.role == null ? other.getRole() == null
                : this.role.equals(other.getRole()))
                && (this.userData == null ? other.getUserData() == null
                : this.userData.equals(other.getUserData()));
    }

    @Override
    public int hashCode() {
        // The long timeID is narrowed to int, keeping only its low 32 bits, and userData and then
        // role are folded in with factor 31, leaving oltIp out as equals does; for timeID 5 with
        // both strings null the result is 5 * 31 * 31 = 4805.
        int result = (int) this.timeID;
        result = 31 * result + (this.userData != null ? this.userData.hashCode() : 0);
        result = 31 * result + (this.role != null ? this.role.hashCode() : 0);
        return result;
    }

    public long getTimeID() {
        return timeID;
    }

    public String getRole() {
        return role;
    }

    public String getOltIp() {
        return oltIp;
    }

    public String getUserData() {
        return userData;
    }

    public void setTimeID(long timeID) {
        this.timeID = timeID;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setOltIp(String oltIp) {
        this.oltIp = oltIp;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
