/*
 * Forwards PON fault requests from the web layer to backend REST services and maps their JSON
 * replies into model objects. Each method builds a RestfulParametes with a JSON content-type
 * header, sends it through RestfulProxy, turns a non-200 status into a ServiceException, and logs
 * and rethrows that exception. The two export methods and the ODN topology correction also write
 * an operation log entry in a finally block, so an entry is recorded whether the call returned or
 * threw. Their success flags and file names are set only after a 200 reply, so a failed call logs
 * the initial values. The class holds only constants, so calls share no state.
 */
package com.huawei.fastresolve.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.model.ErrCorrectionReqBody;
import com.huawei.cloudsop.wbassuranlywebsite.model.OltExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.ReqResult;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoFaultInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoTypeCondition;
import com.huawei.fastresolve.constant.ExportConstant;
import com.huawei.fastresolve.invutil.TpInvQueryUtil;
import com.huawei.fastresolve.service.inf.IPonFaultService;
import com.huawei.fastresolve.util.RestfulOptionsUtil;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Spring-managed component with no mutable fields; all request data lives in local variables.
 */
@Component
public class PonFaultServiceImpl implements IPonFaultService {

    /**
     * log
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(PonFaultServiceImpl.class);

    /**
     * REST TIMEOUT
     */
    private static final int REST_TIMEOUT = 60000;

    /**
     * exportOltConnectDetail adds this to the table type before reading the ExportConstant maps,
     * so table type 2 reads key 12, while exportPonFault reads its fault type unshifted.
     */
    private static final int TEN = 10;

    /**
     * Sends a GET with every argument as a query parameter. It returns null when there is no
     * response or no body, throws a ServiceException carrying the status for any other non-200
     * reply, and otherwise parses the body into TopoFaultInfo.
     */
    @Override
    public TopoFaultInfo getTopo(String ponId, String oltUuid, String neIp, long time, String ifIndex)
    		throws ServiceException {
    	
    	String usedIfIndex = ifIndex;
    	// An empty or null ifIndex is replaced by one looked up from inventory by PON id and OLT
    	// uuid. This lookup runs before the try block, so anything it throws skips the
    	// query-failed log below.
    	if(StringUtils.isEmpty(ifIndex)){
    		usedIfIndex = TpInvQueryUtil.queryOltIfIndex(ponId, oltUuid);
    		LOGGER.warn("[getTopo] param ifIndex is null, use newIfIndex is {}", usedIfIndex);
    	}

        try {
            RestfulParametes restParas = new RestfulParametes();
            restParas.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParas.put("ponId", ponId);
            restParas.put("oltUuid", oltUuid);
            restParas.put("neIp", neIp);
            // The time is sent as its decimal string, so 1000L travels as "1000".
            restParas.put("time", String.valueOf(time));
            restParas.put("ifIndex", usedIfIndex);
            RestfulOptions opt = new RestfulOptions();
            // Only this request passes explicit options; the other calls in this file post without
            // a RestfulOptions argument.
            opt.setRestTimeout(REST_TIMEOUT);
            RestfulResponse response = RestfulProxy.get("/rest/wbassuranlyservice/v1/home/pon/topo", restParas, opt);

            // This check runs before the status check, so a missing body yields null even when the
            // status is an error.
            if (response == null || response.getResponseContent() == null) {
                LOGGER.error("[getTopo]Response is empty");
                return null;
            }
            if (response.getStatus() != 200) {
                throw new ServiceException("query topo error", response.getStatus());
            } else {
                return JsonUtil.fromJson(response.getResponseContent(), TopoFaultInfo.class);
            }
        } catch (ServiceException ex) {
            // Rethrown unchanged, so callers still see the status the exception carries.
            LOGGER.error("[getTopo]Query failed.");
            throw ex;
        }
    }

