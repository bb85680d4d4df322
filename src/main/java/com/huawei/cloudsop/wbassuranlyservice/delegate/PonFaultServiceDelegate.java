package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.OltExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.PonExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoFaultInfo;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * PON fault, topology and export operations of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface PonFaultServiceDelegate {
    /**
     * Number of PON ports that would exceed a candidate threshold.
     *
     * @param ctx http context
     * @param faultId fault id
     * @param threshold candidate threshold
     * @return crossing amount, "-1" for other fault ids
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/pon/crossingamount")
    @Produces(MediaType.APPLICATION_JSON)
    String queryCrossingAmountByThreshold(@Context HttpContext ctx, @QueryParam("faultId") String faultId,
        @QueryParam("threshold") String threshold) throws ServiceException;

    /**
     * Starts the export of PON faults.
     *
     * @param ctx http context
     * @param condition request body
     * @return zip file name or status code
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/pon/exportpondetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String exportPonDetail(@Context HttpContext ctx, PonExportModel condition) throws ServiceException;

    /**
     * Restored ODN topology of a PON port.
     *
     * @param ctx http context
     * @param ponName PON port name
     * @param oltUuid OLT uuid
     * @param oltIp OLT IP address
     * @param time time (ms)
     * @param ifIndex PON port ifIndex
     * @return topology
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/pon/topo")
    @Produces(MediaType.APPLICATION_JSON)
    TopoFaultInfo getTopo(@Context HttpContext ctx, @QueryParam("ponId") String ponName,
        @QueryParam("oltUuid") String oltUuid, @QueryParam("neIp") String oltIp, @QueryParam("time") long time,
        @QueryParam("ifIndex") String ifIndex) throws ServiceException;

    /**
     * Number of PON faults.
     *
     * @param ctx http context
     * @param condition request body
     * @return fault count
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/pon/allponfaultcount")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Integer getAllPonFaultCount(@Context HttpContext ctx, PonFaultFilter condition) throws ServiceException;

    /**
     * Starts the export of OLT uplink or dual-homing information.
     *
     * @param ctx http context
     * @param condition request body
     * @return zip file name
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/pon/exportoltdoubleconninfo")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String exportOltDobuleConnInfo(@Context HttpContext ctx, OltExportModel condition) throws ServiceException;

    /**
     * PON fault details.
     *
     * @param ctx http context
     * @param condition request body
     * @return PON fault details
     * @throws ServiceException service exception
     */
    @POST
    @Path("/home/pon/pondetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    PonFaultDetailRet getPonDetails(@Context HttpContext ctx, PonFaultFilter condition) throws ServiceException;
}
