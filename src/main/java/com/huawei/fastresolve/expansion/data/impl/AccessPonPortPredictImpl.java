/*
 * Serves PON-port capacity prediction data for charts, paged tables, CSV export and threshold
 * counts, by passing this class's history table, weekly prediction table and
 * AccessPonPortHistoryEnum column sets to helpers inherited from AbstractPredictDateImpl. The base
 * class calls back into the overridden hooks. afterProcessHistory recomputes busy-traffic values,
 * afterProcessTranslateTableData localizes table cells, and getOffset and formLineValue delegate
 * to AccessPortPredictIndicatorEnum. Callers reach the shared object through instance().
 * queryCrossingAmountByThreshold instead runs its own two OLAP SQL queries.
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
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessPonPortHistoryEnum;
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

public class AccessPonPortPredictImpl extends AbstractPredictDateImpl {
    private static final Logger LOGGER = OssLogFactory.getLogger(AccessPonPortPredictImpl.class);

    /**
     * historical data of pon port
     */
    private static final String TABLE_PERF_HISTORY = "tbl_data_res_8004_43200";

    /**
     * The weekly prediction table read by the summary, the detail chart, the paged table and the
     * export.
     */
    public static final String TABLE_PERF_PREDICT = "tbl_frv_predict_8004_week";

    /**
     * Fallback sort for table and export queries: the ONU amount column in descending order, so
     * rows with the most ONUs come first.
     */
    private static final String DEFALUT_ORDER = CommDataEnum.ONU_AMOUNT.getCollum() + " desc";

    private static final String SUGGESTION_PREFIX = "fastresolve.expansion.olt.ponport.suggestion.prefix";

    private static final String SUGGESTION_SUFFIX = "fastresolve.expansion.olt.ponport.suggestion.suffix";

    private static final String FILE_NAME_KEY = "fastresolve.expansion.olt.ponport.file.name";

    /**
     * singleton
     */
    private static class SingletonHolder {
        /**
         * Held in a nested holder class so the instance is built on the first call to instance(),
         * relying on the JVM's class-initialization rules.
         */
        private static final AccessPonPortPredictImpl INSTANCE = new AccessPonPortPredictImpl();
    }

    /**
     * get single instance
     *
     * @return the shared instance
     */
    public static AbstractPredictDateImpl instance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public StatisticsData showPredictStatistics(String resourceType, String indicator) throws ServiceException {
        // The summary reads the prediction table at month granularity with the summary selector.
        return getPredictStatistics(PeriodEnum.MONTH, TABLE_PERF_PREDICT,
            AccessPonPortHistoryEnum.getPredicSummarytSelector(), false);
    }

    @Override
    public IndicatorData showPredictData(String resourceType, long resInsId, String indicatorId) throws ServiceException {
        // Twelve monthly history points for this port are fetched first. afterProcessHistData then
        // post-processes them, through afterProcessHistory below, before they are merged with
        // predictions.
        List<Map<String, String>> historyDatas = getRecentHistoryData(resInsId,
            new DruidQueryModel(PeriodEnum.MONTH, 12,
                AccessPonPortHistoryEnum.getHistorySelector(),
                TABLE_PERF_HISTORY, null));
        afterProcessHistData(historyDatas, AccessPonPortHistoryEnum.getHistoryIndicators());
        // The timestamp is taken between the history and prediction queries and is returned as the
        // response's current time.
        long curTime = System.currentTimeMillis();
        // Only one month of prediction data is requested from the weekly prediction table.
        List<Map<String, String>> predictDatas = getRecentPredictData(resInsId,
            new DruidQueryModel(PeriodEnum.MONTH, 1,
                AccessPonPortHistoryEnum.getPredictSelector(),
                TABLE_PERF_PREDICT, null), false);
        IndicatorData retData = new IndicatorData();
        // For each history indicator, history points go into the list first and prediction points
        // after them. The prediction column is looked up from the history column so both halves
        // describe the same indicator. The list is stored under that indicator's display column.
        AccessPonPortHistoryEnum.getHistoryIndicators().forEach(indicator -> {
            List<IndicatorValue> indiValueList = new ArrayList<>(15);
            fillShowData(historyDatas, indicator, indiValueList);
            fillPredictData(predictDatas, AccessPonPortHistoryEnum.getPredicColByHistCol(indicator), indiValueList);
            retData.getIndicatorValues().put(AccessPonPortHistoryEnum.getShowColByHistCol(indicator), indiValueList);
        });
        retData.setCurrentTime(curTime);
        return retData;
    }

    @Override
    public FileInfo exportTableData(String resourceType, String indicator, long time) throws ServiceException {
        // The export file name is a localized message, resolved with the OSS locale.
        String fileName = ResourceUtil.getMessage(FILE_NAME_KEY, DefaultEnvUtil.getOssLocale());
        // The export reads the weekly prediction table at the given time, sorted by ONU amount
        // descending, with the export header columns. The indicator becomes a row filter, and the
        // translated header supplies the CSV column titles.
        ExportTaskTableModel tableCond = new ExportTaskTableModel(TABLE_PERF_PREDICT, time, PeriodEnum.WEEK,
            2000, DEFALUT_ORDER, AccessPonPortHistoryEnum.getPredictExportHeader());
        return excuteExportTaskInNewThread(
            new ExportTaskModel(fileName, Constant.ExportFileType.EXPORT_FILE_TYPE_CSV, tableCond,
                AccessPortPredictIndicatorEnum.getFilter(indicator),
                AccessPonPortHistoryEnum.getPredictExportHeaderTranslate()));
    }

    @Override
    public PredictDataRet showTableData(int pageNumber, int pageSize, String resourceType, String indicator,
                                        String order) throws ServiceException {
        // The client's order is checked by getOrder against the prediction table header, falling
        // back to DEFALUT_ORDER. The indicator filter and the header string decide which rows and
        // columns come back.
        return showTableData(TABLE_PERF_PREDICT, new PageParameter(pageNumber, pageSize,
                getOrder(order, AccessPonPortHistoryEnum.getPredictTableHeader(), DEFALUT_ORDER)),
            AccessPortPredictIndicatorEnum.getFilter(indicator), AccessPonPortHistoryEnum.getPredictTableHeaderString());
    }

    @Override
    public Map<String, List<IndicatorValue>> formLineValue(
            List<Map<String, String>> datas, double threshold, List<String> indicators) {
        // Line values are built entirely by AccessPortPredictIndicatorEnum, which applies the same
        // threshold to every indicator passed in.
        return AccessPortPredictIndicatorEnum.formLineValue(datas, threshold, indicators);
    }

    @Override
    PeriodEnum getActualPeriod() {
        // Prediction rows are stored per week, matching the weekly prediction table.
        return PeriodEnum.WEEK;
    }

    @Override
    String afterProcessHistory(String indiToProcess, Map<String, String> histData) {
        try {
            // Only the two busy-traffic indicators are recomputed. Each one combines its traffic
            // column with the interface-speed column of the same direction, down with down and up
            // with up, through parseBsw.
            switch (Objects.requireNonNull(AccessPonPortHistoryEnum.getEnum(indiToProcess))) {
                case BUSY_TRAFFIC_DOWN:
                    return String
                            .valueOf(parseBsw(histData.get(AccessPonPortHistoryEnum.BUSY_TRAFFIC_DOWN.getHistoryCollum()),
                                    histData.get(AccessPonPortHistoryEnum.IF_SPEED_DOWN.getHistoryCollum())));
                case BUSY_TRAFFIC_UP:
                    return String
                            .valueOf(parseBsw(histData.get(AccessPonPortHistoryEnum.BUSY_TRAFFIC_UP.getHistoryCollum()),
                                    histData.get(AccessPonPortHistoryEnum.IF_SPEED_UP.getHistoryCollum())));
                default:
                    LOGGER.warn("dont find indicator {} for olt pon port", indiToProcess);
                    break;
            }
            // Indicators without a case reach this line after the warning and yield "0".
            return "0";
        } catch (NumberFormatException e) {
            // A malformed number in either column also yields "0", so one bad row does not abort
            // processing of the whole history list.
            LOGGER.error("exception while calculating indicator {} for pon ether port", indiToProcess);
            return "0";
        }

    }

    @Override
    void afterProcessTranslateTableData(List<Map<String, String>> datas) {
        // The locale is read once and shared by every row. Each row's suggestion and position
        // cells are overwritten in place, so the caller's list holds the translated values
        // afterwards.
        Locale locale = DefaultEnvUtil.getOssLocale();
        datas.forEach(data -> {
            data.put(CommDataEnum.SUGGESTION.getCollum(), translateSuggession(
                data.get(CommDataEnum.SUGGESTION.getCollum()), locale));
            data.put(CommDataEnum.POSITION.getCollum(), getPosition(data.get(CommDataEnum.POSITION.getCollum())));
        });
    }

    private String translateSuggession(String collumData, Locale locale) {
        // Each of the three exceed cases builds "prefix show suffix" from the localized prefix and
        // suffix messages, joined by single spaces. NORMAL returns only its show text, and any
        // other value passes through unchanged.
        switch (SuggestionEnum.getEnum(collumData)) {
            case EXCEED_FIRST_MONTH:
                return ResourceUtil.getMessage(SUGGESTION_PREFIX, locale) + " "
                        + SuggestionEnum.EXCEED_FIRST_MONTH.getShow() + " " + ResourceUtil
                        .getMessage(SUGGESTION_SUFFIX, locale);
            case EXCEED_SECOND_MONTH:
                return ResourceUtil.getMessage(SUGGESTION_PREFIX, locale) + " "
                    + SuggestionEnum.EXCEED_SECOND_MONTH.getShow() + " " + ResourceUtil
                    .getMessage(SUGGESTION_SUFFIX, locale);
            case EXCEED_THIRD_MONTH:
                return ResourceUtil.getMessage(SUGGESTION_PREFIX, locale) + " "
                    + SuggestionEnum.EXCEED_THIRD_MONTH.getShow() + " " + ResourceUtil
                    .getMessage(SUGGESTION_SUFFIX, locale);
            case NORMAL:
                return SuggestionEnum.NORMAL.getShow();
            default:
                return collumData;
        }
    }

    @Override
    long getOffset(String rule) {
        // The offset for a rule comes from AccessPortPredictIndicatorEnum, the same enum that
        // supplies filters and line values.
        return AccessPortPredictIndicatorEnum.getOffset(rule);
    }

    @Override
    public int queryCrossingAmountByThreshold(double threshold) {
        StringBuilder sbSql = new StringBuilder();
        // The first query finds the newest __time in the daily table, and the count below is taken
        // only at that instant. An empty result or an empty time returns 0 without running the
        // count.
        sbSql.append("select max(__time) as time from tbl_data_res_8004_1440 where __time > 0");
        try {
            SqlResponse sqlResponse = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            List<Map<String, String>> sqlResult = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlResponse);
            if (sqlResult.isEmpty()) {
                LOGGER.warn("query max __time fail, empty list");
                return 0;
            }
            String time = sqlResult.get(0).get("time");
            if (StringUtils.isEmpty(time)) {
                LOGGER.warn("query max __time fail, null time");
                return 0;
            }
            sbSql = new StringBuilder();
            // The threshold arrives as a percentage. For example, 80 becomes 0.8, so a row counts
            // when r8004_i10060 exceeds 0.8 times r8004_p1036, or when r8004_i10061 exceeds 0.8
            // times r8004_p1227.
            double realThreshold = threshold * 0.01;
            sbSql.append("select count(1) as num from tbl_data_res_8004_1440 where __time = ").append(time)
                .append(" and ")
                .append("(r8004_i10060 > cast(r8004_p1036 as double)*").append(realThreshold)
                .append(" or ")
                .append("r8004_i10061 > cast(r8004_p1227 as double)*").append(realThreshold).append(" )");
            sqlResponse = OLAP_RESTFUL_SERVICE.querySQL(sbSql.toString(), null);
            sqlResult = OLAP_RESTFUL_SERVICE.getDataFromSqlResponse(sqlResponse);
            // The count stays 0 when the query returns no rows or an empty num value.
            int count = 0;
            if (!sqlResult.isEmpty()) {
                String num = sqlResult.get(0).get("num");
                if (StringUtils.isEmpty(num)) {
                    LOGGER.warn("query pon count of crossing threshold and return null");
                } else {
                    count = Integer.parseInt(num);
                }
            }
            return count;
        } catch (ServiceException e) {
            LOGGER.warn("query pon count of crossing threshold fail, return 0");
            return 0;
        }
    }
}
