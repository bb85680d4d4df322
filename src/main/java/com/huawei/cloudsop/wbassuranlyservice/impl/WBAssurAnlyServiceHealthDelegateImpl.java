/*
 * Health-check endpoint that only writes an info log line and returns normally, so a call that
 * completes without an exception shows the service is reachable.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.WBAssurAnlyServiceHealthDelegate;

import org.springframework.stereotype.Component;

/**
 * service health check .
 */
@Component
public class WBAssurAnlyServiceHealthDelegateImpl implements WBAssurAnlyServiceHealthDelegate {

    private static final Logger logger = OssLogFactory.getLogger(WBAssurAnlyServiceHealthDelegateImpl.class);

    @Override
    public void healthCheck(HttpContext context) throws ServiceException {
        logger.info("invoke healthCheck.");
    }
}
