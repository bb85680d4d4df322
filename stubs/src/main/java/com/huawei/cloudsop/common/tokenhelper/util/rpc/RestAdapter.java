/*
 * Stand-in for the platform's token-adding REST adapter (outside code): sends GET calls for the
 * wrapped client through RestTransport. No token is added; only the caller's headers are sent.
 * get without options throws ServiceException on a connection failure or timeout; get with
 * options returns status 503/504 with no body instead.
 */
package com.huawei.cloudsop.common.tokenhelper.util.rpc;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestTransport;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;

public class RestAdapter {
    private final Restful restful;

    public RestAdapter(Restful restful) {
        this.restful = restful;
    }

    public RestfulResponse get(String url, RestfulParametes parametes) throws ServiceException {
        return RestTransport.call("GET", url, parametes, null);
    }

    public RestfulResponse get(String url, RestfulParametes parametes, RestfulOptions options) {
        return RestTransport.callQuietly("GET", url, parametes, options);
    }
}
