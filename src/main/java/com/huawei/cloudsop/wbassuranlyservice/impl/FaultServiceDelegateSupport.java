/*
 * Supports ONT fault diagnosis with remote lookups and two small helpers. queryOntInfoByMib posts
 * a MIB query to the collector service and picks the requested OIDs out of the per-ONU JSON reply.
 * getOnuRxStatus loads an ONT's receive-power thresholds, then lets the alarm-threshold service
 * override or fill the upper bound (setStrongOpticalType) and the lower bound (its own weak step),
 * and finally classifies the received power with calStatus. addDefaultResultToSummary pads a
 * summary list with empty entries for missing subtypes, and getZipFileName builds a timestamped
 * archive name; the class keeps no state between calls besides constants.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.OntThreshold;
import com.huawei.cloudsop.wbassuranlyservice.model.QueryMibFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.SummaryInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.util.HttpUtil;
import com.utraffic.cbb.common.util.JsonUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class FaultServiceDelegateSupport {
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultServiceDelegateSupport.class);

    /**
     * Expected results of BigDecimal.compareTo, which returns exactly -1, 0 or 1, so calStatus can
     * compare its result with ==.
     */
    private static final int LESS_THAN = -1;

    private static final int EQUAL_THAN = 0;

    private static final int BIGGER_THAN = 1;

    /**
     * Receive power strictly above this value counts as no data in calStatus, but that test runs
     * only after the weak-light test.
     */
    private static final int RXPOWER_INVALID = 99;

    private static final String QUERY_MIB_INTERFACE = "/rest/applicationcollectorservice/v1/fastresolve/"
        + "ontmibvalues";

    /**
     * Key of the MIB reply entry that maps ONU ids to JSON strings of OID values.
     */
    private static final String PON_INDICATOR_VALUES_MAP = "ponIndicatorValuesMap";

    /**
     * 光衰弱模式
     */
    private static final int WEAK_OPTICAL_STATUS = 1;

    /**
     * 光强模式
     */
    private static final int STRONG_OPTICAL_STATUS = 2;

    /**
     * 正常模式
     */
    private static final int NORMAL_OPTICAL_STATUS = 3;

    /**
     * 无光功率数据
     */
    private static final int EMPTY_DATA_STATUS = 0;

    /**
     * 光强故障id
     */
    private static final String OPTICAL_STRONG_FAULTID = "1005";

    /**
     * 光衰弱故障id
     */
    private static final String OPTICAL_WEAK_FAULTID = "1006";

    /**
     * 按照故障模型阈值进行查询
     */
    private static final int IS_BYCLASS_THRESHOLD = 0;

    /**
     * 按照光模块阈值进行查询
     */
    private static final int OPTICAL_MODULE_THRESHOLD = 1;

    /**
     * 系统中文件名称的最大长度
     */
    private static final int MAX_PPPOP_NAME_LENGTH = 255;

    /**
     * Returns a map from each requested OID to its value for one ONU, or an empty map when the
     * reply has no data for that ONU. onuMap must carry devID, ONUID and ifIndex, and its ONUID
     * also selects the entry in the reply. A ServiceException from the POST is logged and yields
     * the empty ontInfo map.
     */
    public Map<String, String> queryOntInfoByMib(HttpContext context, Map<String, String> onuMap,
                                                 List<String> mibOid) {
        Map<String, String> ontInfo = new HashMap<>();
        Map<String, String> onuMibMap = onuMap;
        LOGGER.warn("[FaultServiceDelegateImpl]get inventory is {}", JsonUtil.toJson(onuMibMap));

        // 执行查询
        QueryMibFilter queryMibFilter = new QueryMibFilter();
        queryMibFilter.setMibValue(mibOid);
        queryMibFilter.setOltUuid(onuMibMap.get("devID") );
        queryMibFilter.setOnuId(onuMibMap.get("ONUID"));
        queryMibFilter.setOnuIfIndex(onuMibMap.get("ifIndex"));
        LOGGER.warn("[FaultServiceDelegateImpl]query mib condition is{}!",
            JsonUtil.toJson(queryMibFilter));
        Map<String, String> resultMap;
        try {
            String getMibResponse = HttpUtil.getInstance()
                .excutePost(context, QUERY_MIB_INTERFACE, JsonUtil.toJson(queryMibFilter));
            Map<String, Map<String, String>> mibResponseMap =
                JsonUtil.fromJson(getMibResponse, Map.class);
            // A null reply, a missing ponIndicatorValuesMap or an empty string for this ONU ends
            // the call with a new empty map.
            if (mibResponseMap == null || mibResponseMap.get(PON_INDICATOR_VALUES_MAP) == null
                || StringUtils
                .isEmpty(mibResponseMap.get(PON_INDICATOR_VALUES_MAP).get(onuMap.get("ONUID")))) {
                LOGGER.error("[FaultServiceDelegateImpl] query mib result is null!");
                return new HashMap<>();
            }
            // The per-ONU value is itself a JSON string, so it is parsed a second time to get
            // OID-to-value pairs.
            resultMap = JsonUtil
                .fromJson(mibResponseMap.get(PON_INDICATOR_VALUES_MAP).get(onuMap.get("ONUID")),
                    Map.class);
            if (MapUtils.isNotEmpty(resultMap)) {
                // Every requested OID gets a key, and OIDs absent from the reply map to null; if
                // the parsed map is empty, no keys are added at all.
                for (String s : mibOid) {
                    ontInfo.put(s, resultMap.get(s));
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("[FaultServiceDelegateImpl] query mib error !");
        }
        LOGGER.warn("[FaultServiceDelegateImpl]query mib info success,value is {}!",
            JsonUtil.toJson(ontInfo));
        return ontInfo;
    }

    /**
     * Returns 0 (no data) when the ONT threshold lookup parses to null, when ontRxPower is null,
     * or on a ServiceException or NumberFormatException (such as a non-numeric ontRxPower reaching
     * calStatus); otherwise it returns 1 for weak, 2 for strong or 3 for normal, as decided by
     * calStatus.
     */
    public int getOnuRxStatus(HttpContext context, String ontUuid, String ontRxPower) {
        Map<String, String> condition = new HashMap<>();
        OntThreshold thresholdValuesMap;
        int status = 0;
        try {
            String url = "/rest/videoexpanalyseservice/v1/ontthreshold/" + ontUuid;
            String threResponse = HttpUtil.getInstance().excuteGet(context, url, condition);
            thresholdValuesMap = JsonUtil.fromJson(threResponse, OntThreshold.class);
            if (thresholdValuesMap == null) {
                LOGGER.error("[FaultServiceDelegateImpl]thresholdValuesMap is null !");
                return status;
            }

            // 通过告警阈值接口查询光强告警阈值
            LOGGER.warn("[FaultServiceDelegateImpl] get thresholdValuesMap from videoexpanalyseservice ,{}!",
                JsonUtil.toJson(thresholdValuesMap));
            // Must run after the ONT thresholds are loaded, because it may overwrite or fill
            // rxPowerMax on that same object.
            setStrongOpticalType(thresholdValuesMap);

            // 通过告警阈值接口查询光衰弱告警阈值
            Map<String, String> conditionWeak = new HashMap<>();
            conditionWeak.put("type", OPTICAL_WEAK_FAULTID);
            String responseWeak = HttpUtil.getInstance().excuteGet(null,
                "/rest/proactivemaintainservice/v1/alarmthreshold/list",
                conditionWeak);
            List<ThresholdModel> getThresholdModelWeak =
                JsonUtil.jsonToList(responseWeak, ThresholdModel.class);
            LOGGER.warn("[FaultServiceDelegateImpl] get optical weak mode from proactivemaintainservice ,{}!",
                JsonUtil.toJson(getThresholdModelWeak));
            if (!CollectionUtils.isEmpty(getThresholdModelWeak)) {
                ThresholdModel opticalWeakModel = getThresholdModelWeak.get(0);
                // Only the first weak-light alarm model is used. Produce condition 0 always
                // replaces rxPowerMin with the model's value, while condition 1 fills it only when
                // the ONT supplied no lower bound.
                if (opticalWeakModel.getProduceConditionEnum() == IS_BYCLASS_THRESHOLD
                    || (thresholdValuesMap.getRxPowerMin() == null
                    && opticalWeakModel.getProduceConditionEnum() == OPTICAL_MODULE_THRESHOLD)) {
                    thresholdValuesMap.setRxPowerMin(
                        BigDecimal.valueOf(opticalWeakModel.getProduceValue()));
                }
            }
            LOGGER.error("[FaultServiceDelegateImpl] query threshold is,{}!",
                JsonUtil.toJson(thresholdValuesMap));
            if (thresholdValuesMap == null || ontRxPower == null) {
                LOGGER.error("[FaultServiceDelegateImpl]ontRxPower is null,and thresholdValuesMap is null !");
                return status;
            }

            // 计算当前故障类型
            status = calStatus(thresholdValuesMap, ontRxPower);
        } catch (ServiceException e) {
            LOGGER.error("[FaultServiceDelegateImpl]Query Evenness Threshold faild!");
        } catch (NumberFormatException e) {
            LOGGER.error("[FaultServiceDelegateImpl]type Transformation faild!");
        }
        LOGGER.warn("[FaultServiceDelegateImpl]Onu status is {}!", status);
        return status;
    }

    /**
     * Applies the same rule as the weak step to alarm type 1005 and rxPowerMax. It mutates the
     * passed threshold object and lets a ServiceException propagate to getOnuRxStatus, which skips
     * the weak step in that case.
     */
    private void setStrongOpticalType(OntThreshold thresholdValuesMap) throws ServiceException {
        Map<String, String>  conditionStrong = new HashMap<>();
        conditionStrong.put("type", OPTICAL_STRONG_FAULTID);
        String responseStrong = HttpUtil.getInstance().excuteGet(null,
            "/rest/proactivemaintainservice/v1/alarmthreshold/list",
            conditionStrong);
        List<ThresholdModel> getThresholdModelStrong =
            JsonUtil.jsonToList(responseStrong, ThresholdModel.class);
        LOGGER.warn("[FaultServiceDelegateImpl] get optical strong mode from proactivemaintainservice ,{}!",
            JsonUtil.toJson(getThresholdModelStrong));
        if (!CollectionUtils.isEmpty(getThresholdModelStrong)) {
            ThresholdModel opticalStrongModel = getThresholdModelStrong.get(0);
            if (opticalStrongModel.getProduceConditionEnum() == IS_BYCLASS_THRESHOLD
                || (thresholdValuesMap.getRxPowerMax() == null
                && opticalStrongModel.getProduceConditionEnum() == OPTICAL_MODULE_THRESHOLD)) {
                thresholdValuesMap.setRxPowerMax(
                    BigDecimal.valueOf(opticalStrongModel.getProduceValue()));
            }
        }
        LOGGER.warn("[FaultServiceDelegateImpl] get optical strong mode from videoexpanalyseservice ,{}!",
            JsonUtil.toJson(thresholdValuesMap));
    }

    /**
     * Checks run in a fixed order: a reading at or below rxPowerMin is weak even when rxPowerMax
     * is missing, then readings above 99 give no data, then a missing bound gives no data, then a
     * reading at or above rxPowerMax is strong, and anything else is normal. Example with min -27
     * and max -8: -28 gives 1, -8 gives 2, -15 gives 3 and 100 gives 0.
     */
    private int calStatus(OntThreshold thresholdValuesMap, String ontRxPower) {
        LOGGER.info("start cal status");
        int status;
        // Throws NumberFormatException for a non-numeric string, which getOnuRxStatus catches.
        BigDecimal rxPowerDecimal = new BigDecimal(ontRxPower);
        status = EMPTY_DATA_STATUS;

        // 光衰弱阈值为最小范围，比该值小，则光衰弱
        if (thresholdValuesMap.getRxPowerMin() != null
            && (rxPowerDecimal.compareTo(thresholdValuesMap.getRxPowerMin())
            == LESS_THAN || rxPowerDecimal.compareTo(thresholdValuesMap.getRxPowerMin())
            == EQUAL_THAN)) {
            status = WEAK_OPTICAL_STATUS;
        }  else if (rxPowerDecimal.compareTo(new BigDecimal(RXPOWER_INVALID))
            == BIGGER_THAN) {
            // 光功率大于无效值，视为无数据
            status = EMPTY_DATA_STATUS;
        } else if (thresholdValuesMap.getRxPowerMin() == null || thresholdValuesMap.getRxPowerMax() == null) {
            // 阈值缺失，视为无数据
            status = EMPTY_DATA_STATUS;
        } else if (rxPowerDecimal.compareTo(thresholdValuesMap.getRxPowerMax())
            == BIGGER_THAN || rxPowerDecimal.compareTo(thresholdValuesMap.getRxPowerMax())
            == EQUAL_THAN) {
            // 光强阈值为最大范围，比该值大，则光强
            status = STRONG_OPTICAL_STATUS;
        } else {
            status = NORMAL_OPTICAL_STATUS;
        }
        return status;
    }

    /**
     * Appends to summarys in place one SummaryInfo, holding only type and subtype, for each
     * subtype that Constant.ALL_CARD_TYPE lists for the filter's type and that no existing entry
     * has. It returns early when that list is empty or absent. Example: subtypes {1,2,3} with
     * existing results for 2 adds entries for 1 and 3, in set iteration order.
     */
    public void addDefaultResultToSummary(FaultFilter condition, List<SummaryInfo> summarys) {
        LOGGER.info("start addDefaultResultToSummary");
        if (CollectionUtils.isEmpty(Constant.ALL_CARD_TYPE.get(condition.getType()))) {
            return;
        }
        Set<Integer> subTypeSet = new HashSet<>(
            Constant.ALL_CARD_TYPE.get(Integer.valueOf(condition.getType())));
        // Collected into a set so the membership test is cheap and duplicate existing subtypes
        // collapse; a subtype already present is never added again.
        Set<Integer> resultSubTypeSet = summarys.stream()
            .map(SummaryInfo::getSubtype)
            .collect(Collectors.toSet());
        Set<Integer> defaultSubTypeSet = subTypeSet.stream()
            .filter(item -> !resultSubTypeSet.contains(item))
            .collect(Collectors.toSet());
        defaultSubTypeSet.stream().map(subType -> {
            SummaryInfo summaryInfo = new SummaryInfo();
            summaryInfo.setType(condition.getType());
            summaryInfo.setSubtype(subType);
            return summaryInfo;
        }).forEach(summarys::add);
    }

    /**
     * getZipFileName
     *
     * @param filePath filePath
     * @return zipFileName
     */
    public static String getZipFileName(String filePath) {
        // Appends an underscore, the current local time formatted as yyyyMMddHHmmss and .zip, so a
        // path p becomes p_ followed by 14 digits and .zip; a new formatter is built on every
        // call.
        LOGGER.info("start getZipFileName");
        // 255 is only the initial capacity: longer paths still grow the builder, so the result is
        // not capped.
        StringBuilder fileNameBuilder = new StringBuilder(MAX_PPPOP_NAME_LENGTH);
        fileNameBuilder.append(filePath)
            .append('_')
            .append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()))
            .append(".zip");
        return fileNameBuilder.toString();
    }

}
