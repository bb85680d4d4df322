/*
 * Serves read, update and reset requests for alarm thresholds, plus a count of the alarms a
 * threshold would be expected to raise, by forwarding them to REST services. Update and reset
 * first check that the caller's first role, looked up through UserRoleCheck.getRoleName, is in
 * WHITE_ROLE. Updates are also checked model by model by the IThresholdCheckService chosen from
 * each fault ID. Query, update and reset each record success or failure through OperateLog. Reset
 * entries are labelled with the threshold item name found for the fault type.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.huawei.puer.app.pathviewer.alarmthreshold.Constant.ThresholdCheckEnum;
import com.huawei.puer.app.pathviewer.alarmthreshold.inf.IThresholdCheckService;
import com.huawei.puer.app.pathviewer.util.AlarmThresholdUtil;
import com.huawei.puer.app.pathviewer.util.OperateLog;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * AlarmThreWebService
 *
 */
@Component
public class AlarmThreWebService implements IAlarmThreWebService {
    /**
     * A fault ID is 1 to 9 digits, so "123" passes while "" and "1234567890" do not; nine digits
     * also always fit in an int for Integer.parseInt.
     */
    private static final String FAULT_ID_REGEX = "^[0-9]{1,9}$";

    private static final String ALL_ALARM = "all";

    private static final String TYPE = "type";

    private static final Logger LOGGER = OssLogFactory.getLogger(AlarmThreWebService.class);

    private static final String HEAD = "^[[0-9]|\\&]+$";

    private static final int STATUS_OK = 200;

    private static final String INVALID_CODE = "-1";

    private static final String BAD_PARAM = "bad param";

    private static final Set<String> WHITE_ROLE = new HashSet<>();

    static {
        WHITE_ROLE.add(ResourceUtil.getMessage("com.fastreslove.user.maintain"));
        WHITE_ROLE.add(ResourceUtil.getMessage("com.fastreslove.user.operator"));
        WHITE_ROLE.add(ResourceUtil.getMessage("com.fastreslove.user.admin"));
    }

    /**
     * getThreshold
     *
     * @param type    fault id or "all"
     * @param context HttpContext
     * @return List<ThresholdModel>
     * @throws ServiceException
     */
    @Override
    public List<ThresholdModel> getThreshold(HttpContext context, String type) throws ServiceException {
        // "all" is accepted before the digit check. Any other value must be a non-empty fault ID,
        // or the request fails with 400 and no operation log is written.
        if (!ALL_ALARM.equals(type)
            && (StringUtils.isEmpty(type)
                || !StringCheckUtil.checkString(type, FAULT_ID_REGEX))) {
            LOGGER.error("the pramara aboout type :{} is error.", type);
            throw ServiceExceptionUtil.generateSvcException(BAD_PARAM, 400);
        }
        LOGGER.warn("[getThreshold]  start to query the threshold ahout type: {}", type);
        try {
            Map<String, String> condition = new HashMap<>();
            condition.put(TYPE, type);
            String response = HttpUtil.getInstance().excuteGet(null,
                "/rest/proactivemaintainservice/v1/alarmthreshold/list", condition);
            // The success entry is written as soon as the remote call returns, before the response
            // is parsed into ThresholdModel objects.
            OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.query", "operator.log.tasks.successful.status", true);
            return JsonUtil.jsonToList(response, ThresholdModel.class);
        } catch (ServiceException e) {
            LOGGER.error("query the Threshold faild. the reason is", e);
            OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.query", "operator.log.tasks.failer.status", false);
            // The failure is logged to the operation log first, then rethrown wrapped in a new
            // ServiceException.
            throw new ServiceException(e);
        }
    }

