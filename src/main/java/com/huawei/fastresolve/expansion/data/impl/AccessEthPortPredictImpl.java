/*
 * Serves capacity-expansion data for OLT Ethernet ports on top of AbstractPredictDateImpl. It
 * fixes the history and prediction table names, selectors, filters and default sort order, then
 * hands them to the inherited query, table, statistics and export helpers. Trend charts join
 * twelve months of history with one month of predictions for each indicator. The package-private
 * overrides supply this type's weekly period, indicator offsets, busy-traffic recomputation
 * through parseBsw against port speed, and the translation of table rows. A separate method counts
 * ports above a percentage threshold by running two direct SQL queries.
 */
package com.huawei.fastresolve.expansion.data.impl;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlyservice.model.FileInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorValue;
import com.huawei.cloudsop.wbassuranlyservice.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlyservice.model.StatisticsData;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.expansion.data.model.common.PeriodEnum;
import com.huawei.fastresolve.expansion.data.model.common.SuggestionEnum;
import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessEthPortHistoryEnum;
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessPortPredictIndicatorEnum;
import com.huawei.fastresolve.expansion.data.model.query.DruidQueryModel;
import com.huawei.fastresolve.expansion.data.model.query.ExportTaskModel;
import com.huawei.fastresolve.expansion.data.model.query.ExportTaskTableModel;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

/**
 * olt以太网端口扩容数据处理逻辑实现类
 *
 */
public class AccessEthPortPredictImpl extends AbstractPredictDateImpl {
    /**
     * 日志打印
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(AccessEthPortPredictImpl.class);

    /**
     * 历史数据表，单次查询
     */
    private static final String TABLE_PERF_HISTORY = "tbl_data_res_8003_43200";

    /**
     * 预测数据表，单次查询
     */
    public static final String TABLE_PERF_PREDICT = "tbl_frv_predict_8003_week";

    /**
     * 默认排序
     */
    private static final String DEFAULT_ORDER =
            AccessPortPredictIndicatorEnum.BUSY_TRAFFIC_BW_RECEIVE.getCollum() + " desc";

