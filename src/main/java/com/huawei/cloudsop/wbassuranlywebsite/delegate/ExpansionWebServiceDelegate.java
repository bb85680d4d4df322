package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.FileInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlywebsite.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.StatisticsData;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Capacity-expansion prediction.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface ExpansionWebServiceDelegate {
    /**
     * Paged prediction table.
     *
     * @param httpContext http context
     * @param pageNumber page number
     * @param pageSize page size
     * @param resourceType resource type (olt, ethernet_port, pon_port, over_view)
     * @param indicator indicator name
     * @param order order clause
     * @return one page of the prediction table
     * @throws ServiceException service exception
     */
    @GET
    @Path("/expansion/table")
    @Produces(MediaType.APPLICATION_JSON)
    PredictDataRet showTableData(@Context HttpContext httpContext, @QueryParam("pageNumber") int pageNumber,
        @QueryParam("pageSize") int pageSize, @QueryParam("resourceType") String resourceType,
        @QueryParam("indicator") String indicator, @QueryParam("order") String order) throws ServiceException;

    /**
     * Summary figures of the capacity prediction.
     *
     * @param httpContext http context
     * @param resourceType resource type (olt, ethernet_port, pon_port, over_view)
     * @param indicator indicator name
     * @return prediction statistics
     * @throws ServiceException service exception
     */
    @GET
    @Path("/expansion/statistics")
    @Produces(MediaType.APPLICATION_JSON)
    StatisticsData showPredictStatistics(@Context HttpContext httpContext,
        @QueryParam("resourceType") String resourceType, @QueryParam("indicator") String indicator)
        throws ServiceException;

    /**
     * History and predicted trend of one resource instance.
     *
     * @param httpContext http context
     * @param resourceType resource type (olt, ethernet_port, pon_port, over_view)
     * @param resId resource instance id
     * @param indicator indicator name
     * @return indicator data
     * @throws ServiceException service exception
     */
    @GET
    @Path("/expansion/trend")
    @Produces(MediaType.APPLICATION_JSON)
    IndicatorData showPredictData(@Context HttpContext httpContext, @QueryParam("resourceType") String resourceType,
        @QueryParam("resId") long resId, @QueryParam("indicator") String indicator) throws ServiceException;

    /**
     * Exports the prediction table.
     *
     * @param httpContext http context
     * @param resourceType resource type (olt, ethernet_port, pon_port, over_view)
     * @param indicator indicator name
     * @param time time (ms)
     * @return exported file
     * @throws ServiceException service exception
     */
    @GET
    @Path("/expansion/export")
    @Produces(MediaType.APPLICATION_JSON)
    FileInfo exportTableData(@Context HttpContext httpContext, @QueryParam("resourceType") String resourceType,
        @QueryParam("indicator") String indicator, @QueryParam("time") long time) throws ServiceException;
}
