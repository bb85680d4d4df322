/*
 * Builds optical network terminal (ONT) views for a GPON port by calling REST endpoints through
 * RestfulProxy and merging what comes back. getOdnDetail makes one GET and parses the reply.
 * getOntInfoList starts three threads, one each for inventory, rmdata and 8017 data, and waits up
 * to WAIT_SECOND seconds on a shared latch. It then merges the three lists, using inventory
 * entries as the base. While the inventory thread builds its list, it can also call a fourth
 * endpoint to fill in ranging and model values that the inventory rows lack.
 */
package com.huawei.fastresolve.service.impl;

import com.alibaba.fastjson.JSON;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntInfo;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.service.inf.IOntFaultService;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.OnuNameIdEnum;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Spring singleton whose only fields are static constants; every list and latch is created per
 * call, so concurrent requests share no mutable state here.
 */
@Component
public class OntFaultServiceImpl implements IOntFaultService {
    private static final Logger LOGGER = OssLogFactory.getLogger(OntFaultServiceImpl.class);

    // result information of user device inventory
    // 用户ID
    private static final String ONU_ID = "1039";

    // 用户SN
    private static final String ONU_SN = "1214";

    // 用户LOID
    private static final String ONU_LOID = "1065";

    // 用户测距
    private static final String ONU_RANGING = "1064";

    // 用户规格
    private static final String ONU_TYPE = "1017";

    /**
     * wait for other threads to finish the maximum time
     */
    private static final int WAIT_SECOND = 25;

    /**
     * Query the ODN detail.
     *
     * @param oltUuid oltUuid
     * @param queryTime queryTime
     * @param ponName ponName
     * @param oltIp oltIp
     * @param ontUuid ontUuid
     * @return OdnDetail odnDetail
     */
    @Override
    public OdnDetail getOdnDetail(String oltUuid, long queryTime, String ponName, String oltIp, String ontUuid)
        throws ServiceException {
        try {
            // The query arrives as GET parameters; String.valueOf turns a null ponName into the
            // text "null" rather than omitting it.
            RestfulParametes restParas = new RestfulParametes();
            restParas.put("oltUuid", oltUuid);
            restParas.put("queryTime", String.valueOf(queryTime));
            restParas.put("ponName", String.valueOf(ponName));
            restParas.put("oltIp", oltIp);
            restParas.put("ontUuid", ontUuid);
            RestfulResponse response = RestfulProxy.get("/rest/wbassuranlyservice/v1/home/ont/odndetail", restParas);

            // A null or contentless response yields null instead of an exception, so callers must
            // handle a null OdnDetail.
            return obtainOdnDetail(response);
        } catch (ServiceException ex) {
            // Only logs and rethrows, so the status code carried by the ServiceException still
            // reaches the caller.
            LOGGER.error("[getOdnDetail] Query failed.");
            throw ex;
        }
    }

    private OdnDetail obtainOdnDetail(RestfulResponse response) throws ServiceException {
        // An absent response is treated as "no data" (null), while a present non-200 response is
        // treated as an error; the two cases are deliberately different.
        if (response == null || response.getResponseContent() == null) {
            LOGGER.error("[getOdnDetail] Response is empty");
            return null;
        }

        if (response.getStatus() != 200) {
            throw new ServiceException("query odnDetail error", response.getStatus());
        }

        // Body is parsed only after the 200 check, so a JSON error body is never mapped onto
        // OdnDetail.
        return (OdnDetail)JsonUtil.fromJson(response.getResponseContent(), OdnDetail.class);
    }

