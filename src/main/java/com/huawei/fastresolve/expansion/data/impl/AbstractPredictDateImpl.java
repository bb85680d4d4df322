/*
 * Base class for prediction data services. It reads prediction and history rows from an OLAP SQL
 * service and turns them into chart, table and export results, while subclasses supply the
 * table-specific steps. Most queries first find the newest __time in a window with getRecentTime
 * and then read only rows stamped with exactly that time, so each result comes from a single
 * batch. Subclasses supply the actual period, line building, per-row history processing, table
 * post-processing and the month offset of each predicted column. Export runs on its own thread and
 * pages rows through getExportTableData. It formats each column through the static EXPORT_SHOW_MAP
 * and uses the shared export status flag to refuse a second export while one is running.
 */
package com.huawei.fastresolve.expansion.data.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.FileInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorValue;
import com.huawei.cloudsop.wbassuranlyservice.model.ListMapValues;
import com.huawei.cloudsop.wbassuranlyservice.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlyservice.model.StatisticsData;
import com.huawei.fastresolve.expansion.data.inf.IPredictData;
import com.huawei.fastresolve.expansion.data.model.common.PeriodEnum;
import com.huawei.fastresolve.expansion.data.model.common.SuggestionEnum;
import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;
import com.huawei.fastresolve.expansion.data.model.persist.Selector;
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessPortPredictIndicatorEnum;
import com.huawei.fastresolve.expansion.data.model.query.DruidQueryModel;
import com.huawei.fastresolve.expansion.data.model.query.ExportTaskModel;
import com.huawei.fastresolve.expansion.data.model.query.ExportTaskTableModel;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.service.util.TimeUtils;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.fastresolve.util.SpringContextUtils;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;
import com.utraffic.cbb.common.data.file.CsvFileWriteHandle;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalLong;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.BiFunction;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 预测数据处理工具
 */
public abstract class AbstractPredictDateImpl implements IPredictData {
    /**
     * Placeholder written for any value that is empty or missing, both in export cells and in the
     * converters below.
     */
    public static final String NULL_DATA = "--";

    protected static final int PREDICT_EXPORT_BATCH_SIZE = 2000;

    protected static final int DEFAULT_HISTORY_DATA_LENGTH = 12;

    protected static final int DEFAULT_PREDICT_DATA_LENGTH = 3;

    protected static final int DEFAULT_PREDICT_TABLE_DATA_LENGTH = 1;

    protected static final int DEFAULT_ELEMENT_POSISION = 0;

    protected static final double PERCENT = 0.01;

    /**
     * Resolved once, when the class is initialized, from the Spring context. Every query method
     * goes through this instance, so the bean must be available before the class is first used.
     */
    protected static final OLAPRestfulService OLAP_RESTFUL_SERVICE = getOLAPRestfulService();

    private static final Logger LOGGER = OssLogFactory.getLogger(AbstractPredictDateImpl.class);

    private static final String SLASH = "/";

    private static final String SPACE = " ";

    private static final String SINGLE_QUOTATION_MARK = "'";

    /**
     * Capacity values are divided by this before they are shown, for example 123456 becomes
     * 123.46.
     */
    private static final int CONVERSION_UNIT = 1000;

    private static final int POINT_SCALE = 2;

    /**
     * An order parameter must split into exactly a column token and a direction token.
     */
    private static final int ODER_LIST_LENGTH = 2;

    /**
     * Marker value: it is the file name returned when an export is already running, and it is the
     * fixed result of queryCrossingAmountByThreshold.
     */
    private static final int DEFAULT_THRESHOLD = -1;

    private static final String ZERO = "0";

    /**
     * UTF-8 BOM，写在导出文件表头前
     */
    private static final byte[] BOM_BYTE = {-17, -69, -65};

    /**
     * Column alias of the count query, read back by parseTableDataCount.
     */
    private static final String QUERY_COUNT_KEY = "recordSum";

    /**
     * A filter that mentions this column contains format placeholders that handleThresholdCond
     * fills with the stored prediction threshold.
     */
    private static final String NEED_HANDLE_INDICATOR = "busy_bandwidth_utilization";

    private static final String SELECT = "select ";

    private static final String FROM = " from ";

    /**
     * Every batch query matches one exact __time rather than a range, which keeps rows from one
     * prediction run.
     */
    private static final String WHERE_TIME = " where __time = ";

    private static final String AND = " and ";

    /**
     * The literal text "null" in a cell is treated as no value, just like an empty string.
     */
    private static final String NULL_STR = "null";

    /**
     * Multiplier that turns the ratio computed in parseBsw into a percentage.
     */
    private static final double BUSY_TRAFFIC = 100.0d;

    /**
     * 导出列名到展示转换函数的映射
     */
    private static final Map<String, BiFunction<String, PeriodEnum, Object>> EXPORT_SHOW_MAP = new HashMap<>();

