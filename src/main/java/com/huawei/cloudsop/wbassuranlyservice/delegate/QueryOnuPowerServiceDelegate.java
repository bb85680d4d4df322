package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuPowerDetail;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Open API: ONU optical power.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface QueryOnuPowerServiceDelegate {
    /**
     * Tx and rx optical power of one ONU.
     *
     * @param ctx http context
     * @param oltNeIp OLT IP address
     * @param ponPortName PON port name
     * @param ponOntId ONT id on the PON port
     * @return power detail
     * @throws ServiceException service exception
     */
    @GET
    @Path("/openapi/onu/power")
    @Produces(MediaType.APPLICATION_JSON)
    OnuPowerDetail queryOnuPowerInfos(@Context HttpContext ctx, @QueryParam("oltNeIp") String oltNeIp,
        @QueryParam("ponPortName") String ponPortName, @QueryParam("ponOntId") String ponOntId) throws ServiceException;
}
