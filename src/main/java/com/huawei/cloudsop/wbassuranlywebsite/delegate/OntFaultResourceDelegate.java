package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyIndicators;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRanges;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDatasRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserAccessInfo;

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
 * ONT fault card.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface OntFaultResourceDelegate {
    /**
     * Current online duration of a user's ONT.
     *
     * @param context http context
     * @param userUuid user uuid
     * @param ontStatus ONT status
     * @return online time
     * @throws ServiceException service exception
     */
    @GET
    @Path("/ont/onlinetime")
    @Produces(MediaType.APPLICATION_JSON)
    Long getOnlineTime(@Context HttpContext context, @QueryParam("userUuid") String userUuid,
        @QueryParam("ontStatus") int ontStatus) throws ServiceException;

    /**
     * Finds a user's record.
     *
     * @param context http context
     * @param condition request body
     * @return user records
     * @throws ServiceException service exception
     */
    @POST
    @Path("/ont/oltbyuser")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    RMDatasRsp getOltByUser(@Context HttpContext context, RMDataFilter condition) throws ServiceException;

    /**
     * Distance of every ONT on a PON port.
     *
     * @param context http context
     * @param oltId OLT id
     * @param pon PON port
     * @param oltIp OLT IP address
     * @param ifIndex PON port ifIndex
     * @return ONT ranges
     * @throws ServiceException service exception
     */
    @GET
    @Path("/ont/ranges")
    @Produces(MediaType.APPLICATION_JSON)
    OntRanges getOntRanges(@Context HttpContext context, @QueryParam("oltId") long oltId,
        @QueryParam("pon") String pon, @QueryParam("oltIp") String oltIp, @QueryParam("ifIndex") String ifIndex)
        throws ServiceException;

    /**
     * Latest key indicators of an ONT.
     *
     * @param context http context
     * @param endTimeID end time id (ms)
     * @param ontMac ONT MAC address
     * @param ontUuid ONT uuid
     * @return key indicators
     * @throws ServiceException service exception
     */
    @GET
    @Path("/ont/keyindicator")
    @Produces(MediaType.APPLICATION_JSON)
    KeyIndicators getKeyindicator(@Context HttpContext context, @QueryParam("endTimeID") long endTimeID,
        @QueryParam("ontMac") String ontMac, @QueryParam("ontUuid") String ontUuid) throws ServiceException;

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
    @Path("/ont/userinfo")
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
    @Path("/ont/odndetail")
    @Produces(MediaType.APPLICATION_JSON)
    OdnDetail getOdnDetail(@Context HttpContext context, @QueryParam("oltUuid") String oltUuid,
        @QueryParam("queryTime") long queryTime, @QueryParam("ponName") String ponName,
        @QueryParam("oltIp") String oltIp, @QueryParam("ontUuid") String ontUuid) throws ServiceException;

    /**
     * ONT table of a PON port.
     *
     * @param context http context
     * @param oltUuid OLT uuid
     * @param oltIp OLT IP address
     * @param pon PON port
     * @param ontIds ONT ids
     * @return ONT information
     * @throws ServiceException service exception
     */
    @GET
    @Path("/ont/informations")
    @Produces(MediaType.APPLICATION_JSON)
    List<OntInfo> getOntInfoList(@Context HttpContext context, @QueryParam("oltUuid") String oltUuid,
        @QueryParam("oltIp") String oltIp, @QueryParam("pon") String pon, @QueryParam("ontIds") String ontIds)
        throws ServiceException;
}