    /**
     * Posts the export condition as JSON to the caller-given url and returns the response body,
     * which serves as the file name. The outer finally logs every outcome under the condition's
     * export fault type.
     */
    @Override
    public String exportPonFault(HttpContext context, String url, PonExportModel condition)
            throws ServiceException {
    	// Both values are read in the finally block. They start as failed and empty and change
    	// only after a 200 reply.
    	boolean isSucceed = false;
    	String fileName = "";
    	try {
    		 try {
    	            RestfulParametes restParametes = new RestfulParametes();
    	            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
    	            restParametes.setRawData(JsonUtil.toJson(condition));
    	            RestfulResponse res = RestfulProxy.post(url, restParametes);
    	            
    	            if (res.getStatus() != 200) {
    	                LOGGER.error("[exportPonFault]query details status with response status: {}", res.getStatus());
    	                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
    	            }
    	            fileName = res.getResponseContent();
    	            isSucceed = true;
    	            return fileName;
    	        } catch (ServiceException e) {
    	            LOGGER.error("[getDetails]query details failed. {}", e);
    	            
    	            throw e;
    	        }
    	} finally {
			// The fault type selects both the object-type and operation-type entries from
			// ExportConstant for the log.
			int exportType = condition.getExportFaultType();
			// For fault type 3, a body of "-2" is logged as a failure, with the localized
			// download-enabled message as the detail. The return value was fixed before finally
			// ran, so the caller still receives "-2".
			if(exportType == 3 && StringUtils.isNotEmpty(fileName) && "-2".equals(fileName)){
				isSucceed = false;
				fileName = ResourceUtil.getMessage("com.fastreslove.download.enabled");
			}
			// 写日志开始
			RestfulOptionsUtil.writeOperateLog(context, "com.fastreslove.target", ExportConstant.getCreateExportObjType().get(exportType),
					ExportConstant.getCreateExportType().get(exportType),
					"com.fastreslove.export.file.create.detail", isSucceed, fileName);
    	}
    }

