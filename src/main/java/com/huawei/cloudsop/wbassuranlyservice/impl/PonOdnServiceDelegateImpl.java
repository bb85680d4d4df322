/*
 * Serves ODN basic topology requests by logging the start and passing the TopoCondition to
 * BasicTopoActionImpl.structTopo, whose Topo is returned as is. The HttpContext is not used.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.PonOdnServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.puer.app.pathviewer.basictopo.impl.BasicTopoActionImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PonOdnServiceDelegateImpl implements PonOdnServiceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(PonOdnServiceDelegateImpl.class);

    @Autowired
    private BasicTopoActionImpl basicTopoAction;

    @Override
    public Topo getOdnBasicTopo(HttpContext ctx, TopoCondition condition) throws ServiceException {
        LOGGER.warn("[PonOdnServiceDelegateImpl]start to getOdnBasicTopo");
        // Any ServiceException from structTopo reaches the caller without extra logging here.
        return basicTopoAction.structTopo(condition);
    }
}
