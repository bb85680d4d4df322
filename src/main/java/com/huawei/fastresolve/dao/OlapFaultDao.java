/*
 * Queries remote proactive-maintenance REST endpoints for fault details, summaries, trends,
 * frequencies, export lists and counts by posting a filter condition as JSON and parsing the JSON
 * reply. getFinalFaultDetails merges uncleared and cleared records and keeps one record per fault
 * object, fault point and fault id, with the group's frequencies summed. postConvection and the
 * export path then rewrite each record's object and point. For card types listed as MAC-reversed,
 * the point's MAC is reversed, the object becomes a PPPoE account, a user UUID is added and the
 * point becomes an ONT name. For type 1, the object is replaced by a user name from a static
 * one-day cache that is filled in batches from a remote users endpoint.
 */
package com.huawei.fastresolve.dao;

import com.alibaba.fastjson.JSON;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultTrend;
import com.huawei.cloudsop.wbassuranlyservice.model.PMSFaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.SummaryInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataBeanRsp;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.util.FaultResourceUtil;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.fastresolve.util.MacUtil;
import com.huawei.utraffic.cbb.alarm.util.AESTool;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * 故障详情展示
 */
@Component
public class OlapFaultDao {
    private static final Logger RUNLOGGER = OssLogFactory.getLogger(OlapFaultDao.class);

    /**
     * Batch threshold for user-name lookups: a request is sent once the count of uncached items
     * passes this value, so one batch covers up to 2001 items.
     */
    private static final int MSG_MAX_SIZE = 2000;

    /**
     * Status preferred when the latest record of a group does not carry the group's highest
     * status.
     */
    private static final int STATUS_UNCLEARED = 2;

    /**
     * STA未生效告警
     */
    private static final String STA_FAULT_ID = "1_7_6";

    /**
     * Prefix of cache keys that hold a user UUID rather than a user name. The only writer shown
     * stores the maps returned by the users endpoint, so such keys must come from that response.
     */
    private static final String USERUUID = "userUuid";

    private static final String URI_QUERY_DETAILS = "/rest/proactivemaintainservice/v1/fault/details";

    private static final String URI_QUERY_SUMMARY = "/rest/proactivemaintainservice/v1/fault/summary";

    private static final String URI_QUERY_TREND = "/rest/proactivemaintainservice/v1/fault/trend";

    private static final String URI_QUERY_FREQUENCYDETAILS =
            "/rest/proactivemaintainservice/v1/fault/frequencydetails";

    private static final String URI_QUERY_EXPORTDETAILS =
            "/rest/proactivemaintainservice/v1/fault/exportFaultdetails";

    private static final String URI_QUERY_ALLDETAILCOUNT =
            "/rest/proactivemaintainservice/v1/fault/allFaultCount";

    private final OntMACAndSnDao ontMACAndSnDao;

    private static final int MAX_SIZE = 100000;
    private static final int PARAMMAP_INIT_SIZE =2;

    /**
     * Static, so every instance shares it. Keys are fault objects (or USERUUID plus fault object)
     * and values are user names or UUIDs. It holds at most 100000 entries, each kept one day after
     * it is written.
     */
    private static final Cache<String, String> ONT_TO_USER_NAME_CACHE = CacheBuilder.newBuilder()
            .maximumSize(MAX_SIZE)
            .expireAfterWrite(1, TimeUnit.DAYS).build();

    @Autowired
    public OlapFaultDao(OntMACAndSnDao ontMACAndSnDao) {
        this.ontMACAndSnDao = ontMACAndSnDao;
    }

    /**
     * 根据条件调用PMS查询故障详情
     *
     * @param pmsCondition 过滤条件
     * @return 故障详情结果集
     */
    public FaultDetailRet getAlarmDetails(PMSFaultFilter pmsCondition) throws ServiceException {
        RUNLOGGER.info("[getAlarmDetails] start to query alarm details.");
        String response = HttpUtil.getInstance().excutePost(null,
                URI_QUERY_DETAILS, JsonUtil.toJson(pmsCondition));
        return (FaultDetailRet) JsonUtil.fromJson(response, FaultDetailRet.class);
    }

