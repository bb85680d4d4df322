package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntThreshold;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * ONT optical thresholds.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface OntThresholdResourceDelegate {
    /**
     * Optical thresholds of an ONT.
     *
     * @param context http context
     * @param ontuuid ONT uuid
     * @return thresholds
     * @throws ServiceException service exception
     */
    @GET
    @Path("/ont/threshold")
    @Produces(MediaType.APPLICATION_JSON)
    OntThreshold getOntThreshold(@Context HttpContext context, @QueryParam("ontuuid") String ontuuid)
        throws ServiceException;
}
