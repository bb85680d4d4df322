/*
 * Resolves user names to ONT names with one REST call. The names are posted as a JSON array, and
 * the JSON object in the reply is read into a name-to-ONT map. A null response, a null body, a
 * non-200 status, a request exception or unparseable content each lead to a log entry and an empty
 * map rather than an exception.
 */
package com.huawei.fastresolve.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源和告警对象抽象类
 */
public abstract class FaultResourceUtil {
    /**
     * 记录日志
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultResourceUtil.class);

    /**
     * 根据用户名查询对应的ONT名称
     * @param userNames 用户名列表
     * @return 用户名与ONT名称的映射，失败时返回空映射
     */
    public static Map<String, String> getOntNameFromRest(List<String> userNames) {
        Map<String, String> retMap;

        // An empty list is only logged and the request is still sent; the list itself must be
        // non-null.
        if (userNames.isEmpty()) {
            LOGGER.warn("[getOntNameFromRest] input userNames is empty.");
        }

        String url = "/rest/applicationcollectorservice/v1/fastresolve/onts";
        String reqJson = JsonUtil.toJson(userNames);
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restfulParametes.setRawData(reqJson);

        RestfulOptions options = new RestfulOptions();
        // RestfulOptionsUtil fills in the request options before the post.
        RestfulOptionsUtil.setRestfulOption(options);

        // The map is sized to the input count and returned unchanged on each early exit, so every
        // failure yields an empty map.
        retMap = new HashMap<String, String>(userNames.size());
        try {
            RestfulResponse response = RestfulProxy.post(url, restfulParametes, options);

            if (response == null || response.getResponseContent() == null) {
                LOGGER.error("getOntNameFromRest: response is null");
                return retMap;
            }

            if (response.getStatus() != 200) {
                LOGGER.error("getOntNameFromRest: response status not 200");
                return retMap;
            }

            ObjectMapper objectMapper = new ObjectMapper();
            // The empty map is replaced by the parsed reply, so the result holds exactly the pairs
            // the service returns, not necessarily one for each name sent.
            retMap = objectMapper
                    .readValue(response.getResponseContent(), new TypeReference<HashMap<String, String>>() {});
        } catch (ServiceException e) {
            LOGGER.error("getOntNameFromRest:ServiceException:");
        } catch (IOException e) {
            LOGGER.error("getOntNameFromRest: parse response json to map failed.");
        }

        return retMap;
    }
}