    /**
     * AbstractPredictDateImpl作用: 这是一个构造方法
     *
     */
    AbstractPredictDateImpl() {
        // The map is static but filled in the constructor, so each new instance puts the same keys
        // again. Keys are added in this order, so a key that appears in two groups keeps the
        // converter registered last.
        EXPORT_SHOW_MAP.put(SuggestionEnum.NORMAL.getType(), (data, period) -> SuggestionEnum.NORMAL.getShow());
        // Batch time cells are exported as the date one period after the stored timestamp.
        EXPORT_SHOW_MAP.put(CommDataEnum.BATCH_TIME.getCollum(), AbstractPredictDateImpl::getLongTimeValueStr);
        for (String capacityKey : CommDataEnum.getCapacityProper()) {
            // Capacity columns are scaled down by CONVERSION_UNIT and rounded to two decimals.
            EXPORT_SHOW_MAP.put(capacityKey, AbstractPredictDateImpl::keepCapacityDecimals);
        }
        for (String usageKey : AccessPortPredictIndicatorEnum.getInicators()) {
            // Usage indicator columns are only rounded to two decimals. If one of them is also a
            // capacity key, this entry overrides the one above.
            EXPORT_SHOW_MAP.put(usageKey, AbstractPredictDateImpl::keepDecimals);
        }
        // Position text is passed through FileUtil.translate.
        EXPORT_SHOW_MAP.put(CommDataEnum.POSITION.getCollum(), AbstractPredictDateImpl::translateStr);
    }

    /**
     * 方法功能描述: getPredictStatistics描述：
     *
     * @param period 输入时间维度
     * @param table 数据表
     * @param selector 字段选择器
     * @param isExceedThreshold 是否超出阈值
     */
    protected StatisticsData getPredictStatistics(PeriodEnum period, String table, Selector selector,
        boolean isExceedThreshold) {
        StatisticsData retData = new StatisticsData();
        // The window length is one period, and the null resInsId means rows are taken for every
        // resource at the newest batch time.
        List<Map<String, String>> datas = getRecentPredictData(null,
            new DruidQueryModel(period, DEFAULT_PREDICT_TABLE_DATA_LENGTH, selector, table, null), isExceedThreshold);
        // An empty result returns a StatisticsData with no line data set.
        if (CollectionUtil.isEmpty(datas)) {
            LOGGER.error("get predict statistics Druid query null");
            return retData;
        }
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("get predict statistics Druid query: {}", JsonUtil.toJson(datas));
        }
        IndicatorData lineData = new IndicatorData();
        lineData.setCurrentTime(System.currentTimeMillis());

