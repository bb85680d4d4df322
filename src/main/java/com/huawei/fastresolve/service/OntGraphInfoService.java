/*
 * Builds the data for two ONT graphs from an OLAP store queried by SQL through OLAPRestfulService,
 * each paired with display thresholds read from IConfigService. For each graph the query time is
 * the earlier of the previous 15-minute batch start and the newest __time found in the relevant
 * table by a separate max(__time) query. A single parameterized query then reads that time slice.
 * The scatter graph gets distance and receive-power point pairs from the sampled table, and the
 * distribution graph gets row counts per 1-unit bucket of r8017_i10075. Threshold keys come from
 * Constant lists, joined by commas into one config request.
 */
package com.huawei.fastresolve.service;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.OntAttenuUpDnDiffGraphRetModel;
import com.huawei.cloudsop.wbassuranlyservice.model.OntRxDistanceGraphRetModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.service.inf.IConfigService;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;
import com.huawei.utraffic.cbb.alarm.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ont指标图信息查询service
 **/
@Component
public class OntGraphInfoService {
    private static final Logger LOGGER = OssLogFactory.getLogger(OntGraphInfoService.class);
    /**
     * The three indicator columns selected from the sampled table; the distance column is also
     * used as the alias of its integer cast, so rows are read back under the same key.
     */
    private static final String ONT_PON_RX_POWER_IND = "r8017_i10005";
    private static final String ONT_RX_POWER_IND = "r8017_i10006";
    private static final String ONT_DISTANCE_IND = "r8017_i10002";
    /**
     * Keys of the map returned by querySampledOntRxInfo, one per point list.
     */
    private static final String ONT_RX_DISTANCE_LIST = "ontRxDistanceList";
    private static final String ONT_PON_RX_DISTANCE_LIST = "ontPonRxDistanceList";
    /**
     * The 15-minute performance table used for the attenuation distribution and its latest-time
     * lookup.
     */
    private static final String ONT_PERF_DATA_RES_TABLE = "tbl_data_res_8017_15";
    private static final String ONT_PERF_SAMPLED_TABLE = "tbl_data_res_sampled_ont_graph_info";
    private static final String TIME_STAMP = "timestamp";
    /**
     * 15 minutes in milliseconds (15 × 60 × 1000), used to step back one batch from the current
     * 15-minute start.
     */
    private static final long FIFTEEN_MINUTES_MILLISECONDS = 900000;

