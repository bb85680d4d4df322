/*
 * Fetches weak-optical statistics for a time window from a REST endpoint, one method for per-ONU
 * figures and one for fault figures. Both methods build the same query (a JSON content type plus
 * startTime and endTime as decimal strings), send a GET through RestfulProxy and parse the body as
 * a list. A ServiceException is logged and swallowed, so callers get an empty list instead of an
 * exception. The class holds no state besides its logger.
 */
package com.huawei.fastresolve.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakFaultsStatisticsModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.WeakOnusStatisticsModel;
import com.huawei.fastresolve.service.inf.IWeakOpticalStatisticsService;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.sdk.json.JSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so it can be injected wherever IWeakOpticalStatisticsService is
 * required.
 */
@Component
public class WeakOpticalStatisticsServiceImpl implements IWeakOpticalStatisticsService {

    private static final Logger LOGGER = OssLogFactory.getLogger(WeakOpticalStatisticsServiceImpl.class);

    public WeakOpticalStatisticsServiceImpl() {
    }

    @Override
    public List<WeakOnusStatisticsModel> queryWeakOpticalOnuStatistics(long startTime, long endTime) {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        // Times are sent as decimal strings: a startTime of 1000 becomes the query value "1000".
        // Nothing here checks that start comes before end.
        restParametes.put("startTime", Objects.toString(startTime));
        restParametes.put("endTime", Objects.toString(endTime));
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy.get("/rest/proactivemaintainservice/v1/statisticsanalysis/weakonus", restParametes, options);
            // Only status 200 counts as success. Any other status, including other 2xx codes, is
            // logged and turned into an exception built from the response body and status.
            if (res.getStatus() != 200) {
                LOGGER.error("[queryWeakOpticalOnuStatistics]query weakOpticalOnuStatistics status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // The body is parsed as a raw List, so the element type in the return signature is not
            // checked at this point.
            return JSONParser.parseObjectClass(res.getResponseContent(), List.class);
        } catch (ServiceException e) {
            LOGGER.error("[getSummary]query weakOpticalOnuStatistics failed.");
        }
        // Reached only after a caught ServiceException, so an empty list can mean failure as well
        // as no data.
        return new ArrayList<>();
    }

    @Override
    public List<WeakFaultsStatisticsModel> queryWeakOpticalFaultStatistics(long startTime, long endTime) {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.put("startTime", Objects.toString(startTime));
        restParametes.put("endTime", Objects.toString(endTime));
        try {
            RestfulOptions options = new RestfulOptions();
            // Same query as the ONU method but against the weakfaults path. Status handling and
            // the empty-list fallback are identical.
            RestfulResponse res = RestfulProxy.get("/rest/proactivemaintainservice/v1/statisticsanalysis/weakfaults", restParametes, options);
            if (res.getStatus() != 200) {
                LOGGER.error("[queryWeakOpticalOnuStatistics]query weakOpticalFaultsStatistics status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            return JSONParser.parseObjectClass(res.getResponseContent(), List.class);
        } catch (ServiceException e) {
            LOGGER.error("[queryWeakOpticalOnuStatistics]query weakOpticalFaultsStatistics failed.,{}", e);
        }
        return new ArrayList<>();
    }
}