    /**
     * Posts the filter as JSON to the PON details endpoint and parses a 200 body into
     * PonFaultDetailRet. Other statuses become a ServiceException built from the body and status.
     * Unlike the export methods, it writes no operation log.
     */
    @Override
    public PonFaultDetailRet getPonDetails(HttpContext context, PonFaultFilter condition) throws ServiceException {
        try {
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParametes.setRawData(JsonUtil.toJson(condition));
            RestfulResponse res = RestfulProxy.post("/rest/wbassuranlyservice/v1/home/pon/pondetails", restParametes);
            if (res.getStatus() != 200) {
                LOGGER.error("[getDetails]query details status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }

            PonFaultDetailRet ret = JsonUtil.fromJson(res.getResponseContent(), PonFaultDetailRet.class);
            return ret;

        } catch (ServiceException e) {
            LOGGER.error("[getDetails]query details failed.{}", e);
            throw e;
        }
    }
    
    /**
     * Follows the exportPonFault flow for OLT connection tables: posts the condition to the
     * caller-given url, returns the body as the file name and writes an operation log in finally.
     * The log keys are the export table type plus TEN, and the logged file name stays null when
     * the request fails.
     */
    @Override
    public String exportOltConnectDetail(HttpContext context, String url, OltExportModel condition)
    		throws ServiceException {
    	String fileName = null ;
        boolean isSucceed = false;
    	try {
    		RestfulParametes restParametes = new RestfulParametes();
    		restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
    		restParametes.setRawData(JsonUtil.toJson(condition));
    		RestfulResponse res = RestfulProxy.post(url, restParametes);
    		
    		if (res.getStatus() != 200) {
    			LOGGER.error("[exportOltConnectDetail]query details status with response status: {}", res.getStatus());
    			throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
    		}
    		fileName = res.getResponseContent();
    		isSucceed = true;
    		return fileName;
    	} catch (ServiceException e) {
            LOGGER.error("[getDetails]query details failed.");
    		
    		throw e;
    	} finally {
    		int exportType = condition.getExportTableType();
    		// 写日志开始
    		RestfulOptionsUtil.writeOperateLog(context, "com.fastreslove.target", ExportConstant.getCreateExportObjType().get(exportType + TEN),
    				ExportConstant.getCreateExportType().get(exportType + TEN), "com.fastreslove.export.file.create.detail", isSucceed,
    				fileName);
    	}
    }

    /**
     * 故障修正
     *
     * @param context HttpContext
     *
     * @param errCorrection ErrCorrectionReqBody
     *
     * @exception ServiceException 服务异常
     * @return ReqResult
     */
    @Override
    public ReqResult errCorrectionTopoHBase(HttpContext context, ErrCorrectionReqBody errCorrection)
            throws ServiceException {
        // Read by the finally block. It starts false, so an exception before the result is parsed
        // is logged as a failure.
        boolean isSuccess = false;
        try {
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParametes.setRawData(JsonUtil.toJson(errCorrection));
            RestfulResponse res = RestfulProxy.post("/rest/lhinsightservice/v1/odntopo/data/errcorrection",
                                                    restParametes);
            if (res.getStatus() != 200) {
                LOGGER.error("[errCorrectionTopoHBase]errCorrectionTopoHBase status with response status: {}",
                        res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            LOGGER.warn("[errCorrectionTopoHBase]errCorrectionTopoHBase: {}", res.getStatus());
            ReqResult reqResult = JsonUtil.fromJson(res.getResponseContent(), ReqResult.class);
            // Only result code 0 counts as success. For example, a 200 reply with result 1 is
            // still returned to the caller but is logged as FAILURE.
            isSuccess = reqResult.getResult() == 0 ? true : false;
            return reqResult;
        } catch (ServiceException ex) {
            LOGGER.error("[errCorrectionTopoHBase]delete the ODN topo failed.{}", ex);
            isSuccess = false;
            throw ex;
        } finally {
            // 操作记录
            StringBuilder detail = new StringBuilder();
            // The detail text is the localized success or failure line, then the PON label with
            // the row key, then the ONU label with the ONU ids. Each part is separated by the
            // platform line separator.
            if (isSuccess) {
                detail.append(ResourceUtil.getMessage("com.fastreslove.odntopo.succeeded"));
            } else {
                detail.append(ResourceUtil.getMessage("com.fastreslove.odntopo.failed"));
            }
            detail.append(System.lineSeparator());
            detail.append(ResourceUtil.getMessage("com.fastreslove.odntopo.detail.pon"));
            detail.append(errCorrection.getRowkey());
            detail.append(System.lineSeparator());
            detail.append(ResourceUtil.getMessage("com.fastreslove.odntopo.detail.onus"));
            detail.append(errCorrection.getOnuids());
            // Written at RISK level with localized target, source and operation names, whether the
            // call returned or threw.
            OperationLogUtils.writeLogString(context.getHttpServletRequest(), LogLevel.RISK,
                                             ResourceUtil.getMessage("com.fastreslove.odntopo.target"),
                                             ResourceUtil.getMessage("com.fastreslove.odntopo.source"),
                                             ResourceUtil.getMessage("com.fastreslove.odntopo.operation"), detail.toString(),
                                             isSuccess ? LogResult.SUCCESSFUL : LogResult.FAILURE);
        }
    }

    /**
     * 根据故障类型获取对应的拓扑图信息
     *
     * @param context HttpContext
     *
     * @param req     TopoTypeCondition
     *
     * @exception ServiceException 服务异常
     * @return String
     */
    @Override
    public String getTopotype(HttpContext context, TopoTypeCondition req) throws ServiceException {
        // Returns the raw 200 body unparsed. Unlike the export methods, it writes an operation log
        // only on failure, inside the catch, with fixed resource keys, a false result and a null
        // detail.
        try {
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParametes.setRawData(JsonUtil.toJson(req));
            RestfulResponse res = RestfulProxy.post("/rest/proactivemaintainservice/v1/fault/pontopotype",
                                                    restParametes);
            if (res.getStatus() != 200) {
                LOGGER.error("[getTopotype]query details status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            return res.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("[getDetails]query details failed.");
            // 写日志开始
            RestfulOptionsUtil.writeOperateLog(context, "com.fastreslove.target",
                                               "com.fastreslove.download.resource", "com.fastreslove.export.file.create.operation",
                                               "com.fastreslove.export.file.create.detail", false, null);

            throw e;
        }
    }

}