    /**
     * Counts rows per bucket of width 1 centred on each integer from -10 to 10, giving 21 columns;
     * the two outer buckets are open-ended. Lower bounds are inclusive, so 2.5 counts in pos_three
     * and -9.5 in minus_nine. Rows with a null value or the one excluded constant are left out,
     * and the single placeholder binds __time.
     */
    private static final String QUERY_ATTENU_DIFF_SQL = "SELECT "
            + "SUM(CASE WHEN r8017_i10075 < -9.5 THEN 1 ELSE 0 END) as minus_ten,"
            + "SUM(CASE WHEN r8017_i10075 >= -9.5  AND r8017_i10075 < -8.5 THEN 1 ELSE 0 END) as minus_nine,"
            + "SUM(CASE WHEN r8017_i10075 >= -8.5  AND r8017_i10075 < -7.5 THEN 1 ELSE 0 END) as minus_eight,"
            + "SUM(CASE WHEN r8017_i10075 >= -7.5  AND r8017_i10075 < -6.5 THEN 1 ELSE 0 END) as minus_seven,"
            + "SUM(CASE WHEN r8017_i10075 >= -6.5  AND r8017_i10075 < -5.5 THEN 1 ELSE 0 END) as minus_six,"
            + "SUM(CASE WHEN r8017_i10075 >= -5.5  AND r8017_i10075 < -4.5 THEN 1 ELSE 0 END) as minus_five,"
            + "SUM(CASE WHEN r8017_i10075 >= -4.5  AND r8017_i10075 < -3.5 THEN 1 ELSE 0 END) as minus_four,"
            + "SUM(CASE WHEN r8017_i10075 >= -3.5  AND r8017_i10075 < -2.5 THEN 1 ELSE 0 END) as minus_three,"
            + "SUM(CASE WHEN r8017_i10075 >= -2.5  AND r8017_i10075 < -1.5 THEN 1 ELSE 0 END) as minus_two,"
            + "SUM(CASE WHEN r8017_i10075 >= -1.5  AND r8017_i10075 < -0.5 THEN 1 ELSE 0 END) as minus_one,"
            + "SUM(CASE WHEN r8017_i10075 >= -0.5  AND r8017_i10075 < 0.5 THEN 1 ELSE 0 END) as zero,"
            + "SUM(CASE WHEN r8017_i10075 >= 0.5  AND r8017_i10075 < 1.5 THEN 1 ELSE 0 END) as pos_one,"
            + "SUM(CASE WHEN r8017_i10075 >= 1.5  AND r8017_i10075 < 2.5 THEN 1 ELSE 0 END) as pos_two,"
            + "SUM(CASE WHEN r8017_i10075 >= 2.5  AND r8017_i10075 < 3.5 THEN 1 ELSE 0 END) as pos_three,"
            + "SUM(CASE WHEN r8017_i10075 >= 3.5  AND r8017_i10075 < 4.5 THEN 1 ELSE 0 END) as pos_four,"
            + "SUM(CASE WHEN r8017_i10075 >= 4.5  AND r8017_i10075 < 5.5 THEN 1 ELSE 0 END) as pos_five,"
            + "SUM(CASE WHEN r8017_i10075 >= 5.5  AND r8017_i10075 < 6.5 THEN 1 ELSE 0 END) as pos_six,"
            + "SUM(CASE WHEN r8017_i10075 >= 6.5  AND r8017_i10075 < 7.5 THEN 1 ELSE 0 END) as pos_seven,"
            + "SUM(CASE WHEN r8017_i10075 >= 7.5  AND r8017_i10075 < 8.5 THEN 1 ELSE 0 END) as pos_eight,"
            + "SUM(CASE WHEN r8017_i10075 >= 8.5  AND r8017_i10075 < 9.5 THEN 1 ELSE 0 END) as pos_nine,"
            + "SUM(CASE WHEN r8017_i10075 >= 9.5 THEN 1 ELSE 0 END) as pos_ten "
            + " FROM " + ONT_PERF_DATA_RES_TABLE
            + "  WHERE __time = ? "
            + " and r8017_i10075 is not null and r8017_i10075 != -1.879048191E9";
    /**
     * Only rows with a non-null r8017_i10075 count, so the returned time is one where the
     * distribution query can find data.
     */
    private static final String QUERY_LATEST_VALID_TIMESTAMP_FROM_ONT_PERF_SQL =
            "SELECT max(__time) as timestamp " + "FROM " + ONT_PERF_DATA_RES_TABLE + " WHERE __time > 0 "
                    + "and r8017_i10075 is not null ";
    /**
     * Unlike the query above, this has no column filter: any row with a positive __time counts.
     */
    private static final String QUERY_LATEST_VALID_TIMESTAMP_FROM_ONT_PERF_SAMPLE_SQL =
            "SELECT max(__time) as timestamp " + "FROM " + ONT_PERF_SAMPLED_TABLE + " WHERE __time > 0";

    @Autowired
    IConfigService configService;

    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * query sampled ont rx power & distance points together with the graph thresholds
     */
    public OntRxDistanceGraphRetModel getSampledOntRxInfoResult(long startTime) throws ServiceException {
        // The point data is queried first, so a failed query rethrows before any threshold lookup
        // is made.
        Map<String, List<List<String>>> ontInfoSet;

        try {
            ontInfoSet = querySampledOntRxInfo(startTime);
        } catch (ServiceException ex) {
            LOGGER.error("[getSampledOntRxInfoResult] Fail to query ont rx & distance info from druid!");
            throw ex;
        }

        // Threshold names from Constant are joined into one comma-separated string and resolved in
        // a single config call.
        String keyList = convertListToParamString(Constant.getOntRxDistanceGraphThreshodList());
        Map<String, String> thresholdSet = getGraphThreshold(keyList);
        OntRxDistanceGraphRetModel ontRxDistanceGraphRetModel = new OntRxDistanceGraphRetModel();
        ontRxDistanceGraphRetModel.setOntInfoSet(ontInfoSet);
        ontRxDistanceGraphRetModel.setThresholdSet(thresholdSet);

        return ontRxDistanceGraphRetModel;
    }