        // The predict time is the first row's batch time moved forward by one getActualPeriod
        // step.
        setPredictTime(datas, lineData);
        // The threshold is read from the first row before formLineValue is called, because
        // formLineValue receives it as an argument.
        setThreshold(period, datas, lineData);
        // The subclass builds the line values for the selector's indicator columns, using the
        // threshold just stored.
        lineData.setIndicatorValues(formLineValue(datas, lineData.getThreshold(), selector.getIndictorCollums()));
        retData.setLineData(lineData);
        return retData;
    }

    /**
     * 设置预测时间
     *
     * @param datas datas
     * @param lineData lineData
     */
    private void setPredictTime(List<Map<String, String>> datas, IndicatorData lineData) {
        try {
            // A missing batch time defaults to "0". An unparsable value is only logged, which
            // leaves the predict time unset.
            long historyTime = Long.parseLong(datas.get(0).getOrDefault(CommDataEnum.BATCH_TIME.getCollum(), "0"));
            lineData.setPredictTime(getLongTimeValue(historyTime, getActualPeriod()));
        } catch (NumberFormatException e) {
            LOGGER.error("get statistics exception, message: {}", e.getMessage());
        }
    }

    /**
     * Period used to step from a batch time to its prediction time; each subclass defines it.
     */
    abstract PeriodEnum getActualPeriod();

    /**
     * 设置阈值
     *
     * @param period period
     * @param datas datas
     * @param lineData lineData
     */
    private void setThreshold(PeriodEnum period, List<Map<String, String>> datas, IndicatorData lineData) {
        try {
            // A missing threshold column gives 0.0. A non-numeric value is logged and the
            // threshold is left unset.
            double threshold = Double.parseDouble(datas.get(0).getOrDefault(CommDataEnum.THRESHOLD.getCollum(), "0"));
            lineData.setThreshold(threshold);
        } catch (NumberFormatException e) {
            LOGGER.error("get statistics exception, period-message {}-{}", period, e.getMessage());
        }
    }

    /**
     * 生成折线数据
     *
     * @param datas datas
     * @param threshold threshold
     * @param indicators indicators
     */
    public abstract Map<String, List<IndicatorValue>> formLineValue(List<Map<String, String>> datas, double threshold,
        List<String> indicators);

    /**
     * 方法功能描述: initSummaryMap描述：
     *
     * @return {@code Map<String, Long>} map
     */
    protected Map<String, Long> initSummaryMap() {
        LOGGER.info("init Summary Map");
        Map<String, Long> retMap = new HashMap<>();
        // Starts a zero counter for each suggestion type that counts as exceeding; callers
        // increment these counts.
        SuggestionEnum.getExceedSuggestionTypes().forEach(sugges -> retMap.put(sugges, 0L));
        return retMap;
    }

    /**
     * 方法功能描述: getIndicatorValues描述：
     *
     * @param indictorCollums indictorCollums
     * @param datas datas
     */
    public Map<String, List<Double>> getIndicatorValues(List<String> indictorCollums, List<Map<String, String>> datas) {
        // For each indicator, collects the parsed values of all rows in row order. Rows where the
        // value is missing or not a number are skipped, so a list can be shorter than datas and
        // its positions need not line up with the rows.
        Map<String, List<Double>> indiValues = new HashMap<>(indictorCollums.size());
        indictorCollums.forEach(indicator -> {
            List<Double> indiTraffics = new ArrayList<>();
            datas.forEach(data -> {
                try {
                    if (LOGGER.isInfoEnabled()) {
                        LOGGER.info("getIndicatorValues parse double indicator-value {}-{} ", indicator,
                            JsonUtil.toJson(data));
                    }
                    if (data.get(indicator) != null) {
                        indiTraffics.add(Double.parseDouble(data.get(indicator)));
                    }
                } catch (NumberFormatException e) {
                    LOGGER.error("getIndicatorValues parse double error {} ", e.getMessage());
                }
            });
            indiValues.put(indicator, indiTraffics);
        });
        return indiValues;
    }

    /**
     * 方法功能描述: getRecentHistoryData描述：
     *
     * @param resInsId resInsId
     * @param queryParam queryParam
     * @return {@code List<Map<String,String>>} list
     */
    protected List<Map<String, String>> getRecentHistoryData(Long resInsId, DruidQueryModel queryParam) {
        long currentTime = System.currentTimeMillis();
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("getTrafficHistory request resInsId-param: {}-{}", resInsId, JsonUtil.toJson(queryParam));
        }
        StringBuilder sbSql = new StringBuilder();
        // The window runs back queryParam.getLength() periods from now, and both ends are
        // inclusive in the SQL.
        long startTime = PeriodEnum.getStartTime(currentTime, queryParam.getPeriod(), queryParam.getLength());
        sbSql.append(SELECT).append(queryParam.getSelector().toColumString()).append(FROM).append(queryParam.getTable())
            .append(" where __time <= ")
            .append(currentTime).append(" and __time >= ").append(startTime);
        // Without a resource id, history rows for every resource are returned.
        if (resInsId != null) {
            sbSql.append(" and res_ins_id = ").append(resInsId);
        }
        // Newest rows come first.
        sbSql.append(" order by __time desc");
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("query Druid sql: {}", sbSql.toString());
        }
        // Stays null when the query throws ServiceException, so callers must handle a null list
        // and not only an empty one.
        List<Map<String, String>> historyDatas = null;
        try {
            SqlResponse sqlRspHistory = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            historyDatas = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlRspHistory);
        } catch (ServiceException e) {
            LOGGER.error("query Druid failed, start time-currentTime-resInsId {}-{}-{}", startTime, currentTime,
                resInsId);
        }
        return historyDatas;
    }

    /**
     * 方法功能描述: fillShowData描述：
     *
     * @param datas datas
     * @param indicator indicator
     * @param trafficList trafficList
     */
    protected void fillShowData(List<Map<String, String>> datas, String indicator,
        List<IndicatorValue> trafficList) {
        LOGGER.info("fill Show Data");
        datas.forEach(entry -> trafficList.add(new IndicatorValue(entry.get(CommDataEnum.BATCH_TIME.getCollum()),
            entry.get(indicator))));
    }

    /**
     * 查询最近一次的预测数据
     *
     * @param resInsId 实例id
     * @param queryParam 查询条件
     * @param isExceedThreshold 是否超出阈值
     */
    public List<Map<String, String>> getRecentPredictData(Long resInsId, DruidQueryModel queryParam,
        boolean isExceedThreshold) {
        // Returned unchanged, as an immutable empty list, when no batch exists in the window or
        // the query fails.
        List<Map<String, String>> predictDatas = Collections.emptyList();
        long endTime = System.currentTimeMillis();
        long startTime = PeriodEnum.getStartTime(endTime, queryParam.getPeriod(), queryParam.getLength());
        // Two queries are needed: this one finds the newest batch time in the window, and the next
        // one reads only that batch.
        OptionalLong recentTime = getRecentTime(startTime, endTime, queryParam.getTable());
        if (!recentTime.isPresent()) {
            LOGGER.info("rencent {} {} no predict data for {}-{}", queryParam.getLength(), queryParam.getPeriod(),
                queryParam.getTable(), resInsId);
            return predictDatas;
        }
        Long recentTimeLong = recentTime.getAsLong();
        StringBuilder sbSql = new StringBuilder();
        // Example: a table named t with newest time 1700000000000 gives "... from t where __time =
        // 1700000000000".
        sbSql.append(SELECT).append(queryParam.getSelector().toColumString()).append(FROM).append(queryParam.getTable())
            .append(WHERE_TIME).append(recentTimeLong);
        if (resInsId != null) {
            sbSql.append(" and res_ins_id = ").append(resInsId);
        }
        // When only exceeding rows are wanted, rows whose suggestion column equals the NORMAL type
        // are excluded.
        if (isExceedThreshold) {
            sbSql.append(" and ").append(CommDataEnum.SUGGESTION.getCollum()).append(" != '")
                .append(SuggestionEnum.NORMAL.getType())
                .append("'");
        }
        // An extra condition is appended as given, joined with " and ".
        if (queryParam.getCondition() != null) {
            sbSql.append(AND).append(queryParam.getCondition());
        }
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("getRecentPredictData sql: {}", sbSql.toString());
        }
        try {
            SqlResponse sqlRspPredict = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            predictDatas = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlRspPredict);
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("get recent predictData response: {}", JsonUtil.toJson(predictDatas));
            }
        } catch (ServiceException e) {
            LOGGER.error("query Druid failed, start resInsId-param {}-{}", startTime, JsonUtil.toJson(queryParam));
        }
        return predictDatas;
    }

    private OptionalLong getRecentTime(long startTime, long endTime, String table) {
        StringBuilder sbSql = new StringBuilder();

        // Both bounds are inclusive, and max(__time) gives the newest batch in the range.
        sbSql.append("select max(__time) as maxTime from ").append(table).append(" where __time >= ")
            .append(startTime)
            .append(" and __time <= ")
            .append(endTime);

        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("get recent time param: {}", sbSql);
        }
        try {
            SqlResponse sqlRspPredict = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            List<Map<String, String>> timeData = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlRspPredict);
            if (!CollectionUtil.isEmpty(timeData)) {
                // An empty or missing maxTime means the window has no rows. A value is parsed as a
                // long millisecond timestamp.
                String maxTime = timeData.get(0).get("maxTime");
                if (StringUtils.isNotEmpty(maxTime)) {
                    // Parsing errors are not caught here, so a non-numeric maxTime throws
                    // NumberFormatException to the caller.
                    return OptionalLong.of(Long.parseLong(maxTime));
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("query Druid failed, table-startTime-endTime {}-{}-{}", table, startTime, endTime);
        }
        return OptionalLong.empty();
    }

    private String getThreshold(long time, String table) {
        StringBuilder sbSql = new StringBuilder();

        // Reads predict_threshold from one row of the given batch. All rows of a batch are taken
        // to share the same threshold.
        sbSql.append("select predict_threshold as threshold from ").append(table).append(WHERE_TIME).append(time)
            .append(" limit 1");

        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("get thresnhold param: {}", sbSql);
        }
        try {
            SqlResponse sqlRspPredict = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            List<Map<String, String>> timeData = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlRspPredict);
            if (CollectionUtil.isEmpty(timeData)) {
                // An empty string is returned both for no rows and for a failed query. A row
                // without the column yields null.
                return "";
            } else {
                return timeData.get(0).get("threshold");
            }
        } catch (ServiceException e) {
            LOGGER.error("query Druid failed, table-startTime-endTime {}-{}", table, time);
        }
        return "";
    }

    /**
     * 历史数据后处理
     *
     * @param historyDatas historyDatas
     * @param historyIndicators historyIndicators
     */
    protected void afterProcessHistData(List<Map<String, String>> historyDatas, List<String> historyIndicators) {
        LOGGER.info("after Process Hist Data");
        // Changes the rows in place. Only indicators already present in a row are rewritten, with
        // the value the subclass's afterProcessHistory computes from the whole row.
        for (Map<String, String> histData : historyDatas) {
            for (String indiToProcess : historyIndicators) {
                if (histData.containsKey(indiToProcess)) {
                    histData.put(indiToProcess, afterProcessHistory(indiToProcess, histData));
                }
            }
        }
    }

    /**
     * 处理单条历史数据的指标值
     *
     * @param indicator indicator
     * @param data data
     */
    abstract String afterProcessHistory(String indicator, Map<String, String> data);

    /**
     * 方法功能描述: parseBsw描述：
     *
     * @param numeratorStr 分子
     * @param denominatorStr 分母
     */
    protected double parseBsw(String numeratorStr, String denominatorStr) {
        // Empty or "null" inputs give 0.0 before any parsing. Other non-numeric text throws
        // NumberFormatException.
        if (isInvalidStr(numeratorStr) || isInvalidStr(denominatorStr)) {
            return 0.0d;
        }
        LOGGER.info("[parseBsw], numeratorStr:{}, denominatorStr:{}", numeratorStr, denominatorStr);
        double denominator = Double.parseDouble(denominatorStr);
        // Result is 100 * numerator / denominator, and a zero denominator gives 0.0. Example: "30"
        // over "120" gives 25.0.
        return Double.compare(denominator, 0.0d) == 0 ? 0.0d : (BUSY_TRAFFIC * Double.parseDouble(numeratorStr)
            / denominator);
    }

    /**
     * 方法功能:校验字符串值是否不合法
     *
     * @param str 被校验的字符串
     * @return 校验结果
     */
    private boolean isInvalidStr(String str) {
        return StringUtils.isEmpty(str) || NULL_STR.equals(str);
    }

    /**
     * 填充预测数据
     *
     * @param predictDatas predictDatas
     * @param indicator indicator
     * @param indiValueList indiValueList
     */
    protected void fillPredictData(List<Map<String, String>> predictDatas, String indicator,
        List<IndicatorValue> indiValueList) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("fill predict data, indicator-predictDatas-indiValueList {}-{}-{}", indicator,
                JsonUtil.toJson(predictDatas), JsonUtil.toJson(indiValueList));
        }
        // All predicted points are placed relative to the first day of the current month.
        long baseTime = getFirstDayOfMonth();
        predictDatas.forEach(data -> data.forEach((key, value) -> {
            // Only keys that extend the indicator name count as predicted columns. The plain
            // indicator column is skipped, and the subclass's getOffset turns the rest of the key
            // into a month offset.
            if (key.startsWith(indicator) && !key.equals(indicator)) {
                indiValueList.add(new IndicatorValue(getTimeWithHistoryBase(key, baseTime), value));
            }
        }));
    }

    /**
     * 根据指标偏移量计算时间
     *
     * @param indicator indicator
     * @param baseTime baseTime
     */
    private long getTimeWithHistoryBase(String indicator, long baseTime) {
        LOGGER.info("get Time With History Base");
        // Offset 1 maps to baseTime itself, and offset 3 maps to baseTime plus two MONTH spans.
        // The span is a fixed length, not a calendar month.
        return baseTime + (getOffset(indicator) - 1) * PeriodEnum.MONTH.getTimeSpanMs();
    }

    /**
     * 获取当月第一天的时间戳
     *
     * @return 当月第一天的时间戳
     */
    private long getFirstDayOfMonth() {
        LOGGER.info("get First Day Of Month");
        Calendar calendar = Calendar.getInstance();
        // Adding zero months leaves the date unchanged.
        calendar.add(Calendar.MONTH, 0);
        // Only the day is reset, so the time of day stays the current one, in the default time
        // zone.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    abstract long getOffset(String key);

    /**
     * 方法功能描述: 表格预测详情描述：
     */
    protected PredictDataRet showTableData(String table, PageParameter pageParam, String filter, String predictHeader) {
        PredictDataRet retData = new PredictDataRet();
        long currentTime = System.currentTimeMillis();
        // The table view always looks back one month for the newest batch, whatever period the
        // table holds.
        long startTime = PeriodEnum.getStartTime(currentTime, PeriodEnum.MONTH, DEFAULT_PREDICT_TABLE_DATA_LENGTH);
        OptionalLong recentTime = getRecentTime(startTime, currentTime, table);
        if (!recentTime.isPresent()) {
            return retData;
        }
        Long recentTimeLong = recentTime.getAsLong();
        // The threshold is substituted once and the result is used by both the count query and the
        // page query, so both filter the same way.
        String filterCond = handleThresholdCond(filter, table, recentTimeLong);
        // A zero count, which also results from a failed count query, returns an empty result
        // without running the page query.
        int recordSum = getPredictDataCount(table, filterCond, recentTimeLong);
        if (recordSum == 0) {
            return retData;
        }
        retData.setRecordSum(recordSum);
        StringBuilder sbSql = new StringBuilder();
        sbSql.append(SELECT).append(predictHeader).append(FROM).append(table).append(WHERE_TIME)
            .append(recentTimeLong);
        if (StringUtils.isNotEmpty(filterCond)) {
            sbSql.append(AND).append(filterCond);
        }
        // The page number is 1-based. Example: page 3 with size 20 gives "limit 40,20".
        sbSql.append(" order by ").append(pageParam.getOrder()).append(" limit ")
            .append((pageParam.getPageNumber() - 1) * pageParam.getPageSize()).append(',')
            .append(pageParam.getPageSize());
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("show table data param: {}", sbSql);
        }
        try {
            ListMapValues predictDataList = new ListMapValues();
            SqlResponse sqlResponse = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            List<Map<String, String>> rspData = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlResponse);
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("show table data : {}", JsonUtil.toJson(rspData));
            }
            // The subclass adjusts the raw rows before they are wrapped in ListMapValues.
            afterProcessTranslateTableData(rspData);
            predictDataList.addAll(rspData);
            retData.setPredictDataList(predictDataList);
        } catch (ServiceException e) {
            LOGGER.error("query druid table failed, table-startTime-endTime {}-{}-{}", table, startTime, currentTime);
        }
        return retData;
    }

    /**
     * 将阈值填入包含忙时带宽利用率的过滤条件
     *
     * @param filter filter
     * @param table table
     * @param time time
     */
    public String handleThresholdCond(String filter, String table, long time) {
        LOGGER.info("handle Threshold Cond");
        // An empty filter, or one that does not mention the busy bandwidth column, is returned
        // untouched.
        if (StringUtils.isEmpty(filter) || !filter.contains(NEED_HANDLE_INDICATOR)) {
            return filter;
        }
        String threshold = getThreshold(time, table);
        // This is a substring test, so any filter containing "and" or "or" takes this branch. Two
        // placeholders are filled with the same threshold and the whole expression is wrapped in
        // parentheses. Example: "x > %s or y > %s" with threshold 80 becomes "(x > 80 or y > 80)".
        if (filter.contains("and") || filter.contains("or")) {
            return "(" + String.format(Locale.ROOT, filter, threshold, threshold) + ")";
        } else {
            return String.format(Locale.ROOT, filter, threshold);
        }
    }

    /**
     * Counts the rows of one batch that match the filter, and returns 0 when the query fails.
     */
    private int getPredictDataCount(String table, String filter, Long recentTime) {
        StringBuilder queryCountSql = new StringBuilder();
        queryCountSql.append("select count(*) as ").append(QUERY_COUNT_KEY).append(FROM).append(table)
            .append(WHERE_TIME).append(recentTime);
        if (StringUtils.isNotEmpty(filter)) {
            queryCountSql.append(AND).append(filter);
        }
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("show table data param: {}", queryCountSql);
        }
        try {
            SqlResponse sqlResponse = OLAP_RESTFUL_SERVICE.querySQL(queryCountSql.toString(), null);
            List<Map<String, String>> rspData = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlResponse);
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("show table count : {}", JsonUtil.toJson(rspData));
            }
            return parseTableDataCount(rspData);
        } catch (ServiceException e) {
            LOGGER.error("query druid table failed, table: {} ", table);
        }
        return 0;
    }

    /**
     * 方法功能描述: parseTableDataCount描述：
     *
     * @param rspData rspData
     */
    private int parseTableDataCount(List<Map<String, String>> rspData) {
        LOGGER.info("parse Table Data Count");
        int recordSum = 0;
        // No rows, or an empty first row, means a count of 0.
        if (CollectionUtils.isEmpty(rspData) || MapUtils.isEmpty(rspData.get(0))) {
            return recordSum;
        }
        String recordSumStr = rspData.get(0).get(QUERY_COUNT_KEY);
        if (StringUtils.isNotEmpty(recordSumStr)) {
            // The count must fit an int. Text that is not an integer throws NumberFormatException.
            recordSum = Integer.parseInt(recordSumStr);
        }
        return recordSum;
    }

    /**
     * 方法功能描述:
     * 获得排序参数
     *
     * @param order 排序参数
     * @param inicators 指标列表
     * @param defalutOrder 默认排序
     * @return 排序语句
     */
    protected String getOrder(String order, List<String> inicators, String defalutOrder) {
        LOGGER.info("get Order");
        if (StringUtils.isEmpty(order)) {
            LOGGER.info("order is null");
            return defalutOrder;
        }
        // The input is lowercased before splitting. Example: "Traffic,ASC" becomes
        // ["traffic","asc"]. String.split drops trailing empty tokens, so "traffic," gives one
        // token and falls back to the default.
        String[] oderList = order.toLowerCase(Locale.ENGLISH).split(",");
        // Anything other than one column and one direction falls back to the default order.
        if (oderList.length != ODER_LIST_LENGTH) {
            return defalutOrder;
        }
        String orderCond = null;
        for (String indicator : inicators) {
            // The column must equal an entry of inicators exactly after lowercasing, so only
            // lowercase indicator names can match. This whitelist keeps unknown columns out of the
            // order clause.
            if (indicator.equals(oderList[0].toLowerCase(Locale.ENGLISH))) {
                orderCond = indicator;
                break;
            }
        }
        if (StringUtils.isEmpty(orderCond)) {
            return defalutOrder;
        }
        // Any direction other than "desc" is treated as ascending. Example: "traffic,up" gives
        // "traffic asc".
        if (!StringUtils.isEmpty(oderList[1]) && !"desc".equalsIgnoreCase(oderList[1])) {
            return oderList[0] + SPACE + "asc";
        }
        return oderList[0] + SPACE + "desc";
    }

    /**
     * 在新线程中执行导出任务
     *
     * @param queryCond queryCond
     */
    public FileInfo excuteExportTaskInNewThread(ExportTaskModel queryCond) throws ServiceException {
        LOGGER.info("excuteExportTaskInNewThread: {}", JsonUtil.toJson(queryCond));
        FileInfo fileInfo = new FileInfo();
        // A status of 1 means an export is running. The caller then gets a FileInfo whose name is
        // "-1" and no task is started.
        if (ExportDownloadServiceUtil.getInstance().getExportStatus() == 1) {
            LOGGER.warn("export task exist, please export later");
            fileInfo.setFileName(String.valueOf(DEFAULT_THRESHOLD));
            return fileInfo;
        }
        // The status is set before the task is queued, and the task's finally block resets it to 0
        // on success and on IOException alike.
        ExportDownloadServiceUtil.getInstance().setExportStatus(1);
        fileInfo.setFileName(FileUtil.getZipFileName(queryCond.getFileName()));
        ExportDownloadServiceUtil.getInstance().setFileStatus(fileInfo.getFileName(), 0);
        // The zip name is returned at once while the files are written in the background, so
        // callers track progress through the file status set to 0 above.
        Runnable exportTask = () -> {
            try {
                FileUtil.exportReport(batchExportFile(queryCond), fileInfo.getFileName());
            } catch (IOException e) {
                LOGGER.error("export {}", queryCond.getFileName());
            } finally {
                // Clearing the status here lets the next export start even if writing the report
                // failed.
                LOGGER.warn("export {} finished then set export status 0.", queryCond.getFileName());
                ExportDownloadServiceUtil.getInstance()
                    .setExportStatus(0);
            }
            LOGGER.warn("export {} task end.", queryCond.getFileName());
        };
        // A new single-thread executor is created for each export. Calling shutdown right after
        // execute lets the queued task finish and then the thread ends.
        ScheduledThreadPoolExecutor executorService = new ScheduledThreadPoolExecutor(1);
        executorService.execute(exportTask);
        // The method returns without waiting for the export to finish.
        executorService.shutdown();
        return fileInfo;
    }

    /**
     * 分页导出数据到文件
     *
     * @param queryCond queryCond
     */
    private List<File> batchExportFile(ExportTaskModel queryCond) {
        // Pages are 0-based here, and the counter is incremented even when a page fails to
        // convert, so a failing page is skipped rather than retried.
        int pageNum = 0;
        List<File> srcFile = new ArrayList<>();
        while (true) {
            List<Map<String, String>> datas = getExportTableData(queryCond.getTableCondition(),
                queryCond.getExtraCondition(), pageNum++);
            // Each page holds up to the table condition's page size rows.
            if (CollectionUtil.isEmpty(datas)) {
                LOGGER.warn("batch export file but empty datas");
                break;
            }
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("batch export file: datas {}", JsonUtil.toJson(datas));
            }
            try {
                afterProcessTranslateTableData(datas);
                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("batchExportFile: after datas {}", JsonUtil.toJson(datas));
                }
                List<List<Object>> rawList = new ArrayList<>();
                // The translated header row is added only while no file has been recorded, which
                // is the case for the first page.
                if (srcFile.isEmpty()) {
                    rawList.add(getExportHeadTranslat(queryCond.getHeaderTranslate()));
                }
                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("batchExportFile: befor rawList {}", JsonUtil.toJson(datas));
                }
                rawList.addAll(transformData(datas, queryCond.getTableCondition().getHeader(),
                    queryCond.getTableCondition().getPeriod()));
                // Every page goes to the same path built from the same file name, so only the
                // first File object is recorded in srcFile.
                File exportFile = new File(exportDataToFile(rawList, queryCond.getFileName(),
                    Integer.valueOf(queryCond.getExportFileType())));
                // Later pages write to the already recorded path and are not added again.
                if (srcFile.isEmpty()) {
                    srcFile.add(exportFile);
                }
                if (LOGGER.isInfoEnabled()) {
                    LOGGER.info("batchExportFile: after rawList {}", JsonUtil.toJson(datas));
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException | SecurityException e) {
                LOGGER.warn("export {} task exception {}.", queryCond.getFileName(), e.getMessage());
            }
        }
        // When no page produced a file, a header-only file is written so the export still has
        // something to zip.
        if (CollectionUtils.isEmpty(srcFile)) {
            List<List<Object>> rawList = new ArrayList<>();
            try {
                rawList.add(getExportHeadTranslat(queryCond.getHeaderTranslate()));
                srcFile.add(new File(exportDataToFile(rawList, queryCond.getFileName(),
                    Integer.valueOf(queryCond.getExportFileType()))));
            } catch (UnsupportedEncodingException e) {
                LOGGER.error("export {} task get exception {}.", queryCond.getFileName(), e.getMessage());
            }
        }
        return srcFile;
    }

    /**
     * Subclass hook that rewrites the raw table rows in place before they are shown or exported.
     */
    abstract void afterProcessTranslateTableData(List<Map<String, String>> datas);

    private List<Object> getExportHeadTranslat(List<String> headerTranslate) throws UnsupportedEncodingException {
        LOGGER.info("get Export Head Translat");
        List<Object> rowList = new ArrayList<>();
        headerTranslate.forEach(rowList::add);
        // The BOM bytes are prefixed to the first header cell only. The header list must not be
        // empty, because set(0, …) throws on an empty list.
        rowList.set(0, new String(BOM_BYTE, StandardCharsets.UTF_8) + rowList.get(0));
        return rowList;
    }

    /**
     * 将数据转换为导出行
     *
     * @param datas datas
     * @param exportCollums exportCollums
     * @param period period
     */
    private List<List<Object>> transformData(List<Map<String, String>> datas, List<String> exportCollums,
        PeriodEnum period) {
        LOGGER.info("transform Data");
        List<List<Object>> rawList = new ArrayList<>();
        // Each row becomes a list of cells in the order of exportCollums, whatever order the map's
        // keys have.
        datas.forEach(data -> {
            List<Object> singleList = new ArrayList<>();
            exportCollums.forEach(collum -> transform2ShowData(collum, period, data, singleList));
            rawList.add(singleList);
        });
        return rawList;
    }

    /**
     * 将数据写入导出文件
     *
     * @param datas datas
     * @param fileName fileName
     * @param exportFileType exportFileType
     */
    private String exportDataToFile(List<List<Object>> datas, String fileName, Integer exportFileType) {
        LOGGER.info("export Data To File");
        // The path is the configured export directory plus the file name, with a postfix chosen by
        // export type.
        String filePath = FileUtil.getFileNamePostfix(FileUtil.getFilePath() + fileName, exportFileType);
        CsvFileWriteHandle csvHandle = null;
        try {
            // The second argument is passed true, so the handle writes to the same path that later
            // pages reuse.
            csvHandle = new CsvFileWriteHandle(filePath, true);
            for (List<Object> data : datas) {
                csvHandle.putLine(data);
            }
        } catch (IOException ex) {
            LOGGER.error("exportDataToFile excption, Close file path failed ");
        } finally {
            // The handle is closed even if writing a line throws. The path is returned in either
            // case.
            if (csvHandle != null) {
                csvHandle.close();
            }
        }
        return filePath;
    }

    /**
     * 分页查询导出数据
     *
     * @param cond cond
     * @param extraCondition extraCondition
     * @param pageNum pageNum
     */
    private List<Map<String, String>> getExportTableData(ExportTaskTableModel cond, String extraCondition, int pageNum) {
        LOGGER.info("get Export Table Data");
        StringBuilder sbSql = new StringBuilder();
        // Reads one batch at the time stored in the condition rather than looking up the newest
        // time again.
        sbSql.append(SELECT).append(cond.formHeaderString()).append(FROM).append(cond.getTable())
            .append(WHERE_TIME).append(cond.getTime());
        if (StringUtils.isNotEmpty(extraCondition)) {
            sbSql.append(AND).append(handleThresholdCond(extraCondition, cond.getTable(), cond.getTime()));
        }
        // Example: page 2 with size 2000 gives "limit 4000,2000".
        sbSql.append(" order by ").append(cond.getOrder()).append(" limit ")
            .append(pageNum * cond.getPageSize()).append(',')
            .append(cond.getPageSize());
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("get export data sql: {}", sbSql.toString());
        }
        try {
            SqlResponse sqlResponse = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            return OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlResponse);
        } catch (ServiceException e) {
            LOGGER.error("query Druid table failed, table-time= {}-{}", cond.getTable(), cond.getTime());
        }
        // An empty list on failure makes batchExportFile treat the export as finished.
        return Collections.emptyList();
    }

    /**
     * 将单列数据转换为展示值
     *
     * @param collum collum
     * @param period period
     * @param data data
     * @param singleList singleList
     */
    private void transform2ShowData(String collum, PeriodEnum period, Map<String, String> data,
        List<Object> singleList) {
        LOGGER.info("transform to Show Data");
        // Columns with no converter are copied as is.
        BiFunction<String, PeriodEnum, Object> transformAction = EXPORT_SHOW_MAP.get(collum);
        if (Objects.isNull(transformAction)) {
            String dataStr = data.get(collum);
            // Missing or empty cells are written as "--".
            singleList.add(StringUtils.isNotEmpty(dataStr) ? dataStr : NULL_DATA);
            return;
        }
        // Converters receive the raw value, which may be null, and return "--" themselves for
        // empty input or a null period.
        singleList.add(transformAction.apply(data.get(collum), period));
    }

    private static String getLongTimeValueStr(String timeStr, PeriodEnum period) {
        if (StringUtils.isEmpty(timeStr) || period == null) {
            LOGGER.info("timeStr is null");
            return NULL_DATA;
        }
        // A non-numeric time string throws NumberFormatException here, which is not caught.
        long historyTime = Long.parseLong(timeStr);
        return TimeUtils.timeStamp2Date(getLongTimeValue(historyTime, period));
    }

    /**
     * 计算历史时间加一个周期后的时间
     *
     * @param historyTime historyTime
     * @param period period
     */
    private static long getLongTimeValue(long historyTime, PeriodEnum period) {
        // Months are added through Calendar, so month length is respected. Example: 31 January
        // plus one month gives the last day of February.
        if (period.equals(PeriodEnum.MONTH)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(historyTime);
            calendar.add(Calendar.MONTH, 1);
            return calendar.getTimeInMillis();
        }
        // Other periods add a fixed span in milliseconds.
        return historyTime + period.getTimeSpanMs();
    }

    /**
     * 方法功能描述: getPosition描述：
     *
     * @param sourcePosition sourcePosition
     */
    protected static String getPosition(String sourcePosition) {
        if (StringUtils.isEmpty(sourcePosition)) {
            LOGGER.info("source Position is null");
            return NULL_DATA;
        }
        // Keeps the text after the first slash: "a/b/c" gives "b/c". Without a slash, indexOf
        // returns -1, so the whole string is kept.
        return sourcePosition.substring(sourcePosition.indexOf(SLASH) + 1);
    }

    /**
     * 方法功能描述: keepCapacityDecimals描述：
     *
     * @param source source
     * @param period period
     */
    private static String keepCapacityDecimals(String source, PeriodEnum period) {
        if (StringUtils.isEmpty(source) || period == null) {
            LOGGER.info("source is null");
            return NULL_DATA;
        }
        try {
            // Divides by 1000 and rounds half up to two decimals. Example: "123456" becomes
            // 123.456 and then "123.46". Input that is not a decimal number is returned unchanged.
            return new BigDecimal(source).divide(new BigDecimal(CONVERSION_UNIT), POINT_SCALE, BigDecimal.ROUND_HALF_UP)
                .toString();
        } catch (NumberFormatException exception) {
            LOGGER.error("[keepDecimals]The source decimal format is invalid.value:{}", source);
            return source;
        }
    }

    /**
     * 保留两位小数
     *
     * @param period 时间范围
     * @param source 原数值字符
     * @return 保留两位小数的数
     */
    private static String keepDecimals(String source, PeriodEnum period) {
        if (StringUtils.isEmpty(source) || period == null) {
            LOGGER.info("source or period is null");
            return NULL_DATA;
        }
        try {
            // Rounds half up to two decimals without scaling. Example: "12.345" gives "12.35", and
            // "7" gives "7.00".
            return new BigDecimal(source).setScale(POINT_SCALE, BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException exception) {
            LOGGER.error("[keepDecimals]The source decimal format is invalid.value:{}", source);
            return source;
        }
    }

    /**
     * 翻译名称
     *
     * @param period 时间范围
     * @param source 原名称
     * @return 翻译后的名称
     */
    private static String translateStr(String source, PeriodEnum period) {
        if (StringUtils.isEmpty(source) || period == null) {
            LOGGER.info("source or period is null");
            return NULL_DATA;
        }
        // The period is only checked for null; the translation depends on the source text alone.
        return FileUtil.translate(source);
    }

    /**
     * 获取各指标超过阈值的资源id
     *
     * @param datas datas
     * @param threshold threshold
     * @param indicators indicators
     * @param aggColumn aggColumn
     */
    public static Map<String, Set<String>> getExceedIndicatorResIds(List<Map<String, String>> datas, double threshold,
        List<String> indicators, String aggColumn) {
        LOGGER.info("get Exceed Indicator ResIds");
        Map<String, Set<String>> exceedIndicatorResIds = initExceedMap(indicators);
        datas.forEach(data -> indicators.forEach(indicator -> {
            // Rows that are null, or whose value is empty or "null", are skipped. Other
            // non-numeric values throw NumberFormatException.
            if (Objects.nonNull(data) && StringUtils.isNotEmpty(data.get(indicator)) && !NULL_STR.equals(
                data.get(indicator))) {
                double value = Double.parseDouble(data.get(indicator));
                // The comparison is inclusive: with threshold 80, a value of 80 counts as
                // exceeding.
                if (value >= threshold) {
                    // The set keeps each resource id once per indicator, even if several rows for
                    // it exceed the threshold.
                    exceedIndicatorResIds.get(indicator).add(data.get(aggColumn));
                }
            }
        }));
        return exceedIndicatorResIds;
    }

    private static Map<String, Set<String>> initExceedMap(List<String> indicators) {
        LOGGER.info("init Exceed Map");
        Map<String, Set<String>> exceedIndicatorResIds = new HashMap<>(indicators.size());
        // Each requested indicator gets an empty set up front, so the result has a key for every
        // indicator even when nothing exceeds.
        indicators.forEach(indicator -> exceedIndicatorResIds.put(indicator, new HashSet<>()));
        return exceedIndicatorResIds;
    }

    @Override
    public int queryCrossingAmountByThreshold(double threshold) {
        LOGGER.info("query Crossing Amount By Threshold");
        // This base version runs no query and returns -1 for any threshold.
        return DEFAULT_THRESHOLD;
    }

    private static OLAPRestfulService getOLAPRestfulService() {
        Optional<Object> olapRestfulService = SpringContextUtils.getBean("olapRestfulService");
        OLAPRestfulService olapRestfulServiceRet = null;
        // If the bean is not an OLAPRestfulService, the method returns null and the shared field
        // stays null.
        if (olapRestfulService.get() instanceof OLAPRestfulService) {
            olapRestfulServiceRet = (OLAPRestfulService) olapRestfulService.get();
        }
        return olapRestfulServiceRet;
    }
}