    /**
     * updateThreshold
     *
     * @param context         HttpContext
     * @param thresholdModels List<ThresholdModel>
     * @return String
     * @throws ServiceException ServiceException
     */
    @Override
    public String updateThreshold(HttpContext context,
        List<ThresholdModel> thresholdModels) throws ServiceException {
        LOGGER.warn("start to updateThreshold,paratemer is {}", JSON.toJSONString(thresholdModels));
        try {
            HttpServletRequest httpServletRequest = context.getHttpServletRequest();
            String name = UserRoleCheck.getRoleName(httpServletRequest);
            // The role check comes before any validation, so an unauthorized caller gets a 403
            // even for a malformed list.
            if (!WHITE_ROLE.contains(name)) {
                LOGGER.error("[modifyConfig] CheckUtilsparameter authentication error.");
                throw ServiceExceptionUtil
                    .generateSvcException("invalid param...", "", 403);
            }
            checkThresholdModels(thresholdModels);
            RestfulResponse thresholdRes = updateThresholdInfo(context, thresholdModels);
            // updateThresholdInfo returns null on any remote failure, and this turns that into a
            // 400. The catch below then records the update as failed.
            if (thresholdRes == null) {
                LOGGER.error("update threshold failed");
                throw ServiceExceptionUtil.generateSvcException(BAD_PARAM, 400);
            }
            return thresholdRes.getResponseContent();
        } catch (ServiceException ex) {
            OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.update", "com.fastreslove.config.threshold.update", false);
            throw ex;
        }
    }

    /**
     * Rejects a null or empty list. For each model in order, it uses the fault ID to pick a
     * checker and requires that checker to accept the model. The first unsupported fault ID or
     * rejected model stops the loop with a 400.
     */
    void checkThresholdModels(List<ThresholdModel> models)
        throws ServiceException {
        if (CollectionUtils.isEmpty(models)) {
            LOGGER.error("Threshold empty value.");
            throw ServiceExceptionUtil
                .generateSvcException(BAD_PARAM, 400);
        }
        for (ThresholdModel thresholdModel : models) {
            IThresholdCheckService thresholdCheckService =
                ThresholdCheckEnum.getThrServiceWithFaultId(thresholdModel.getFaultId());
            if (null == thresholdCheckService) {
                LOGGER.error("the faultId not support:{}", thresholdModel.getFaultId());
                throw ServiceExceptionUtil
                    .generateSvcException(BAD_PARAM, 400);
            }
            if (!thresholdCheckService.checkThreshold(thresholdModel)) {
                LOGGER.error("the faultId is illegal:{}", thresholdModel.getFaultId());
                throw ServiceExceptionUtil
                    .generateSvcException(BAD_PARAM, 400);
            }
        }
    }

    /**
     * resetThresholdsToDefaultVal
     *
     * @param context    HttpContext
     * @param thresholdJson String
     * @return String
     * @throws ServiceException
     */
    @Override
    public String resetThresholdsToDefaultVal(HttpContext context, String thresholdJson) throws ServiceException {
        LOGGER.warn("---------start to reset threshold to default values---------");
        // Every key and value in the body must be a JSON string, such as {"type":"123"}. A number
        // value fails the cast inside toStringStringMap.
        Map<String, String> map = toStringStringMap((Map) JSON.parseObject(thresholdJson, Map.class));
        String type = map.get(TYPE);
        String faultItemI18n = getThresholdI18nByType(type);
        // A null item name is logged as a failed reset and rejected with 400 before the role
        // lookup is made.
        if (faultItemI18n == null) {
            LOGGER.error("[resetThreshold] the pramara aboout type :{} is error.", thresholdJson);
            OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.reset", "com.fastreslove.config.threshold.reset", false);
            throw ServiceExceptionUtil.generateSvcException(BAD_PARAM, 400);
        }
        // The role check runs after the type lookup, so its failure entry can carry the threshold
        // item name.
        HttpServletRequest httpServletRequest = context.getHttpServletRequest();
        String name = UserRoleCheck.getRoleName(httpServletRequest);
        if (!WHITE_ROLE.contains(name)) {
            LOGGER.error("[resetThreshold] CheckUtils parameter authentication error.");
            OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.reset", faultItemI18n, false);
            throw ServiceExceptionUtil
                .generateSvcException("invalid param...", "", 403);
        }
        try {
            RestfulParametes params = new RestfulParametes();
            params.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            // The request body is forwarded exactly as received, not rebuilt from the parsed map.
            params.setRawData(thresholdJson);
            RestfulResponse response =
                RestfulProxy.put("/rest/proactivemaintainservice/v1/alarmthreshold/reset",
                    params);
            // A reply with no content is treated as a server error and thrown as a 500. The catch
            // below also logs it.
            if (response.getResponseContent() == null) {
                OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                    "com.fastreslove.config.threshold.reset", faultItemI18n, false);
                throw ServiceExceptionUtil.generateSvcException("server excption", 500);
            }
            OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.reset", faultItemI18n, true);
            return response.getResponseContent();
        } catch (ServiceException ex) {
            LOGGER.error("Reset threshold to default values failed");
            OperateLog.writeOperateLog(context, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.reset", faultItemI18n, false);
            throw ex;
        }
    }

