package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultCorrelationRule;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Fault correlation rules.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface FaultCorrelationServiceDelegate {
    /**
     * Fault correlation rules.
     *
     * @param httpContext http context
     * @return rules
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/correlation")
    @Produces(MediaType.APPLICATION_JSON)
    List<FaultCorrelationRule> getFaultCorrelationRules(@Context HttpContext httpContext) throws ServiceException;

    /**
     * Saves fault correlation rules.
     *
     * @param httpContext http context
     * @param correlationRules correlation rules
     * @return result
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/correlation/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String updateFaultCorrelationRules(@Context HttpContext httpContext, List<FaultCorrelationRule> correlationRules)
        throws ServiceException;
}
