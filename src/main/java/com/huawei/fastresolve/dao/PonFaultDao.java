/*
 * Fetches PON fault records and their total count from a REST service, rewrites each fault record
 * in place into display text, and reads per-port channel optical power samples from an OLAP table.
 * getPonDetails posts the filter as JSON, deserializes the reply, and hands it to modelParse,
 * which passes each record through the string helpers below. Those helpers rewrite detailed
 * information, fault reason, current value, ONU count, append info, PON type and recovery detail.
 * getPonPerfData runs one parameterized SQL query over a time window, picks a channel type from
 * the port's optical module type, and keeps only samples with at least one valid channel power.
 * The static ponTypeMap is filled once in the static block and only read afterwards.
 */
package com.huawei.fastresolve.dao;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.PonFaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.PonPerfDataFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.PonPerfDataRet;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.util.FormatUtil;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.fastresolve.util.TimeUtil;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;
import com.huawei.utraffic.cbb.alarm.rootcause.CauseAppendInfo;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PonFaultDao {
    private static final Logger LOGGER = OssLogFactory.getLogger(PonFaultDao.class);

    /**
     * 衰减故障
     */
    private static final int POINT_TYPE_DROP = 4;

    /**
     * 根因 中High
     */
    private static final String ROOT_CAUSE_RC20 = "rc20";

    private static final String URI_QUERY_PON_DETAILS = "/rest/proactivemaintainservice/v1/fault/pondetails";

    private static final String URI_QUERY_ALLDETAILCOUNT =
            "/rest/proactivemaintainservice/v1/fault/allPonFaultCount";

    /**
     * 关联弱光onu key值
     */
    private static final String WEAK_OPTICAL_SIGNAL_KEY = "involved_down_weak_onus";


    /**
     * Message key whose localized text prefixes the recovery detail built by handleRxPowerUp.
     */
    private static final String RX_UPWARD_LEVEL = "fastresolve.pon.head.fault.rxUpwardLevel";

    private static final String RX_DOWNWARD_LEVEL =
            "fastresolve.pon.head.fault.rxDownwardLevel";

    /**
     * Key searched inside the recovery detail string; handleRxPowerUp formats the detail only if
     * this key and MIN_RX_POWER both appear.
     */
    private static final String MAX_RX_POWER = "maxRxPowerChange";

    private static final String MIN_RX_POWER = "minRxPowerChange";

    private static final String RX_UNIT = "dB";

    /**
     * Message key returned instead of a Min/Max range when the minimum change parses as exactly
     * zero.
     */
    private static final String CANCEL_ONT_ACCOUNT =
            "fastresolve.pon.fault.cancel.ont_account";

    /**
     * 关联弱光onu 字符串格式的key
     */
    private static final String WEAK_ONUS_KEY = "involved_down_weak_onus=";

    private static final String SEMICOLON = ";";

    private static final String EQUAL = "=";

    /**
     * A single space, removed from strings before they are split so the pieces carry no padding.
     */
    private static final String REPLACE = " ";

    /**
     * Placeholder returned whenever a value cannot be derived from the raw string.
     */
    private static final String REPLACE_ONU = "--";

    /**
     * OLAP table read by getPonPerfData; its two RSSI columns are the only measures selected.
     */
    private static final String PON_TABLE_NAME = "tbl_data_res_8004_15";

    /**
     * 光模块通道功率，非GPON类型的为SingleGPON
     */
    private static final String RSSI_CH_0 = "r8004_i10108";

    /**
     * 光模块通道功率，如果类型是Combe就是10GPON的通道功率，如果是10GPON类型就是10GPON的通道功率
     */
    private static final String RSSI_CH_1 = "r8004_i10109";

    /**
     * Ont分类对应的ponType
     */
    private static Map<String, String> ponTypeMap=new HashMap<>();
    static{
        // Short ONT class codes mapped to display labels; a code missing from the map is kept
        // unchanged.
        ponTypeMap.put("C+", "CLASS C+");
        ponTypeMap.put("B+", "CLASS B+");
        ponTypeMap.put("C++", "CLASS C++");
        ponTypeMap.put("B", "CLASS B");
        ponTypeMap.put("D", "CLASS D");
    }

    /**
     * 光模块类型COMBE
     **/
    private static final List<Integer> OPTICAL_MODULE_TYPE_COMBE =
            Collections.unmodifiableList(Arrays.asList(10, 11));

    /**
     * 光模块类型10GPON
     **/
    private static final List<Integer> OPTICAL_MODULE_TYPE_10GPON =
            Collections.unmodifiableList(Arrays.asList(3, 4, 9));

    /**
     * OLAP client used to run the performance SQL and pull row maps out of its response.
     */
    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * Returns the deserialized reply itself after its records have been rewritten in place by
     * modelParse.
     */
    public PonFaultDetailRet getPonDetails(PonFaultFilter condition) throws ServiceException {
        LOGGER.warn("[getPonDetails] start to query pon details.");
        String response = HttpUtil.getInstance().excutePost(null, URI_QUERY_PON_DETAILS, JsonUtil.toJson(condition));
        PonFaultDetailRet ponFaultDetailRet = JsonUtil.fromJson(response, PonFaultDetailRet.class);
        modelParse(ponFaultDetailRet);
        LOGGER.warn("[getPonDetails] query pon details size {}.", ponFaultDetailRet.getPonFaultDetailList()
                .size());
        return ponFaultDetailRet;
    }

    /**
     * The response body must be a plain integer: a null body gives 0, and any other non-numeric
     * text makes Integer.parseInt throw NumberFormatException.
     */
    public Integer getAllPonFaultCount(PonFaultFilter condition) throws ServiceException {
        LOGGER.info("[getAllPonFaultCount] start to query all pon fault count.");
        String response = HttpUtil.getInstance()
                .excutePost(null, URI_QUERY_ALLDETAILCOUNT, JsonUtil.toJson(condition));
        if (response == null) {
            LOGGER.error("[getAllPonFaultCount] query all pon fault count is null.");
            return 0;
        }
        return Integer.parseInt(response);
    }

    private void modelParse(PonFaultDetailRet ponFaultDetailRet) {
        // A zero record sum skips all rewriting, so the items are returned exactly as the service
        // sent them.
        if(ponFaultDetailRet.getRecordSum() == 0) {
            LOGGER.warn("PonFault recordSum is 0.");
            return ;
        }
        List<PonFaultDetail> ponFaultDetailList = ponFaultDetailRet.getPonFaultDetailList();
        parseToPonFaultDetail(ponFaultDetailList);
    }

    private void parseToPonFaultDetail(List<PonFaultDetail> ponFaultDetailList) {
        // Each item is mutated in place. An ArrayIndexOutOfBoundsException only logs and leaves
        // that item partly rewritten, while the loop goes on; a NumberFormatException from parsing
        // the fault reason is not caught and ends the whole call.
        for (PonFaultDetail item : ponFaultDetailList) {
            try{
                // Detailed information is read as "current/drop". For example, "x/y" keeps the
                // formatted x plus handleRxPowerDown(y), joined by ';'. A single part, fault
                // reason 4 or root cause rc20 keeps only the formatted first part.
                // Short-circuiting means the fault reason is parsed here only when there are two
                // or more parts.
                String[] detailed = item.getDetailedInformation().split("/");
                if(detailed.length == 1 || Integer.parseInt(item.getFaultReason()) == POINT_TYPE_DROP || ROOT_CAUSE_RC20.equals(item.getRootCause())) {
                    item.setDetailedInformation(FormatUtil.formatCurrentValue(detailed[0]));
                } else {
                    item.setDetailedInformation(FormatUtil.formatCurrentValue(detailed[0]) + SEMICOLON + FormatUtil.handleRxPowerDown(detailed[1]));

                }
                String message = ResourceUtil.getMessage(Constant.PONFAULT_MAP.get(Integer.valueOf(item.getFaultReason())));
                item.setFaultReason(message);
                item.setCurrentValue(getWeakOpticalCurVal(item.getCurrentValue()));
                calFullOnuList(item);
                item.setAppendInfo(calAppendInfo(item));
                item.setPonType(Optional.ofNullable(ponTypeMap.get(item.getPonType())).orElse(item.getPonType()));
                item.setRecoveryDetail(handleRxPowerUp(item.getRecoveryDetail()));
            } catch (ArrayIndexOutOfBoundsException e) {
                LOGGER.info("[modelPrase] failed to prase data {}.", item.toString());
            }
        }
    }

    /**
     * Returns the weak-ONU value from append info, which may be "key=value;..." text or JSON. An
     * empty or null input gives "".
     */
    private String calAppendInfo(PonFaultDetail item) {
        String appendInfo = item.getAppendInfo();
        if (StringUtils.isEmpty(appendInfo)) {
            return "";
        }
        // appendInfo有可能是json格式有可能是String格式
        if(appendInfo.contains(WEAK_ONUS_KEY)) {
            return getWeakOnuWithStr(appendInfo);
        } else {
            return getWeakOnuWithJson(appendInfo);
        }
    }

    /**
     * Replaces the '_'-separated ONU list with its size. For example, "o1_ o2_o3" becomes "3".
     * "___" splits to nothing and becomes "0", and an empty or null list becomes "--".
     */
    private void calFullOnuList(PonFaultDetail item) {
        if (StringUtils.isNotEmpty(item.getFullOnuList())) {
            List<String> tmp = Arrays.asList(item.getFullOnuList().replace(REPLACE, StringUtils.EMPTY).split("_"));
            if (CollectionUtils.isNotEmpty(tmp)) {
                item.setFullOnuList(String.valueOf(tmp.size()));
            } else {
                item.setFullOnuList(String.valueOf(0));
            }
        } else {
            item.setFullOnuList(REPLACE_ONU);
        }
    }

    /**
     * Example: "a=1;involved_down_weak_onus=o1,o2" gives "o1,o2", the text after the last '=' of
     * the first matching segment. With no matching segment the result is "".
     */
    private String getWeakOnuWithStr(String appendInfo) {
        String[] infos = appendInfo.split(SEMICOLON);
        for(String info : infos ){
            if(info.contains(WEAK_OPTICAL_SIGNAL_KEY)) {
                String[] weakArr = info.split(EQUAL);
                return weakArr[weakArr.length-1];
            }
        }
        return "";
    }

    private String getWeakOnuWithJson(String appendInfo) {
        // A null parse result gives "" rather than null.
        CauseAppendInfo causeAppendInfo = JsonUtil.fromJson(appendInfo, CauseAppendInfo.class);
        if(causeAppendInfo != null) {
            return causeAppendInfo.getDownWeakOnus();
        }
        return "";
    }

    /**
     * Builds "<level>: Min(xdB), Max(ydB)". Both keys must be present and the text must not
     * contain "nan", otherwise the result is "--". Segments are appended in the order they appear
     * and the loop stops at the max segment, so a max segment that comes before the min one yields
     * no Min part.
     */
    private String handleRxPowerUp(String recoveryDetail) {
        StringBuilder builder = new StringBuilder(ResourceUtil.getMessage(RX_UPWARD_LEVEL) + ": ");
        if (StringUtils.isNotEmpty(recoveryDetail) && recoveryDetail.contains(MIN_RX_POWER) && recoveryDetail.contains(
                MAX_RX_POWER) && !recoveryDetail.contains("nan")) {
            String[] details = recoveryDetail.split(SEMICOLON);
            for (String detail : details) {
                if (detail.contains(MIN_RX_POWER)) {
                    // A key segment with no '=' throws ArrayIndexOutOfBoundsException here, which
                    // the per-item catch in parseToPonFaultDetail absorbs.
                    String minValue = detail.split(EQUAL)[1];
                    // Only non-negative decimals with at most four fraction digits match, such as
                    // "0" or "0.0000"; "-0.0" does not match and is shown as a range.
                    if (minValue.matches("^(0|[1-9]+[0-9]*)(\\.[0-9]{1,4})?$") && Double.parseDouble(
                            minValue) == 0.0) {
                        return ResourceUtil.getMessage(CANCEL_ONT_ACCOUNT);
                    }
                    builder.append("Min(").append(minValue).append(RX_UNIT).append(")").append(", Max(");
                } else if (detail.contains(MAX_RX_POWER)) {
                    builder.append(detail.split(EQUAL)[1]).append(RX_UNIT).append(')');
                    break;
                }
            }
            return builder.toString();
        }
        return REPLACE_ONU;
    }

    // 获取实时光功率
    private String getWeakOpticalCurVal(String curVal) {
        // Removes spaces, takes the first ';' segment and returns its text after the first '='.
        // For example, "rx = -25.3; tx=2" gives "-25.3". A segment with no '=' gives "--".
        if (StringUtils.isNotEmpty(curVal)) {
            List<String> currentList = Arrays.asList(curVal.replace(REPLACE, StringUtils.EMPTY).split(SEMICOLON));
            if (CollectionUtils.isNotEmpty(currentList)) {
                String opticalPower = currentList.get(0);
                List<String> rxOpticalPower = Arrays.asList(opticalPower.replace(REPLACE, StringUtils.EMPTY)
                        .split(EQUAL));
                if (CollectionUtils.isNotEmpty(rxOpticalPower) && rxOpticalPower.size() > 1) {
                    return rxOpticalPower.get(1);
                } else {
                    return REPLACE_ONU;
                }
            } else {
                return REPLACE_ONU;
            }

        }
        return REPLACE_ONU;
    }

    /**
     * 通过条件查询PON口通道光功率性能数据
     */
    public List<PonPerfDataRet> getPonPerfData(PonPerfDataFilter ponCondition) throws ServiceException {
        // Both oltUuid and ponName are required; either one empty ends the call with an empty list
        // before any query runs.
        if(StringUtils.isEmpty(ponCondition.getOltUuid()) || StringUtils.isEmpty(ponCondition.getPonName())){
            LOGGER.error("[getPonPerfData] param is invalid.");
            return Collections.emptyList();
        }
        // 获取PON口通道光功率信息
        final String querySql = "SELECT __time,"+RSSI_CH_0+","+RSSI_CH_1+" FROM "+PON_TABLE_NAME+" WHERE __time >= ? AND __time <= ? AND r8004_p1002 = ? AND r8004_p1020 = ? ORDER BY __time DESC";

        // Bind order must follow the placeholders: start, end, PON name (r8004_p1002), then OLT
        // UUID (r8004_p1020). Rows come back newest first.
        List<Object> args = new ArrayList<>();
        args.add(ponCondition.getStartTime());
        args.add(ponCondition.getEndTime());
        args.add(ponCondition.getPonName());
        args.add(ponCondition.getOltUuid());
        SqlResponse sqlResponse = olapRestfulService.querySQL(querySql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);

        // When no rows come back, the inventory lookup for the module type is skipped.
        if(CollectionUtil.isEmpty(data)){
            LOGGER.error("[getPonPerfData] response data is empty!");
            return Collections.emptyList();
        }
        // 获取光模块类型
        int moduleType = OnuInvQueryUtil.queryPonOpticalModuleTypeByOltUuid(ponCondition.getOltUuid(),
                ponCondition.getPonName());
        List<PonPerfDataRet> ponPerfDataList = new ArrayList<>(data.size());
        PonPerfDataRet.ChannelTypeEnum type;
        // One channel type is chosen for all rows: module types 10 or 11 give Combo, 3, 4 or 9
        // give Single10Gpon, and any other value gives SingleGpon.
        if(OPTICAL_MODULE_TYPE_COMBE.contains(moduleType)){
            type = PonPerfDataRet.ChannelTypeEnum.Combo;
        }else if(OPTICAL_MODULE_TYPE_10GPON.contains(moduleType)){
            type = PonPerfDataRet.ChannelTypeEnum.Single10Gpon;
        }else{
            type = PonPerfDataRet.ChannelTypeEnum.SingleGpon;
        }

        // The newest-first row order is kept; a row whose two channel powers are both invalid is
        // dropped.
        data.forEach(item -> {
            PonPerfDataRet ponPerfData = new PonPerfDataRet();
            ponPerfData.setChannelType(type);
            ponPerfData.setTimeId(TimeUtil.transUtc2Long(item.get("__time")));
            boolean isSet = setChannelInfo(ponPerfData, item);
            if (isSet) {
                ponPerfDataList.add(ponPerfData);
            } else {
                LOGGER.debug("[getPonPerfData]ponPerfData is invalid.time:{}", ponPerfData.getTimeId());
            }
        });
        return ponPerfDataList;
    }

    /**
     * 设置通道info
     */
    private boolean setChannelInfo(PonPerfDataRet ponPerfData, Map<String, String> indicatorMap) {
        // Each valid channel is set on its own, with column r8004_i10108 going to rssiGpon and
        // r8004_i10109 to rssi10gpon. The result is false only when both are invalid.
        LOGGER.info("[setChannelIndicatorInfo] start to run.");
        String rssiCh0 = indicatorMap.get(RSSI_CH_0);
        String rssiCh1 = indicatorMap.get(RSSI_CH_1);
        // 两个通道功率都无效时不记录
        if(FormatUtil.isInvalid(rssiCh0)
                && FormatUtil.isInvalid(rssiCh1)) {
            return false;
        }
        if(!FormatUtil.isInvalid(rssiCh0)) {
            ponPerfData.setRssiGpon(rssiCh0);
        }
        if(!FormatUtil.isInvalid(rssiCh1)){
            ponPerfData.setRssi10gpon(rssiCh1);
        }
        return true;
    }

}
