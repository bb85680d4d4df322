/*
 * Sends GET and POST requests through RestfulProxy and returns the response body as a string,
 * treating any status other than 200 as a ServiceException. Each call builds fresh
 * RestfulParametes with a JSON content type. It then lets RestfulOptionsUtil.setRestfulOption fill
 * in the target host from a properties file before sending. sendPostReq splits a parameter list
 * into pages, posts each page as a JSON array through the shared instance, and merges the parsed
 * arrays into one list.
 */
package com.huawei.fastresolve.util;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.utraffic.cbb.common.resthelper.RestfulProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 连接FAN侧的工具类
 *
 */
public final class HttpUtil {
    /**
     * iLog日志对象定义
     */
    private static final Logger LOG = OssLogFactory.getLogger(HttpUtil.class);

    /**
     * The value 4194304 (4 × 1024 × 1024) is passed to setBodySize for POST calls only; GET calls
     * keep the option default.
     */
    private static final int BODY_SZIE = 4194304;

    private HttpUtil() {}

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that happen once even under concurrent calls.
     */
    private static class LazyHolder {
        private static final HttpUtil INSTANCE = new HttpUtil();
    }

    public static HttpUtil getInstance() {
        return HttpUtil.LazyHolder.INSTANCE;
    }

    /**
     * 调FAN侧接口
     *
     * @param context  context
     * @param path     资源名
     * @param parameter  参数
     *
     * @return String  放回结果集
     *
     * @throws ServiceException 后台调用出错异常
     */
    public String excuteGet(HttpContext context, String path, Map<String, String> parameter) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        String result = null;
        // parameter must be non-null; each entry becomes one request parameter, and an empty map
        // sends none.
        for (Map.Entry<String, String> entry : parameter.entrySet()) {
            restParametes.put(entry.getKey(), entry.getValue());
        }
        try {
            RestfulOptions options = new RestfulOptions();
            // Reads the host override on every call; if the properties file has no host_ip, the
            // options keep their default host.
            RestfulOptionsUtil.setRestfulOption(options);
            RestfulResponse res = RestfulProxy.get(path, restParametes, options);
            if (res.getStatus() != 200) {
                LOG.error("query details status with response status: {}", res.getStatus());
                // The exception message carries the response body, so callers can read the remote
                // error text.
                throw new ServiceException(res.getResponseContent());
            }
            result = res.getResponseContent();
            return result;
        } catch (ServiceException e) {
            LOG.error("query ont failed.");
            // Rethrown unchanged after logging, so the caller sees the same exception, including
            // ones raised inside RestfulProxy.get.
            throw e;
        }
    }

    /**
     * 调FAN侧接口
     *
     * @param context  context
     * @param path     资源名
     * @param paramJson  参数
     *
     * @return String  放回结果集
     *
     * @throws ServiceException 后台调用出错异常
     */
    public String excutePost(HttpContext context, String path, String paramJson) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        String result = null;
        // The JSON string is sent as the raw request body, not as form parameters.
        restParametes.setRawData(paramJson);
        try {
            RestfulOptions options = new RestfulOptions();
            options.setBodySize(BODY_SZIE);
            RestfulOptionsUtil.setRestfulOption(options);
            RestfulResponse res = RestfulProxy.post(path, restParametes, options);
            if (res == null) {
                LOG.error("query details  response  is null.");
                // A null response comes back as a null result rather than an exception, so callers
                // must check for null as well as catch ServiceException.
                return null;
            }
            if (res.getStatus() != 200) {
                LOG.error("query details status with response status: {}", res.getStatus());
                throw new ServiceException(res.getResponseContent());
            }
            result = res.getResponseContent();
            return result;
        } catch (ServiceException e) {
            LOG.error("query ont failed.");
            throw e;
        }
    }

    /**
     * 调FAN侧接口
     *
     * @param url  接口地址
     * @param pageSize  分页
     * @param paramList  参数
     * @param cla  响应结果的类型
     *
     * @param <T> 泛型类型
     * @return List  接口的响应结果
     */
    public static <T> List<T> sendPostReq(String url, int pageSize, List<?> paramList, Class<T> cla) {
        if (CollectionUtils.isEmpty(paramList)) {
            LOG.error("[sendPostReq] paramList is null.");
            // Also covers a null list; the empty list returned here is immutable.
            return Collections.emptyList();
        }
        LOG.warn("url is {}. paramList size is {}.", url, paramList.size());
        int count = paramList.size();
        List<T> result = new ArrayList<>(count);
        // pageSize must be positive for i to advance. Example: 250 items with pageSize 100 give
        // subLists [0,100), [100,200) and [200,250), so three POSTs are sent.
        for (int i = 0; i < count; i = i + pageSize) {
            int toIndex = Math.min(i + pageSize, count);
            try {
                String rep = HttpUtil.getInstance().excutePost(
                        null, url, JSON.toJSONString(paramList.subList(i, toIndex)));
                if (StringUtils.isNotEmpty(rep)) {
                    // Each non-empty response must be a JSON array of cla; its elements are
                    // appended in page order.
                    result.addAll(JSON.parseArray(rep, cla));
                }
            } catch (ServiceException e) {
                // A failed page is logged and skipped, so the returned list can hold results from
                // only some pages without any error reaching the caller.
                LOG.warn("[sendPostReq] query task failed, error msg is {}.", e.getMessage());
            }
        }
        LOG.warn("query end, result size is {}.", result.size());
        return result;
    }
}
