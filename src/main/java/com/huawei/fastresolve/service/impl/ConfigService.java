/*
 * Reads and writes system configuration, mostly by calling other services' REST endpoints through
 * RestfulProxy. getConfigByKey routes by key. The rmdata summary runs two count queries in
 * parallel, three switch keys are read from the local key-value store through KeyValueDBMgr, and
 * every other key goes to getSingleConfig, which picks the video or application config endpoint.
 * modifyConfig writes the application list and then the video list with PUT calls, and records one
 * operation-log entry for the whole change through writeOperateLogDetail. startAudit calls the
 * topoaudit endpoint and logs through writeOperateLog. Failed remote calls become null, an empty
 * list or a string result rather than an exception.
 */
package com.huawei.fastresolve.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.dao.common.KeyValueDBMgr;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.service.inf.IConfigService;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 配置相关SVC
 *
 */
@Component
public class ConfigService implements IConfigService {
    /**
     * 系统配置弱光设置项
     */
    public static final String OPERATE_TYPE_WEAK_RX = "weakRx";

    private static final Logger LOGGER = OssLogFactory.getLogger(ConfigService.class);
    private static final String REST_APPLICATION_CONFIG = "/rest/applicationcollectorservice/v1/config";
    private static final String REST_VIDE_CONFIG = "/rest/videoexpanalyseservice/v1/config";
    /**
     * 获取rmdata表总数量的接口url
     */
    private static final String REST_RMDATA_SIZE = "/rest/utraffic/svc-alarm/v1/receiver/rmdata/rmdataSize";
    /**
     * 获取rmdata表总数量和获取ONT资源数量的配置项key
     */
    private static final String RMDATA_INFO_KEY = "rmdataSummary";
    /**
     * rmdata表总数量
     */
    private static final String RMDATA_RMSIZE_KEY = "rmsize";
    /**
     * 配置故障阈值中的key值，查询接口的时候要传给视频分析模块
     */
    private static final String FAULT_THRESHOLDS = "faultThresholds";
    /**
     * ONT资源总数量
     */
    private static final String RMDATA_ONT_SIZE_KEY = "ontsize";
    /**
     * 修改系统配置或视频分析配置返回成功标识
     */
    private static final String MODIFY_CONFIG_SUCCESS = "1";
    /**
     * 等待查询结果的超时时间，单位秒
     */
    private static final int TWENTY_TWO = 22;
    /**
     * 切换界面key名称
     */
    private static final String SWITCH_CONFIG_KEY = "EnableUnstableExport";

    /**
     * 配置信息页面切换
     */
    private static final String CONFIG_INFO_PAGE_SWITCH = "ConfigInfoPageSwitch";
    /**
     * Excel报表top文件上传成开关
     */
    private static final String REPORT_CONFIG_INFO = "report";
    /**
     * modifyConfig returns this literal, "false" or "", not a boolean; an empty input list
     * defaults to this value, so an unused side counts as success.
     */
    private static final String TRUE = "true";

    /**
     * Field-injected store, read only for the three switch keys in getConfigByKey.
     */
    @Autowired
    private KeyValueDBMgr keyValueDbMgr;

    @Override
    public List<KeyValueEntry> getConfigByKey(String key, String keyList) {
        // Handled before the switch because switching on a null String throws
        // NullPointerException; with an empty key, only keyList is sent, and only if it is
        // present.
        if (StringUtils.isEmpty(key)) {
            return getSingleConfig(key, keyList);
        }
        switch (key) {
            // Not a stored value: returns up to two entries, named ontsize and rmsize, computed
            // live.
            case RMDATA_INFO_KEY: {
                return rmdataSummary();
            }
            case SWITCH_CONFIG_KEY:
            case CONFIG_INFO_PAGE_SWITCH:
            case REPORT_CONFIG_INFO: {
                List<KeyValueEntry> result = new ArrayList<>(1);
                KeyValueEntry entry = new KeyValueEntry();
                // The stored entry's matching properties are copied into a new KeyValueEntry,
                // giving a one-element list.
                BeanUtils.copyProperties(keyValueDbMgr.getKeyValue(key), entry);
                result.add(entry);
                return result;
            }
            default: {
                // Every other key, including faultThresholds, is fetched remotely.
                return getSingleConfig(key, keyList);
            }
        }
    }

