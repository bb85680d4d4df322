package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.ErrCorrectionReqBody;
import com.huawei.cloudsop.wbassuranlywebsite.model.OltExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.ReqResult;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoFaultInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoTypeCondition;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * PON faults and topology.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface PonFaultResourceDelegate {
    /**
     * Corrects or deletes ONTs in the restored ODN topology.
     *
     * @param context http context
     * @param errCorrection error correction request
     * @return result
     * @throws ServiceException service exception
     */
    @POST
    @Path("/pon/topo/errcorrection")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    ReqResult errCorrectionTopoHBase(@Context HttpContext context, ErrCorrectionReqBody errCorrection)
        throws ServiceException;

    /**
     * Starts the export of OLT uplink or dual-homing information.
     *
     * @param context http context
     * @param condition request body
     * @return zip file name
     * @throws ServiceException service exception
     */
    @POST
    @Path("/pon/exportoltdoubleconninfo")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String exportOltDobuleConnInfo(@Context HttpContext context, OltExportModel condition) throws ServiceException;

    /**
     * Starts the export of PON faults.
     *
     * @param context http context
     * @param condition request body
     * @return zip file name or status code
     * @throws ServiceException service exception
     */
    @POST
    @Path("/pon/exportpondetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String exportPonDetail(@Context HttpContext context, PonExportModel condition) throws ServiceException;

    /**
     * Restored ODN topology of a PON port.
     *
     * @param context http context
     * @param ponId PON port name
     * @param oltUuid OLT uuid
     * @param neIp OLT IP address
     * @param time time (ms)
     * @param ifIndex PON port ifIndex
     * @return topology
     * @throws ServiceException service exception
     */
    @GET
    @Path("/pon/topo")
    @Produces(MediaType.APPLICATION_JSON)
    TopoFaultInfo getTopo(@Context HttpContext context, @QueryParam("ponId") String ponId,
        @QueryParam("oltUuid") String oltUuid, @QueryParam("neIp") String neIp, @QueryParam("time") long time,
        @QueryParam("ifIndex") String ifIndex) throws ServiceException;

    /**
     * PON fault details.
     *
     * @param context http context
     * @param condition request body
     * @return PON fault details
     * @throws ServiceException service exception
     */
    @POST
    @Path("/pon/details")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    PonFaultDetailRet getPonDetails(@Context HttpContext context, PonFaultFilter condition) throws ServiceException;

    /**
     * Topology type of a PON port.
     *
     * @param context http context
     * @param req topology type condition
     * @return topology type as JSON
     * @throws ServiceException service exception
     */
    @POST
    @Path("/pon/topotype")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getTopotype(@Context HttpContext context, TopoTypeCondition req) throws ServiceException;
}