    /**
     * Query the ONT list because of Root Problem.
     *
     * @param context request HTTP head information
     * @param oltIp oltIp
     * @param oltUuid oltUuid
     * @param pon pon
     * @param ontIds ontIds
     * @return List<OntInfo> ontInfos
     */
    @Override
    public List<OntInfo> getOntInfoList(HttpContext context, String oltIp, String oltUuid, String pon, String ontIds)
        throws ServiceException {
        LOGGER.warn("[getOntInfoList] oltIp is {},oltUuid is {},pon is {},ontIds is {}", oltIp, oltUuid, pon, ontIds);
        List<OntInfo> ontInfosRmdata = new ArrayList<>();
        List<OntInfo> ontInfosInv = new ArrayList<>();
        List<OntInfo> ontInfos8017 = new ArrayList<>();
        // ontIds is an underscore-joined id string, e.g. "3_7_12" becomes ["3","7","12"]; only the
        // inventory query uses this list, the other two endpoints receive the raw string.
        String[] ids = ontIds.split("_");
        List<String> idList = Arrays.asList(ids);
        // The count of 3 matches the three worker threads started below; each decrements once when
        // its query ends.
        final CountDownLatch countDownLatch = new CountDownLatch(3);
        // Stays false if the latch times out or the wait is interrupted; it is only logged, and
        // merging proceeds with whatever the lists hold.
        boolean isWaitFinsh = false;
        try {
            // Started first because inventory is the base of the merge; without its rows the
            // result is empty no matter what the other sources return.
            addOntInvToList(oltUuid, pon, ontInfosInv, idList, countDownLatch);

            new Thread(() -> {
                try {
                    LOGGER.warn(
                        "[getOntInfoList][queryOntPerformanceDataFrom8017] getOntInfoList from 8017 start with {}",
                        System.currentTimeMillis());
                    // On ServiceException this list stays empty, so merged rows simply keep their
                    // inventory values for status, power and error counters.
                    ontInfos8017.addAll(queryOntPerformanceDataFrom8017(oltUuid, pon, ontIds));
                    LOGGER.warn("[getOntInfoList][queryOntPerformanceDataFrom8017] getOntInfoList from 8017 end with {}",
                        ontInfos8017.size());
                } catch (ServiceException e1) {
                    LOGGER.error("[getOntInfoList][queryOntPerformanceDataFrom8017] getOntInfoList from 8017 failed,{}",
                        e1);
                }
                countDownLatch.countDown();
            }, "queryOntPerformanceDataFrom8017").start();

            new Thread(() -> {
                try {
                    LOGGER.warn("[getOntInfoList][queryOntFromRmdata] getOntInfoList from rmdata start with {}",
                        System.currentTimeMillis());
                    // Failure here leaves alias and PPPoE unset on the merged rows rather than
                    // failing the whole request.
                    ontInfosRmdata.addAll(queryOntFromRmdata(oltIp, pon, ontIds));
                    LOGGER.warn("[getOntInfoList][queryOntFromRmdata] getOntInfoList from rmdata end with {}",
                        ontInfosRmdata.size());
                } catch (ServiceException e1) {
                    LOGGER.error("[getOntInfoList][queryOntFromRmdata] getOntInfoList from rmdata failed,{}", e1);
                }
                countDownLatch.countDown();
            }, "queryOntFromRmdata").start();
            // Blocks for at most 25 seconds; a slow source does not delay the response beyond
            // that.
            isWaitFinsh = countDownLatch.await(WAIT_SECOND, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            LOGGER.error("[getOntInfoList] time out over 25s");
        }

        LOGGER.warn("[getEventInfo] isWaitFinsh :{}", isWaitFinsh);

        // Merging runs even after a timeout, so a late thread may still be appending to a list
        // while it is read.
        return mergeInfos(ontInfosInv, ontInfosRmdata, ontInfos8017);
    }

    /**
     * Runs the inventory query off the caller's thread and reports completion on the shared latch.
     */
    private void addOntInvToList(String oltUuid, String pon, List<OntInfo> ontInfosInv, List<String> idList,
        CountDownLatch countDownLatch) {
        new Thread(() -> {
            try {
                LOGGER.warn("[getOntInfoList][getOntInfosFromInv] getOntInfoList from inventory start with {}",
                    System.currentTimeMillis());
                ontInfosInv.addAll(getOntInfosFromInv(oltUuid, pon, idList));
                LOGGER.warn("[getOntInfoList][getOntInfosFromInv] getOntInfoList from inventory end with {}",
                    ontInfosInv.size());
            } catch (ServiceException e) {
                LOGGER.error("[getOntInfoList][getOntInfosFromInv] getOntInfoList from inventory failed,{}", e);
            } finally {
                // In finally so the latch is released even when the inventory query throws,
                // keeping the wait from always running to its full timeout on that path.
                countDownLatch.countDown();
            }
        }, "getOntInfosFromInv").start();
    }

    /**
     * Unify the data format of the ONT list because of Root Problem.
     *
     * @param ontInfosInv the table data list from inventory
     * @param ontInfosRmdata the table data list from Rmdata
     * @param ontInfos8017 the table data list from 8017
     * @return List<OntInfo> ontInfos
     */
    private List<OntInfo> mergeInfos(List<OntInfo> ontInfosInv, List<OntInfo> ontInfosRmdata,
        List<OntInfo> ontInfos8017) {
        // Result capacity follows the inventory size because only inventory entries appear in the
        // output.
        List<OntInfo> ontInfos = new ArrayList<>(ontInfosInv.size());
        if (CollectionUtils.isEmpty(ontInfosInv)) {
            return ontInfos;
        }

        // Each source is keyed by ONU id; if a source returns the same id twice, the first
        // occurrence wins via the merge function.
        Map<Integer, OntInfo> invMap =
            ontInfosInv.stream().collect(Collectors.toMap(OntInfo::getOnuId, o -> o, (entity1, entity2) -> entity1));
        Map<Integer, OntInfo> rmdataMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(ontInfosRmdata)) {
            rmdataMap = ontInfosRmdata.stream()
                .collect(Collectors.toMap(OntInfo::getOnuId, o -> o, (entity1, entity2) -> entity1));
        }
        Map<Integer, OntInfo> ont8017Map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(ontInfos8017)) {
            ont8017Map = ontInfos8017.stream()
                .collect(Collectors.toMap(OntInfo::getOnuId, o -> o, (entity1, entity2) -> entity1));
        }
        // Read once per merge so every row is anonymised under the same setting.
        boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
        // Iterates a HashMap, so output order follows hash order of the ONU ids, not the order
        // inventory returned them.
        for (Map.Entry<Integer, OntInfo> entry : invMap.entrySet()) {
            mixModel(ontInfos, rmdataMap, ont8017Map, needAnonymous, entry);
        }
        return ontInfos;
    }

    /**
     * Mutates the inventory OntInfo in place: masks SN and LOID, copies alias and PPPoE from
     * rmdata, and copies status and optical metrics from the 8017 data, then appends it.
     */
    private void mixModel(List<OntInfo> ontInfos, Map<Integer, OntInfo> rmdataMap, Map<Integer, OntInfo> ont8017Map,
        boolean needAnonymous, Map.Entry<Integer, OntInfo> entry) {
        Integer onuid = entry.getKey();
        OntInfo ontInfoFull = entry.getValue();
        // The "--" placeholder is kept verbatim so it is never passed through anonymisation.
        if (Objects.equals(ontInfoFull.getSn(), "--")) {
            ontInfoFull.setSn("--");
        } else {
            String snAnonymous = AnonymousUtil.getObjectAnonymousInfo(ontInfoFull.getSn(), needAnonymous);
            ontInfoFull.setSn(snAnonymous);
        }
        // Unlike SN, an empty LOID is also normalised to "--".
        if (Objects.equals(ontInfoFull.getLoid(), "--") || StringUtils.isEmpty(ontInfoFull.getLoid())) {
            ontInfoFull.setLoid("--");
        } else {
            String loidAnonymous = AnonymousUtil.getObjectAnonymousInfo(ontInfoFull.getLoid(), needAnonymous);
            ontInfoFull.setLoid(loidAnonymous);
        }

        // Rows with no rmdata match keep whatever alias and PPPoE values the inventory object
        // already had.
        OntInfo oiRmdata = rmdataMap.get(onuid);
        if (oiRmdata != null) {
            if (Objects.equals(oiRmdata.getAlias(), "--")) {
                ontInfoFull.setAlias("--");
            } else {
                String aliasAnonymous = AnonymousUtil.getObjectAnonymousInfo(oiRmdata.getAlias(), needAnonymous);
                ontInfoFull.setAlias(aliasAnonymous);
            }
            if (Objects.equals(oiRmdata.getPppoe(), "--")) {
                ontInfoFull.setPppoe("--");
            } else {
                String pppoeAnonymous = AnonymousUtil.getObjectAnonymousInfo(oiRmdata.getPppoe(), needAnonymous);
                ontInfoFull.setPppoe(pppoeAnonymous);
            }

        }
        // ONT联机状态
        OntInfo oi8017 = ont8017Map.get(onuid);
        // When the 8017 data has a match, all eight fields are overwritten, including with null
        // values from that record.
        if (oi8017 != null) {
            ontInfoFull.setOfflineReason(oi8017.getOfflineReason());
            ontInfoFull.setOnlineStatus(oi8017.getOnlineStatus());
            ontInfoFull.setDownFECErrors(oi8017.getDownFECErrors());
            ontInfoFull.setDownBIPErrors(oi8017.getDownBIPErrors());
            ontInfoFull.setOntRxpower(oi8017.getOntRxpower());
            ontInfoFull.setOntTxpower(oi8017.getOntTxpower());
            ontInfoFull.setUpBIPErrors(oi8017.getUpBIPErrors());
            ontInfoFull.setUpFECErrors(oi8017.getUpFECErrors());
        }
        ontInfos.add(ontInfoFull);
    }

    private List<OntInfo> getOntInfosFromInv(String oltUuid, String pon, List<String> idList)
        throws ServiceException {
        // Sized by the requested ids, though the result size follows the inventory reply.
        List<OntInfo> ontInfos = new ArrayList<>(idList.size());
        try {
            // 调用库存接口
            List<Map<String, Object>> res = OnuInvQueryUtil.queryOntInfoFromInv(oltUuid, pon, idList);
            if (CollectionUtils.isEmpty(res)) {
                return ontInfos;
            }

            // Collects ids whose ranging or model is missing so they can be fetched in a single
            // follow-up call.
            Set<String> ontIdSet = new HashSet<>(res.size());
            for (Map<String, Object> rs : res) {
                OntInfo ontInfo = new OntInfo();
                String onuId = String.valueOf(rs.get(OnuNameIdEnum.ONUID.getName()));
                if (StringUtils.isNotEmpty(onuId)) {
                    ontInfo.setOnuId(Integer.parseInt(onuId));
                }
                String onuSn = String.valueOf(rs.get(OnuNameIdEnum.SN.getName()));
                if (StringUtils.isNotEmpty(onuSn)) {
                    // Normalises SN format, e.g. "ab:cd:01" becomes "ABCD01"; the English locale
                    // keeps the uppercase mapping independent of the server locale.
                    String sn = onuSn.replace(":", "").toUpperCase(Locale.ENGLISH);
                    ontInfo.setSn(sn);
                }
                String loid = String.valueOf(rs.get(OnuNameIdEnum.LOID.getName()));
                if (StringUtils.isNotEmpty(loid)) {
                    ontInfo.setLoid(loid);
                }
                // Objects.toString with an empty default makes an absent ranging value count as
                // missing and queue the id for backfill.
                String ranging = Objects.toString(rs.get(OnuNameIdEnum.RANGING.getName()), "");
                if (StringUtils.isNotEmpty(ranging)) {
                    ontInfo.setRange(Integer.parseInt(ranging));
                } else {
                    // The id string is added as read from the row, so the backfill request uses
                    // the same id text as inventory.
                    ontIdSet.add(onuId);
                }
                String onuType = String.valueOf(rs.get(OnuNameIdEnum.ONU_TYPE.getName()));
                if (StringUtils.isNotEmpty(onuType)) {
                    ontInfo.setOnuModel(onuType);
                } else if (!ontIdSet.contains(onuId)) {
                    ontIdSet.add(onuId);
                }
                ontInfos.add(ontInfo);
            }

            // Fills gaps on these same objects before the list is returned, so callers see the
            // backfilled values.
            queryOntRangingAndTypeDataFrom8017(ontInfos, oltUuid, pon, ontIdSet);

            return ontInfos;
        } catch (ServiceException e) {
            LOGGER.error("[getOntInfosFromInv] Query ont data from inv failed.{}", e);
            throw e;
        }
    }

    private List<OntInfo> queryOntPerformanceDataFrom8017(String oltUuid, String pon, String ontIds)
        throws ServiceException {
        try {
            RestfulParametes restParas = new RestfulParametes();
            restParas.put("oltUuid", oltUuid);
            // The port name is sent with a "GPON " prefix, e.g. pon "0/1/2" is sent as "GPON
            // 0/1/2".
            restParas.put("pon", "GPON " + pon);
            restParas.put("ontIds", ontIds);
            RestfulResponse response = RestfulProxy.get("/rest/wbassuranlyservice/v1/home/ont/informations", restParas);
            // An empty reply returns an empty list, so the caller merges no 8017 values rather
            // than failing.
            if (response == null || response.getResponseContent() == null) {
                LOGGER.error("[getOntInfoList] Response is empty");
                return new ArrayList<>();
            }

            // A non-200 status becomes an exception; getOntInfoList catches it in the worker
            // thread and logs it.
            if (response.getStatus() != 200) {
                throw new ServiceException("[getOntInfoList] query odnDetail error", response.getStatus());
            }

            return JsonUtil.jsonToList(response.getResponseContent(), OntInfo.class);
        } catch (ServiceException ex) {
            LOGGER.error("[queryOntPerformanceDataFrom8017] Query ont data from 8017 failed.{}", ex);
            throw ex;
        }
    }

    private List<OntInfo> queryOntFromRmdata(String oltIp, String pon, String ontIds) throws ServiceException {
        try {
            RestfulParametes restParas = new RestfulParametes();
            restParas.put("oltIp", oltIp);
            // This endpoint keys the OLT by IP and names the port parameter ponName, unlike the
            // 8017 call, which uses oltUuid and pon.
            restParas.put("ponName", "GPON " + pon);
            restParas.put("ontIds", ontIds);
            RestfulResponse response =
                RestfulProxy.get("/rest/applicationcollectorservice/v1/selflearning/ontinfo", restParas);
            if (response == null || response.getResponseContent() == null) {
                LOGGER.error("[getOntInfoList][queryOntFromRmdata] Response is empty");
                return new ArrayList<>();
            }

            if (response.getStatus() != 200) {
                throw new ServiceException("[getOntInfoList][queryOntFromRmdata] query ont from rmdata error",
                    response.getStatus());
            }

            // Parsed into OntInfo, of which mixModel reads only alias and PPPoE.
            return JsonUtil.jsonToList(response.getResponseContent(), OntInfo.class);
        } catch (ServiceException ex) {
            LOGGER.error("[queryOntPerformanceDataFrom8017] Query ont data from 8017 failed.{}", ex);
            throw ex;
        }
    }

    /**
     * Query the ONT's ranging and type from 8017 for the ONTs whose inventory data lacks them.
     *
     * @param ontInfoList : ont data list
     * @param oltUuid : oltUuid
     * @param pon : pon
     * @param ontIds : ont ids
     */
    private void queryOntRangingAndTypeDataFrom8017(List<OntInfo> ontInfoList, String oltUuid, String pon,
        Set<String> ontIds) throws ServiceException {
        // Skips the remote call when every inventory row already had ranging and model, or when
        // there are no rows to update.
        if (CollectionUtils.isEmpty(ontIds) || CollectionUtils.isEmpty(ontInfoList)) {
            LOGGER.warn("[queryOntRangAndTypeDataFrom8017] No query is required. The ONT id list is empty.");
        } else {
            RestfulParametes restParas = new RestfulParametes();
            restParas.put("oltUuid", oltUuid);
            restParas.put("ponName", "GPON " + pon);
            // Ids go as a JSON array string, e.g. the set {"5","9"} is sent as ["5","9"].
            restParas.put("ontIds", JSON.toJSONString(ontIds));
            RestfulResponse response =
                RestfulProxy.get("/rest/wbassuranlyservice/v1/home/ont/rangingandtype", restParas);
            // Every failure path here only logs and returns, so backfill problems never fail the
            // inventory query; rows keep their incomplete values.
            if (response == null || response.getResponseContent() == null) {
                LOGGER.error("[queryOntRangAndTypeDataFrom8017] Response is empty");
                return;
            }

            if (response.getStatus() != 200) {
                LOGGER.error("[queryOntRangAndTypeDataFrom8017] query odnDetail error", response.getStatus());
                return;
            }

            // Parsed with fastjson here, while the other endpoints use JsonUtil.
            List<OntInfo> ontInfos = JSON.parseArray(response.getResponseContent(), OntInfo.class);
            if (CollectionUtils.isEmpty(ontInfos)) {
                LOGGER.error("[queryOntRangAndTypeDataFrom8017] The ONT information list is empty.");
                return;
            }

            // Null array elements are dropped so setOnuModelAndRange can read ids without a null
            // check.
            ontInfos.stream().filter(ontInfo -> Objects.nonNull(ontInfo)).forEach(ontInfo -> {
                setOnuModelAndRange(ontInfoList, ontInfo);
            });
        }
    }

    /**
     * oldOntInfo is the fetched record and newOntInfo the inventory row being patched; each
     * fetched record takes a linear scan of the list.
     */
    private void setOnuModelAndRange(List<OntInfo> ontInfoList, OntInfo oldOntInfo) {
        for (OntInfo newOntInfo : ontInfoList) {
            if (Objects.equals(oldOntInfo.getOnuId(), newOntInfo.getOnuId())) {
                // Range is overwritten only when it is still 0, and model only when it is empty,
                // so values already present from inventory win over the fetched ones.
                newOntInfo.setRange(newOntInfo.getRange() == 0 ? oldOntInfo.getRange() : newOntInfo.getRange());
                newOntInfo.setOnuModel(
                    StringUtils.isEmpty(newOntInfo.getOnuModel()) ? oldOntInfo.getOnuModel() : newOntInfo.getOnuModel());
                // Stops at the first row with the same id, so a duplicate id later in the list is
                // not updated.
                break;
            }
        }
    }
}
