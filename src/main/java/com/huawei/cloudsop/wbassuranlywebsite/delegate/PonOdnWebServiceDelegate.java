package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.Topo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoCondition;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * ODN topology.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface PonOdnWebServiceDelegate {
    /**
     * Starts a manual synchronisation of the ODN topology.
     *
     * @param context http context
     * @return "success" or "fail"
     * @throws ServiceException service exception
     */
    @GET
    @Path("/odn/topo/manualsync")
    @Produces(MediaType.APPLICATION_JSON)
    String manualSyncOdnTopo(@Context HttpContext context) throws ServiceException;

    /**
     * Logical and physical ODN topology of a PON port.
     *
     * @param context http context
     * @param condition request body
     * @return topology
     * @throws ServiceException service exception
     */
    @POST
    @Path("/odn/topo")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Topo getOdnBasicTopo(@Context HttpContext context, TopoCondition condition) throws ServiceException;
}
