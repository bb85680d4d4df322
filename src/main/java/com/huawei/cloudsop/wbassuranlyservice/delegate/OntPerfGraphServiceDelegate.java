package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.OntAttenuUpDnDiffGraphRetModel;
import com.huawei.cloudsop.wbassuranlyservice.model.OntRxDistanceGraphRetModel;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * ONT quality graphs of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface OntPerfGraphServiceDelegate {
    /**
     * Distribution of the up/down attenuation difference.
     *
     * @param context http context
     * @param startTime start time (ms)
     * @return graph data
     * @throws ServiceException service exception
     */
    @GET
    @Path("/statisticsanalysis/ontgraph/ontattenuupdndiffgraphinfo")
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
    @Path("/statisticsanalysis/ontgraph/ontrxdistancegraphinfo")
    @Produces(MediaType.APPLICATION_JSON)
    OntRxDistanceGraphRetModel getRxDistanceGraphInfo(@Context HttpContext context,
        @QueryParam("startTime") long startTime) throws ServiceException;
}
