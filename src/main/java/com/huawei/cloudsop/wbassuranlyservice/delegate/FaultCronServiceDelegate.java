package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Timer callback of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface FaultCronServiceDelegate {
    /**
     * Timer task: removes old export files.
     *
     * @param context http context
     * @param tasktype task type
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/cron/timertask")
    @Produces(MediaType.APPLICATION_JSON)
    void doTimerTask(@Context HttpContext context, @QueryParam("tasktype") String tasktype) throws ServiceException;
}
