package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.KeyIndicators;
import com.huawei.cloudsop.wbassuranlyservice.model.OdnDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.OntInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.UserAccessInfo;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * ONT fault card operations of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface OntFaultServiceDelegate {
    /**
     * Latest key indicators of an ONT.
     *
     * @param context http context
     * @param endTimeId end time id (ms)
     * @param ontMac ONT MAC address
     * @param ontUuid ONT uuid
     * @return key indicators
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/ont/ontkeyindicator")
    @Produces(MediaType.APPLICATION_JSON)
    KeyIndicators getKeyindicator(@Context HttpContext context, @QueryParam("endTimeID") long endTimeId,
        @QueryParam("ontMac") String ontMac, @QueryParam("ontUuid") String ontUuid) throws ServiceException;

    /**
     * Current online duration of an ONT.
     *
     * @param context http context
     * @param ontUuid ONT uuid
     * @param ontStatus ONT status
     * @return online time, 0 offline, -1 unknown
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/ont/ontonlinetime")
    @Produces(MediaType.APPLICATION_JSON)
    Long getOnlineTime(@Context HttpContext context, @QueryParam("ontUuid") String ontUuid,
        @QueryParam("ontStatus") int ontStatus) throws ServiceException;

    /**
     * User and ONT identity.
     *
     * @param context http context
     * @param userUuid user uuid
     * @param ontUuid ONT uuid
     * @param ontName ONT name
     * @return user access information
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/ont/userinfo")
    @Produces(MediaType.APPLICATION_JSON)
    UserAccessInfo getUserinfo(@Context HttpContext context, @QueryParam("userUuid") String userUuid,
        @QueryParam("ontUuid") String ontUuid, @QueryParam("ontName") String ontName) throws ServiceException;

    /**
     * ODN summary of a PON port.
     *
     * @param context http context
     * @param oltUuid OLT uuid
     * @param queryTime query time (ms)
     * @param ponName PON port name
     * @param oltIp OLT IP address
     * @param ontUuid ONT uuid
     * @return ODN detail
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/ont/odndetail")
    @Produces(MediaType.APPLICATION_JSON)
    OdnDetail getOdnDetail(@Context HttpContext context, @QueryParam("oltUuid") String oltUuid,
        @QueryParam("queryTime") long queryTime, @QueryParam("ponName") String ponName,
        @QueryParam("oltIp") String oltIp, @QueryParam("ontUuid") String ontUuid) throws ServiceException;

    /**
     * Latest samples of the given ONTs.
     *
     * @param context http context
     * @param oltUuid OLT uuid
     * @param pon PON port
     * @param ontIds ONT ids
     * @return ONT information
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/ont/informations")
    @Produces(MediaType.APPLICATION_JSON)
    List<OntInfo> getOntInfoList(@Context HttpContext context, @QueryParam("oltUuid") String oltUuid,
        @QueryParam("pon") String pon, @QueryParam("ontIds") String ontIds) throws ServiceException;

    /**
     * Ranging and type of the given ONTs.
     *
     * @param context http context
     * @param oltUuid OLT uuid
     * @param ponName PON port name
     * @param ontIds ONT ids
     * @return ONT information
     * @throws ServiceException service exception
     */
    @GET
    @Path("/home/ont/rangingandtype")
    @Produces(MediaType.APPLICATION_JSON)
    List<OntInfo> getOntRangingAndType(@Context HttpContext context, @QueryParam("oltUuid") String oltUuid,
        @QueryParam("ponName") String ponName, @QueryParam("ontIds") String ontIds) throws ServiceException;
}