    /**
     * query ont up & down attenuation diff distribution together with the graph thresholds
     */
    public OntAttenuUpDnDiffGraphRetModel getOntAttenuDiffInfoResult(long startTime) throws ServiceException {
        // Same flow as the scatter graph: query, log and rethrow on ServiceException, then attach
        // thresholds. An empty result still returns a model with thresholds and an empty
        // attenuation map.
        Map<String, String> attenuInfo;

        try {
            attenuInfo = queryOntAttenuDiffInfo(startTime);
        } catch (ServiceException ex) {
            LOGGER.error("[getOntAttenuDiffInfoResult] Fail to query ont up & down attenuation diff info.");
            throw ex;
        }

        String keyList = convertListToParamString(Constant.getOntAttenuDiffGraphThresholdList());
        Map<String, String> thresholdSet = getGraphThreshold(keyList);
        OntAttenuUpDnDiffGraphRetModel ontAttenuUpDnDiffGraphRetModel = new OntAttenuUpDnDiffGraphRetModel();
        ontAttenuUpDnDiffGraphRetModel.setAttenuInfo(attenuInfo);
        ontAttenuUpDnDiffGraphRetModel.setThresholdSet(thresholdSet);

        return ontAttenuUpDnDiffGraphRetModel;
    }

    private String convertListToParamString(List<String> paramList) {
        // For example ["a","b"] gives "a,b"; an empty list gives an empty string.
        return String.join(",", paramList);
    }

    /**
     * query ont upstream & downstream diff info
     */
    private Map<String, String> queryOntAttenuDiffInfo(long startTime) throws ServiceException {
        // Holds the single __time argument for the placeholder in QUERY_ATTENU_DIFF_SQL.
        List<Object> args = new ArrayList<>(1);
        // If TimeUtil returns T for the start of the last 15-minute period, the batch time is T -
        // 900000.
        long batchStartTime = TimeUtil.getLastFifteenStartTime(startTime) - FIFTEEN_MINUTES_MILLISECONDS;
        // Looks up the newest stored time so the query does not target a slice that has not been
        // loaded yet.
        long validTime = getValidDataTimeStamp(ONT_PERF_DATA_RES_TABLE);
        long queryTime = compareTwoTimestamp(batchStartTime, validTime);
        LOGGER.warn("[queryOntAttenuDiffInfo] batchStartTime is {}",batchStartTime);
        args.add(queryTime);

        SqlResponse sqlResponse = olapRestfulService.querySQL(QUERY_ATTENU_DIFF_SQL, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);

        // No row means no distribution; an empty map is returned instead of an exception.
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.warn("[queryOntAttenuDiffInfo] Fail to query ont attenuation diff info,no return");
            return new HashMap<>();
        }

        Map<String, String> attenuDiffResult = new HashMap<>();
        // Aggregates without GROUP BY return one row, so only the first row is read.
        Map<String, String> queryResultMap = data.get(0);

        // Copies only the column names listed in Constant, storing each count under the key given
        // by the CharToDigit map; values stay as the strings returned by the query.
        for (String attenuDiffEnumStr : Constant.getOntAttenuDiffNumList()) {
            attenuDiffResult.put(Constant.getOntAttenuDiffCharToDigit().get(attenuDiffEnumStr),
                    queryResultMap.get(attenuDiffEnumStr));
        }