    private List<KeyValueEntry> rmdataSummary() {
        // 两个查询线程并发写入，需要线程安全的列表
        List<KeyValueEntry> rmSummaryInfo = Collections.synchronizedList(new ArrayList<>());
        // Counts down once per query thread. Each thread decrements in finally, so an exception in
        // getOntSize or getRmSize still lets the wait end early instead of running to the timeout.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        // Each query runs on its own newly started, named thread, so the two lookups overlap and
        // the wait lasts about as long as the slower one.
        new Thread(() -> {
            try {
                KeyValueEntry result = getOntSize();
                if (result != null) {
                    rmSummaryInfo.add(result);
                } else {
                    LOGGER.warn("query ont size result is null.");
                }
            } finally {
                countDownLatch.countDown();
            }
        }, "getOntSize").start();
        new Thread(() -> {
            try {
                KeyValueEntry result = getRmSize();
                if (result != null) {
                    rmSummaryInfo.add(result);
                }
            } finally {
                countDownLatch.countDown();
            }
        }, "getRmdataSize").start();
        boolean isWaitFinsh = false;
        try {
            // Waits at most 22 seconds. If the timeout passes, await returns false and the method
            // returns whatever entries have arrived, so the list can hold zero, one or two entries
            // in either order.
            isWaitFinsh = countDownLatch.await(TWENTY_TWO, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // On interruption the partial list is returned in the same way.
            LOGGER.error("[rmdataSummary] interrupted exception: {}", e);
        }
        LOGGER.warn("rmdataSummary WaitFinsh= {}", isWaitFinsh);
        return rmSummaryInfo;
    }

    /**
     * 获取ONT资源数量
     *
     * @return ONT资源数量配置项，查询不到时为null
     */
    private KeyValueEntry getOntSize() {
        // A null count yields null, which the caller logs and leaves out of the summary; a count
        // of 1500 becomes the entry ontsize = "1500".
        Integer count = OnuInvQueryUtil.getOntSize();
        if (count == null) {
            return null;
        }
        KeyValueEntry ontSizeResult = new KeyValueEntry();
        ontSizeResult.setAttrName(RMDATA_ONT_SIZE_KEY);
        ontSizeResult.setAttrValue(String.valueOf(count));
        return ontSizeResult;
    }

    /**
     * 获取rmdata表总量
     *
     * @return rmdata表总量配置项，查询失败时为null
     */
    private KeyValueEntry getRmSize() {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy.get(REST_RMDATA_SIZE, restParametes, options);
            // Any status other than 200 yields null, which rmdataSummary leaves out without
            // logging.
            if (res.getStatus() != HttpURLConnection.HTTP_OK) {
                LOGGER.error("[getRmSize]query response status: {}", res.getStatus());
                return null;
            }
            String contentStr = res.getResponseContent();
            LOGGER.info("[getRmSize]rest radata size: {}", contentStr);
            // The body must be a plain decimal integer such as "320". A body that does not parse
            // throws NumberFormatException, which is not caught here, but the finally in
            // rmdataSummary still counts the latch down.
            Integer rmDataSize = Integer.parseInt(contentStr);
            KeyValueEntry rmDataSizeResult = new KeyValueEntry();
            rmDataSizeResult.setAttrName(RMDATA_RMSIZE_KEY);
            rmDataSizeResult.setAttrValue(rmDataSize.toString());
            return rmDataSizeResult;
        } catch (ServiceException e) {
            LOGGER.error("[getRmSize]query failed.");
            return null;
        }
    }

