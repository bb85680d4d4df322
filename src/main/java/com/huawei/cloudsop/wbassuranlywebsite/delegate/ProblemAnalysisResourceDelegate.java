package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPacketInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithAndPortUserInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.BandWithUsageInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultTypeInfoRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntErrorUserInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.StrongWeakOptUser;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOptAndOntErrorInfoRet;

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
 * Problem-analysis dashboard.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface ProblemAnalysisResourceDelegate {
    /**
     * Fault type analysis.
     *
     * @param context http context
     * @param condition request body
     * @return fault types
     * @throws ServiceException service exception
     */
    @POST
    @Path("/problemanalysis/faulttype")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    FaultTypeInfoRet getFaultTypeAnalysis(@Context HttpContext context, FaultTypeFilter condition)
        throws ServiceException;

    /**
     * Bandwidth usage trend.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @return trend
     * @throws ServiceException service exception
     */
    @GET
    @Path("/problemanalysis/bandwithtrend")
    @Produces(MediaType.APPLICATION_JSON)
    BandWithUsageInfoRet getBandwithUsageTrend(@Context HttpContext context, @QueryParam("startTime") long startTime,
        @QueryParam("endTime") long endTime) throws ServiceException;

    /**
     * Bandwidth and packet figures.
     *
     * @param context http context
     * @return figures
     * @throws ServiceException service exception
     */
    @GET
    @Path("/problemanalysis/bandwithandpacket")
    @Produces(MediaType.APPLICATION_JSON)
    BandWithAndPacketInfoRet getbandwithAndPacket(@Context HttpContext context) throws ServiceException;

    /**
     * Bandwidth and port user figures.
     *
     * @param context http context
     * @return figures
     * @throws ServiceException service exception
     */
    @GET
    @Path("/problemanalysis/bandwithandportuser")
    @Produces(MediaType.APPLICATION_JSON)
    BandWithAndPortUserInfoRet getbandwithAndPortUserNum(@Context HttpContext context) throws ServiceException;

    /**
     * Users with strong or weak optical power.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @return users
     * @throws ServiceException service exception
     */
    @GET
    @Path("/problemanalysis/strongweakoptuser")
    @Produces(MediaType.APPLICATION_JSON)
    List<StrongWeakOptUser> getStrongWeakOptUser(@Context HttpContext context,
        @QueryParam("startTime") long startTime, @QueryParam("endTime") long endTime) throws ServiceException;

    /**
     * Trend of users with ONT errors.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @return trend
     * @throws ServiceException service exception
     */
    @GET
    @Path("/problemanalysis/onterrorusertrend")
    @Produces(MediaType.APPLICATION_JSON)
    List<OntErrorUserInfo> getOntErrorUserTrend(@Context HttpContext context, @QueryParam("startTime") long startTime,
        @QueryParam("endTime") long endTime) throws ServiceException;

    /**
     * Weak optical power and ONT error figures.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @return figures
     * @throws ServiceException service exception
     */
    @GET
    @Path("/problemanalysis/weakoptandonterror")
    @Produces(MediaType.APPLICATION_JSON)
    WeakOptAndOntErrorInfoRet getWeakOptAndOntError(@Context HttpContext context,
        @QueryParam("startTime") long startTime, @QueryParam("endTime") long endTime) throws ServiceException;
}
