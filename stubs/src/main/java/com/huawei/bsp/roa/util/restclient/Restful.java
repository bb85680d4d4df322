/*
 * Stand-in for the platform's low-level REST client (outside code): sends a call through
 * RestTransport (base address chosen by path, see there).
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public class Restful {
    Restful() {
    }

    public RestfulResponse post(String url, RestfulParametes parametes) throws ServiceException {
        return RestTransport.call("POST", url, parametes, null);
    }
}