    /**
     * 如果请求的key为故障操作,请求分析服务器的接口,如果请求的key为其他 根据key 或 keyList 做任意字符的模糊匹配进行查询
     *
     * @param key     查询key
     * @param keyList 查询key列表
     * @return 配置查询结果
     */
    public static List<KeyValueEntry> getSingleConfig(String key, String keyList) {

        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res;
            // The faultThresholds key goes to the video config endpoint with only the key; keyList
            // is ignored in this branch.
            if (FAULT_THRESHOLDS.equals(key)) {
                restParametes.put("key", key);
                res = RestfulProxy.get(REST_VIDE_CONFIG, restParametes, options);
            } else {
                // Each parameter is sent only when non-empty, so with both empty the request
                // carries no filter.
                if (StringUtils.isNotEmpty(key)) {
                    restParametes.put("key", key);
                }
                if (StringUtils.isNotEmpty(keyList)) {
                    restParametes.put("keyList", keyList);
                }
                res = RestfulProxy.get(REST_APPLICATION_CONFIG, restParametes, options);
            }
            if (res.getStatus() != HttpURLConnection.HTTP_OK) {
                LOGGER.error("[getConfigByKey]query response status: {}", res.getStatus());
                // Thrown inside the same try, so a non-200 status also ends in the empty list
                // below; callers never get a ServiceException from this method.
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // The body is parsed as a JSON array of KeyValueEntry objects.
            return JsonUtil.jsonToList(res.getResponseContent(), KeyValueEntry.class);
        } catch (ServiceException e) {
            LOGGER.error("[getConfigByKey]query failed.");
            return Collections.emptyList();
        }
    }

    @Override
    public String modifyConfig(HttpContext context, List<KeyValueEntry> applicationList, List<KeyValueEntry> videoList,
                               Set<String> operateLog4ConfigKeySet, String operateType) {
        try {
            // A side whose list is null or empty is not sent and counts as success.
            String applicaionRel = TRUE;
            if (CollectionUtils.isNotEmpty(applicationList)) {
                // The application list is written before the video list. If this call throws, the
                // video list is never sent, but a non-success reply here still lets the video
                // write go ahead.
                applicaionRel = modifyConfigApplication(applicationList);
            }
            // applicationcollectorservice修改配置成功时返回1，统一转换为"true"
            if (MODIFY_CONFIG_SUCCESS.equals(applicaionRel)) {
                applicaionRel = TRUE;
            }
            String videoRel = TRUE;
            if (CollectionUtils.isNotEmpty(videoList)) {
                // The video service must reply with the literal "true"; unlike the application
                // side, "1" is not accepted.
                videoRel = modifyConfigVideo(videoList);
            }
            // For example, application "1" and video "true" give "true", while application "0"
            // gives "false" even though the video change was already sent.
            if (TRUE.equals(applicaionRel) && TRUE.equals(videoRel)) {
                writeOperateLogDetail(context, operateLog4ConfigKeySet, true,  operateType);
                return TRUE;
            } else {
                writeOperateLogDetail(context, operateLog4ConfigKeySet, false, operateType);
                return "false";
            }
        } catch (ServiceException e) {
            // A ServiceException, including a non-200 status from either PUT, yields "" rather
            // than "false", and a failure entry is still written to the operation log.
            LOGGER.error("[modifyConfig]modify failed.");
            writeOperateLogDetail(context, operateLog4ConfigKeySet, false, operateType);
            return "";
        }
    }

