package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.IndicatorThreshold;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Performance-indicator thresholds.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface ThresholdResourceDelegate {
    /**
     * Indicator thresholds of a resource type.
     *
     * @param httpContext http context
     * @param resType resource type
     * @param resInsId resource instance id
     * @return thresholds
     * @throws ServiceException service exception
     */
    @GET
    @Path("/threshold/indicator")
    @Produces(MediaType.APPLICATION_JSON)
    List<IndicatorThreshold> getThreshold(@Context HttpContext httpContext, @QueryParam("resType") int resType,
        @QueryParam("resInsId") long resInsId) throws ServiceException;
}
