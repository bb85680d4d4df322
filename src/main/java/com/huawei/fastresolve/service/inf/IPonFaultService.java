/*
 * Declares PON fault operations: topology for an OLT SN, domain, PON name, start time and type;
 * PON detail pages by filter; two exports; topology error correction; and topology type lookup.
 * Every method may throw ServiceException.
 */
package com.huawei.fastresolve.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.ErrCorrectionReqBody;
import com.huawei.cloudsop.wbassuranlywebsite.model.OltExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.ReqResult;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoFaultInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoTypeCondition;

public interface IPonFaultService {
    /**
     * The only method here without an HttpContext. The other methods take the caller's context
     * first.
     */
    public TopoFaultInfo getTopo(String oltsn, String domain, String ponName, long startTime, String type) throws ServiceException;

    /**
     * Both exports return a String and take a fault type or code plus an export model.
     */
    public String exportPonFault(HttpContext hContext, String faultType, PonExportModel ponExportModel) throws ServiceException;

    public PonFaultDetailRet getPonDetails(HttpContext hContext, PonFaultFilter filter) throws ServiceException;

    public String exportOltConnectDetail(HttpContext hContext, String faultCode, OltExportModel oltExportModel) throws ServiceException;

    public ReqResult errCorrectionTopoHBase(HttpContext hContext, ErrCorrectionReqBody reqBody) throws ServiceException;

    public String getTopotype(HttpContext hContext, TopoTypeCondition condition) throws ServiceException;
}
