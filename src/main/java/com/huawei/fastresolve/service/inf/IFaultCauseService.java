/*
 * Declares fault-cause queries: cause details by FaultCauseFilter, fault details by
 * CauseFrequencyFiter, and a paged list of cause details. Every method may throw ServiceException.
 */
package com.huawei.fastresolve.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseFrequencyFiter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultCauseFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;

import java.util.List;

public interface IFaultCauseService {
    public CauseDetailRet getCauseDetails(FaultCauseFilter filter) throws ServiceException;

    public FaultDetailRet getFaultDetailsByCauseFrequency(CauseFrequencyFiter filter) throws ServiceException;

    /**
     * Paging comes from pageNo and pageSize together with a start time. No filter object is used
     * here.
     */
    public List<CauseDetail> getDetailsByFaultUuid(long startTime, int pageNo, int pageSize) throws ServiceException;
}