    /**
     * Mutates the given records in place. The else branch only acts for type 1, so other types
     * that are not MAC-reversed come back unchanged.
     */
    public void postConvection(FaultFilter condition, List<FaultDetail> finalDetails)
            throws ServiceException {

        // 需要转换mac的卡类小卡或大卡类型
        if (isReverseMacObjCard(condition)) {
            finalDetails.forEach(item -> item.setFaultPoint(MacUtil.reverseMac(item.getFaultPoint())));
            specialHandlingConvection(condition, finalDetails);
        } else {
            convertFaultObjAndPoint(condition, finalDetails);
        }
    }

    /**
     * Builds a "type_subtype" key, e.g. type 1 and subtype 7 give "1_7", and checks it against the
     * configured set.
     */
    private boolean isReverseMacObjCard(FaultFilter condition) {
        return Constant.MAC_REVERSE_CARD.contains(condition.getType() + "_" + condition.getSubtype());
    }

    private boolean isReverseMacPointCard(FaultFilter condition, int faultId) {
        // True for every fault except the STA one. For example, type 1, subtype 7 and fault id 6
        // give "1_7_6", so the result is false.
        return !STA_FAULT_ID.equals(condition.getType() + "_" + condition.getSubtype() + "_" + faultId);
    }

    /**
     * Works in two passes so the ONT names can be fetched in one bulk call for all collected
     * accounts. The first pass must finish first, because the second looks names up by the
     * rewritten fault object.
     */
    private void specialHandlingConvection(FaultFilter condition, List<FaultDetail> faultDetails) {
        Set<String> pppoeNames = new HashSet<>(faultDetails.size());
        boolean userAnonymousFlag = AnonymousUtil.isUserAnonymousFlag();
        faultDetails.forEach(item -> {
            // For fault ids flagged for anonymising, the point is masked according to the user
            // flag and the raw point value is stored encrypted.
            if (AnonymousUtil.isFaultPointAnonymous(item.getFaultId())) {
                item.setFaultPoint(AnonymousUtil.getObjectAnonymousInfo(item.getFaultPoint(), userAnonymousFlag));
                item.setFaultPointOri(AESTool.encrypt(item.getFaultPointOri()));
            }
            // The fault object holds a MAC here. When no PPPoE account is found, the return leaves
            // only this record's remaining steps undone, so its object stays the MAC and it gets
            // no UUID.
            String pppoeName = ontMACAndSnDao.getPppoeNameByMac(item.getFaultObject());
            if (pppoeName == null) {
                RUNLOGGER.warn("can't get pppoeName.");
                return;
            }
            item.setFaultObject(pppoeName);
            // One remote call per record. An empty result means the lookup failed or found no
            // match, so the UUID is left as it was.
            String userUuid = getUuidOnUser(pppoeName);
            if (StringUtils.isNotEmpty(userUuid)) {
                item.setUserUuid(userUuid);
            }
            if (isReverseMacPointCard(condition, item.getFaultId())) {
                pppoeNames.add(pppoeName);
            }
        });
        Map<String, String> ontNameFromRest = FaultResourceUtil.getOntNameFromRest(new ArrayList<>(pppoeNames));
        // faultObject is now the PPPoE account, which is the key of ontNameFromRest. Points are
        // replaced only when a non-empty ONT name came back.
        faultDetails.forEach(item -> {
            if (isReverseMacPointCard(condition, item.getFaultId())
                    && StringUtils.isNotEmpty(ontNameFromRest.get(item.getFaultObject()))) {
                item.setFaultPoint(ontNameFromRest.get(item.getFaultObject()));
            }
        });
    }

    /**
     * 合并未清除和已清除的故障详情，并按故障对象、故障点和故障ID分组去重
     *
     * @param condition - 过滤条件
     * @param unclearFaultDetails - 未清除的故障详情
     * @param clearedFaultDetails - 已清除的故障详情
     * @return 去重后的故障详情列表
     */
    public List<FaultDetail> getFinalFaultDetails(FaultFilter condition,
                                                  List<FaultDetail> unclearFaultDetails,
                                                  List<FaultDetail> clearedFaultDetails) {

        List<FaultDetail> faultDetails = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(unclearFaultDetails)) {
            faultDetails.addAll(unclearFaultDetails);
        }
        if (CollectionUtils.isNotEmpty(clearedFaultDetails)) {
            faultDetails.addAll(clearedFaultDetails);
        }
        // 排序去重
        List<FaultDetail> finalDetails = new ArrayList<>(100);
        // Drops records with an empty fault object, which also keeps FaultGroupFields.hashCode
        // from receiving a null object. A condition status of 0 accepts every status; any other
        // value must match exactly.
        Map<FaultGroupFields, List<FaultDetail>> groupingList = faultDetails.stream()
                .filter(i -> StringUtils.isNotEmpty(i.getFaultObject())
                        && (condition.getStatus() == 0 || i.getStatus() == condition.getStatus()))
                .collect(Collectors.groupingBy(FaultGroupFields::new));

