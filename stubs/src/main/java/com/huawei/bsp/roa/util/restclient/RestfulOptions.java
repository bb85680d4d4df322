/*
 * Stand-in for the platform's per-call REST options (outside code): request timeout in ms,
 * target host override and maximum body size (kept, not enforced).
 */
package com.huawei.bsp.roa.util.restclient;

public class RestfulOptions {
    private int restTimeout;

    private String host;

    private int bodySize;

    public void setRestTimeout(int restTimeout) {
        this.restTimeout = restTimeout;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setBodySize(int bodySize) {
        this.bodySize = bodySize;
    }

    int restTimeout() {
        return restTimeout;
    }

    String host() {
        return host;
    }
}
