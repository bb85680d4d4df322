package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakFaultsStatisticsModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOnusStatisticsModel;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Weak optical power statistics.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface StatisticsAnalysisServiceDelegate {
    /**
     * Weak optical power fault statistics.
     *
     * @param httpContext http context
     * @param beginTime begin time (ms)
     * @param endTime end time (ms)
     * @return statistics
     * @throws ServiceException service exception
     */
    @GET
    @Path("/statisticsanalysis/weakfaults")
    @Produces(MediaType.APPLICATION_JSON)
    List<WeakFaultsStatisticsModel> getWeakFaultsStatistics(@Context HttpContext httpContext,
        @QueryParam("beginTime") long beginTime, @QueryParam("endTime") long endTime) throws ServiceException;

    /**
     * Weak optical power ONU statistics.
     *
     * @param httpContext http context
     * @param beginTime begin time (ms)
     * @param endTime end time (ms)
     * @return statistics
     * @throws ServiceException service exception
     */
    @GET
    @Path("/statisticsanalysis/weakonus")
    @Produces(MediaType.APPLICATION_JSON)
    List<WeakOnusStatisticsModel> getWeakOnusStatistics(@Context HttpContext httpContext,
        @QueryParam("beginTime") long beginTime, @QueryParam("endTime") long endTime) throws ServiceException;
}
