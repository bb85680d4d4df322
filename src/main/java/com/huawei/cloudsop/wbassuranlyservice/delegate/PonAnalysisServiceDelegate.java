package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.PonPerfDataFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.PonPerfDataRet;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * PON performance of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface PonAnalysisServiceDelegate {
    /**
     * PON channel performance series.
     *
     * @param ctx http context
     * @param ponCondition PON filter
     * @return performance series
     * @throws ServiceException service exception
     */
    @POST
    @Path("/perf-graph/pon/statistics")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<PonPerfDataRet> getPonPerfData(@Context HttpContext ctx, PonPerfDataFilter ponCondition)
        throws ServiceException;
}
