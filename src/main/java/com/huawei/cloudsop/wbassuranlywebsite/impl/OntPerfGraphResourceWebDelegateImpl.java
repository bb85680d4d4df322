/*
 * Fetches two ONT diagnostic graph models from a REST service. Each one is a GET request carrying
 * the startTime as a query parameter, with shared REST options and a timeout built from SIXTY *
 * THOUSAND. The two methods follow the same sequence: build the parameters and options, call
 * RestfulProxy.get, return an empty model when there is no response, throw on a non-200 status,
 * and otherwise parse the JSON body into the model. Neither method uses the HttpContext argument.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.OntPerfGraphResourceWebDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntAttenuUpDnDiffGraphRetModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRxDistanceGraphRetModel;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import org.springframework.stereotype.Component;

/**
 * ONT质量诊断指标分析实现类
 */
@Component
public class OntPerfGraphResourceWebDelegateImpl implements OntPerfGraphResourceWebDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(OntPerfGraphResourceWebDelegateImpl.class);

    /**
     * Name of the query parameter that both requests send.
     */
    private static final String START_TIME = "startTime";

    /**
     * Multiplied with THOUSAND to give the 60000 passed to setRestTimeout.
     */
    private static final int SIXTY = 60;

    private static final int THOUSAND = 1000;

    /**
     * The response can end three ways: no response gives an empty model, a non-200 status throws,
     * and 200 parses the body.
     */
    @Override
    public OntAttenuUpDnDiffGraphRetModel getOntAttenuUpDnDiffGraphInfo(HttpContext context, long startTime)
        throws ServiceException {
        try {
            // 业务处理
            RestfulParametes resParams = new RestfulParametes();
            resParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            resParams.put(START_TIME, String.valueOf(startTime));
            RestfulOptions opt = new RestfulOptions();
            // The timeout is set after the shared option setup, so the 60000 below is the value in
            // effect for this request.
            RestfulOptionUtil.setRestfulOption(opt);
            opt.setRestTimeout(SIXTY * THOUSAND);
            RestfulResponse response = RestfulProxy.get(
                "/rest/wbassuranlyservice/v1/statisticsanalysis/ontgraph/ontattenuupdndiffgraphinfo", resParams, opt);
            // A missing response is logged and yields a new empty model rather than an exception,
            // so callers cannot tell it apart from an empty result by the return value.
            if (response == null) {
                LOGGER.error("[getOntAttenuUpDnDiffGraphInfo]response is null.");
                return new OntAttenuUpDnDiffGraphRetModel();
            }

            // Any status other than 200, including other 2xx codes, fails the call, and the status
            // is attached to the exception.
            if (response.getStatus() != 200) {
                LOGGER.error("[getOntAttenuUpDnDiffGraphInfo] getOntAttenuUpDnDiffGraphInfo error");
                throw new ServiceException("getOntAttenuUpDnDiffGraphInfo error, status is {}",
                    response.getStatus());
            }

            return JsonUtil.fromJson(response.getResponseContent(), OntAttenuUpDnDiffGraphRetModel.class);

        } catch (ServiceException e) {
            LOGGER.error("[getOntAttenuUpDnDiffGraphInfo] getOntAttenuUpDnDiffGraphInfo Query failed.");
            throw e;
        }
    }

    /**
     * Same flow as getOntAttenuUpDnDiffGraphInfo, but it calls the receive/distance graph endpoint
     * and returns OntRxDistanceGraphRetModel.
     */
    @Override
    public OntRxDistanceGraphRetModel getRxDistanceGraphInfo(HttpContext context, long startTime)
        throws ServiceException {
        try {
            // 业务处理
            RestfulParametes resParams = new RestfulParametes();
            resParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            resParams.put(START_TIME, String.valueOf(startTime));
            RestfulOptions opt = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opt);
            opt.setRestTimeout(SIXTY * THOUSAND);
            RestfulResponse response = RestfulProxy.get(
                "/rest/wbassuranlyservice/v1/statisticsanalysis/ontgraph/ontrxdistancegraphinfo", resParams, opt);
            if (response == null) {
                LOGGER.error("[getRxDistanceGraphInfo]response is null.");
                return new OntRxDistanceGraphRetModel();
            }

            if (response.getStatus() != 200) {
                LOGGER.error("[getRxDistanceGraphInfo] getRxDistanceGraphInfo error");
                throw new ServiceException("getRxDistanceGraphInfo error, status is {}",
                    response.getStatus());
            }

            return JsonUtil.fromJson(response.getResponseContent(), OntRxDistanceGraphRetModel.class);

        } catch (ServiceException e) {
            LOGGER.error("[getRxDistanceGraphInfo] getRxDistanceGraphInfo Query failed.");
            throw e;
        }
    }
}
