package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

/**
 * Health probe of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface WBAssurAnlyServiceHealthDelegate {
    /**
     * Liveness probe.
     *
     * @param context http context
     * @throws ServiceException service exception
     */
    @GET
    @Path("/health")
    void healthCheck(@Context HttpContext context) throws ServiceException;
}
