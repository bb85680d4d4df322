/*
 * Holds the result of one HTTP request: status code, response body, redirect location, cookie and
 * request header text, filled in either through the full constructor or through setters.
 */
package com.huawei.fastresolve.model;

/**
 * Http请求返回信息
 */
public class HttpRet {
    /**
     * http请求返回状态
     */
    private Integer httpCode;

    /**
     * http请求返回结果
     */
    private String httpStr;

    /**
     * http重定向地址
     */
    private String httpLocation;

    /**
     * http的Cookie
     */
    private String cookie;

    /**
     * http请求参数
     */
    private String requestHead;

    /**
     * Leaves every field null, including httpCode.
     */
    public HttpRet() {
    }

    public HttpRet(Integer httpCode, String httpStr, String httpLocation, String cookie, String requestHead) {
        this.httpCode = httpCode;
        this.httpStr = httpStr;
        this.httpLocation = httpLocation;
        this.cookie = cookie;
        this.requestHead = requestHead;
    }

    /**
     * Boxed Integer, so callers must handle null before unboxing, for example in a comparison with
     * 200.
     */
    public Integer getHttpCode() {
        return httpCode;
    }

    public String getHttpStr() {
        return httpStr;
    }

    public String getHttpLocation() {
        return httpLocation;
    }

    public String getCookie() {
        return cookie;
    }

    public String getRequestHead() {
        return requestHead;
    }

    public void setHttpCode(Integer httpCode) {
        this.httpCode = httpCode;
    }

    public void setHttpStr(String httpStr) {
        this.httpStr = httpStr;
    }

    public void setHttpLocation(String httpLocation) {
        this.httpLocation = httpLocation;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setRequestHead(String requestHead) {
        this.requestHead = requestHead;
    }
}
