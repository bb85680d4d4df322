package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Group-fault path view.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface PathLinkResourceDelegate {
    /**
     * End-to-end path of a user or a fault event.
     *
     * @param context http context
     * @param strReq canvas request (JSON)
     * @param queryType query type
     * @param userKey user key
     * @param eventId fault event id
     * @return canvas as JSON
     * @throws ServiceException service exception
     */
    @GET
    @Path("/pathlink/links")
    @Produces(MediaType.APPLICATION_JSON)
    String getAllLinks(@Context HttpContext context, @QueryParam("strReq") String strReq,
        @QueryParam("queryType") int queryType, @QueryParam("userKey") String userKey,
        @QueryParam("eventId") String eventId) throws ServiceException;
}
