package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.BipAndOpticalSet;
import com.huawei.cloudsop.wbassuranlyservice.model.DelayAndLossSet;
import com.huawei.cloudsop.wbassuranlyservice.model.MultiOntStatusDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OntParamFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.OntPerfDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OntPowerDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuStatusDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.TimeDelayAndCpuRsp;
import com.huawei.cloudsop.wbassuranlyservice.model.UserEvents;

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
 * Single-ONT analysis operations of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface OntAnalysisServiceDelegate {
    /**
     * Performance series of an ONT.
     *
     * @param context http context
     * @param perfType performance type
     * @param ontUuid ONT uuid
     * @param endTime end time (ms)
     * @param startTime start time (ms)
     * @return performance data
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/single-ont/ontperform")
    @Produces(MediaType.APPLICATION_JSON)
    List<OntPerfDataSet> getOntData(@Context HttpContext context, @QueryParam("perfType") int perfType,
        @QueryParam("ontUuid") String ontUuid, @QueryParam("endTime") long endTime,
        @QueryParam("startTime") long startTime) throws ServiceException;

    /**
     * Optical powers of the ONTs in the filter.
     *
     * @param context http context
     * @param ontCondition ONT filter
     * @return power data
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/single-ont/getontpowerbyont")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<OntPowerDataSet> getOntPowerByOnt(@Context HttpContext context, OntParamFilter ontCondition)
        throws ServiceException;

    /**
     * Status of several ONTs.
     *
     * @param context http context
     * @param ontCondition ONT filter
     * @return ONT statuses
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/single-ont/multi-ont-status")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    MultiOntStatusDataSet getMultipleOntStatus(@Context HttpContext context, OntParamFilter ontCondition)
        throws ServiceException;

    /**
     * Home-gateway delay, loss and CPU series.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @param ontMac ONT MAC address
     * @return series
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/single-ont/timeandcpu")
    @Produces(MediaType.APPLICATION_JSON)
    List<TimeDelayAndCpuRsp> getTimeDelayAndCpu(@Context HttpContext context, @QueryParam("startTime") long startTime,
        @QueryParam("endTime") long endTime, @QueryParam("ontMac") String ontMac) throws ServiceException;

    /**
     * Home-gateway delay and loss series.
     *
     * @param context http context
     * @param ontMac ONT MAC address
     * @param endTime end time (ms)
     * @param startTime start time (ms)
     * @return delay and loss
     */
    @GET
    @Path("/home/single-ont/timedelayandloss")
    @Produces(MediaType.APPLICATION_JSON)
    DelayAndLossSet getDelayAndLoss(@Context HttpContext context, @QueryParam("ontMac") String ontMac,
        @QueryParam("endTime") long endTime, @QueryParam("startTime") long startTime);

    /**
     * BIP/FEC errors and optical powers of an ONT.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @param ontUuid ONT uuid
     * @param oltUuid OLT uuid
     * @param ponPortName PON port name
     * @return errors and powers
     */
    @GET
    @Path("/home/single-ont/ontperfdata")
    @Produces(MediaType.APPLICATION_JSON)
    BipAndOpticalSet queryOntperfdata(@Context HttpContext context, @QueryParam("startTime") long startTime,
        @QueryParam("endTime") long endTime, @QueryParam("ontUuid") String ontUuid,
        @QueryParam("oltUuid") String oltUuid, @QueryParam("ponPortName") String ponPortName);

    /**
     * Online/offline events of an ONT.
     *
     * @param context http context
     * @param oltIP OLT IP address
     * @param onuId ONU id
     * @param starTime start time (ms)
     * @param endTime end time (ms)
     * @return events
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/single-ont/ontevents")
    @Produces(MediaType.APPLICATION_JSON)
    List<OnuStatusDataSet> getOntEvents(@Context HttpContext context, @QueryParam("oltIP") String oltIP,
        @QueryParam("onuId") String onuId, @QueryParam("startTime") long starTime, @QueryParam("endTime") long endTime)
        throws ServiceException;

    /**
     * Status timeline of an ONT.
     *
     * @param context http context
     * @param ontUuid ONT uuid
     * @param oltIP OLT IP address
     * @param onuId ONU id
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @return status timeline
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/single-ont/ont-status")
    @Produces(MediaType.APPLICATION_JSON)
    List<OnuStatusDataSet> getOntStatus(@Context HttpContext context, @QueryParam("ontUuid") String ontUuid,
        @QueryParam("oltIP") String oltIP, @QueryParam("onuId") String onuId, @QueryParam("startTime") long startTime,
        @QueryParam("endTime") long endTime) throws ServiceException;

    /**
     * PPPoE events of a user.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @param endTime end time (ms)
     * @param userUuid user uuid
     * @param ontMac ONT MAC address
     * @return events
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/single-ont/userevents")
    @Produces(MediaType.APPLICATION_JSON)
    List<UserEvents> queryUserEvents(@Context HttpContext context, @QueryParam("startTime") long startTime,
        @QueryParam("endTime") long endTime, @QueryParam("userUuid") String userUuid,
        @QueryParam("ontMac") String ontMac) throws ServiceException;
}
