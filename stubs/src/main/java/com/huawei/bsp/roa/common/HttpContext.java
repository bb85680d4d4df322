/*
 * Stand-in for the REST framework's per-request context (outside code): wraps the servlet
 * request of the call; handed to each delegate method by the CXF context provider.
 * A status set with setResponseStatus is kept as the request attribute STATUS_PROPERTY and becomes
 * the status of the answer (standin.rest.ResponseStatusFilter).
 */
package com.huawei.bsp.roa.common;

import javax.servlet.http.HttpServletRequest;

public class HttpContext {
    public static final String STATUS_PROPERTY = HttpContext.class.getName() + ".status";

    private final HttpServletRequest request;

    public HttpContext(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }

    public void setResponseStatus(int status) {
        if (request != null) {
            request.setAttribute(STATUS_PROPERTY, status);
        }
    }
}
