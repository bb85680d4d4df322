package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.HistoryCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.OLTAndLSWPort;
import com.huawei.cloudsop.wbassuranlywebsite.model.PONUserInfo;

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
 * Board and port view.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface BoardViewResourceDelegate {
    /**
     * Board, slot and port layout of an NE.
     *
     * @param context http context
     * @param neId NE uuid
     * @return layout as JSON
     * @throws ServiceException service exception
     */
    @GET
    @Path("/boardview/ports")
    @Produces(MediaType.APPLICATION_JSON)
    String getPortsInfo(@Context HttpContext context, @QueryParam("neId") String neId) throws ServiceException;

    /**
     * Port KPI history for the board view.
     *
     * @param context http context
     * @param req history query
     * @return history as JSON
     * @throws ServiceException service exception
     */
    @POST
    @Path("/boardview/history")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String queryFromHistoryDataSrv(@Context HttpContext context, HistoryCondition req) throws ServiceException;

    /**
     * KPI series of one port.
     *
     * @param context http context
     * @param beginTime begin time (ms)
     * @param endTime end time (ms)
     * @param portType port type
     * @param uuid resource uuid
     * @param period period
     * @return KPI series as JSON
     * @throws ServiceException service exception
     */
    @GET
    @Path("/boardview/port/kpi")
    @Produces(MediaType.APPLICATION_JSON)
    String queryPortKpiPerfInfo(@Context HttpContext context, @QueryParam("beginTime") long beginTime,
        @QueryParam("endTime") long endTime, @QueryParam("portType") String portType, @QueryParam("uuid") String uuid,
        @QueryParam("period") String period) throws ServiceException;

    /**
     * ONU count and performance of a GPON port.
     *
     * @param context http context
     * @param beginTime begin time (ms)
     * @param endTime end time (ms)
     * @param portType port type
     * @param uuid resource uuid
     * @return ONU data as JSON
     * @throws ServiceException service exception
     */
    @GET
    @Path("/boardview/onu/perf")
    @Produces(MediaType.APPLICATION_JSON)
    String queryONUPerfInfo(@Context HttpContext context, @QueryParam("beginTime") long beginTime,
        @QueryParam("endTime") long endTime, @QueryParam("portType") String portType, @QueryParam("uuid") String uuid)
        throws ServiceException;

    /**
     * User counts per PON port of an OLT.
     *
     * @param context http context
     * @param timeId time id (ms)
     * @param oltId OLT id
     * @return user counts
     * @throws ServiceException service exception
     */
    @GET
    @Path("/boardview/pon/users")
    @Produces(MediaType.APPLICATION_JSON)
    List<PONUserInfo> queryPonUsersInfo(@Context HttpContext context, @QueryParam("timeId") long timeId,
        @QueryParam("oltId") String oltId) throws ServiceException;

    /**
     * Uplink ports between OLT and LSW.
     *
     * @param context http context
     * @param uuid resource uuid
     * @param time time (ms)
     * @return ports
     * @throws ServiceException service exception
     */
    @GET
    @Path("/boardview/oltandlsw")
    @Produces(MediaType.APPLICATION_JSON)
    List<OLTAndLSWPort> queryOltAndLswInfo(@Context HttpContext context, @QueryParam("uuid") String uuid,
        @QueryParam("time") long time) throws ServiceException;
}
