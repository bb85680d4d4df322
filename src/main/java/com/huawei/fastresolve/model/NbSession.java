/*
 * Carries the result of a session request: a string map of data plus an error code and message,
 * along with the time this object was created.
 */
package com.huawei.fastresolve.model;

import java.util.Map;

/*
鉴权参数
 */
public class NbSession {

    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Long getSessionTimeMs() {
        return sessionTimeMs;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
    private String errcode;

    private String errmsg;

    /**
     * Filled from System.currentTimeMillis() when the object is built, so it records creation
     * time; the class has a getter for it but no setter.
     */
    private Long sessionTimeMs=System.currentTimeMillis();


}
