/*
 * Reads the threshold settings of one ONT from a REST endpoint whose path ends in the ONT id. The
 * id is validated first, and a non-200 status becomes a ServiceException. A ServiceException
 * raised inside the call is logged and rethrown wrapped in a new ServiceException.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.OntThresholdResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntThreshold;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import org.springframework.stereotype.Component;

/**
 * ONT阈值设置实现类
 */
@Component
public class OntThresholdResourceDelegateImpl implements OntThresholdResourceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(OntThresholdResourceDelegateImpl.class);

    @Override
    public OntThreshold getOntThreshold(HttpContext context, String ontuuid) throws ServiceException {
        // The id is appended directly to the URL path below, so it is validated before the request
        // is built.
        if (!StringCheckUtil.checkResInsID(ontuuid)) {
            LOGGER.error("[getOntThreshold] ontuuid is invalid.{}", ontuuid);
            throw new ServiceException("ontuuid is invalid", 400);
        }
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");

        // For example, the id "abc123" yields
        // "/rest/videoexpanalyseservice/v1/ontthreshold/abc123".
        String url = "/rest/videoexpanalyseservice/v1/ontthreshold/" + ontuuid;
        try {
            // This call passes no RestfulOptions, so no request-specific timeout is set here.
            RestfulResponse response = RestfulProxy.get(url, restParametes);
            if (response.getStatus() != 200) {
                LOGGER.error(" getOntThreshold  response status: {}", response.getStatus());
                throw new ServiceException("getOntThreshold status is {}", response.getStatus());
            }
            return JsonUtil.fromJson(response.getResponseContent(), OntThreshold.class);
        } catch (ServiceException e) {
            LOGGER.error("getOntThreshold response parse faild.");
            throw new ServiceException(e);
        }
    }
}