    /**
     * get instance
     */
    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first touched, which is the first instance() call; JVM
         * class initialization makes this one lazily created object shared by all callers.
         */
        private static final AccessEthPortPredictImpl INSTANCE = new AccessEthPortPredictImpl();
    }

    public static AbstractPredictDateImpl instance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public StatisticsData showPredictStatistics(String resourceType, String indicator) throws ServiceException {
        // Statistics are read from the prediction table with the summary selector of
        // AccessEthPortHistoryEnum, grouped by PeriodEnum.MONTH.
        return getPredictStatistics(PeriodEnum.MONTH, TABLE_PERF_PREDICT,
                AccessEthPortHistoryEnum.getPredicSummarytSelector(),false);
    }

    /**
     * Builds chart series for one port instance. History is queried over 12 monthly periods from
     * the history table and post-processed in place. Predictions are then queried for 1 monthly
     * period from the prediction table.
     */
    @Override
    public IndicatorData showPredictData(String resourceType, long resInsId, String indicatorId)
            throws ServiceException {
        // 获取历史数据
        List<Map<String, String>> historyDatas = getRecentHistoryData(resInsId,
                new DruidQueryModel(PeriodEnum.MONTH, 12, AccessEthPortHistoryEnum.getHistorySelector(),
                        TABLE_PERF_HISTORY, null));

        // 计算历史趋势指标的bandwidth
        afterProcessHistData(historyDatas, AccessEthPortHistoryEnum.getHistoryIndicators());

        // 获取最新的时间，后续预测的时间格式由当前时间减offset倒序填充
        long curTime = System.currentTimeMillis();

        // 获取预测数据
        List<Map<String, String>> predictDatas = getRecentPredictData(resInsId,
                new DruidQueryModel(PeriodEnum.MONTH, 1, AccessEthPortHistoryEnum.getPredictSelector(),
                        TABLE_PERF_PREDICT, null),false);

        IndicatorData retData = new IndicatorData();
        // One series per history indicator: history points are appended first and prediction
        // points after them. The prediction column is looked up from the history column, and the
        // series is stored under that indicator's display column.
        AccessEthPortHistoryEnum.getHistoryIndicators().forEach(indicator -> {
            // Capacity 15 only pre-sizes the list; more points are still accepted.
            List<IndicatorValue> indiValueList = new ArrayList<>(15);
            fillShowData(historyDatas, indicator, indiValueList);
            fillPredictData(predictDatas, AccessEthPortHistoryEnum.getPredicColByHistCol(indicator), indiValueList);
            retData.getIndicatorValues().put(AccessEthPortHistoryEnum.getShowColByHistCol(indicator), indiValueList);
        });
        retData.setCurrentTime(curTime);
        return retData;
    }

    @Override
    public PredictDataRet showTableData(int pageNumber, int pageSize, String resourceType, String indicator,
            String order) throws ServiceException {
        // getOrder receives the requested order, the indicator columns that may be sorted on, and
        // DEFAULT_ORDER (busy receive bandwidth, descending). The indicator becomes the row
        // filter, and the header string selects the returned columns.
        return showTableData(TABLE_PERF_PREDICT,
                new PageParameter(pageNumber, pageSize,
                        getOrder(order, AccessPortPredictIndicatorEnum.getInicators(), DEFAULT_ORDER)),
                AccessPortPredictIndicatorEnum.getFilter(indicator),
                AccessEthPortHistoryEnum.getPredictTableHeaderString());
    }

    @Override
    public FileInfo exportTableData(String resourceType, String indicator, long time) throws ServiceException {
        // The export file name is the localized text stored under FILE_NAME_KEY for the OSS
        // locale.
        String fileName = ResourceUtil.getMessage(FILE_NAME_KEY, DefaultEnvUtil.getOssLocale());
        // 获取表格数据
        ExportTaskTableModel tableCond = new ExportTaskTableModel(
                TABLE_PERF_PREDICT,
                time,
                PeriodEnum.WEEK,
                2000,
                DEFAULT_ORDER,
                AccessEthPortHistoryEnum.getPredictExportHeader());
        // This method takes no order argument, so the table condition always sorts by
        // DEFAULT_ORDER with a weekly period at the given time. The model adds the indicator
        // filter and translated headers, and the CSV export runs through
        // excuteExportTaskInNewThread.
        ExportTaskModel model = new ExportTaskModel(
                fileName,
                Constant.ExportFileType.EXPORT_FILE_TYPE_CSV,
                tableCond,
                AccessPortPredictIndicatorEnum.getFilter(indicator),
                AccessEthPortHistoryEnum.getPredictExportHeaderTranslate());

        // 调用文件导出服务，导出文件
        return excuteExportTaskInNewThread(model);
    }

    @Override
    public Map<String, List<IndicatorValue>> formLineValue(List<Map<String, String>> datas, double threshold,
            List<String> indicators) {
        return AccessPortPredictIndicatorEnum.formLineValue(datas, threshold, indicators);
    }

    /**
     * Returns the recomputed value of one history column as a string. Busy down traffic and busy
     * up traffic are each passed to parseBsw together with the row's IF_SPEED value. Any other
     * column logs a warning and yields "0", and a NumberFormatException also yields "0".
     */
    @Override
    String afterProcessHistory(String indiToProcess, Map<String, String> histData) {
        try {
            // If getEnumByHistoryCollum returns null, requireNonNull throws NullPointerException,
            // which this method does not catch.
            switch (Objects.requireNonNull(AccessEthPortHistoryEnum.getEnumByHistoryCollum(indiToProcess))) {
                case BUSY_TRAFFIC_DOWN:
                    return String.valueOf(parseBsw(
                            histData.get(AccessEthPortHistoryEnum.BUSY_TRAFFIC_DOWN.getHistoryCollum()),
                            histData.get(AccessEthPortHistoryEnum.IF_SPEED.getHistoryCollum())));
                case BUSY_TRAFFIC_UP:
                    return String.valueOf(parseBsw(
                            histData.get(AccessEthPortHistoryEnum.BUSY_TRAFFIC_UP.getHistoryCollum()),
                            histData.get(AccessEthPortHistoryEnum.IF_SPEED.getHistoryCollum())));
                default:
                    LOGGER.warn("dont find indicator {} for olt ether port", indiToProcess);
            }
            // olt 端口仅返回0
            return "0";
        } catch (NumberFormatException e) {
            // A parse failure is logged and mapped to "0" instead of propagating, so processing
            // continues for the other values.
            LOGGER.error("wrong while calculating indicator {} for olt ether port", indiToProcess);
            return "0";
        }
    }

    @Override
    PeriodEnum getActualPeriod() {
        // Data here is weekly, matching the week suffix of TABLE_PERF_PREDICT and the WEEK period
        // used for export.
        return PeriodEnum.WEEK;
    }

    @Override
    void afterProcessTranslateTableData(List<Map<String, String>> datas) {
        Locale locale = DefaultEnvUtil.getOssLocale();
        // Each row is rewritten in place: the suggestion code is replaced by localized text and
        // the position value by getPosition's result. The locale is read once for all rows.
        datas.forEach(data -> {
            data.put(CommDataEnum.SUGGESTION.getCollum(),
                    translateSuggession(data.get(CommDataEnum.SUGGESTION.getCollum()), locale));
            data.put(CommDataEnum.POSITION.getCollum(),
                    getPosition(data.get(CommDataEnum.POSITION.getCollum())));
        });
    }

    /**
     * Resource keys whose localized texts wrap the month text of the exceeding suggestions.
     */
    private static final String SUGGESTION_PREFIX = "fastresolve.expansion.olt.ethport.suggestion.prefix";

    private static final String SUGGESTION_SUFFIX = "fastresolve.expansion.olt.ethport.suggestion.suffix";

    private String translateSuggession(String collumData, Locale locale) {
        // For the three exceeding cases the result is prefix, the enum's display value and suffix,
        // joined by single spaces. NORMAL yields only its display value, and any other constant
        // returns the raw column data. A null from getEnum makes this switch throw
        // NullPointerException.
        switch (SuggestionEnum.getEnum(collumData)) {
            case EXCEED_FIRST_MONTH:
                return ResourceUtil.getMessage(SUGGESTION_PREFIX, locale) + " "
                        + SuggestionEnum.EXCEED_FIRST_MONTH.getShow() + " "
                        + ResourceUtil.getMessage(SUGGESTION_SUFFIX, locale);
            case EXCEED_SECOND_MONTH:
                return ResourceUtil.getMessage(SUGGESTION_PREFIX, locale) + " "
                        + SuggestionEnum.EXCEED_SECOND_MONTH.getShow() + " "
                        + ResourceUtil.getMessage(SUGGESTION_SUFFIX, locale);
            case EXCEED_THIRD_MONTH:
                return ResourceUtil.getMessage(SUGGESTION_PREFIX, locale) + " "
                        + SuggestionEnum.EXCEED_THIRD_MONTH.getShow() + " "
                        + ResourceUtil.getMessage(SUGGESTION_SUFFIX, locale);
            case NORMAL:
                return SuggestionEnum.NORMAL.getShow();
            default:
                return collumData;
        }
    }

    private static final String FILE_NAME_KEY = "fastresolve.expansion.olt.ethport.file.name";

    @Override
    long getOffset(String indicator) {
        return AccessPortPredictIndicatorEnum.getOffset(indicator);
    }

    /**
     * Counts ports above a percentage threshold at the latest __time in tbl_data_res_8003_1440. An
     * empty result, a blank value or a ServiceException yields 0.
     */
    @Override
    public int queryCrossingAmountByThreshold(double threshold) {
        StringBuilder sbSql = new StringBuilder();
        // The first query only finds the newest timestamp, so that the count below covers a single
        // snapshot.
        sbSql.append("select max(__time) as time from tbl_data_res_8003_1440 where __time > 0");

        try {
            // 查询最新的时间点
            SqlResponse sqlResponse = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            List<Map<String, String>> sqlResult = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlResponse);
            if (sqlResult.isEmpty()) {
                LOGGER.warn("query max __time fail, empty list");
                return 0;
            }
            // The time string is spliced into the second SQL text exactly as returned.
            String time = sqlResult.get(0).get("time");
            if (StringUtils.isEmpty(time)) {
                LOGGER.warn("query max __time fail, null time");
                return 0;
            }

            // The threshold arrives as a percentage, so 80 becomes about 0.8. A row then counts
            // when r8003_i10060 or r8003_i10061 exceeds 0.8 times r8003_p1008 cast to double.
            double realThreshold = threshold * 0.01;
            sbSql = new StringBuilder();
            sbSql.append("select count(1) as num from tbl_data_res_8003_1440 where __time = ").append(time)
                    .append(" and (r8003_i10060 > cast(r8003_p1008 as double)*").append(realThreshold)
                    .append(" or r8003_i10061 > cast(r8003_p1008 as double)*").append(realThreshold).append(" )");

            sqlResponse = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            sqlResult = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlResponse);
            // count stays 0 when the second query returns no rows or a blank num.
            int count = 0;
            if (!sqlResult.isEmpty()) {
                String num = sqlResult.get(0).get("num");
                if (StringUtils.isEmpty(num)) {
                    LOGGER.warn("query pon count of crossing threshold and return null");
                } else {
                    // parseInt lies outside the ServiceException catch, so a non-integer num
                    // propagates as NumberFormatException.
                    count = Integer.parseInt(num);
                }
            }
            return count;
        } catch (ServiceException e) {
            // A ServiceException from either query is reported as 0, the same result as when no
            // port crosses the threshold.
            LOGGER.warn("query pon count of crossing threshold fail, return 0");
            return 0;
        }
    }
}