        for (Map.Entry<FaultGroupFields, List<FaultDetail>> entry : groupingList.entrySet()) {
            List<FaultDetail> v = entry.getValue();
            // Newest first, so index 0 is the latest event of the group.
            v.sort((o1, o2) -> Long.compare(o2.getEventTime(), o1.getEventTime()));
            int status = v.get(0).getStatus();
            FaultDetail item = null;
            // Keeps the latest record when its status is the highest in the group. Otherwise it
            // takes the latest uncleared one. Example: events at t=300 status 1, t=200 status 2,
            // t=100 status 2 with frequencies 1, 2 and 3. The top status 1 is below the maximum 2,
            // so the t=200 record is kept with frequency 6.
            if (status == v.stream().mapToInt(FaultDetail::getStatus).max().getAsInt()) {
                item = v.get(0);
                // The total covers every record in the group, not only the kept one.
                item.setFaultFrequency(v.stream().mapToLong(FaultDetail::getFaultFrequency).sum());
                item.setFaultObjectOri(condition.getObjName());
            } else {
                List<FaultDetail> faultDetailList = v.stream()
                        .filter(f -> f.getStatus() == STATUS_UNCLEARED).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(faultDetailList)) {
                    faultDetailList.sort((o1, o2) -> Long.compare(o2.getEventTime(), o1.getEventTime()));
                    item = faultDetailList.get(0);
                    item.setFaultFrequency(v.stream().mapToLong(FaultDetail::getFaultFrequency).sum());
                    item.setFaultObjectOri(condition.getObjName());
                }
            }
            // When no record in the group has status 2, item is still null at this point.
            finalDetails.add(item);
        }
        RUNLOGGER.warn("[getPonAnalysisByOlap]  finalDetails size = {}", finalDetails.size());
        return finalDetails;
    }

    private void convertFaultObjAndPoint(FaultFilter condition, List<FaultDetail> faultDetails)
            throws ServiceException {
        // Only type 1 objects are translated to user names; every other type leaves the records
        // untouched.
        if (condition.getType() == Integer.parseInt("1")) {
            Set<String> ontNameSet = new HashSet<>();
            int sendMsgCount = 0;
            Map<String, String> resultTmp = new HashMap<>();
            for (FaultDetail item : faultDetails) {
                // Objects already cached are skipped, so only unknown objects are sent to the
                // remote service.
                if (ONT_TO_USER_NAME_CACHE.getIfPresent(item.getFaultObject()) != null) {
                    continue;
                }
                ontNameSet.add(item.getFaultObject());
                // The counter counts records, including repeated objects, while the set removes
                // duplicates, so a batch may send fewer names than it counted. Example: 4500
                // uncached records give batches at the 2001st and 4002nd record and a final one of
                // 498.
                if ((++sendMsgCount) > MSG_MAX_SIZE) {
                    List<String> onts = new ArrayList<>(ontNameSet);
                    RUNLOGGER.warn("query userinfo from ApplicationCollectorService,{}", onts.size());
                    String response = HttpUtil.getInstance().excutePost(null,
                            "/rest/applicationcollectorservice/v1/fastresolve/users", JsonUtil.toJson(onts));
                    // The replies are gathered in resultTmp and written to the cache only after
                    // the loop. An object already answered in an earlier batch is therefore not
                    // seen as cached later in the same call and can be sent again.
                    Map<String, String> userNameMap = (Map) JsonUtil.fromJson(response, Map.class);
                    if (MapUtils.isNotEmpty(userNameMap)) {
                        resultTmp.putAll(userNameMap);
                    }
                    ontNameSet.clear();
                    sendMsgCount = 0;
                }
            }
            // Sends whatever is left after the last full batch. It is skipped when every object
            // was already cached.
            if (sendMsgCount > 0) {
                List<String> onts = new ArrayList<>(ontNameSet);
                String response = HttpUtil.getInstance().excutePost(null,
                        "/rest/applicationcollectorservice/v1/fastresolve/users", JsonUtil.toJson(onts));
                Map<String, String> userNameMap = (Map) JsonUtil.fromJson(response, Map.class);
                if (MapUtils.isNotEmpty(userNameMap)) {
                    resultTmp.putAll(userNameMap);
                }
            }
            ONT_TO_USER_NAME_CACHE.putAll(resultTmp);
            // Runs after putAll so that names fetched in this call and names cached earlier are
            // both applied.
            fillUserName(faultDetails);
        }
    }

    /**
     * The UUID is read before the object is replaced, because both cache keys are built from the
     * original fault object.
     */
    private void fillUserName(List<FaultDetail> faultDetails) {
        for (FaultDetail item : faultDetails) {
            String userUuid = ONT_TO_USER_NAME_CACHE.getIfPresent(USERUUID + item.getFaultObject());
            if (StringUtils.isNotEmpty(userUuid)) {
                item.setUserUuid(userUuid);
            }
            String cacheUserNameOrNull = ONT_TO_USER_NAME_CACHE.getIfPresent(item.getFaultObject());
            if (StringUtils.isNotEmpty(cacheUserNameOrNull)) {
                item.setFaultObject(cacheUserNameOrNull);
            }
        }
    }

    /**
     * 根据条件调用PMS查询故障频次详情
     *
     * @param condition 过滤条件
     * @return 故障详情结果集
     */
    public FaultDetailRet getFrequencyAlarmDetails(FaultFilter condition)
            throws ServiceException {
        RUNLOGGER.info("[getFrequencyAlarmDetails] start to query frequency details.");
        String response = HttpUtil.getInstance().excutePost(null,
                URI_QUERY_FREQUENCYDETAILS, JsonUtil.toJson(condition));
        FaultDetailRet result = (FaultDetailRet) JsonUtil.fromJson(response, FaultDetailRet.class);
        RUNLOGGER.info("[getFrequencyAlarmDetails] end to query frequency details.");
        return result;
    }

    /**
     * Same conversions as postConvection, but the records are wrapped in a new FaultDetailRet. The
     * PPPoE, UUID and ONT-name step runs after the MAC reversal.
     */
    private FaultDetailRet postExportConvection(FaultFilter condition, List<FaultDetail> finalDetails)
            throws ServiceException {
        FaultDetailRet faultDetailRet = new FaultDetailRet();
        // 需要转换mac的卡类小卡或大卡类型
        if (isReverseMacObjCard(condition)) {
            finalDetails.forEach(item -> item.setFaultPoint(MacUtil.reverseMac(item.getFaultPoint())));
        } else {
            convertFaultObjAndPoint(condition, finalDetails);
        }
        faultDetailRet.setFaultDetailList(finalDetails);

        if (isReverseMacObjCard(condition)) {
            specialHandlingConvection(condition, faultDetailRet.getFaultDetailList());
        }
        return faultDetailRet;
    }

    /**
     * 根据条件调用PMS查询故障汇总信息
     *
     * @param condition - 过滤条件
     * @return - 汇总结果集
     */
    public List<SummaryInfo> getAlarmSummary(FaultFilter condition) throws ServiceException {
        RUNLOGGER.info("[getAlarmSummary] start to query alarm summary.");
        String response = HttpUtil.getInstance().excutePost(null,
                URI_QUERY_SUMMARY, JsonUtil.toJson(condition));
        List<SummaryInfo> result = JsonUtil.jsonToList(response, SummaryInfo.class);
        // The check keeps the string concatenation from running when info logging is off.
        if (RUNLOGGER.isInfoEnabled()) {
            RUNLOGGER.info("[getAlarmSummary] query alarm summary size." + result.size());
        }
        return result;
    }

    /**
     * 根据条件调用PMS查询故障趋势
     *
     * @param condition - 过滤条件
     * @return 故障趋势
     */
    public List<FaultTrend> getAlarmTrend(FaultFilter condition) throws ServiceException {
        RUNLOGGER.info("[getAlarmTrend] start to query alarm trend.");
        String response = HttpUtil.getInstance().excutePost(null,
                URI_QUERY_TREND, JsonUtil.toJson(condition));
        return JsonUtil.jsonToList(response, FaultTrend.class);
    }

    /**
     * 故障分组用
     */
    public static class FaultGroupFields {
        private final String faultObject;
        private final String faultPoint;
        private final int faultId;

        private static final int NUM = 31;

        FaultGroupFields(FaultDetail faultDetail) {
            this.faultObject = faultDetail.getFaultObject();
            this.faultPoint = faultDetail.getFaultPoint();
            this.faultId = faultDetail.getFaultId();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FaultGroupFields)) {
                return false;
            }
            FaultGroupFields that = (FaultGroupFields) o;
            if (faultId != that.faultId) {
                return false;
            }
            // faultObject is dereferenced without a null check; getFinalFaultDetails filters out
            // empty objects before grouping.
            if (!faultObject.equals(that.faultObject)) {
                return false;
            }
            return Objects.equals(faultPoint, that.faultPoint);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal keys always give equal
            // hashes. A null point adds 0.
            int result = faultObject.hashCode();
            result = NUM * result + (faultPoint != null ? faultPoint.hashCode() : 0);
            result = NUM * result + faultId;
            return result;
        }
    }

    /**
     * Posts {"key":"bandAccount","value":userName} and returns the UUID of the first returned
     * record whose band account equals userName exactly. A non-200 status, an empty or "[]" body,
     * no match, or a ServiceException all give "".
     */
    private String getUuidOnUser(String userName) {
        RestfulParametes restfulParametes = new RestfulParametes();
        Map<String, String> paramMap = new HashMap<>(PARAMMAP_INIT_SIZE);
        paramMap.put("key", "bandAccount");
        paramMap.put("value", userName);
        restfulParametes.setRawData(JSON.toJSONString(paramMap));
        try {
            restfulParametes.putHttpContextHeader("Content-Type",
                    "application/json;charset=UTF-8");
            RestfulResponse rsp =
                    RestfulProxy.post("/rest/utraffic/svc-alarm/v1/receiver/rmdata/queryRMDatasByUser",
                        restfulParametes);
            if (rsp.getStatus() != HttpStatus.OK.value()) {
                // Thrown only so that the catch below turns a non-200 reply into the same empty
                // result as other failures.
                throw new ServiceException();
            }
            if (org.springframework.util.StringUtils.isEmpty(rsp.getResponseContent())
                    || rsp.getResponseContent().equals("[]")) {
                return "";
            }
            List<RMDataBeanRsp> rmDataBeanlist =
                    JsonUtil.jsonToList(rsp.getResponseContent(), RMDataBeanRsp.class);
            for (RMDataBeanRsp rmDataBeanRsp : rmDataBeanlist) {
                if (userName.equals(rmDataBeanRsp.getBandAccount())) {
                    return rmDataBeanRsp.getUserUuid();
                }
            }
            return "";
        } catch (ServiceException e) {
            RUNLOGGER.error("getUuidOnUser fail.");
            return "";
        }
    }

    /**
     * 调用故障定位详情接口
     *
     * @param condition PMS请求
     * @return FaultDetail信息
     * @throws ServiceException 业务异常
     */
    public FaultDetailRet getExportFaultDetail(FaultFilter condition) throws ServiceException {
        RUNLOGGER.info("[OlapFaultDao][getExportFaultDetail] start to query frequency details for export.");
        String response = HttpUtil.getInstance().excutePost(null,
                URI_QUERY_EXPORTDETAILS, JsonUtil.toJson(condition));
        FaultDetailRet result = (FaultDetailRet) JsonUtil.fromJson(response, FaultDetailRet.class);
        RUNLOGGER.info("[getFrequencyAlarmDetails] end to query fault details for export.");
        return postExportConvection(condition, result.getFaultDetailList());
    }

    /**
     * 获取故障总数
     *
     * @param condition 故障查询条件
     * @return 故障总数
     * @throws ServiceException 业务异常
     */
    public Integer getAllDetailCount(FaultFilter condition) throws ServiceException {
        RUNLOGGER.info("[getAllDetailCount] start to query all alarm count.");
        String response = HttpUtil.getInstance().excutePost(null,
                URI_QUERY_ALLDETAILCOUNT, JsonUtil.toJson(condition));
        // The reply body must be a bare integer. Any other text makes parseInt throw
        // NumberFormatException, which this method does not catch.
        return Integer.parseInt(response);
    }

}
