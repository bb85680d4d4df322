/*
 * Fetches one RM data record for a user from the alarm receiver REST service, looked up by user
 * UUID or by ONT name. Each public method first validates its argument. It then builds a key/value
 * JSON body naming the field to match and hands it to a shared helper. The helper posts the body
 * and reduces the JSON array reply to its first bean. Invalid input raises a ServiceException with
 * HTTP 400; request and reply problems end as a logged null instead.
 */
package com.huawei.fastresolve.service.util;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataBeanRsp;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.http.HttpStatus;
import org.springframework.util.StringUtils;

/**
 * RM data 数据获取工具类
 */
public class RMdataUtil {
    /**
     * 记录日志
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(RMdataUtil.class);
    /**
     * 参数Map初始大小
     */
    private static final int PARAMMAP_INIT_SIZE = 2;

    /**
     * 获取RMData数据方法
     * @param userUuid 用户ID
     * @return 返回与用户匹配rmdata数据
     * @throws ServiceException service异常
     */
    public static RMDataBeanRsp getRMdata(String userUuid) throws ServiceException {
        RestfulParametes restfulParametes = new RestfulParametes();
        // The identifier is checked before any request is built, so a failing value throws
        // straight to the caller rather than being turned into null like later request failures.
        if (!StringCheckUtil.checkResInsID(userUuid)) {
            LOGGER.error("[getRMdata]userUuid is invalid.");
            throw new ServiceException("userUuid is invalid", HttpStatus.BAD_REQUEST.value());
        }
        // The body is a two-field JSON object naming the lookup field and its value, e.g. key
        // userUuid with the given id as value; the initial capacity of 2 matches those two
        // entries.
        Map<String, String> paramMap = new HashMap<>(PARAMMAP_INIT_SIZE);
        paramMap.put("key", "userUuid");
        paramMap.put("value", userUuid);
        restfulParametes.setRawData(JSON.toJSONString(paramMap));
        RMDataBeanRsp rmDataBeanRsp = getRmDataBeanRsp(restfulParametes);
        return rmDataBeanRsp;
    }

    /**
     * 获取RMData数据方法
     * @param ontName Ont名称
     * @return 返回与用户匹配rmdata数据
     * @throws ServiceException service异常
     */
    public static RMDataBeanRsp getRMdataFromOntName(String ontName) throws ServiceException {
        RestfulParametes restfulParametes = new RestfulParametes();
        // Same flow as getRMdata, except the lookup key is ontName and validation uses the
        // fault-object-name check.
        if (!StringCheckUtil.checkFaultObjName(ontName)) {
            LOGGER.error("[getRMdata]ontName is invalid.");
            throw new ServiceException("ontName is invalid", HttpStatus.BAD_REQUEST.value());
        }
        Map<String, String> paramMap = new HashMap<>(PARAMMAP_INIT_SIZE);
        paramMap.put("key", "ontName");
        paramMap.put("value", ontName);
        restfulParametes.setRawData(JSON.toJSONString(paramMap));
        RMDataBeanRsp rmDataBeanRsp = getRmDataBeanRsp(restfulParametes);
        return rmDataBeanRsp;
    }


    /**
     * Posts the prepared body and reduces the reply to a single bean. A non-200 status, a failed
     * post, an empty body, a literal [] or an empty parsed list each give null. Otherwise the
     * first element of the returned array is used and any further elements are dropped.
     */
    private static RMDataBeanRsp getRmDataBeanRsp(RestfulParametes restfulParametes) {
        try {
            restfulParametes.putHttpContextHeader("Content-Type",
                "application/json;charset=UTF-8");
            RestfulResponse response = RestfulProxy.post("/rest/utraffic/svc-alarm/v1/receiver/rmdata/queryRMDatasByUser",
                restfulParametes);
            // Throwing here lands in the catch below, so a non-200 status reaches the caller as a
            // logged null, not as an exception.
            if (response.getStatus() != HttpStatus.OK.value()) {
                LOGGER.error("[incremental self learning] Error when ProactiveMaintainService receiving request");
                throw new ServiceException();
            }
            if (StringUtils.isEmpty(response.getResponseContent()) || response.getResponseContent().equals("[]")) {
                return null;
            } else {
                List<RMDataBeanRsp> rmDataBeanlist = JsonUtil.jsonToList(response.getResponseContent(),
                    RMDataBeanRsp.class);
                if (CollectionUtils.isNotEmpty(rmDataBeanlist)) {
                    return rmDataBeanlist.get(0);
                } else {
                    return null;
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("[getRMdata] Error when sending request to ProactiveMaintainService.");
            return null;
        }
    }
}
