/*
 * Checks a PON performance filter and sends it as JSON in a POST to the performance statistics
 * REST endpoint, turning the response body into a list of PonPerfData. The PON name, OLT uuid and
 * time range are checked before any request is made. A null response gives an empty list, while a
 * status other than 200 becomes a ServiceException.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.PonAnalysisResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonParamFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.PonPerfData;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * pon分析-性能统计服务实现类
 */
@Service
public class PonAnalysisResourceDelegateImpl implements PonAnalysisResourceDelegate
{
    private static final Logger LOGGER = OssLogFactory.getLogger(PonAnalysisResourceDelegateImpl.class);

    private static final String INVALID_PARAM = "param is invalid";

    /**
     * SIXTY and THOUSAND multiply to the 60,000 millisecond REST timeout set below.
     */
    private static final int SIXTY = 60;

    private static final int THOUSAND = 1000;

    @Override
    public List<PonPerfData> getPonPerfData(HttpContext context, PonParamFilter ponCondition)
        throws ServiceException
    {
        // 校验请求参数是否合法
        boolean isparamValid = ponCondition == null || !CheckUtils.checkPonName(ponCondition.getPonName())
            || !StringCheckUtil.checkResInsID(ponCondition.getOltUuid());
        // Despite its name, isparamValid is true when the filter is bad: null, an invalid PON name
        // or an invalid OLT uuid; the null test comes first, so no getter runs on null.
        if (isparamValid)
        {
            LOGGER.error("[getPonPerfData] getPonPerfData is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }
        // The time range is checked after the field checks and before any remote call.
        ParamCheckUtil.checkTimeRange(ponCondition.getStartTime(), ponCondition.getEndTime());
        try
        {

            // 设置的请求参数
            RestfulParametes restfulParametes = new RestfulParametes();
            restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            // 将对象转成字符串
            restfulParametes.setRawData(JsonUtil.toJson(ponCondition));

            RestfulOptions opt = new RestfulOptions();
            // The shared option setup runs first and the timeout is set after it.
            RestfulOptionUtil.setRestfulOption(opt);
            // 超时时间60秒
            opt.setRestTimeout(SIXTY * THOUSAND);

            // 进行Pon口性能数据查询
            RestfulResponse response = RestfulProxy.post("/rest/wbassuranlyservice/v1/perf-graph/pon/statistics",
                restfulParametes, opt);
            // A null response is logged and treated as no data rather than as an error.
            if (response == null)
            {
                LOGGER.error("[getPonPerfData]response is null.");
                return Collections.emptyList();
            }
            if (response.getStatus() != 200)
            {
                // 返回失败，抛出异常
                LOGGER.error("[getPonPerfData] getPonPerfData error");
                // The remote status is passed to the exception as its second argument.
                throw new ServiceException("getPonPerfData error, status is {}", response.getStatus());
            }
            // 数据结果转成list
            return JsonUtil.jsonToList(response.getResponseContent(), PonPerfData.class);
        }
        catch (ServiceException e)
        {
            // ServiceExceptions from the POST or the status check are logged again and rethrown
            // unchanged.
            LOGGER.error("[getPonPerfData] getPonPerfData Query failed.");
            throw e;
        }

    }

}
