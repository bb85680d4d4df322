package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeAnalysis;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeEvents;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeParameterConfig;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeRedirectInfo;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Home-network (gateway) insight.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface HomeResourceDelegate {
    /**
     * Home-network fault analysis of a gateway.
     *
     * @param context http context
     * @param ontMac ONT MAC address
     * @param endTime end time (ms)
     * @param startTime start time (ms)
     * @return analysis
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/analysis")
    @Produces(MediaType.APPLICATION_JSON)
    List<HomeAnalysis> getHomeAnalysis(@Context HttpContext context, @QueryParam("ontMac") String ontMac,
        @QueryParam("endTime") long endTime, @QueryParam("startTime") long startTime) throws ServiceException;

    /**
     * Basic home-network events of a gateway.
     *
     * @param context http context
     * @param ontMac ONT MAC address
     * @param endTime end time (ms)
     * @param startTime start time (ms)
     * @return events
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/events")
    @Produces(MediaType.APPLICATION_JSON)
    List<HomeEvents> getHomeEvents(@Context HttpContext context, @QueryParam("ontMac") String ontMac,
        @QueryParam("endTime") long endTime, @QueryParam("startTime") long startTime) throws ServiceException;

    /**
     * Hand-off URL to the home-network UI, or a connectivity test of new parameters.
     *
     * @param context http context
     * @param condition request body
     * @return redirect information
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/redirecturl")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    HomeRedirectInfo getHomeRedirectURL(@Context HttpContext context, HomeParameterConfig condition)
        throws ServiceException;
}
