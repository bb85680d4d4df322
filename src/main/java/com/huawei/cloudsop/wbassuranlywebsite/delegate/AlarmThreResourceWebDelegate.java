package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;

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
 * Fault-model alarm thresholds.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface AlarmThreResourceWebDelegate {
    /**
     * Number of ports that a candidate threshold would flag.
     *
     * @param context http context
     * @param faultId fault id
     * @param threshold candidate threshold
     * @return crossing amount or "-1"
     * @throws ServiceException service exception
     */
    @GET
    @Path("/alarmthreshold/crossingamount")
    @Produces(MediaType.APPLICATION_JSON)
    String queryCrossingAmountByThreshold(@Context HttpContext context, @QueryParam("faultId") String faultId,
        @QueryParam("threshold") String threshold) throws ServiceException;

    /**
     * Thresholds of a fault id or of all fault ids.
     *
     * @param context http context
     * @param type fault id or all
     * @return thresholds
     * @throws ServiceException service exception
     */
    @GET
    @Path("/alarmthreshold/list")
    @Produces(MediaType.APPLICATION_JSON)
    List<ThresholdModel> getThreshold(@Context HttpContext context, @QueryParam("type") String type)
        throws ServiceException;

    /**
     * Saves thresholds.
     *
     * @param context http context
     * @param module thresholds to save
     * @return result
     * @throws ServiceException service exception
     */
    @POST
    @Path("/alarmthreshold/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String updateThreshold(@Context HttpContext context, List<ThresholdModel> module) throws ServiceException;

    /**
     * Resets the thresholds of a fault id; the body is a JSON object with a string "type".
     *
     * @param context http context
     * @param type JSON object with the fault id as string "type"
     * @return result
     * @throws ServiceException service exception
     */
    @POST
    @Path("/alarmthreshold/reset")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String resetThresholdsToDefaultVal(@Context HttpContext context, String type) throws ServiceException;
}
