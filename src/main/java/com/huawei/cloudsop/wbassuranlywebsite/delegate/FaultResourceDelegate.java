package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.AnalysisCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.CustomizeSettingObject;
import com.huawei.cloudsop.wbassuranlywebsite.model.ExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultThreshold;
import com.huawei.cloudsop.wbassuranlywebsite.model.ManualClearFaultList;
import com.huawei.cloudsop.wbassuranlywebsite.model.ONU;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnFaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.OfflineInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.PPPoE;
import com.huawei.cloudsop.wbassuranlywebsite.model.SummaryInfo;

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
 * Fault analysis.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface FaultResourceDelegate {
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
     * Status of an export file.
     *
     * @param context http context
     * @param fileName export file name
     * @return export status
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/exportstatus")
    @Produces(MediaType.APPLICATION_JSON)
    Integer getExportStatus(@Context HttpContext context, @QueryParam("fileName") String fileName)
        throws ServiceException;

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
     * Fault trend as [time, total] pairs.
     *
     * @param context http context
     * @param condition request body
     * @return trend
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/trend")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<List<Long>> getTrend(@Context HttpContext context, FaultFilter condition) throws ServiceException;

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
     * Faults of the analysis objects.
     *
     * @param context http context
     * @param analysisCondition analysis condition
     * @return faults
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/analysis")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<FaultDetail> getAnalysis(@Context HttpContext context, AnalysisCondition analysisCondition)
        throws ServiceException;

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
    @Path("/fault/customizecolumns")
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
    List<FaultThreshold> getThresholdValue(@Context HttpContext context) throws ServiceException;

    /**
     * PPPoE status of a user.
     *
     * @param context http context
     * @param userUuid user uuid
     * @return PPPoE status
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/pppoe/status")
    @Produces(MediaType.APPLICATION_JSON)
    Integer getPppoeStatus(@Context HttpContext context, @QueryParam("userUuid") String userUuid)
        throws ServiceException;

    /**
     * PPPoE dial failure reason of a user.
     *
     * @param context http context
     * @param userUuid user uuid
     * @return PPPoE status and reason
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/pppoe/failreason")
    @Produces(MediaType.APPLICATION_JSON)
    PPPoE getPppoeFailReason(@Context HttpContext context, @QueryParam("userUuid") String userUuid)
        throws ServiceException;

    /**
     * Last PPPoE offline reason of a user.
     *
     * @param context http context
     * @param userUuid user uuid
     * @return offline information
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/pppoe/offlinereason")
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
    String exportFaultDetailReport(@Context HttpContext context, @QueryParam("locale") String locale,
        ExportModel condition) throws ServiceException;

    /**
     * ODN faults.
     *
     * @param context http context
     * @param condition request body
     * @return ODN faults
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/odnfaults")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<OdnFaultDetail> getOdnFaults(@Context HttpContext context, FaultFilter condition) throws ServiceException;

    /**
     * Current status of an ONT.
     *
     * @param context http context
     * @param ontUuid ONT uuid
     * @param ontName ONT name
     * @param oltNeIP OLT IP address
     * @return ONT status
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/ontstatus")
    @Produces(MediaType.APPLICATION_JSON)
    ONU getOnuStatus(@Context HttpContext context, @QueryParam("ontUuid") String ontUuid,
        @QueryParam("ontName") String ontName, @QueryParam("oltNeIP") String oltNeIP) throws ServiceException;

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
     * Causes of a PON fault.
     *
     * @param context http context
     * @param condition request body
     * @return causes
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/pondetailcause")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<OdnFaultDetail> getPonDetailCause(@Context HttpContext context, FaultFilter condition) throws ServiceException;

    /**
     * Fault by alarm serial number.
     *
     * @param context http context
     * @param faultAlarmSn fault alarm serial number
     * @return fault
     * @throws ServiceException service exception
     */
    @GET
    @Path("/fault/detailbyalarmsn")
    @Produces(MediaType.APPLICATION_JSON)
    FaultDetail getDetailByAlarmSn(@Context HttpContext context, @QueryParam("faultAlarmSn") long faultAlarmSn)
        throws ServiceException;

    /**
     * Clears faults manually.
     *
     * @param context http context
     * @param faultList faults to clear
     * @return result
     * @throws ServiceException service exception
     */
    @POST
    @Path("/fault/manualrecovery")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    FaultDetailRet recoveryFault(@Context HttpContext context, ManualClearFaultList faultList) throws ServiceException;
}
