package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.WeakPowerDetailRet;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Open API: weak optical power faults.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface WeakLightServiceDelegate {
    /**
     * Paged weak optical power faults.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param limit page size
     * @param page page number
     * @param endTime end time (ms)
     * @param oltName OLT name
     * @param oltIp OLT IP address
     * @param ponPortName PON port name
     * @return weak power faults
     * @throws ServiceException service exception
     */
    @GET
    @Path("/openapi/weakpower")
    @Produces(MediaType.APPLICATION_JSON)
    WeakPowerDetailRet queryWeakPowerInfos(@Context HttpContext context, @QueryParam("startTime") String startTime,
        @QueryParam("limit") int limit, @QueryParam("page") int page, @QueryParam("endTime") String endTime,
        @QueryParam("oltName") String oltName, @QueryParam("oltIp") String oltIp,
        @QueryParam("ponPortName") String ponPortName) throws ServiceException;
}
