package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntAttenuUpDnDiffGraphRetModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRxDistanceGraphRetModel;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * ONT quality graphs.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface OntPerfGraphResourceWebDelegate {
    /**
     * Distribution of the up/down attenuation difference.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @return graph data
     * @throws ServiceException service exception
     */
    @GET
    @Path("/ontgraph/attenuupdndiff")
    @Produces(MediaType.APPLICATION_JSON)
    OntAttenuUpDnDiffGraphRetModel getOntAttenuUpDnDiffGraphInfo(@Context HttpContext context,
        @QueryParam("startTime") long startTime) throws ServiceException;

    /**
     * ONT rx power against distance.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @return graph data
     * @throws ServiceException service exception
     */
    @GET
    @Path("/ontgraph/rxdistance")
    @Produces(MediaType.APPLICATION_JSON)
    OntRxDistanceGraphRetModel getRxDistanceGraphInfo(@Context HttpContext context,
        @QueryParam("startTime") long startTime) throws ServiceException;
}
