/*
 * Declares the fault-analysis service behind summaries, trends, detail pages, thresholds, per-user
 * diagnosis of PPPoE and ONT state, report export and customized columns. Every method can throw
 * ServiceException, and all but getThresholdValue take the caller's HttpContext. Results come back
 * as model objects, lists, plain ints or Strings.
 */
package com.huawei.fastresolve.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.AnalysisCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.CustomizeSettingObject;
import com.huawei.cloudsop.wbassuranlywebsite.model.ExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultThreshold;
import com.huawei.cloudsop.wbassuranlywebsite.model.ONU;
import com.huawei.cloudsop.wbassuranlywebsite.model.OfflineInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.PPPoE;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDatasRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.SummaryInfo;

import java.util.List;

public interface IFaultService {
    public List<SummaryInfo> getSummary(HttpContext hContext, FaultFilter filter) throws ServiceException;

    /**
     * The trend is returned as nested lists of longs rather than a model type, so the meaning of
     * each inner list is set by the implementation.
     */
    public List<List<Long>> getTrend(HttpContext hContext, FaultFilter filter) throws ServiceException;

    /**
     * Takes a fault code as well as the filter, unlike getFrequencyDetails, which uses the filter
     * alone.
     */
    public FaultDetailRet getDetails(HttpContext hContext, String faultCode, FaultFilter filter) throws ServiceException;

    public FaultDetailRet getFrequencyDetails(HttpContext hContext, FaultFilter filter) throws ServiceException;

    /**
     * Takes no arguments and no context, and returns a list of FaultThreshold.
     */
    public List<FaultThreshold> getThresholdValue() throws ServiceException;

    public List<FaultDetail> getAnalysis(HttpContext hContext, AnalysisCondition condition) throws ServiceException;

    public RMDatasRsp getOltByUser(HttpContext hContext, RMDataFilter filter) throws ServiceException;

    // 对pppoe账号的认证状态进行认证
    public int getPppoeStatus(HttpContext hContext, String userName) throws ServiceException;

    // 获取故障ont的自身状态
    public ONU getOnuStatus(HttpContext hContext, String olt, String ponname, String onuId) throws ServiceException;

    // 获取PPPoE账号认证失败是的故障原因
    public PPPoE getPppoeFailReason(HttpContext hContext, String userName) throws ServiceException;

    /**
     * Both offline queries return OfflineInfo. This one is keyed by PPPoE user name, and the next
     * by OLT and ONU id.
     */
    public OfflineInfo getPppoeOfflineReason(HttpContext hContext, String userName) throws ServiceException;

    public OfflineInfo getOntOfflineInfo(HttpContext hContext, String olt, String onuId) throws ServiceException;

    /**
     * Export depends on tenant, fault OEM code, an export model and an isException flag.
     * getExportStatus reports an int status per tenant.
     */
    public String exportFaultReport(HttpContext httpContext, String tenantId, String faultOemCode,
                                    ExportModel exportModel, boolean isException) throws ServiceException;

    public int getExportStatus(HttpContext httpContext, String tenantId) throws ServiceException;

    /**
     * A single entry point whose operate string selects the action, with the same
     * CustomizeSettingObject type used as input and result.
     */
    public CustomizeSettingObject setOrGetCustomizeColumns(HttpContext hContext, String operate, CustomizeSettingObject customizedColumns) throws ServiceException;
}
