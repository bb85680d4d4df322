/*
 * Fetches the data used to diagnose ONT internet faults: optical power, BIP and FEC errors,
 * speeds, online status, PON events and PPPoE dial events come from an OLAP store, and
 * home-network delay, loss and CPU figures come from REST calls. Each OLAP query is parameterized
 * SQL run through OLAPRestfulService, whose rows arrive as string maps. Sentinel cells are dropped
 * before the rows become web models. For the optical view, ONT power points are built first and
 * PON transmit power is merged into them by timestamp. For the home-network view, an isSSO
 * configuration entry picks one of two REST transports. The only shared state is the two injected
 * services; thread pools are created and shut down within a single call.
 */
package com.huawei.fastresolve.dao;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.wbassuranlyservice.model.BipAndOpticalSet;
import com.huawei.cloudsop.wbassuranlyservice.model.CurrentHomeNetWork;
import com.huawei.cloudsop.wbassuranlyservice.model.DelayAndLossSet;
import com.huawei.cloudsop.wbassuranlyservice.model.HomeNetWorkQualityList;
import com.huawei.cloudsop.wbassuranlyservice.model.OdnDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.OntBipAndOpt;
import com.huawei.cloudsop.wbassuranlyservice.model.OntBipErrors;
import com.huawei.cloudsop.wbassuranlyservice.model.OntLastStatus;
import com.huawei.cloudsop.wbassuranlyservice.model.OntParamFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.OntPerfDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OntPowerDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.OntPowers;
import com.huawei.cloudsop.wbassuranlyservice.model.PonEventDataSet;
import com.huawei.cloudsop.wbassuranlyservice.model.SpeedAvg;
import com.huawei.cloudsop.wbassuranlyservice.model.TimeDelayAndCpuRsp;
import com.huawei.cloudsop.wbassuranlyservice.model.UserEvents;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.dao.common.BeanUtils;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.invutil.TpInvQueryUtil;
import com.huawei.fastresolve.model.CurrentHomeNetWorkInfo;
import com.huawei.fastresolve.service.RestConnectorService;
import com.huawei.fastresolve.service.impl.ConfigService;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.FormatUtil;
import com.huawei.fastresolve.util.PoorEnumConfig;
import com.huawei.fastresolve.util.TimeUtil;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;
import com.utraffic.cbb.common.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ONT上网故障DAO层
 *
 */
@Component
public class OntFaultDao {
    /**
     * Status codes kept as strings and compared with the status text of PON and PPPoE events;
     * parseOntLastStatus also parses the offline code to the int 2 and uses it as an online-count
     * value.
     */
    public static final String ONT_STATUS_ONLINE = "1";

    public static final String ONT_STATUS_OFFLINE = "2";

    public static final String ONT_STATUS_UNKNOWN = "3";

    /**
     * Perf type for one ONT's online status: getOntPerform runs it without the getSqlByType
     * filter, and setOntDataByType sends it, like type 5, through setMultiOntPerfData.
     */
    public static final int ONT_ONLINE_STATUS_PERF_TYPE = 3;

    public static final int MULTI_ONT_ONLINE_STATUS_PERF_TYPE = 5;

    private static final Logger LOGGER = OssLogFactory.getLogger(OntFaultDao.class);

    /**
     * The table-name constants end with a space, so SQL can append WHERE or where directly after
     * them, as getOltPower and getOntPower do, and still stay valid.
     */
    private static final String ONU_TABLE_NAME = "tbl_data_res_8017_15 ";

    private static final String PON_TABLE_NAME = "tbl_data_res_8004_15 ";

    private static final String TABLE_FASTRESOLVE_PON_EVENT = "tbl_fastresolve_pon_event ";

    /**
     * TWO, ONE, THREE and FOUR double as the perf type codes that getSqlByType and
     * setOntDataByType switch on.
     */
    private static final int TWO = 2;

    private static final int FIVE = 5;

    private static final int ONE = 1;

    private static final int THREE = 3;

    private static final int FOUR = 4;

    private static final int INVALID_VALUE = -1;

    private static final int ZERO = 0;

    /**
     * 15 * 60 * 1000 = 900000 ms. It is the tolerance in both parseOntLastStatus methods, the
     * window width in getOntPower, the fallback step in getOdnDetail and half the window in
     * getOltPower.
     */
    private static final int FIFTEEN_MINUTES_MILLISECONDS = 15 * 60 * 1000;

    /**
     * Time column of the OLAP tables; its values come back as text and are normalised to epoch
     * milliseconds by transUtc2Long or parsed directly.
     */
    private static final String TIME = "__time";

    /**
     * Sentinel text compared exactly with raw column strings; a cell equal to it is treated as
     * having no data in every check and add method.
     */
    private static final String INVALID_DATA = "-1.879048191E9";

    /**
     * Marker that parseStr2Double returns for missing or unusable text and that isValidDouble
     * tests for. It is not the numeric value of INVALID_DATA; it only flags unusable power doubles
     * inside this class and in the returned OntPowers.
     */
    private static final double INVALID_DATA_DOUBLE = -1.879048191;

    /**
     * Initial map capacities: the query map gets four keys and the payload map one.
     */
    private static final int QUEERYMAP_INT = 6;

    private static final int PAYLOADMAP_INT = 1;

    /**
     * Restconf operation that both SSO modes call for home-network quality data.
     */
    private static final String DELAYANDLOSSCPU_HOME_URL = "/restconf/v1/operations/huawei-nce-resource-activation-configuration-home-gateway:query-homenetwork-quality-data";

    private static final int ONE_HUNDRED = 100;

    /**
     * Column whose value transformMapToModel stores as the ONT id; getOntPowerByOnt also filters
     * on it with an IN list.
     */
    private static final String P1039 = "r8017_p1039";

    /**
     * I10008, I10006 and I10005 are read as ONT transmit, ONT receive and OLT receive optical
     * power in transformMapToModel and addOntPower.
     */
    private static final String I10008 = "r8017_i10008";

    private static final String I10006 = "r8017_i10006";

    private static final String I10005 = "r8017_i10005";

    /**
     * There are two PON transmit power columns; addPonTxPower and getOdnDetail pick one of them
     * from the ONT's optical module type.
     */
    private static final String PON_TX_POWER_GPON = "r8004_i10005";

    private static final String PON_TX_POWER_10GPON = "r8004_i10119";

    private static final String I10070 = "r8017_i10070";

    /**
     * setMultiOntPerfData uses this as a prefix with startsWith, so any text beginning this way
     * counts as abnormal, not only an exact sentinel.
     */
    private static final String ABNORMAL_ONT_STATE = "-1.8";

    /**
     * Optical module types for which the 10G PON transmit column is read instead of the GPON one.
     */
    private static final List<Integer> GPON_10G_OPTICAL_MODULE_TYPE = Collections.unmodifiableList(Arrays.asList(3, 4, 9));

    /**
     * Runs every parameterized SQL in this class and turns each response into a list of
     * column-name to text maps.
     */
    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * Sends the home-network quality request, through getRestConnection when SSO is on and
     * doPostResponseFromNce when it is off.
     */
    @Autowired
    private RestConnectorService restConnectorService;

    /**
     * 1、	查询延迟、丢包率、cpu occratio 3项随时间变化事件参数，对应业务场景：接口地址
     * userinsight/v1/homenetworks/{homenetwork_mac}/quality-data网络质量表，按5分钟粒度拉取
     */
    public List<TimeDelayAndCpuRsp> getTimeDelayAndCpu(String ontMac, long startTime, long endTime) throws ServiceException {
        // Sends a GET to the quality-data resource with a filter such as
        // cycle::5min,startTime::S,endTime::E. Here S and E use the yyyyMMddHHmmss format in the
        // JVM default zone, unlike the ...FromHome methods, which send UTC ISO-8601 text.
        LOGGER.warn("start to query the delay and loss perfom ");
        // 时间转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String start = sdf.format(new Date(startTime));
        String end = sdf.format(new Date(endTime));

        String qualityDataUrl = "/rest/userinsight-service/v1/homenetworks/" + ontMac + "/quality-data";
        String filter = "cycle::5min,startTime::" + start + ",endTime::" + end;
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.put("filter", filter);
        RestfulResponse response = null;
        // A ServiceException from the call is only logged; response stays null and the method
        // returns an empty list instead of failing.
        try {
            response = new RestAdapter(RestfulBackendProxy.getRestful()).get(qualityDataUrl, restfulParametes);
        } catch (ServiceException e) {
            LOGGER.error("[queryHomeNetWorkQualityData] query quality-data error.");
        }

        if (null == response) {
            LOGGER.error("[getTimeDelayAndCpu] query quality-data failed.");
            return Collections.emptyList();
        }

        // Only a status of exactly 200 is accepted; any other status, other 2xx codes included, is
        // raised to the caller as a ServiceException.
        if (response.getStatus() != 200) {
            LOGGER.error("[getTimeDelayAndCpu] query quality-data error.");
            throw new ServiceException("query quality-data error, status is {}", response.getStatus());
        }

        HomeNetWorkQualityList homeNetWorkQuality = JsonUtil.fromJson(response.getResponseContent(), HomeNetWorkQualityList.class);

        // The list starts empty, so a body with no quality entries gives an empty result rather
        // than null.
        List<CurrentHomeNetWork> data = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(homeNetWorkQuality.getHomeNetworkQ())) {
            data = homeNetWorkQuality.getHomeNetworkQ();
        }
        // 遍历 data，封装返回到前端的数据
        List<TimeDelayAndCpuRsp> currentHomeNetWorks = new ArrayList<>(data.size());
        // Numeric fields become strings for the web model. CPU occupancy is taken from the
        // per-point maximum, and the loss rate keeps Float.toString formatting, so 0.5f becomes
        // "0.5".
        data.forEach(item -> {
            TimeDelayAndCpuRsp timeDelayAndCpuRsp = new TimeDelayAndCpuRsp();
            timeDelayAndCpuRsp.setTime(item.getTimePoint());
            timeDelayAndCpuRsp.setTcpRTTStep2(Integer.toString(item.getTcpRTTStep2AverTime()));
            timeDelayAndCpuRsp.setTcpPacketLossRate(Float.toString(item.getTcpPacketLossRate()));
            timeDelayAndCpuRsp.setTcpRTTStep1(Integer.toString(item.getTcpRTTStep1AverTime()));
            timeDelayAndCpuRsp.setCpuOccRate(Integer.toString(item.getCpuMax()));
            currentHomeNetWorks.add(timeDelayAndCpuRsp);
        });