        return attenuDiffResult;
    }

    /**
     * returns the earlier of the two timestamps
     */
    private long compareTwoTimestamp(long batchStartTime, long validTime) {
        // Example: batch time 1800000 and latest stored time 900000 gives 900000, so the older,
        // loaded slice is queried.
        return Math.min(batchStartTime, validTime);
    }

    /**
     * query valid data max timestamp
     */
    private long getValidDataTimeStamp(String tableName) throws ServiceException {
        // Empty argument list, because neither timestamp query has a placeholder.
        List<Object> args = new ArrayList<>(1);

        SqlResponse sqlResponse;
        // Any table name other than the 15-minute table selects the sampled-table query.
        if (tableName.equals(ONT_PERF_DATA_RES_TABLE)) {
            sqlResponse = olapRestfulService.querySQL(QUERY_LATEST_VALID_TIMESTAMP_FROM_ONT_PERF_SQL, args);
        } else {
            sqlResponse = olapRestfulService.querySQL(QUERY_LATEST_VALID_TIMESTAMP_FROM_ONT_PERF_SAMPLE_SQL, args);
        }
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);

        // With no rows the method returns 0 instead of a timestamp.
        if (CollectionUtil.isEmpty(data)) {
            LOGGER.warn("[getValidDataTimeStamp] Fail to query max timestamp.");
            return 0;
        }

        Map<String, String> queryResultMap = data.get(0);
        // The max(__time) value is read under the alias "timestamp" and parsed as epoch
        // milliseconds.
        long maxTimeStamp = Long.parseLong(queryResultMap.get(TIME_STAMP));
        LOGGER.warn("[getValidDataTimeStamp] {} 's max timestamp: {}", tableName, maxTimeStamp);
        return maxTimeStamp;
    }

    /**
     * query graph threshold
     */
    private Map<String, String> getGraphThreshold(String keyList) {
        // The first argument is passed as an empty string; the keys go as the comma-joined list.
        List<KeyValueEntry> thresModelList = configService.getConfigByKey("", keyList);
        Map<String, String> thresMap = new HashMap<>();

        // If two entries share an attribute name, the later one overwrites the earlier in the map.
        for (KeyValueEntry keyValueModel : thresModelList) {
            thresMap.put(keyValueModel.getAttrName(), keyValueModel.getAttrValue());
        }

        return thresMap;
    }

    /**
     * ont接收功率与距离查询
     */
    private Map<String, List<List<String>>> querySampledOntRxInfo(long startTime) throws ServiceException {
        // The distance indicator is cast to integer in SQL, so the x values of both point lists
        // arrive as whole numbers.
        String queryOntRxSql = "SELECT " + ONT_PON_RX_POWER_IND + ", " + ONT_RX_POWER_IND + ", " + "cast("
                + ONT_DISTANCE_IND + " as integer) as " + ONT_DISTANCE_IND + " FROM " + ONT_PERF_SAMPLED_TABLE
                + " WHERE " + "__time = ?";

        List<Object> args = new ArrayList<>(1);

        // Same time selection as the attenuation query, but the latest time comes from the sampled
        // table.
        long batchStartTime = TimeUtil.getLastFifteenStartTime(startTime) - FIFTEEN_MINUTES_MILLISECONDS;
        long validTime = getValidDataTimeStamp(ONT_PERF_SAMPLED_TABLE);
        long queryTime = compareTwoTimestamp(batchStartTime, validTime);
        LOGGER.error("[querySampledOntRxInfo] batchStartTime is {}", queryTime);
        args.add(queryTime);

        SqlResponse sqlResponse = olapRestfulService.querySQL(queryOntRxSql, args);
        List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(sqlResponse);

        if (CollectionUtil.isEmpty(data)) {
            LOGGER.error("[querySampledOntRxInfo] response data is empty!");
        }

        // Both lists get one point per row in row order, so they always have equal length; an
        // empty result gives two empty lists.
        List<List<String>> rxDistancePointList = new ArrayList<>();
        List<List<String>> ponRxDistancePointList = new ArrayList<>();

        // Example row with distance "3", r8017_i10006 "-20.1" and r8017_i10005 "-18.0" adds
        // ["3","-20.1"] to the first list and ["3","-18.0"] to the second.
        data.forEach(item -> {
            rxDistancePointList.add(Arrays.asList(item.get(ONT_DISTANCE_IND), item.get(ONT_RX_POWER_IND)));
            ponRxDistancePointList.add(Arrays.asList(item.get(ONT_DISTANCE_IND), item.get(ONT_PON_RX_POWER_IND)));
        });

        // Keyed by ONT_RX_DISTANCE_LIST and ONT_PON_RX_DISTANCE_LIST so the caller can tell the
        // two series apart.
        Map<String, List<List<String>>> ontInfoSet = new HashMap<>();
        ontInfoSet.put(ONT_RX_DISTANCE_LIST, rxDistancePointList);
        ontInfoSet.put(ONT_PON_RX_DISTANCE_LIST, ponRxDistancePointList);

        return ontInfoSet;
    }
}
