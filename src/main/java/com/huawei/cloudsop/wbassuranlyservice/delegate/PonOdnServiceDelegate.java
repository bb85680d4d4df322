package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Basic ODN topology of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface PonOdnServiceDelegate {
    /**
     * Logical and physical ODN topology of a PON port.
     *
     * @param ctx http context
     * @param condition request body
     * @return topology
     * @throws ServiceException service exception
     */
    @POST
    @Path("/odnbase/topo/data")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Topo getOdnBasicTopo(@Context HttpContext ctx, TopoCondition condition) throws ServiceException;
}
