/*
 * Stand-in for the platform's static REST proxy to other services (outside code): sends the
 * call through RestTransport, which picks the base address from the path (this program or the
 * peer stand-in). Every answer comes back as a RestfulResponse; a connection failure or timeout
 * throws ServiceException, except for put without options, which then returns status 503/504
 * with no body.
 */
package com.utraffic.cbb.common.resthelper;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestTransport;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public final class RestfulProxy {
    private RestfulProxy() {
    }

    public static RestfulResponse get(String url, RestfulParametes parametes) throws ServiceException {
        return RestTransport.call("GET", url, parametes, null);
    }

    public static RestfulResponse get(String url, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
        return RestTransport.call("GET", url, parametes, options);
    }

    public static RestfulResponse post(String url, RestfulParametes parametes) throws ServiceException {
        return RestTransport.call("POST", url, parametes, null);
    }

    public static RestfulResponse post(String url, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
        return RestTransport.call("POST", url, parametes, options);
    }

    public static RestfulResponse put(String url, RestfulParametes parametes) {
        return RestTransport.callQuietly("PUT", url, parametes, null);
    }

    public static RestfulResponse put(String url, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
        return RestTransport.call("PUT", url, parametes, options);
    }
}