    private String modifyConfigVideo(List<KeyValueEntry> keyValueList) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        RestfulOptions options = new RestfulOptions();
        // The video service receives the list as a JSON string in the keyValueEntry parameter,
        // whereas modifyConfigApplication sends it as the raw request body.
        restParametes.put("keyValueEntry", JsonUtil.toJson(keyValueList));
        RestfulResponse res = RestfulProxy.put(REST_VIDE_CONFIG, restParametes, options);
        if (res.getStatus() != HttpURLConnection.HTTP_OK) {
            LOGGER.error("[modifyConfigVideo]modify response status: {}", res.getStatus());
            throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
        }
        return res.getResponseContent();
    }

    private String modifyConfigApplication(List<KeyValueEntry> keyValueList) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        RestfulOptions options = new RestfulOptions();
        // The reply body is returned as is and interpreted by modifyConfig, where "1" counts as
        // success.
        restParametes.setRawData(JsonUtil.toJson(keyValueList));
        RestfulResponse res = RestfulProxy.put(REST_APPLICATION_CONFIG, restParametes, options);
        if (res.getStatus() != HttpURLConnection.HTTP_OK) {
            LOGGER.error("[modifyConfigApplication]modify response status: {}", res.getStatus());
            throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
        }
        return res.getResponseContent();
    }

    @Override
    public String startAudit(HttpContext context, String operation) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        // The operation value is passed through unchanged as a request parameter.
        restParametes.put("operation", operation);
        try {
            RestfulOptions options = new RestfulOptions();
            RestfulResponse res = RestfulProxy.get("/rest/videoexpanalyseservice/v1/topoaudit/audit", restParametes, options);
            if (res.getStatus() != HttpURLConnection.HTTP_OK) {
                LOGGER.error("[startAudit]query response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // A success entry is logged only for "start", while the failure entry below is logged
            // for any operation.
            if("start".equals(operation)){
                writeOperateLog(context, "com.fastreslove.topoaudit.target","com.fastreslove.param.topoaudit.operation","com.fastreslove.param.topoaudit.detail", true);
            }
            return res.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("[startAudit]query failed.");
            writeOperateLog(context, "com.fastreslove.topoaudit.target","com.fastreslove.param.topoaudit.operation","com.fastreslove.param.topoaudit.detail", false);
            // Non-200 statuses and call failures both end here and return "".
            return "";
        }
    }


    /**
     * 日志记录方法
     * @param httpRequest 请求
     * @param targetObjI18n 对象表达
     * @param operationI18n 操作表达
     * @param detailI18n 详细表达
     * @param isSucceed 是否成功
     */
    public static void writeOperateLog(HttpContext httpRequest, String targetObjI18n, String operationI18n, String detailI18n, boolean isSucceed) {
        // Each argument is an i18n key resolved through ResourceUtil; the resolved target text is
        // passed twice, as both the target and the source of the log entry.
        String targetObj = ResourceUtil.getMessage(targetObjI18n);
        String operation = ResourceUtil.getMessage(operationI18n);

        String detail = ResourceUtil.getMessage(detailI18n);
        // httpRequest must be non-null, since its servlet request is read for the log entry.
        OperationLogUtils.writeLogString(httpRequest.getHttpServletRequest(), LogLevel.MINOR, targetObj,
                targetObj, operation, detail, isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
    }

    /**
     * 日志记录方法(含参数)
     *
     * @param httpRequest 请求
     * @param detailParams 具体日志参数
     * @param isSucceed 是否成功
     * @param operateType 操作表达
     */
    public static void writeOperateLogDetail(HttpContext httpRequest, Set<String> detailParams, boolean isSucceed, String operateType) {
        // 对象表达
        String targetObj = ResourceUtil.getMessage("com.fastreslove.config.target");
        // 源对象
        String sourceObj = ResourceUtil.getMessage("com.fastreslove.source");
        // 操作表达
        String operation = ResourceUtil.getMessage("com.fastreslove.param.config.operation");
        // 详细表达
        String detail;
        // Without keys the generic detail text is used. Otherwise the keys are joined with a
        // localized separator and put into the detail pattern with MessageFormat as argument 0, so
        // keys a and b give the pattern filled with a, the separator and b, in the set's iteration
        // order.
        if (CollectionUtils.isEmpty(detailParams)) {
            detail = ResourceUtil.getMessage("com.fastreslove.param.conifg.detail");
        } else {
            String param = String.join(ResourceUtil.getMessage("com.fastreslove.param.conifg.spliter"), detailParams);
            detail = MessageFormat.format(ResourceUtil.getMessage("com.fastreslove.param.conifg.detail.key"), param);
        }
        // 阈值设置
        if (OPERATE_TYPE_WEAK_RX.equals(operateType)) {
            // For weakRx only the target and operation texts change; source and detail stay as
            // built above.
            targetObj = ResourceUtil.getMessage("com.fastreslove.config.weakrx.target");
            operation = ResourceUtil.getMessage("com.fastreslove.config.threshold.setting.operation");
        }
        OperationLogUtils.writeLogString(httpRequest.getHttpServletRequest(), LogLevel.MINOR, targetObj,
                sourceObj, operation, detail, isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
    }
}