        return currentHomeNetWorks;
    }

    /**
     * 2、	查询时延Time_Delay、丢包率Loss_Rate随时间变化事件参数
     */
    public DelayAndLossSet getDelayAndLoss(String ontMac, Long startTime, Long endTime) throws ExecutionException, InterruptedException {
        LOGGER.warn("Ready to query the delay and loss ");
        // The pool runs a single task and the caller blocks on it, so the work is effectively
        // synchronous; the pool is shut down whether or not get() succeeds.
        final ExecutorService executorService = Executors.newFixedThreadPool(2);

        //请求时延和丢包率
        final Future<List<CurrentHomeNetWork>> delayAndLossPerform = executorService.submit(() -> getDelayAndLossPerformFromHome(ontMac, startTime, endTime));

        //封装成对象返回给web
        DelayAndLossSet delayAndLossSet = new DelayAndLossSet();
        // The whole query runs in getDelayAndLossPerformFromHome; any exception it throws reaches
        // the caller wrapped in ExecutionException from get().
        try {
            delayAndLossSet.setCurrentHomeNetWorkSet(delayAndLossPerform.get());
        } finally {
            executorService.shutdown();
        }
        // The set can hold null, because the home query returns null when isSSO is missing or
        // unknown, or when the response is empty.
        return delayAndLossSet;
    }

    /**
     * 3、	查询ont的上下行光功率随时间变化事件参数
     */
    public List<OntPowerDataSet> getOntPowerByOnt(OntParamFilter ontCondition) throws ServiceException {
        // OLT uuid and PON name are required because they become the r8017_p1011 and r8017_p1030
        // filters. An empty id list would leave the IN clause empty, so it also returns early.
        if (StringUtils.isEmpty(ontCondition.getOltUuid()) || StringUtils.isEmpty(ontCondition.getPonName())) {
            LOGGER.error("[getOntPowerByOnt] param is invalid.");
            return Collections.emptyList();
        }
        List<String> ontUuidList = ontCondition.getOntIdList();
        if (CollectionUtil.isEmpty(ontUuidList)) {
            LOGGER.error("[getOntPowerByOnt] ontList is invalid.");
            return Collections.emptyList();
        }
        // One placeholder per ONT id; substring removes the trailing comma, so three ids give
        // ?,?,?.
        StringBuilder pattern = new StringBuilder();
        ontUuidList.forEach(item -> pattern.append("?,"));

        // The type 2 filter keeps a row when at least one of the three power columns is non-null
        // and not the sentinel.
        String ontFilterSql = getSqlByType(TWO);
        String ontPowerSql = "SELECT __time,"
            + P1039
            + "," + I10008
            + "," + I10006
            + "," + I10005
            + " FROM " + ONU_TABLE_NAME
            + " WHERE " + P1039 + " in ( "
            + pattern.substring(0, pattern.length() - 1)
            + " ) AND __time >= ? AND __time <= ? AND r8017_p1030 = ? AND r8017_p1011 = ? AND ( "
            + ontFilterSql
            + " ) ORDER BY __time DESC";

        // Bind order must follow the placeholders: the ids for the IN list first, then start, end,
        // PON name and OLT uuid. The capacity is the number of ids plus these four.
        List<Object> args = new ArrayList<>(ontUuidList.size() + 4);
        args.addAll(ontUuidList);
        args.add(Long.valueOf(ontCondition.getStartTime()));
        args.add(Long.valueOf(ontCondition.getEndTime()));
        args.add(ontCondition.getPonName());
        args.add(ontCondition.getOltUuid());

        SqlResponse sqlResponse = olapRestfulService.querySQL(ontPowerSql, args);

        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        return transformMapToModel(data);
    }

    /**
     * Converts rows, kept in query order (newest first), into power points. Times go through
     * transUtc2Long, so both epoch-millisecond text and ISO-8601 text are accepted.
     */
    private List<OntPowerDataSet> transformMapToModel(List<Map<String, String>> data) {
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getOntPowerByOnt] response data is empty!");
            return Collections.emptyList();
        }

        List<OntPowerDataSet> ontPowerDataRes = new ArrayList<>(data.size());
        data.forEach(item -> {
            OntPowerDataSet ontPowerSet = new OntPowerDataSet();
            ontPowerSet.setTime(Long.parseLong(transUtc2Long(item.get(TIME))));
            ontPowerSet.setOntId(item.get(P1039));
            String i10008 = item.get(I10008);
            String i10006 = item.get(I10006);
            String i10005 = item.get(I10005);
            // Rows where FormatUtil.isInvalid rejects all three powers are skipped; this return
            // only ends the current lambda iteration.
            if (FormatUtil.isInvalid(i10008) && FormatUtil.isInvalid(i10006) && FormatUtil.isInvalid(i10005)) {
                LOGGER.debug("[getOntPowerByOnt] all ont power is invalid");
                return;
            }
            // Each power is set only when valid, so a point can carry one or two powers while the
            // others keep the model's default.
            if (!FormatUtil.isInvalid(i10008)) {
                ontPowerSet.setTxPower(i10008);
            }
            if (!FormatUtil.isInvalid(i10006)) {
                ontPowerSet.setRxPower(i10006);
            }
            if (!FormatUtil.isInvalid(i10005)) {
                ontPowerSet.setOltRxPower(i10005);
            }

            ontPowerDataRes.add(ontPowerSet);
        });

        return ontPowerDataRes;
    }

    /**
     * 获取ont的上下行光功率、BIP error参数、当前上下行速率
     */
    private OntBipAndOpt getCurentBipAndOptical(long startTime, long endTime, String ontUuid, String oltUuid, String ponPortName) throws ServiceException {
        // One query reads every ONT counter needed for the three result lists, filtered only by
        // time and r8017_p1004 = ontUuid. oltUuid and ponPortName are used only by the later PON
        // query.
        String bipAndOptSql = "SELECT __time "
            + "," + I10005
            + ",r8017_i10042,r8017_i10071"
            + ",r8017_i10044,r8017_i10045"
            + "," + I10008
            + "," + I10006
            + ",r8017_i10014,r8017_i10011"
            + ",r8017_i10072,r8017_i10073"
            + " FROM " + ONU_TABLE_NAME
            + " WHERE "
            + " __time >= ? AND __time <= ? "
            + " AND r8017_p1004 = ? "
            + " ORDER BY __time DESC";

        List<Object> args = new ArrayList<>();
        args.add(startTime);
        args.add(endTime);
        args.add(ontUuid);

        SqlResponse sqlResponse = olapRestfulService.querySQL(bipAndOptSql, args);

        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);

        // With no ONT rows the method returns an empty result before it queries PON power, so OLT
        // transmit power is never reported alone.
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getCurentBipAndOptical] response data is empty!");
            return new OntBipAndOpt();
        }
        List<OntPowers> ontPowerRes = new ArrayList<>(data.size());
        List<OntBipErrors> ontBipErrors = new ArrayList<>(data.size());
        List<SpeedAvg> ontPerSpeed = new ArrayList<>(data.size());
        data.forEach(item -> {
            // __time is parsed directly as a long here, while PON rows are keyed through
            // TimeUtil.transUtc2Long. The merge in addPonTxPower matches only when both give the
            // same millisecond value.
            Long timeId = Long.parseLong(item.get("__time"));
            addOntBipError(ontBipErrors, item, timeId);
            addOntPower(ontPowerRes, item, timeId);
            addSpeedAvg(ontPerSpeed, item, timeId);
        });

        // The PON step must run after the loop. It looks up the power points just built by their
        // time and fills in OLT transmit power. For PON times with no ONT row it appends new
        // points.
        List<Map<String, String>> ponData = getPonTxPower(startTime, endTime, oltUuid, ponPortName);
        addPonTxPower(ontUuid, ponData, ontPowerRes);

        OntBipAndOpt ontBipAndOptRes = new OntBipAndOpt();
        ontBipAndOptRes.setAvgSpeed(ontPerSpeed);
        ontBipAndOptRes.setOntPower(ontPowerRes);
        ontBipAndOptRes.setBipError(ontBipErrors);
        return ontBipAndOptRes;
    }

    /**
     * An empty OLT uuid or port name gives no rows, which addPonTxPower treats as nothing to
     * merge.
     */
    private List<Map<String, String>> getPonTxPower(long startTime, long endTime, String oltUuid, String ponPortName) throws ServiceException {
        if (StringUtils.isEmpty(oltUuid) || StringUtils.isEmpty(ponPortName)) {
            LOGGER.error("[getPonTxPower] oltUuid or ponPortName is empty!");
            return Collections.emptyList();
        }

        String ponTxOpticalPowerSql = "SELECT __time,"
            + PON_TX_POWER_GPON
            + "," + PON_TX_POWER_10GPON
            + " FROM " + PON_TABLE_NAME
            + " WHERE "
            + " __time >= ? AND __time <= ? AND r8004_p1020 = ? AND r8004_p1002 = ?"
            + " ORDER BY __time DESC";

        // Bound as start, end, OLT uuid for r8004_p1020 and port name for r8004_p1002, in
        // placeholder order.
        List<Object> args = new ArrayList<>(4);
        args.add(startTime);
        args.add(endTime);
        args.add(oltUuid);
        args.add(ponPortName);
        SqlResponse sqlResponse = olapRestfulService.querySQL(ponTxOpticalPowerSql, args);

        return olapRestfulService.getDataFromSqlResponse(sqlResponse);
    }

    /**
     * 添加PON口发送功率，OLT发送功率
     */
    private void addPonTxPower(String ontUuid, List<Map<String, String>> ponData, List<OntPowers> ontPowerRes) {
        // Without PON rows the ONT points keep their OLT transmit power at INVALID_DATA_DOUBLE, as
        // set in addOntPower.
        if (CollectionUtil.isEmpty(ponData)) {
            LOGGER.error("[addPonTxPower] response data is empty!");
            return;
        }
        LOGGER.warn("[addPonTxPower]get pon tx optical power size: {}", ponData.size());
        // Indexes the existing points by time. Collectors.toMap throws IllegalStateException if
        // two points share a time, so ontPowerRes must hold unique times. Points appended below
        // are not added to this index.
        Map<Long, OntPowers> ontPowerMap = ontPowerRes.stream().collect(Collectors.toMap(OntPowers::getTime, Function.identity()));

        // The module type decides which column holds OLT transmit power: types in
        // GPON_10G_OPTICAL_MODULE_TYPE read the 10G column, and all other types read the GPON
        // column.
        int moduleType = OnuInvQueryUtil.queryOntOpticalModuleType(ontUuid);
        LOGGER.warn("[addPonTxPower]get Ont Optical Module Type: {}", moduleType);
        boolean is10Gpon = GPON_10G_OPTICAL_MODULE_TYPE.contains(moduleType);
        String txPowerKey = is10Gpon ? PON_TX_POWER_10GPON : PON_TX_POWER_GPON;
        ponData.forEach(item -> {
            double oltTxPower = parseStr2Double(item.get(txPowerKey));
            // Rows whose chosen column is empty, the sentinel text or unparseable are skipped,
            // since parseStr2Double maps all three to the marker.
            if (isValidDouble(oltTxPower)) {
                long timeId = TimeUtil.transUtc2Long(item.get(TIME));
                OntPowers ontPower = ontPowerMap.get(timeId);
                // When no ONT point has this time, a new point carrying only OLT transmit power is
                // created. Its three ONT-side powers are set to the invalid marker so consumers
                // can tell them from real readings.
                if (null == ontPower) {
                    ontPower = new OntPowers();
                    ontPower.setTime(timeId);
                    ontPower.setTxPower(INVALID_DATA_DOUBLE);
                    ontPower.setRxPower(INVALID_DATA_DOUBLE);
                    ontPower.setOltRxPower(INVALID_DATA_DOUBLE);
                    ontPowerRes.add(ontPower);
                }
                ontPower.setOltTxPower(oltTxPower);
            }
        });
    }

    /**
     * 封装平均速率
     */
    private void addSpeedAvg(List<SpeedAvg> ontPerSpeed, Map<String, String> item, Long timeId) {
        // The time is assigned only together with a usable speed. The final check against 0
        // therefore drops rows where neither speed was usable, which holds only while a new
        // SpeedAvg reports time 0.
        String upSpeed = item.get("r8017_i10014");
        String downSpeed = item.get("r8017_i10011");

        SpeedAvg avgOntSpeed = new SpeedAvg();
        if (StringUtils.isNotEmpty(upSpeed) && !INVALID_DATA.equals(upSpeed)) {
            avgOntSpeed.setTime(timeId);
            avgOntSpeed.setUpSpeed(upSpeed);
        }
        if (StringUtils.isNotEmpty(downSpeed) && !INVALID_DATA.equals(downSpeed)) {
            avgOntSpeed.setTime(timeId);
            avgOntSpeed.setDownSpeed(downSpeed);
        }
        if (0 != avgOntSpeed.getTime()) {
            ontPerSpeed.add(avgOntSpeed);
        }
    }

    /**
     * 记录ONT收发光功率
     */
    private void addOntPower(List<OntPowers> ontPowerRes, Map<String, String> item, Long timeId) {
        // Parses the three powers to doubles, with missing or sentinel text becoming
        // INVALID_DATA_DOUBLE. OLT transmit power is preset to that marker and filled in later by
        // addPonTxPower.
        LOGGER.info("[addOntPower] start to run.");
        double txPower = parseStr2Double(item.get(I10008));
        double rxPower = parseStr2Double(item.get(I10006));
        double oltRxPower = parseStr2Double(item.get(I10005));
        OntPowers ontPower = new OntPowers();
        ontPower.setTime(timeId);
        ontPower.setTxPower(txPower);
        ontPower.setRxPower(rxPower);
        ontPower.setOltRxPower(oltRxPower);
        ontPower.setOltTxPower(INVALID_DATA_DOUBLE);
        // A point is kept when its time is non-zero and at least one power is usable. For example,
        // tx empty, rx -20.5 and OLT rx the sentinel give a point where only rx is valid.
        if (0 != ontPower.getTime()
            && (isValidDouble(txPower) || isValidDouble(rxPower) || isValidDouble(oltRxPower))) {
            ontPowerRes.add(ontPower);
        }
    }

    /**
     * Exact Double.compare against the marker; any other value, NaN included, counts as valid.
     */
    private boolean isValidDouble(double num) {
        return Double.compare(num, INVALID_DATA_DOUBLE) != 0;
    }

    /**
     * Empty, null and the exact sentinel text return the marker without parsing. Text that
     * Double.parseDouble rejects is logged and also returns the marker, so callers never see a
     * NumberFormatException.
     */
    private double parseStr2Double(String str) {
        LOGGER.info("[parseStr2Double] start to run.");
        if (StringUtils.isEmpty(str) || INVALID_DATA.equals(str)) {
            return INVALID_DATA_DOUBLE;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            LOGGER.error("parse double:{} get exception.", str);
            return INVALID_DATA_DOUBLE;
        }
    }

    /**
     * 记录ONT bip错误数
     */
    private void addOntBipError(List<OntBipErrors> ontBipErrors, Map<String, String> item, Long timeId) {
        // Only the upstream BIP, downstream BIP and upstream FEC BIP checks stamp the time. The
        // three FEC checks that follow add values but cannot make the record count alone, so a row
        // with only those is dropped by the time check.
        OntBipErrors ontBipError = new OntBipErrors();
        check10044(item, timeId, ontBipError);

        check10045(item, timeId, ontBipError);

        check10042(item, timeId, ontBipError);

        check10071(item, ontBipError);

        check10072(item, ontBipError);

        check10073(item, ontBipError);

        // A zero time means none of the time-setting checks found usable data, which relies on a
        // new OntBipErrors starting at time 0.
        if (0 != ontBipError.getTime()) {
            ontBipErrors.add(ontBipError);
        }
    }

    /**
     * check10071, check10072 and check10073 follow the same pattern: a non-empty value that is not
     * the sentinel is copied as text, and the time is left untouched.
     */
    private void check10073(Map<String, String> item, OntBipErrors ontBipError) {
        String downFecCorrected = item.get("r8017_i10073");
        if (StringUtils.isNotEmpty(downFecCorrected) && !INVALID_DATA.equals(downFecCorrected)) {
            ontBipError.setDownFECCorrected(downFecCorrected);
        }
    }

    private void check10072(Map<String, String> item, OntBipErrors ontBipError) {
        String downFecUncor = item.get("r8017_i10072");
        if (StringUtils.isNotEmpty(downFecUncor) && !INVALID_DATA.equals(downFecUncor)) {
            ontBipError.setDownFECBip(downFecUncor);
        }
    }

    private void check10071(Map<String, String> item, OntBipErrors ontBipError) {
        String upFecCorrected = item.get("r8017_i10071");
        if (StringUtils.isNotEmpty(upFecCorrected) && !INVALID_DATA.equals(upFecCorrected)) {
            ontBipError.setUpFECCorrected(upFecCorrected);
        }
    }

    /**
     * check10042, check10044 and check10045 also set the record time, and that is what makes
     * addOntBipError keep the record.
     */
    private void check10042(Map<String, String> item, Long timeId, OntBipErrors ontBipError) {
        String upFecBip = item.get("r8017_i10042");
        if (StringUtils.isNotEmpty(upFecBip) && !INVALID_DATA.equals(upFecBip)) {
            ontBipError.setTime(timeId);
            ontBipError.setUpFECBip(upFecBip);
        }
    }

    private void check10045(Map<String, String> item, Long timeId, OntBipErrors ontBipError) {
        String downBipErrors = item.get("r8017_i10045");
        if (StringUtils.isNotEmpty(downBipErrors) && !INVALID_DATA.equals(downBipErrors)) {
            ontBipError.setTime(timeId);
            ontBipError.setDownBIPErrors(downBipErrors);
        }
    }

    private void check10044(Map<String, String> item, Long timeId, OntBipErrors ontBipError) {
        String upBipErrors = item.get("r8017_i10044");
        if (StringUtils.isNotEmpty(upBipErrors) && !INVALID_DATA.equals(upBipErrors)) {
            ontBipError.setTime(timeId);
            ontBipError.setUpBIPErrors(upBipErrors);

        }
    }

    /**
     * 4、	查询ont当前上下行光功率和BIP的error bit值，
     */
    public BipAndOpticalSet getBipAndOptical(Long startTime, Long endTime, String ontUuid, String oltUuid, String ponPortName)
        throws ServiceException {
        // Wraps the result of getCurentBipAndOptical; a ServiceException from either of its OLAP
        // queries passes through unchanged.
        OntBipAndOpt ontBipAndOptPerform = getCurentBipAndOptical(startTime, endTime, ontUuid, oltUuid, ponPortName);
        BipAndOpticalSet bipAndOpticalSet = new BipAndOpticalSet();
        bipAndOpticalSet.setOntBipAndOptSet(ontBipAndOptPerform);
        return bipAndOpticalSet;
    }

    /**
     * 5.1、	按状态类型查询ONT的性能数据
     *
     * @param perfType 状态类型
     * @param ontUuid  ONT设备uuid
     * @param endTime  查询截止时间 单位：毫秒，例如 1480296944000
     * @param startTime 查询起始时间 单位：毫秒，例如 1480156444000
     * @return List<OntPerfDataSet>
     */
    public List<OntPerfDataSet> getOntPerform(int perfType, String ontUuid, long endTime, long startTime) throws ServiceException {
        // Parameters arrive as end then start, but the arguments are bound as start then end to
        // match __time >= ? AND __time <= ?.
        if (StringUtils.isEmpty(ontUuid)) {
            LOGGER.error("[getOntPerform] query ont info failed");
            return Collections.emptyList();
        }

        // The column list for the type comes from Constant.ONT_PERFORM_TYPE; typeSql is the
        // sentinel filter for that type from getSqlByType.
        String typeCol = Constant.ONT_PERFORM_TYPE.get(perfType);
        String typeSql = getSqlByType(perfType);
        List<Object> args = new ArrayList<>();
        String sql;
        // The online-status type skips the extra filter, so rows whose status column holds a
        // sentinel are still returned and setMultiOntPerfData maps them to status codes.
        if (perfType == ONT_ONLINE_STATUS_PERF_TYPE) {
            sql = "SELECT " + TIME + ", " + typeCol
                + " FROM " + ONU_TABLE_NAME
                + " WHERE  __time >= ? AND __time <= ? AND r8017_p1004 = ?" ;
        } else {
            sql = "SELECT " + TIME + ", " + typeCol
                + " FROM " + ONU_TABLE_NAME
                + " WHERE  __time >= ? AND __time <= ? AND r8017_p1004 = ? AND ( "
                + typeSql
                + " )";
        }
        args.add(startTime);
        args.add(endTime);
        args.add(ontUuid);

        SqlResponse sqlResponse = olapRestfulService.querySQL(sql, args);

        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getOntPerform] response data is empty!");
            return Collections.emptyList();
        }
        List<OntPerfDataSet> result = new ArrayList<>(data.size());
        // Each row becomes one point, with its time normalised by transUtc2Long; setOntDataByType
        // decides which columns fill the up and down values.
        data.forEach(item -> {
            OntPerfDataSet ontPerfData = new OntPerfDataSet();
            ontPerfData.setTime(Long.parseLong(transUtc2Long(item.get(TIME))));
            setOntDataByType(perfType, item, ontPerfData);
            result.add(ontPerfData);
        });

        return result;
    }

    /**
     * 5.2、	查询多个ONT的性能数据
     *
     * @param perfType 状态类型
     * @param ontUuidList  ONT设备uuid
     * @param endTime  查询截止时间 单位：毫秒，例如 1480296944000
     * @param startTime 查询起始时间 单位：毫秒，例如 1480156444000
     * @return List<OntPerfDataSet>
     */
    public List<OntPerfDataSet> getMultiOntPerform(int perfType, List<String> ontUuidList, long endTime, long startTime) throws ServiceException {
        // An empty list returns early because the IN clause needs at least one placeholder; the
        // list itself must not be null.
        if (ontUuidList.isEmpty()) {
            LOGGER.error("[getMultiOntPerform] query ont info failed");
            return Collections.emptyList();
        }

        String typeCol = Constant.ONT_PERFORM_TYPE.get(perfType);

        // 每个ONT uuid对应一个参数占位符
        StringBuilder ontUuidListSb = new StringBuilder();
        // The loop only counts ids; two ids give ?,? once the trailing comma is deleted.
        for (String singleOntUuid : ontUuidList) {
            ontUuidListSb.append("?,");
        }
        ontUuidListSb.deleteCharAt(ontUuidListSb.length() - 1);
        String ontUuidListToString = ontUuidListSb.toString();
        String sql = "SELECT " + TIME + ", " + typeCol
            + " FROM " + ONU_TABLE_NAME
            + " WHERE  __time >= ? AND __time <= ? AND r8017_p1004 in ("
            + ontUuidListToString
            + ")";
        // Time bounds are bound before the ids here, the reverse of getOntPowerByOnt, because the
        // IN clause comes last in this SQL.
        List<Object> args = new ArrayList<>();
        args.add(startTime);
        args.add(endTime);
        args.addAll(ontUuidList);
        SqlResponse sqlResponse = olapRestfulService.querySQL(sql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getMultiOntPerform] response data is empty!");
            return Collections.emptyList();
        }
        List<OntPerfDataSet> result = new ArrayList<>(data.size());
        // No type filter applies in this query, so every row in the window becomes a point,
        // sentinel values included, unless setOntDataByType remaps them.
        data.forEach(item -> {
            OntPerfDataSet ontPerfData = new OntPerfDataSet();
            ontPerfData.setTime(Long.parseLong(transUtc2Long(item.get(TIME))));
            setOntDataByType(perfType, item, ontPerfData);
            result.add(ontPerfData);
        });

        LOGGER.warn("[getMultiOntPerform] get ont performance data completed!");
        return result;
    }

    /**
     * 根据最近一次PON事件修正ONT最后上下线状态
     *
     * @param lastStatus ONT最后上下线状态
     * @param ontLastPonEvent 最近的PON事件列表
     * @param count  ONT online count
     */
    void parseOntLastStatus(OntLastStatus lastStatus, List<PonEventDataSet> ontLastPonEvent, int count) {
        // Only the first event is examined, so the list is expected newest first. Statuses other
        // than online or offline leave lastStatus unchanged.
        if (!ontLastPonEvent.isEmpty()) {
            PonEventDataSet lastEvent = ontLastPonEvent.get(ZERO);

            // An online event is handled by the overload, which uses the event's cleared time and
            // the online count.
            if (ONT_STATUS_ONLINE.equals(lastEvent.getStatus())) {
                parseOntLastStatus(lastStatus, count, lastEvent);
            }

            if (ONT_STATUS_OFFLINE.equals(lastEvent.getStatus())) {
                // An offline event overrides when it is later than the recorded status, or when
                // the recorded status is less than 15 minutes later. For example, status at
                // 1,000,000 ms and event at 400,000 ms differ by 600,000, which is under 900,000,
                // so the event's status and time win.
                if (lastEvent.getEventTime() > lastStatus.getStatusTime()
                    || (lastStatus.getStatusTime() - lastEvent.getEventTime()) < FIFTEEN_MINUTES_MILLISECONDS) {
                    lastStatus.setStatus(lastEvent.getStatus());
                    lastStatus.setStatusTime(lastEvent.getEventTime());
                }
            }
        }
    }

    /**
     * A count of 0 or 2 lets the event override under the same 15-minute rule, using its cleared
     * time. A count of 1 sets the status to offline and leaves the time unchanged. Any other count
     * changes nothing.
     */
    private void parseOntLastStatus(OntLastStatus lastStatus, int count, PonEventDataSet lastEvent) {
        if (ZERO == count || count == Integer.parseInt(ONT_STATUS_OFFLINE)) {
            if (lastEvent.getClearedTime() > lastStatus.getStatusTime()
                || (lastStatus.getStatusTime() - lastEvent.getClearedTime()) < FIFTEEN_MINUTES_MILLISECONDS) {
                lastStatus.setStatus(lastEvent.getStatus());
                lastStatus.setStatusTime(lastEvent.getClearedTime());
            }
        }
        if (count == 1) {
            lastStatus.setStatus(ONT_STATUS_OFFLINE);
        }
    }

    /**
     * 5.1、	查询时间段内ONT的PON历史事件
     *
     * @param oltIp  OLT IP addr
     * @param ontId location info
     * @param endTime   查询截止时间 单位：毫秒，例如 1480296944000
     * @param startTime  查询起始时间 单位：毫秒，例如 1480156444000
     */
    public List<PonEventDataSet> getOntStatus(String oltIp, String ontId, long startTime, long endTime) throws ServiceException {
        //查询时间段内ont历史事件
        if (StringUtils.isEmpty(oltIp) || StringUtils.isEmpty(ontId)) {
            LOGGER.error("[getOntStatus] query ont status failed, invalid location info, oltIP={}, onuId={}", oltIp, ontId);
            return Collections.emptyList();
        }

        // Matches events still active (cleared_time 0) that started in the window, or events
        // cleared in the window. The location may equal the ONT location or its PON prefix.
        String sql = "SELECT __time AS time, name , status , ne_ip AS neIp, location, event_time AS eventTime, cleared_time AS clearedTime, cause, cause_info AS causeInfo"
            + " FROM " + TABLE_FASTRESOLVE_PON_EVENT
            + " WHERE ((cleared_time = 0 AND event_time >= ? AND event_time <= ?)"
            + " or (cleared_time >= ? AND cleared_time <= ?))"
            + " AND ne_ip = ? AND (location = ? or location = ?)";

        // Seven placeholders, bound in SQL order: the window twice, then OLT IP, ONT location and
        // PON location.
        List<Object> args = new ArrayList<>();
        args.add(startTime);
        args.add(endTime);
        args.add(startTime);
        args.add(endTime);
        args.add(oltIp);
        args.add(ontId);

        // 获取onu的时候如果使用全路径，获取onu下的端口，此时应该按照端口查询历史告警
        int ponEndIndex = ontId.lastIndexOf('/');
        String pon = null;
        if (ponEndIndex != -1) {
            pon = ontId.substring(0, ponEndIndex);
        }
        args.add(pon);

        SqlResponse sqlResponse = olapRestfulService.querySQL(sql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getOntStatus] response data is empty!");
            return Collections.emptyList();
        }

        return parsePonEventList(data);
    }

    /**
     * 5.1、	查询时间段内PON口下多个ONT的PON历史事件
     *
     * @param oltIP  OLT IP addr
     * @param ontIdList location info
     * @param endTime   查询截止时间 单位：毫秒，例如 1480296944000
     * @param startTime  查询起始时间 单位：毫秒，例如 1480156444000
     */
    public List<PonEventDataSet> getMultiOntStatus(String oltIP, List<String> ontIdList, long startTime, long endTime, String ponName)
        throws ServiceException {
        LOGGER.warn("[getMultiOntStatus] ponname: {}", ponName);
        if (StringUtils.isEmpty(oltIP) || ontIdList.isEmpty()) {
            LOGGER.error("[getMultiOntStatus] query ont status failed, invalid location info, oltIP={}, onuId={}", oltIP, ontIdList);
            return Collections.emptyList();
        }

        // ponName must contain a space, and its second token is the PON location, so PON 0/1/2
        // gives 0/1/2. A name with no space throws ArrayIndexOutOfBoundsException.
        String ponLocation = ponName.split(" ")[1];
        // 每个ONT位置对应一个参数占位符
        StringBuilder onuIdListSb = new StringBuilder();
        List<Object> onuLocations = new ArrayList<>(ontIdList.size());
        // Each ONT id gets the PON location as a prefix, so id 5 becomes 0/1/2/5, and each id gets
        // one placeholder.
        for (String singleOnuId : ontIdList) {
            onuIdListSb.append("?,");
            onuLocations.add(ponLocation + '/' + singleOnuId);
        }
        onuIdListSb.deleteCharAt(onuIdListSb.length() - 1);
        String onuIdListToString = onuIdListSb.toString();
        // Besides the window and location tests, rows are limited to a fixed set of cause codes.
        // The sub-select also drops any cause_info that appears on a status-2 event whose cause
        // lies outside that set.
        String sql = "SELECT __time AS time, name , status , ne_ip AS neIp, location, event_time AS eventTime, cleared_time AS clearedTime, cause, cause_info AS causeInfo"
            + " FROM " + TABLE_FASTRESOLVE_PON_EVENT
            + " WHERE ((cleared_time = 0 AND event_time >= ? AND event_time <= ?)"
            + " or (cleared_time >= ? AND cleared_time <= ?))"
            + " AND ne_ip = ? AND (location in (" + onuIdListToString + ") or location = ? or location = ?) AND (cause in (-1, 1, 2, 3, 5, 6, 7, 9999))"
            + " AND cause_info not in (select cause_info from tbl_fastresolve_pon_event where status = 2 and cause not in (-1, 1, 2, 3, 5, 6, 7, 9999))"
            + " and ne_ip = ?";

        // Arguments are bound strictly by position: the window twice, the OLT IP, the ONT
        // locations, then the three values for the trailing placeholders. A new placeholder needs
        // its value inserted at the matching position.
        List<Object> args = new ArrayList<>();
        args.add(startTime);
        args.add(endTime);
        args.add(startTime);
        args.add(endTime);
        args.add(oltIP);
        args.addAll(onuLocations);
        args.add(ponLocation);
        args.add(oltIP);
        args.add(oltIP);

        SqlResponse sqlResponse = olapRestfulService.querySQL(sql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getMultiOntStatus] response data is empty!");
            return Collections.emptyList();
        }

        return parsePonEventList(data);
    }

    /**
     * 获取Pon的异常事件数据
     *
     * @param oltIP  OLT IP addr
     * @param startTime 查询起始时间 单位：毫秒，例如 1480156444000
     * @param ponName PON name
     */
    public List<PonEventDataSet> getPonEventBeforePeriod(String oltIP, long startTime, String ponName) throws ServiceException {
        String ponLocation = ponName.split(" ")[1];
        // The inner select gives each event an effective time: event_time while uncleared,
        // cleared_time once cleared. The outer query keeps the single latest event at or before
        // startTime, so the result has at most one element.
        String sql = "SELECT __time AS time, name , status , ne_ip AS neIp, location, event_time AS eventTime,"
            + "cleared_time AS clearedTime, cause, cause_info AS causeInfo"
            + " FROM (select __time, name, status, ne_ip, location, event_time, cleared_time, cause, cause_info,"
            + "(case cleared_time when 0 then event_time else cleared_time end) time from "
            + TABLE_FASTRESOLVE_PON_EVENT
            + "WHERE ((cleared_time = 0 AND event_time <= ?)"
            + " or (cleared_time > 0 AND cleared_time <= ?))"
            + " AND ((ne_ip = ? AND location = ?) or (location = ?))"
            + " AND (cause in (-1, 1, 7)) )"
            + " order by time desc limit 1";

        // startTime fills both time bounds, and the last three values fill the ne_ip and the two
        // location conditions in order.
        List<Object> args = new ArrayList<>();
        args.add(startTime);
        args.add(startTime);
        args.add(oltIP);
        args.add(ponLocation);
        args.add(oltIP);

        SqlResponse sqlResponse = olapRestfulService.querySQL(sql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getMultiOntStatus] response data is empty!");
            return Collections.emptyList();
        }

        return parsePonEventList(data);
    }

    /**
     * Each row map is turned into a PonEventDataSet by BeanUtils.toBean. The AS aliases in the
     * event queries (neIp, eventTime, clearedTime, causeInfo) supply the camel-case keys this
     * mapping receives.
     */
    private List<PonEventDataSet> parsePonEventList(List<Map<String, String>> data) {
        List<PonEventDataSet> result = new ArrayList<>(data.size());
        data.forEach(item -> {
            PonEventDataSet event = BeanUtils.toBean(item, PonEventDataSet.class);
            result.add(event);
        });

        return result;
    }

    /**
     * 查询指定时间之前ONT最近一次PON事件的状态
     */
    public String getOntLastStatus(String oltIp, String ontId, long time) {
        // Looks up the latest event at or before time for this OLT IP and exact location. Unlike
        // the other queries, a ServiceException here is logged, not thrown.
        List<Object> args = new ArrayList<>();

        String sql = "SELECT status FROM tbl_fastresolve_pon_event "
            + " WHERE __time <= ? AND ne_ip = ? AND location = ? order by __time desc limit 1";
        args.add(time);
        args.add(oltIp);
        args.add(ontId);

        SqlResponse sqlResponse = null;
        try {
            sqlResponse = olapRestfulService.querySQL(sql, args);
        } catch (ServiceException e) {
            LOGGER.error("[getOntLastStatus] query sql ServiceException");
        }
        // null is returned both for an unsuccessful response and for no matching event, so callers
        // cannot tell a failed query from an ONT with no history.
        if (!olapRestfulService.isSqlResponseSuccess(sqlResponse)) {
            return null;
        }
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getOntLastStatus] response data is empty!");
            return null;
        }

        return data.get(ZERO).get("status");
    }

    /**
     * Returns the expression placed inside AND ( ... ) to drop rows whose columns for the type
     * hold the sentinel: 1 is speeds, 2 optical powers, 3 online status, 4 BIP and FEC counters.
     * Types 1, 2 and 4 keep a row when any column is usable; type 3 needs the status to avoid both
     * listed values. Other types get only spaces.
     */
    private String getSqlByType(int type) {
        switch (type) {
            case ONE:
                return " r8017_i10011!=-1.879048191E9 or r8017_i10014!=-1.879048191E9 ";
            case TWO:
                return " (r8017_i10008 is not null and r8017_i10008!=-1.879048191E9) or "
                    + "(r8017_i10006 is not null and r8017_i10006!=-1.879048191E9) or "
                    + "(r8017_i10005 is not null and r8017_i10005!=-1.879048191E9)";
            case THREE:
                return " r8017_i10070 != -1.879048191E9 and r8017_i10070 != -1.87905E9 ";
            case FOUR:
                return " r8017_i10045!=-1.879048191E9 "
                    + "or r8017_i10044!=-1.879048191E9 "
                    + " or r8017_i10042!=-1.879048191E9 "
                    + "or r8017_i10071!=-1.879048191E9 "
                    + " or (r8017_i10072 is not null and  r8017_i10072!=-1.879048191E9) "
                    + " or (r8017_i10073 is not null and r8017_i10073!=-1.879048191E9) ";
            default:
                return "  ";
        }
    }

    /**
     * Maps a type's columns onto the generic up and down value fields. Type 1 puts downstream
     * speed in down and upstream in up, type 2 puts tx power in down and rx power in up, types 3
     * and 5 go through setMultiOntPerfData, and every other type is read as the BIP and FEC set.
     */
    private void setOntDataByType(int type, Map<String, String> item, OntPerfDataSet ontPerfData) {
        if (type == ONE) {
            ontPerfData.setDownRelValue(item.get("r8017_i10011")); // downSpeed  r8017.R8017_I10011
            ontPerfData.setUpRelValue(item.get("r8017_i10014")); // upSpeed
        } else if (type == TWO) {
            ontPerfData.setDownRelValue(item.get("r8017_i10008")); // txPower r8017.R8017_I10008
            ontPerfData.setUpRelValue(item.get("r8017_i10006")); // rxPower
        } else if (type == THREE || type == FIVE) { // current || multi current
            setMultiOntPerfData(item, ontPerfData);
            // Type 5 also stores the ONT id from r8017_p1039, so points from several ONTs can be
            // told apart.
            if (type == FIVE) {
                ontPerfData.setOnuId(item.get("r8017_p1039"));
            }
        } else {
            ontPerfData.setDownRelValue(item.get("r8017_i10045")); // downBipErrors  r8017.R8017_I10045
            ontPerfData.setUpRelValue(item.get("r8017_i10044")); // upbipErrors
            ontPerfData.setUpFECBip(item.get("r8017_i10042")); // upfecbip
            ontPerfData.setUpFECBipCorrect(item.get("r8017_i10071"));
            ontPerfData.setDownFECBip(item.get("r8017_i10072"));
            ontPerfData.setDownFECBipCorrect(item.get("r8017_i10073"));
        }
    }

    private void setMultiOntPerfData(Map<String, String> item, OntPerfDataSet ontPerfData) {
        String onlineStatus = item.get("r8017_i10070");
        // An empty status becomes 4 and a status starting with the abnormal prefix becomes 3;
        // otherwise the raw column text is kept.
        if (StringUtils.isEmpty(onlineStatus)) {
            ontPerfData.setUpRelValue("4");
        } else if (onlineStatus.startsWith(ABNORMAL_ONT_STATE)) {
            ontPerfData.setUpRelValue("3");
        } else {
            ontPerfData.setUpRelValue(item.get("r8017_i10070"));
        }
        String opticalPower = item.get("r8017_i10006");
        // Status 3 or 4 is raised to 1 when the row carries a usable rx power in r8017_i10006. For
        // example, an empty status with rx -21.3 ends as 1.
        if (("4".equals(ontPerfData.getUpRelValue()) || "3".equals(ontPerfData.getUpRelValue())) && !StringUtils.isEmpty(opticalPower)
            && !opticalPower.startsWith(ABNORMAL_ONT_STATE)) {
            ontPerfData.setUpRelValue("1");
        }
        // The offline cause loses its fractional part, so 5.0 becomes 5; an empty or
        // abnormal-prefixed cause becomes -1.
        String offlineCause = item.get("r8017_i10068");
        if (StringUtils.isEmpty(offlineCause) || offlineCause.startsWith(ABNORMAL_ONT_STATE)) {
            ontPerfData.setDownRelValue("-1");
        } else {
            ontPerfData.setDownRelValue(offlineCause.split("\\.")[0]);
        }
    }

    /**
     * Numeric text is re-emitted through Long, so 0042 becomes 42. Non-numeric text is parsed as
     * an ISO-8601 instant and returned as epoch milliseconds, and empty or null input returns -1.
     * Text that is neither makes Instant.parse throw DateTimeParseException.
     */
    private String transUtc2Long(String input) {
        long timeValue;
        if (StringUtils.isNotEmpty(input)) {
            try {
                timeValue = Long.parseLong(input);
                return String.valueOf(timeValue);
            } catch (NumberFormatException e) {
                LOGGER.warn("transUTC2Long fail.", e);
                if (StringUtils.isNotEmpty(input) && Instant.parse(input) != null) {
                    return String.valueOf((Instant.parse(input)).toEpochMilli());
                } else {
                    return "-1";
                }
            }
        }
        return "-1";
    }

    /**
     * 2.7 关联查询1：最大接收光功率，最小接受光功率，PON对应的端口ONT数量，ONT ID列表；
     * 关联查询2：OLT当前下发光功率，光模块Type,光模块subType;
     */
    public OdnDetail getOdnDetail(String oltUuid, long queryTime, String ponName, String oltIp, String ontUuid)
        throws ExecutionException, InterruptedException, ServiceException {
        // The pool is shut down on every exit, including an exception from a get().
        final ExecutorService executorService = Executors.newFixedThreadPool(4);
        try {
            // Each task is submitted and awaited at once, so the steps run one after another on
            // pool threads; a failing task surfaces as ExecutionException.
            final Future<Map<String, String>> power = executorService.submit(() -> getOntPower(ponName, oltUuid, queryTime));
            Map<String, String> ontPowerMap = power.get();
            // If the current window has no maximum, one retry runs on the previous window. For
            // queryTime T the first query covers T-15min to T and the retry covers T-30min to
            // T-15min.
            if (StringUtils.isEmpty(ontPowerMap.get("MAX(r8017_i10006)"))) {
                ontPowerMap = getOntPower(ponName, oltUuid, queryTime - FIFTEEN_MINUTES_MILLISECONDS);
            }
            OdnDetail odnDetail = new OdnDetail();
            // Min and max are set only when the map is non-empty, and each value passes through
            // CheckUtils.defaultValueTrans.
            if (!ontPowerMap.isEmpty()) {
                odnDetail.setOntMaxRxpower(CheckUtils.defaultValueTrans(ontPowerMap.get("MAX(r8017_i10006)")));
                odnDetail.setOntMinRxpower(CheckUtils.defaultValueTrans(ontPowerMap.get("MIN(r8017_i10006)")));
            }
            final Future<String[]> oltTypeResult = executorService.submit(() -> TpInvQueryUtil.getOltType(oltUuid, ponName));
            String[] types = oltTypeResult.get();


            // types[0] is stored as the module type and types[1] as the subtype. If types is null
            // or has fewer than two elements, the detail returns with only the ONT power range.
            if (types != null && types.length >= 2) {
                final Future<Map<String, String>> oltPower = executorService.submit(() -> getOltPower(ponName, oltUuid, queryTime));
                Map<String, String> oltPowerMap = oltPower.get();
                // OLT transmit power needs both a PON row and an ONT uuid, because that ONT's
                // module type selects the 10G or GPON column.
                if (!oltPowerMap.isEmpty() && StringUtils.isNotEmpty(ontUuid)) {
                    int moduleType = OnuInvQueryUtil.queryOntOpticalModuleType(ontUuid);
                    if (GPON_10G_OPTICAL_MODULE_TYPE.contains(moduleType)) {
                        odnDetail.setOltTxpower(CheckUtils.defaultValueTrans(oltPowerMap.get(PON_TX_POWER_10GPON)));
                    } else {
                        odnDetail.setOltTxpower(CheckUtils.defaultValueTrans(oltPowerMap.get(PON_TX_POWER_GPON)));
                    }
                }
                String ontLocationWithIp = FormatUtil.getOntLocationWithIp(oltIp, ponName);
                LOGGER.warn("[getOdnDetail]ontLocationWithIp:{}", ontLocationWithIp);
                final  Future<List<String>> ontIdList = executorService.submit(() -> getOntIdInfo(ontLocationWithIp, ponName));
                // shutdown stops new submissions but lets the already submitted id-list task
                // finish, so the get() calls below still return. The later shutdown in the finally
                // block has no further effect.
                executorService.shutdown();
                // Count and list come from the same completed future, so they always agree.
                odnDetail.setOntCount(ontIdList.get().size());
                odnDetail.setOntIdList(ontIdList.get());
                odnDetail.setOpticalModulSubType(types[1]);
                odnDetail.setOpticalModulType(types[0]);
                return odnDetail;
            } else {
                executorService.shutdown();
                LOGGER.error("[getOdnDetail] query oltType failed");
                return odnDetail;
            }
        } finally {
            executorService.shutdown();
        }
    }

    /**
     * Looks back 30 minutes from queryTime. With exactly two rows the one with the larger __time
     * is returned, so rows at 1000 and 2000 give the 2000 row; otherwise the first row as returned
     * is used.
     */
    private Map<String, String> getOltPower(String ponName, String oltUuid, long queryTime) throws ServiceException {
        String typeAndPowerSql = "SELECT __time, " + PON_TX_POWER_GPON + ", " + PON_TX_POWER_10GPON
            + " FROM " + PON_TABLE_NAME
            + "where __time >= ? AND __time <= ? AND r8004_p1002 = ? AND r8004_p1020 = ?";

        List<Object> args = new ArrayList<>();
        args.add(queryTime - FIFTEEN_MINUTES_MILLISECONDS * 2);
        args.add(queryTime);
        args.add(ponName);
        args.add(oltUuid);
        SqlResponse sqlResponse = olapRestfulService.querySQL(typeAndPowerSql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getTypeAndPower] response data is empty!");
            return Collections.emptyMap();
        }
        if (data.size() == 2) {
            return Long.parseLong(data.get(0).get("__time")) > Long.parseLong(data.get(1).get("__time")) ? data.get(0) : data.get(1);
        }
        return data.get(0);
    }

    /**
     * Takes the min and max rx power over a 15-minute window. -1879048191 is the sentinel
     * -1.879048191E9 written out, so the > condition leaves sentinel rows out of the range. The
     * result keys are the aggregate expressions themselves, such as MAX(r8017_i10006), which
     * getOdnDetail reads.
     */
    private Map<String, String> getOntPower(String ponName, String oltUuid, long queryTime) throws ServiceException {
        String powerAndCountSql = "SELECT MAX(r8017_i10006),MIN(r8017_i10006) "
            + "FROM " + ONU_TABLE_NAME + "WHERE __time >= ? AND __time <= ? AND r8017_p1030 = ? "
            + " AND r8017_p1011 = ? AND r8017_i10006 >-1879048191";

        List<Object> args = new ArrayList<>();
        args.add(queryTime - FIFTEEN_MINUTES_MILLISECONDS);
        args.add(queryTime);
        args.add(ponName);
        args.add(oltUuid);

        SqlResponse sqlResponse = olapRestfulService.querySQL(powerAndCountSql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[getPowerAndCount] response data is empty!");
            return Collections.emptyMap();
        }

        return data.get(0);
    }

    /**
     * Copies the inventory set into a list whose order follows the set's iteration order; an empty
     * set gives an immutable empty list.
     */
    private List<String> getOntIdInfo(String ontLocationWithIp, String ponName) {
        Set<String> resultList = OnuInvQueryUtil.getOntListByPon(ontLocationWithIp, ponName);
        if (CollectionUtil.isEmpty(resultList)) {
            LOGGER.warn("[getOntIdInfo]getOntIdInfo result is null.");
            return Collections.emptyList();
        }
        return new ArrayList<>(resultList);
    }

    /**
     * 获取ont的延迟和丢包率
     */
    public List<CurrentHomeNetWork> getDelayAndLossPerformFromHome(String ontMac, long startTime, long endTime) throws ServiceException {
        // 时间转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        // Formatted in UTC with a literal Z so the text is ISO-8601; getTimeDelayAndCpuFromHome
        // builds its range the same way.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = sdf.format(new Date(startTime));
        String end = sdf.format(new Date(endTime));
        // 封装参数
        Map<String, Object> queryMap = new HashMap<>(QUEERYMAP_INT);
        // The request body has the shape {input: {mac, period, start-time, end-time}}, with period
        // fixed at 5.
        queryMap.put("mac", ontMac);
        queryMap.put("period", "5");
        queryMap.put("start-time", start);
        queryMap.put("end-time", end);

        Map<String, Map<String, Object>> payload = new HashMap<>(PAYLOADMAP_INT);
        payload.put("input", queryMap);

        String strIsSso = null;
        List<KeyValueEntry> listOfIsSso = ConfigService.getSingleConfig("isSSO", null);

        // The first config entry named isSSO picks the transport. If there is none, strIsSso stays
        // null and the query returns null without a request.
        for (KeyValueEntry keyValueEntry: listOfIsSso) {
            LOGGER.warn("getDelayAndLossPerformFromHome,{}:{}", keyValueEntry.getAttrName(), keyValueEntry.getAttrValue());
            if ("isSSO".equals(keyValueEntry.getAttrName())) {
                strIsSso = keyValueEntry.getAttrValue();
                break;
            }
        }
        return getCurrentHomeNetWorks(payload, strIsSso);
    }

    /**
     * isSSO true sends the payload map through getRestConnection; false serialises it with
     * fastjson and posts it via doPostResponseFromNce; any other value returns null without a
     * call. A ServiceException leaves the response null, which the parser turns into a null
     * result.
     */
    private List<CurrentHomeNetWork> getCurrentHomeNetWorks(Map<String, Map<String, Object>> payload,String strIsSso) {
        String restResponseData = null;
        try {
            if ("true".equals(strIsSso)) { // SSO开启
                restResponseData = restConnectorService.getRestConnection(payload, DELAYANDLOSSCPU_HOME_URL);
            } else if ("false".equals(strIsSso)) { // SSO未开启
                String paramObject = JSON.toJSONString(payload);
                restResponseData = restConnectorService.doPostResponseFromNce(paramObject, DELAYANDLOSSCPU_HOME_URL);
            } else {
                return null;
            }
        } catch (ServiceException e) { // 封装异常时如果报错 请求结果就是null
            LOGGER.error("getDelayAndLossPerformFromHome query quality-data error.{}", e.getMessage());
        }
        return getCurrentHomeNetWorks(restResponseData);
    }

    /**
     * Expects a JSON body holding output.quality-data-list. The list is serialised again with
     * fastjson and read back through ResultReferenceList to get typed entries. An empty response
     * or empty list returns null, not an empty list.
     */
    private List<CurrentHomeNetWork> getCurrentHomeNetWorks(String restResponseData) {
        if (StringUtils.isEmpty(restResponseData)) {
            LOGGER.warn("getDelayAndLossPerformFromHome query restResponseData is null.");
            return null;
        }
        LOGGER.info("getDelayAndLossPerformFromHome response restData:{}", restResponseData);
        Map<String, Map<String, List<Object>>> homeNetWorkInfo = JsonUtil.fromJson(restResponseData, new ResultReference());
        List<Object> objectInfoList = homeNetWorkInfo.get("output").get("quality-data-list");
        LOGGER.warn("getDelayAndLossPerformFromHome query homeNetWorkInfo  size is: {}", objectInfoList.size());
        List<CurrentHomeNetWorkInfo> homeNetWorkInfoList = JsonUtil.fromJson(JSON.toJSONString(objectInfoList), new ResultReferenceList());
        if (CollectionUtils.isEmpty(homeNetWorkInfoList)) {
            LOGGER.warn("getDelayAndLossPerformFromHome gatewayInfoList is null");
            return null;
        }
        LOGGER.warn("getDelayAndLossPerformFromHome query homeNetWorkInfoList  size is: {}", homeNetWorkInfoList.size());
        List<CurrentHomeNetWork> currentHomeNetWorkList = new ArrayList<>(homeNetWorkInfoList.size());
        for (CurrentHomeNetWorkInfo homeInfo : homeNetWorkInfoList) {
            homeInfotoNewWorkList(currentHomeNetWorkList, homeInfo);
        }
        LOGGER.warn("getDelayAndLossPerformFromHome DelayAndLossPerformFrom size :{}", currentHomeNetWorkList.size());
        return currentHomeNetWorkList;
    }

    private void homeInfotoNewWorkList(List<CurrentHomeNetWork> currentHomeNetWorkList, CurrentHomeNetWorkInfo homeInfo) {
        // Entries with no RTT step 1, RTT step 2 or loss rate are skipped. The other fields are
        // parsed only when present, so missing ones keep the model's defaults.
        if (StringUtils.isEmpty(homeInfo.getTcpRTTStep1AverTime())
            && StringUtils.isEmpty(homeInfo.getTcpRTTStep2AverTime())
            && StringUtils.isEmpty(homeInfo.getTcpPacketLossRate())) {
            return;
        }
        CurrentHomeNetWork currentHomeNetWork = new CurrentHomeNetWork();

        if (StringUtils.isNotEmpty(homeInfo.getTime())) {
            currentHomeNetWork.setTimePoint(Long.parseLong(homeInfo.getTime()));
        }
        if (StringUtils.isNotEmpty(homeInfo.getTcpRTTStep1AverTime())) {
            currentHomeNetWork.setTcpRTTStep1AverTime(Integer.parseInt(homeInfo.getTcpRTTStep1AverTime()));
        }
        if (StringUtils.isNotEmpty(homeInfo.getTcpRTTStep2AverTime())) {
            currentHomeNetWork.setTcpRTTStep2AverTime(Integer.parseInt(homeInfo.getTcpRTTStep2AverTime()));
        }
        if (StringUtils.isNotEmpty(homeInfo.getTcpPacketLossRate())) {
            // Loss rate is rounded to two decimals: 0.12345 times 100 is 12.345, Math.round gives
            // 12, and dividing by 100 gives 0.12.
            currentHomeNetWork.setTcpPacketLossRate(Math.round(Float.parseFloat(homeInfo.getTcpPacketLossRate()) * ONE_HUNDRED) / (float) ONE_HUNDRED);
        }
        currentHomeNetWorkList.add(currentHomeNetWork);
    }

    /**
     * Jackson TypeReference subclass that keeps the nested generic type at runtime, so JsonUtil
     * can build Map<String, Map<String, List<Object>>>.
     */
    public static class ResultReference extends TypeReference<Map<String, Map<String, List<Object>>>> {
        ResultReference() {}
    }

    /**
     * 查询时延、丢包率和CPU占用率
     */
    public List<TimeDelayAndCpuRsp> getTimeDelayAndCpuFromHome(String ontMac, long startTime, long endTime) throws ServiceException {
        // Uses the same request and SSO selection as getDelayAndLossPerformFromHome. The entries
        // become TimeDelayAndCpuRsp with CPU occupancy, without the empty-metric filter or the
        // loss rounding.
        LOGGER.info("getTimeDelayAndCpuFromHome start to query the delay and loss perfom ");
        // 时间转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = sdf.format(new Date(startTime));
        String end = sdf.format(new Date(endTime));
        // 封装参数
        Map<String, Object> queryMap = new HashMap<>(QUEERYMAP_INT);
        queryMap.put("mac", ontMac);
        queryMap.put("period", "5");
        queryMap.put("start-time", start);
        queryMap.put("end-time", end);

        Map<String, Map<String, Object>> payload = new HashMap<>(PAYLOADMAP_INT);
        payload.put("input", queryMap);
        LOGGER.info("getTimeDelayAndCpuFromHome payload:{}", JSON.toJSONString(payload));
        String restResponseData = null;
        String strIsSso = null;
        List<KeyValueEntry> listOfIsSso = ConfigService.getSingleConfig("isSSO", null);

        for (KeyValueEntry keyValueEntry : listOfIsSso) {
            LOGGER.warn("getTimeDelayAndCpuFromHome,{}:{}", keyValueEntry.getAttrName(), keyValueEntry.getAttrValue());
            if ("isSSO".equals(keyValueEntry.getAttrName())) {
                strIsSso = keyValueEntry.getAttrValue();
                break;
            }
        }
        try {
            if ("true".equals(strIsSso)) { // SSO开启
                restResponseData = restConnectorService.getRestConnection(payload, DELAYANDLOSSCPU_HOME_URL);
            } else if ("false".equals(strIsSso)) { // SSO未开启
                String paramObject = JSON.toJSONString(payload);
                restResponseData = restConnectorService.doPostResponseFromNce(paramObject, DELAYANDLOSSCPU_HOME_URL);
            } else {
                // A missing or unknown isSSO returns null before any request is made.
                return null;
            }
        } catch (ServiceException e) { // 封装异常时如果报错 请求结果就是null
            LOGGER.error("[getTimeDelayAndCpuFromHome] query quality-data error.{}", e.getMessage());
        }
        return getTimeDelayAndCpuRsps(restResponseData);
    }

    /**
     * time is parsed without an empty check, so every entry needs a numeric time or
     * NumberFormatException ends the call. The metric strings are copied unchanged.
     */
    private List<TimeDelayAndCpuRsp> getTimeDelayAndCpuRsps(String restResponseData) {
        if (StringUtils.isEmpty(restResponseData)) {
            LOGGER.info("[getTimeDelayAndCpuFromHome] query restData is null.");
            return null;
        }
        LOGGER.info("getTimeDelayAndCpuFromHome response restData:{}", restResponseData);
        Map<String, Map<String, List<Object>>> homeNetWorkInfo = JsonUtil.fromJson(restResponseData, new ResultReference());
        List<Object> homeInfoList = homeNetWorkInfo.get("output").get("quality-data-list");
        // 遍历上面匹配的homeInfoList，得到每条用户的home网络详细信息
        // 将每条用户Home详细信息实体转换
        List<CurrentHomeNetWorkInfo> homeNetWorkInfoList = JsonUtil.fromJson(JSON.toJSONString(homeInfoList), new ResultReferenceList());
        if (CollectionUtils.isEmpty(homeNetWorkInfoList)) {
            LOGGER.info("getTimeDelayAndCpuFromHome homeNetWorkInfoList is null");
            return null;
        }
        LOGGER.info("[getTimeDelayAndCpuFromHome] query homeNetWorkInfoList  size is: {}", homeNetWorkInfoList.size());

        // 遍历 data，封装返回到前端的数据
        List<TimeDelayAndCpuRsp> timeDelayAndCpuRspList = new ArrayList<>(homeNetWorkInfoList.size());
        for (CurrentHomeNetWorkInfo homeInfo : homeNetWorkInfoList) {
            TimeDelayAndCpuRsp timeDelayAndCpuRspInfo = new TimeDelayAndCpuRsp();
            timeDelayAndCpuRspInfo.setTime(Long.parseLong(homeInfo.getTime()));
            timeDelayAndCpuRspInfo.setTcpRTTStep1(homeInfo.getTcpRTTStep1AverTime());
            timeDelayAndCpuRspInfo.setTcpRTTStep2(homeInfo.getTcpRTTStep2AverTime());
            timeDelayAndCpuRspInfo.setTcpPacketLossRate(homeInfo.getTcpPacketLossRate());
            timeDelayAndCpuRspInfo.setCpuOccRate(homeInfo.getCpuMax());
            timeDelayAndCpuRspList.add(timeDelayAndCpuRspInfo);
        }

        LOGGER.warn("[getTimeDelayAndCpuFromHome] timeDelayAndCpuFrom size :{}", timeDelayAndCpuRspList.size());
        return timeDelayAndCpuRspList;
    }

    /**
     * Reads PPPoE status rows for one account and MAC in the half-open window [start, end), newest
     * first.
     */
    public List<UserEvents> queryUserEvents(long startTime, long endTime, String bandAccount, String ontMac) throws ServiceException {
        String sql = "select login_time,logout_time,user_name,user_mac,status,offline_reason"
            + " from tbl_user_pppoe_status"
            + " where __time >= ? and __time < ? and user_name = ? and user_mac = ?"
            + " order by __time desc";
        List<Object> args = new ArrayList<>();
        args.add(startTime);
        args.add(endTime);
        args.add(bandAccount);
        args.add(ontMac);

        SqlResponse sqlResponse = olapRestfulService.querySQL(sql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[queryUserDialStatus] response data is empty!");
            return Collections.emptyList();
        }

        List<UserEvents> result = new ArrayList<>(data.size());
        data.forEach(item -> {
            UserEvents obj = new UserEvents();
            // Status must be numeric. Status 1 takes the login time, status 2 the logout time, and
            // any other status falls back to the login time; status 2 with logout_time 5000 gives
            // time 5000.
            obj.setStatus(Long.parseLong(item.get("status")));
            if (ONT_STATUS_ONLINE.equals(String.valueOf(obj.getStatus()))) {
                obj.setTime(Long.parseLong(item.get("login_time")));
            } else if (ONT_STATUS_OFFLINE.equals(String.valueOf(obj.getStatus()))) {
                obj.setTime(Long.parseLong(item.get("logout_time")));
            } else {
                obj.setTime(Long.parseLong(item.get("login_time")));
            }
            // Account text goes through AnonymousUtil, depending on isUserAnonymousFlag.
            obj.setBandAccount(AnonymousUtil.getObjectAnonymousInfo(item.get("user_name"), AnonymousUtil.isUserAnonymousFlag()));
            obj.setOntMac(item.get("user_mac"));
            obj.setOfflineCause(item.get("offline_reason"));
            result.add(obj);
        });
        // Runs after the list is complete, translating reason codes into locale text.
        transUserDailStatusReason(result);
        return result;
    }

    /**
     * The offline cause is replaced by the lookup result from the English table when the OSS
     * locale equals Locale.US, and from the Chinese table otherwise. The raw code is only the key
     * and is not kept.
     */
    private void transUserDailStatusReason(List<UserEvents> userDials) {
        if (CollectionUtils.isEmpty(userDials)) {
            return;
        }
        for (UserEvents item : userDials) {
            item.setBandAccount(AnonymousUtil.getObjectAnonymousInfo(item.getBandAccount(), AnonymousUtil.isUserAnonymousFlag()));
            String offlineCause = item.getOfflineCause();
            PoorEnumConfig instance = PoorEnumConfig.getInstance();
            if (Locale.US.equals(DefaultEnvUtil.getOssLocale())) {
                item.setOfflineCause(instance.getLastOnlineFailReasonEnUs().get(offlineCause));
            } else {
                item.setOfflineCause(instance.getLastOnlineFailReasonZhCn().get(offlineCause));
            }
        }
    }

    /**
     * Captures List<CurrentHomeNetWorkInfo> so the quality-data entries can be deserialised as
     * typed objects.
     */
    public static class ResultReferenceList extends TypeReference<List<CurrentHomeNetWorkInfo>> {
        ResultReferenceList() {}
    }
}