    /**
     * 根据阈值查询预期会产生的告警数量
     *
     * @param context   HttpContext
     * @param faultId fault id
     * @param threshold threshold value
     * @return crossingAmount
     */
    @Override
    public String queryCrossingAmountByThreshold(HttpContext context, String faultId, String threshold)
        throws ServiceException {
        // The Content-Type header is set before validation, but blank input returns before any
        // request is sent.
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");

        // Problems are reported through the INVALID_CODE return value rather than an exception:
        // blank input here, or a non-200 status below.
        if (StringUtils.isBlank(faultId) || StringUtils.isBlank(threshold)) {
            LOGGER.error("fault id or threshold is invalid value , fail to query ");
            return INVALID_CODE;
        }

        String url = "/rest/wbassuranlyservice/v1/prediction/pon/crossingAmount";
        restfulParametes.put("faultId", faultId);
        restfulParametes.put("threshold", threshold);
        RestfulResponse response = RestfulProxy.get(url, restfulParametes);
        if (response.getStatus() != STATUS_OK) {
            LOGGER.error("[oltUplinkDetailExport]Failed to getResourcesByPagedQuery; reponse.status = {}",
                response.getStatus());
            return INVALID_CODE;
        }
        return response.getResponseContent();
    }

    private String getThresholdI18nByType(String type) {
        // Returns an empty string for a type that is empty or not 1 to 9 digits. Otherwise it
        // returns the item name that AlarmThresholdUtil finds for the parsed fault ID.
        if (StringUtils.isEmpty(type) || !StringCheckUtil.checkString(type, FAULT_ID_REGEX)) {
            return "";
        }
        return AlarmThresholdUtil.getThresholdItemByFaultId(Integer.parseInt(type));
    }

    /**
     * Sends the whole list as one JSON array in a single PUT. A failure, including an empty reply,
     * is logged once as a failed update here and returns null instead of throwing.
     */
    private RestfulResponse updateThresholdInfo(HttpContext httpContext, List<ThresholdModel> thresholds)
        throws ServiceException {
        LOGGER.info("start to update the threshold");
        RestfulResponse response = null;
        try {
            RestfulParametes params = new RestfulParametes();
            params.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            params.setRawData(JsonUtil.toJson(thresholds));
            response = RestfulProxy.put("/rest/proactivemaintainservice/v1/alarmthreshold/update",
                params);
            if (response.getResponseContent() == null) {
                OperateLog.writeOperateLog(httpContext, "com.fastreslove.source", "com.fastreslove.config.threshold",
                    "com.fastreslove.config.threshold.update", "com.fastreslove.config.threshold.update", false);
                throw ServiceExceptionUtil.generateSvcException("server excption",
                    500);
            }
            // distinct() writes one success entry per fault ID, so models with fault IDs 5, 5 and
            // 7 produce entries for 5 and 7 only.
            List<Integer> faultIds =
                thresholds.stream().map(ThresholdModel::getFaultId).distinct().collect(Collectors.toList());
            faultIds.forEach(faultId -> OperateLog.writeOperateLog(httpContext, "com.fastreslove.source",
                "com.fastreslove.config.threshold", "com.fastreslove.config.threshold.update",
                AlarmThresholdUtil.getThresholdItemByFaultId(faultId),
                true));
        } catch (ServiceException e) {
            LOGGER.error("update AlarmThreshold failed {}", e);
            response = null;
            OperateLog.writeOperateLog(httpContext, "com.fastreslove.source", "com.fastreslove.config.threshold",
                "com.fastreslove.config.threshold.update", "com.fastreslove.config.threshold.update", false);
        }
        return response;
    }

    /**
     * Copies the entries by casting keys and values to String. Any non-string entry throws
     * ClassCastException.
     */
    private Map<String, String> toStringStringMap(Map<?, ?> input) {
        Map<String, String> output = new HashMap<>();
        for (Map.Entry<?, ?> e : input.entrySet()) {
            output.put((String) e.getKey(), (String) e.getValue());
        }
        return output;
    }
}
