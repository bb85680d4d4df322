package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseFrequencyFiter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultCauseFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.LabelResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.RootCauseMark;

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
 * Fault root-cause labelling.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface FaultCauseResourceDelegate {
    /**
     * Cause details.
     *
     * @param httpContext http context
     * @param causeFilter cause filter
     * @return cause details
     * @throws ServiceException service exception
     */
    @POST
    @Path("/cause/details")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    CauseDetailRet getCauseDetails(@Context HttpContext httpContext, FaultCauseFilter causeFilter)
        throws ServiceException;

    /**
     * Cause details of one fault.
     *
     * @param context http context
     * @param causeTypeId cause type id
     * @param faultUuid fault uuid
     * @param faultId fault id
     * @return cause details
     * @throws ServiceException service exception
     */
    @GET
    @Path("/cause/detailsbyfaultuuid")
    @Produces(MediaType.APPLICATION_JSON)
    List<CauseDetail> getDetailsByFaultUuid(@Context HttpContext context, @QueryParam("causeTypeId") int causeTypeId,
        @QueryParam("faultUuid") long faultUuid, @QueryParam("faultId") int faultId) throws ServiceException;

    /**
     * Labels of a type.
     *
     * @param httpContext http context
     * @param labelType label type
     * @return labels
     * @throws ServiceException service exception
     */
    @GET
    @Path("/cause/label")
    @Produces(MediaType.APPLICATION_JSON)
    LabelResponse queryLabel(@Context HttpContext httpContext, @QueryParam("labelType") int labelType)
        throws ServiceException;

    /**
     * Labels linked to an upper label.
     *
     * @param httpContext http context
     * @param linkType link type
     * @param upperId upper label id
     * @return labels
     * @throws ServiceException service exception
     */
    @GET
    @Path("/cause/labellink")
    @Produces(MediaType.APPLICATION_JSON)
    LabelResponse queryLabelLink(@Context HttpContext httpContext, @QueryParam("linkType") int linkType,
        @QueryParam("upperId") long upperId) throws ServiceException;

    /**
     * Marks the root cause of faults.
     *
     * @param httpContext http context
     * @param rootCauseMark root cause mark
     * @return result
     * @throws ServiceException service exception
     */
    @POST
    @Path("/cause/rootcausemark")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    LabelResponse markRootCause(@Context HttpContext httpContext, RootCauseMark rootCauseMark) throws ServiceException;

    /**
     * Fault details by cause frequency.
     *
     * @param httpContext http context
     * @param causeFrequencyFiter cause frequency filter
     * @return fault details
     * @throws ServiceException service exception
     */
    @POST
    @Path("/cause/frequencyfaultdetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    FaultDetailRet getFaultDetailsByCauseFrequency(@Context HttpContext httpContext,
        CauseFrequencyFiter causeFrequencyFiter) throws ServiceException;
}
