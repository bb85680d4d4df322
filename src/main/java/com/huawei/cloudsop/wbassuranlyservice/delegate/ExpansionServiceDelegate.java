package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.FileInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlyservice.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlyservice.model.StatisticsData;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Capacity-expansion prediction of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface ExpansionServiceDelegate {
    /**
     * Summary figures of the capacity prediction of a resource type.
     *
     * @param context http context
     * @param resType resource type (olt, ethernet_port, pon_port, over_view)
     * @param indicator indicator name
     * @return prediction statistics
     * @throws ServiceException service exception
     */
    @GET
    @Path("/prediction/restype/{resType}/indicator/{indicator}/statistics")
    @Produces(MediaType.APPLICATION_JSON)
    StatisticsData showPredictStatistics(@Context HttpContext context, @PathParam("resType") String resType,
        @PathParam("indicator") String indicator) throws ServiceException;

    /**
     * History and predicted trend of one resource instance.
     *
     * @param context http context
     * @param resType resource type (olt, ethernet_port, pon_port, over_view)
     * @param resId resource instance id
     * @param indicator indicator name
     * @return indicator data
     * @throws ServiceException service exception
     */
    @GET
    @Path("/prediction/restype/{resType}/resid/{resId}/indicator/{indicator}/data")
    @Produces(MediaType.APPLICATION_JSON)
    IndicatorData showPredictData(@Context HttpContext context, @PathParam("resType") String resType,
        @PathParam("resId") long resId, @PathParam("indicator") String indicator) throws ServiceException;

    /**
     * Number of ports that would exceed a candidate bandwidth-usage threshold.
     *
     * @param context http context
     * @param faultId fault id
     * @param threshold candidate threshold
     * @return crossing amount, -1 for other fault ids
     * @throws ServiceException service exception
     */
    @GET
    @Path("/prediction/pon/crossingAmount")
    @Produces(MediaType.APPLICATION_JSON)
    Integer queryCrossingAmountByThreshold(@Context HttpContext context, @QueryParam("faultId") String faultId,
        @QueryParam("threshold") String threshold) throws ServiceException;

    /**
     * Paged prediction table.
     *
     * @param context http context
     * @param curPageNum page number
     * @param curPageSize page size
     * @param resType resource type (olt, ethernet_port, pon_port, over_view)
     * @param indicator indicator name
     * @param order order clause
     * @return one page of the prediction table
     * @throws ServiceException service exception
     */
    @GET
    @Path("/prediction/restype/{resType}/indicator/{indicator}/data")
    @Produces(MediaType.APPLICATION_JSON)
    PredictDataRet showTableData(@Context HttpContext context, @QueryParam("page_number") int curPageNum,
        @QueryParam("page_size") int curPageSize, @PathParam("resType") String resType,
        @PathParam("indicator") String indicator, @QueryParam("order") String order) throws ServiceException;

    /**
     * Exports the prediction table to a file.
     *
     * @param context http context
     * @param resType resource type (olt, ethernet_port, pon_port, over_view)
     * @param indicator indicator name
     * @param time time (ms)
     * @return exported file
     * @throws ServiceException service exception
     */
    @GET
    @Path("/prediction/restype/{resType}/indicator/{indicator}/file")
    @Produces(MediaType.APPLICATION_JSON)
    FileInfo exportTableData(@Context HttpContext context, @PathParam("resType") String resType,
        @PathParam("indicator") String indicator, @QueryParam("time") long time) throws ServiceException;
}
