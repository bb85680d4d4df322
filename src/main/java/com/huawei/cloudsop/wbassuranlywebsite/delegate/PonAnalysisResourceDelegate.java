package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonParamFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonPerfData;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * PON performance.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface PonAnalysisResourceDelegate {
    /**
     * PON channel performance series.
     *
     * @param context http context
     * @param ponCondition PON filter
     * @return performance series
     * @throws ServiceException service exception
     */
    @POST
    @Path("/pon/perfdata")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<PonPerfData> getPonPerfData(@Context HttpContext context, PonParamFilter ponCondition) throws ServiceException;
}
