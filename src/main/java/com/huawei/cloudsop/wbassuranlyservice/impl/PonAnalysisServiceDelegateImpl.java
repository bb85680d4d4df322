/*
 * Serves PON performance data queries by handing the PonPerfDataFilter straight to
 * PonFaultDao.getPonPerfData and returning its list as is. The HttpContext is not used, and this
 * class does no validation, logging or post-processing of the result.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.PonAnalysisServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.PonPerfDataFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.PonPerfDataRet;
import com.huawei.fastresolve.dao.PonFaultDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PonAnalysisServiceDelegateImpl implements PonAnalysisServiceDelegate {
    @Autowired
    private PonFaultDao ponFaultDao;

    @Override
    public List<PonPerfDataRet> getPonPerfData(HttpContext ctx, PonPerfDataFilter ponCondition)
        throws ServiceException {
        return ponFaultDao.getPonPerfData(ponCondition);
    }
}
