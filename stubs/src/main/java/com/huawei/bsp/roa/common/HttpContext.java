/*
 * Stand-in for the REST framework's per-request context (outside code): wraps the servlet
 * request and response of the call; handed to each delegate method by the CXF context provider.
 */
package com.huawei.bsp.roa.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpContext {
    private final HttpServletRequest request;

    private final HttpServletResponse response;

    public HttpContext(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }

    public void setResponseStatus(int status) {
        if (response != null) {
            response.setStatus(status);
        }
    }
}
