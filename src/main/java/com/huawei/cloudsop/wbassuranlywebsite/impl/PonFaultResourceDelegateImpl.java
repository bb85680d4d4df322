/*
 * Validates PON fault requests (topology error correction, OLT double-connection and PON detail
 * exports, topology lookup, paged PON details and topology type) and hands each to
 * IPonFaultService. Bad input is logged and rejected with a 400 ServiceException before the
 * service is reached. Both export methods check the user role before anything else. getPonDetails
 * wraps getPonFaultDetailRet and writes an operation log marked success or failure around it.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.PonFaultResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.ErrCorrectionReqBody;
import com.huawei.cloudsop.wbassuranlywebsite.model.OltExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.ReqResult;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoFaultInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoTypeCondition;
import com.huawei.fastresolve.service.inf.IPonFaultService;
import com.huawei.fastresolve.service.util.FaultFilterCheckUtil;
import com.huawei.fastresolve.service.util.TopoUtils;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PonFaultResourceDelegateImpl implements PonFaultResourceDelegate
{
    private static final Logger LOGGER = OssLogFactory.getLogger(PonFaultResourceDelegateImpl.class);

    /**
     * Table type 2; together with 1 it is one of the two table types the OLT export accepts.
     */
    private static final int TABLE_TYPE_OLT_CONNECT = 2;

    private static final String ROWKEY_REGEX = "^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)/(\\d+)/(\\d+)/(\\d+)$";

    /**
     * With matches(), accepted values are a single number without leading zeros ("0", "12"),
     * numbers joined by underscores ("3_0_17"), or "all"; "07" and "3_" fail.
     */
    private static final String ONUIDS_REGEX = "^(([1-9]{1}\\d*)|([0]{1}))|(([1-9]{1}\\d*)|([0]{1}))"
        + "(_(([1-9]{1}\\d*)|([0]{1})))+|all$";

    /**
     * This message is the 400 text for the error-correction check and both exports, not only for
     * file-name errors.
     */
    private static final String FILE_NAME_INVALID = "FileName is invalid";

    /**
     * CASE_INSENSITIVE lets "ALL" or "All" match as well as "all".
     */
    private static final Pattern ONUIDS_PATTERN = Pattern.compile(ONUIDS_REGEX, Pattern.CASE_INSENSITIVE);

    private static final String WEAK_LIGHT_QUERY_LOG_I18N = "operator.log.weaklight.query";

    @Autowired
    private IPonFaultService ponFaultService;

    @Override
    public ReqResult errCorrectionTopoHBase(HttpContext context, ErrCorrectionReqBody errCorrection)
        throws ServiceException
    {
        // onuids are logged before validation, so rejected values also appear in the log.
        LOGGER.warn("errCorrectionTopoHBase onuIds:{}", errCorrection.getOnuids());
        // The empty checks come first, so the pattern is never matched against null.
        boolean isEmpty = StringUtils.isEmpty(errCorrection.getRowkey())
            || StringUtils.isEmpty(errCorrection.getOnuids());
        if (isEmpty || !errCorrection.getRowkey().matches(ROWKEY_REGEX)
            || !ONUIDS_PATTERN.matcher(errCorrection.getOnuids()).matches())
        {
            LOGGER.error("[errCorrectionTopoHBase] param is invalid.");
            throw new ServiceException(FILE_NAME_INVALID, 400);
        }
        return ponFaultService.errCorrectionTopoHBase(context, errCorrection);
    }

    @Override
    public String exportOltDobuleConnInfo(HttpContext context, OltExportModel condition)
        throws ServiceException
    {
        // 用户角色校验
        UserRoleCheck.checkUserRole(context);
        
        // Accepted only with a valid file name, export file type exactly 1 and table type 1 or 2;
        // table type 3, for example, is rejected.
        boolean isParamError = !CheckUtils.checkFileName(condition.getFileName()) || condition.getExportFileType() != 1 
                || (condition.getExportTableType() != 1 && condition.getExportTableType() != TABLE_TYPE_OLT_CONNECT);
        
        if(isParamError) {
            LOGGER.error("[exportOltConnectInfo] param is invalid.");
            throw new ServiceException(FILE_NAME_INVALID, 400);
        }
        return ponFaultService.exportOltConnectDetail(context, 
                "/rest/wbassuranlyservice/v1/home/pon/exportoltdoubleconninfo", condition);
    }

    @Override
    public String exportPonDetail(HttpContext context, PonExportModel condition)
        throws ServiceException
    {
        // 用户角色校验
        UserRoleCheck.checkUserRole(context);
        // Only the file name is checked here; the type pair and the fault filter are checked by
        // shared utilities before the export.
        if (!CheckUtils.checkFileName(condition.getFileName()))
        {
            LOGGER.error("[exportPonDetailReport] param is invalid.");
            throw new ServiceException(FILE_NAME_INVALID, 400);
        }
        CheckUtils.checkExportTypeAndFileType(condition.getExportFileType(), condition.getExportFaultType());
        FaultFilterCheckUtil.checkPonFaultFilter(condition.getFilter());
        
        return ponFaultService.exportPonFault(context, "/rest/wbassuranlyservice/v1/home/pon/exportpondetail", condition);
    }

    @Override
    public TopoFaultInfo getTopo(HttpContext context, String ponId, String oltUuid,
        String neIp, long time, String ifIndex)
        throws ServiceException
    {
        // time must be positive, and neIp, ponId and oltUuid must pass their format checks;
        // ifIndex is passed through unchecked.
        boolean isParamError = (time <= 0) || (!StringCheckUtil.checkIP(neIp))
            || (!StringCheckUtil.checkPort(ponId)) || (!StringCheckUtil.checkResInsID(oltUuid));
        if (isParamError)
        {
            LOGGER.error("[getTopo] param is invalid.");
            throw new ServiceException("param is invalid", 400);
        }
        return ponFaultService.getTopo(ponId, oltUuid, neIp, time, ifIndex);
    }

    @Override
    public PonFaultDetailRet getPonDetails(HttpContext context, PonFaultFilter condition)
        throws ServiceException
    {
        try
        {
            // The success log is written only after the query returns; a ServiceException writes
            // the same entry marked FAILURE and is rethrown, while other exceptions write no log.
            PonFaultDetailRet ponFaultDetailRet = getPonFaultDetailRet(context, condition);
            OperationLogUtils.writeLogString(context.getHttpServletRequest(),
                    LogLevel.MINOR,
                    ResourceUtil.getMessage("operator.log.weaklight.object"),
                    ResourceUtil.getMessage("operator.log.weaklight.source"),
                    ResourceUtil.getMessage(WEAK_LIGHT_QUERY_LOG_I18N),
                    ResourceUtil.getMessage(WEAK_LIGHT_QUERY_LOG_I18N),
                    LogResult.SUCCESSFUL);
            return ponFaultDetailRet;
        }
        catch (ServiceException ex)
        {
            OperationLogUtils.writeLogString(context.getHttpServletRequest(),
                    LogLevel.MINOR,
                    ResourceUtil.getMessage("operator.log.weaklight.object"),
                    ResourceUtil.getMessage("operator.log.weaklight.source"),
                    ResourceUtil.getMessage(WEAK_LIGHT_QUERY_LOG_I18N),
                    ResourceUtil.getMessage(WEAK_LIGHT_QUERY_LOG_I18N),
                    LogResult.FAILURE);
            throw ex;
        }
    }

    private PonFaultDetailRet getPonFaultDetailRet(HttpContext context, PonFaultFilter condition) throws ServiceException
    {
        // Filter and page-size checks run before the service call, so their ServiceExceptions are
        // logged as failures by getPonDetails.
        FaultFilterCheckUtil.checkPonFaultFilter(condition);
        CheckUtils.checkPageSize(condition.getPageSize());
        return ponFaultService.getPonDetails(context, condition);
    }

    @Override
    public String getTopotype(HttpContext context, TopoTypeCondition req)
        throws ServiceException
    {
        // Validation is left entirely to TopoUtils before the service call.
        TopoUtils.checkTopoTypeCondition(req);
        return ponFaultService.getTopotype(context, req);
    }

}
