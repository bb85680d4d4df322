package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.CustomizeSettingObject;
import com.huawei.cloudsop.wbassuranlyservice.model.ExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultTrend;
import com.huawei.cloudsop.wbassuranlyservice.model.ONU;
import com.huawei.cloudsop.wbassuranlyservice.model.OfflineInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.PPPoE;
import com.huawei.cloudsop.wbassuranlyservice.model.SummaryInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.ThresholdValue;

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
 * Fault analysis operations of the back-end service.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface FaultServiceDelegate {
    /**
     * Status of a fault export file.
     *
     * @param context http context
     * @param fileName export file name
     * @return export status
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/getExportStatus")
    @Produces(MediaType.APPLICATION_JSON)
    Integer getExportStatus(@Context HttpContext context, @QueryParam("fileName") String fileName)
        throws ServiceException;

    /**
     * Starts the export of the fault list.
     *
     * @param context http context
     * @param locale locale
     * @param condition request body
     * @return zip file name
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/export")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String exportFaultReport(@Context HttpContext context, @QueryParam("locale") String locale, ExportModel condition)
        throws ServiceException;

    /**
     * Current status of an ONT.
     *
     * @param context http context
     * @param ontUuid ONT uuid
     * @param queryTime query time (ms)
     * @return ONT status
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/ontStatus")
    @Produces(MediaType.APPLICATION_JSON)
    ONU getOnuStatus(@Context HttpContext context, @QueryParam("ontUuid") String ontUuid,
        @QueryParam("queryTime") long queryTime) throws ServiceException;

    /**
     * Offline information of an ONT.
     *
     * @param context http context
     * @param oltUuid OLT uuid
     * @param index ONT index
     * @return offline information
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/ontofflineinfo")
    @Produces(MediaType.APPLICATION_JSON)
    OfflineInfo getOntOfflineInfo(@Context HttpContext context, @QueryParam("oltUuid") String oltUuid,
        @QueryParam("index") String index) throws ServiceException;

    /**
     * PPPoE dial failure reason of a user.
     *
     * @param context http context
     * @param userUuid user uuid
     * @param queryTime query time (ms)
     * @param scene scene
     * @return PPPoE status and reason
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/pppoefailreason")
    @Produces(MediaType.APPLICATION_JSON)
    PPPoE getPppoefailreason(@Context HttpContext context, @QueryParam("userUuid") String userUuid,
        @QueryParam("queryTime") long queryTime, @QueryParam("scene") String scene) throws ServiceException;

    /**
     * Fault details.
     *
     * @param context http context
     * @param locale locale
     * @param condition request body
     * @return fault details
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/details")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    FaultDetailRet getDetails(@Context HttpContext context, @QueryParam("locale") String locale, FaultFilter condition)
        throws ServiceException;

    /**
     * Fault details ordered by frequency.
     *
     * @param context http context
     * @param condition request body
     * @return fault details
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/frequencydetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    FaultDetailRet getFrequencyDetails(@Context HttpContext context, FaultFilter condition) throws ServiceException;

    /**
     * Fault summary.
     *
     * @param context http context
     * @param condition request body
     * @return summary per fault type
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/summary")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<SummaryInfo> getSummary(@Context HttpContext context, FaultFilter condition) throws ServiceException;

    /**
     * Fault trend.
     *
     * @param context http context
     * @param condition request body
     * @return fault trend
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/trend")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<FaultTrend> getTrend(@Context HttpContext context, FaultFilter condition) throws ServiceException;

    /**
     * Faults of one analysis object.
     *
     * @param context http context
     * @param condition request body
     * @return faults
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/analysis")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<FaultDetail> getAnalysis(@Context HttpContext context, FaultFilter condition) throws ServiceException;

    /**
     * Customised columns of a table.
     *
     * @param context http context
     * @param tableName table name
     * @return column settings
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/customizecolumns")
    @Produces(MediaType.APPLICATION_JSON)
    CustomizeSettingObject getCustomizeColumns(@Context HttpContext context, @QueryParam("tableName") String tableName)
        throws ServiceException;

    /**
     * Saves the customised columns of a table.
     *
     * @param context http context
     * @param customizeSettingObject column settings
     * @return saved column settings
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/customizecolumns/actions/save")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    CustomizeSettingObject setCustomizeColumns(@Context HttpContext context,
        CustomizeSettingObject customizeSettingObject) throws ServiceException;

    /**
     * Displayed fault thresholds.
     *
     * @param context http context
     * @return thresholds
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/threshold")
    @Produces(MediaType.APPLICATION_JSON)
    List<ThresholdValue> getThresholdValue(@Context HttpContext context) throws ServiceException;

    /**
     * PPPoE status of a user.
     *
     * @param context http context
     * @param userUuid user uuid
     * @param queryTime query time (ms)
     * @return PPPoE status
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/getpppoeStatus")
    @Produces(MediaType.APPLICATION_JSON)
    PPPoE getSinglePppoeStatus(@Context HttpContext context, @QueryParam("userUuid") String userUuid,
        @QueryParam("queryTime") long queryTime) throws ServiceException;

    /**
     * Last PPPoE offline reason of a user.
     *
     * @param context http context
     * @param userUuid user uuid
     * @return offline information
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/pppoeofflinereason")
    @Produces(MediaType.APPLICATION_JSON)
    OfflineInfo getPppoeOfflineReason(@Context HttpContext context, @QueryParam("userUuid") String userUuid)
        throws ServiceException;

    /**
     * Starts the export of fault details.
     *
     * @param context http context
     * @param locale locale
     * @param condition request body
     * @return zip file name
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/exportdetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String exportDetailReport(@Context HttpContext context, @QueryParam("locale") String locale, ExportModel condition)
        throws ServiceException;
}
