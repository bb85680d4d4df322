/*
 * Stand-in for the platform's REST client factory (outside code). The protocol argument is not
 * used: the scheme comes from the base address settings of RestTransport.
 */
package com.huawei.bsp.roa.util.restclient;

public final class RestfulFactory {
    private static final Restful INSTANCE = new Restful();

    private RestfulFactory() {
    }

    public static Restful getRestInstance() {
        return INSTANCE;
    }

    public static Restful getRestInstance(String protocol) {
        return INSTANCE;
    }
}
