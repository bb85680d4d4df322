package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Result of the home network login: HTTP code and redirect location.
 */
public class HomeRedirectInfo {
    /**
     * The HTTP code is kept as a String, not a number, so compare it as text.
     */
    private String errorCode;

    private String redirectURL;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }
}
