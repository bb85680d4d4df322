/*
 * Serves the access-user expansion prediction views for network elements from a history table and
 * a predict table, both queried by month, plus a weekly port predict table used for per-port
 * exceed counts. showPredictData merges up to 12 months of history with the latest prediction for
 * each indicator. It then adds two derived series: ports at or above their threshold per
 * suggestion type, and extra PON ports needed to hold the predicted users at 64 per port. Paging,
 * export, statistics and line data go through AbstractPredictDateImpl with this class's tables,
 * selectors and default order, and afterProcessTranslateTableData rewrites the suggestion column
 * into localized text.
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
import com.huawei.fastresolve.expansion.data.inf.IPredictData;
import com.huawei.fastresolve.expansion.data.model.common.PeriodEnum;
import com.huawei.fastresolve.expansion.data.model.common.SuggestionEnum;
import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;
import com.huawei.fastresolve.expansion.data.model.persist.ne.AccessNeHistoryEnum;
import com.huawei.fastresolve.expansion.data.model.persist.ne.AccessNePredictExpIndicatorEnum;
import com.huawei.fastresolve.expansion.data.model.persist.ne.AccessNePredictIndicatorEnum;
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessPonPortHistoryEnum;
import com.huawei.fastresolve.expansion.data.model.query.DruidQueryModel;
import com.huawei.fastresolve.expansion.data.model.query.ExportTaskModel;
import com.huawei.fastresolve.expansion.data.model.query.ExportTaskTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AccessUserPredictImpl extends AbstractPredictDateImpl{
     /**
      * Package-visible predict table, read by the statistics, detail, table and export calls of
      * this class.
      */
     static final String TABLE_PERF_PREDICT = "tbl_frv_predict_8001_month";
    private static final Logger LOGGER = OssLogFactory.getLogger(AccessUserPredictImpl.class);
    private static final String TABLE_PERF_HISTORY = "tbl_data_res_8001_43200";
    /**
     * Sort used as the fallback passed to getOrder for paging and as the export order: PON amount
     * column, largest first.
     */
    private static final String DEFALUT_ORDER = CommDataEnum.PON_AMOUNT.getCollum() + " desc";
    // 需扩容PON口字段“建议指数”的文字前缀
    private static final String SUGGESTION_PREFIX = "fastresolve.expansion.olt.suggestion.prefix";
    // 需扩容PON口字段“建议指数”的文字后缀
    private static final String SUGGESTION_SUFFIX = "fastresolve.expansion.olt.suggestion.suffix";

    // 历史数据供表格折线图使用
    private static final String HISTORY_DATA_SUFFIX = "history_data_";
    // 预测数据供表格折线图使用
    private static final String PREDICT_DATA_SUFFIX = "predict_data_";

    // 接入用户预测文件名
    private static final String FILE_NAME_KEY = "fastresolve.expansion.olt.user.file.name";

    // 超标PON口数
    private static final String EXCEED_PON_PORT_AMOUNT = "exceed_pon_port_amount";
    // NE补足已有PON所需PON数
    private static final String SUPPLY_PON_PORT_AMOUNT = "supply_pon_port_amount";

    /**
     * Divisor that turns a predicted user count into a number of PON ports in
     * getSuppliedPonAmount.
     */
    private static final int MAX_ONU_ACCESS_AMOUNT_PER_PON_PORT = 64;

    /**
     * Delegates to the base class's getPredictStatistics with the monthly period, the predict
     * table and the NE statistics selector.
     */
    @Override
    public StatisticsData showPredictStatistics(String resourceType, String indicator) throws ServiceException {
        // 获取预测数据
        return getPredictStatistics(PeriodEnum.MONTH, TABLE_PERF_PREDICT, AccessNeHistoryEnum.getPredictStatisticsSelector(), false);
    }

    /**
     * Builds the detail chart for one NE: for each history indicator, up to 12 monthly history
     * points followed by the latest prediction points. It then adds two series: exceed PON counts
     * per suggestion type and PON ports to supply per prediction offset.
     */
    @Override
    public IndicatorData showPredictData(String resourceType, long resInsId, String indicatorId) throws ServiceException {
        // 历史数据
        List<Map<String, String>> historyDatas = getRecentHistoryData(resInsId, new DruidQueryModel(PeriodEnum.MONTH,
                12, AccessNeHistoryEnum.getHistorySelector(), TABLE_PERF_HISTORY, null));

        // Taken between the history and predict queries and returned as the chart's current time.
        long curTime = System.currentTimeMillis();
        // 预测数据
        List<Map<String, String>> predictDatas = getRecentPredictData(resInsId, new DruidQueryModel(PeriodEnum.MONTH,
                1, AccessNeHistoryEnum.getPredictSelector(), TABLE_PERF_PREDICT, null), false);

        // 合并得到展示数据
        IndicatorData retData = new IndicatorData();
        retData.setCurrentTime(curTime);
        AccessNeHistoryEnum.getHistoryIndicators().forEach(indicator -> {
            // 15 is only an initial capacity; the list holds whatever points the history fill and
            // the predict fill add. History and predict rows are read through different columns,
            // so the predict fill uses the predict column mapped from the history column.
            List<IndicatorValue> indiValueList = new ArrayList<IndicatorValue>(15);
            // 获取展示的历史数据
            fillShowData(historyDatas, indicator, indiValueList);
            // 获取展示的预测数据
            fillPredictData(predictDatas, AccessNeHistoryEnum.getPredicColByHistCol(indicator), indiValueList);
            // The series is stored under the show column mapped from the history column, not under
            // the raw column name.
            retData.getIndicatorValues().put(AccessNeHistoryEnum.getShowColByHistCol(indicator), indiValueList);
        });

        // 填充新扩容数
        retData.getIndicatorValues().put(EXCEED_PON_PORT_AMOUNT, getRecentPredictExceedPonAmount(resInsId));
        retData.getIndicatorValues().put(SUPPLY_PON_PORT_AMOUNT, getSuppliedPonAmount(predictDatas));
        return retData;
    }

    /**
     * NE补足已有PON所需PON数
     *
     * @param predictDatas 预测数据
     * @return 各预测周期需补足的PON口数，数据为空或格式错误时返回空列表
     */
    private List<IndicatorValue> getSuppliedPonAmount(List<Map<String, String>> predictDatas) {
        // No prediction for this NE yields an empty series rather than zeros.
        if (predictDatas.isEmpty()) {
            return Collections.emptyList();
        }
        // Only the first predict row is read.
        Map<String, String> predictData = predictDatas.get(0);

        try {
            // Current PON port count of the NE; a missing or non-numeric value sends control to
            // the catch below, which drops the whole series.
            double ponAmount = Double.parseDouble(predictData.get(CommDataEnum.PON_AMOUNT.getCollum()));
            List<IndicatorValue> exceedPonAmount = new ArrayList();

                AccessNePredictIndicatorEnum.getPredictInicators().forEach(collum -> {
                    double predictUser = Double.parseDouble(predictData.get(collum));
                    // Ports needed for the predicted users minus ports already present. For
                    // example, 130 users give ceil(130/64)=3 ports, and with 2 existing that
                    // leaves 1 to add; 100 users with 3 existing give 2-3=-1, which is clamped to
                    // 0 below.
                    int suppliedPonAmount = (int)(Math.ceil(predictUser / MAX_ONU_ACCESS_AMOUNT_PER_PON_PORT) - ponAmount);

                    if (suppliedPonAmount < 0){
                        suppliedPonAmount = 0;
                    }

                    // Each point is keyed by the predict column's offset, in the order of
                    // getPredictInicators().
                    exceedPonAmount.add(new IndicatorValue(AccessNePredictIndicatorEnum.getOffset(collum), suppliedPonAmount));
                });
            return exceedPonAmount;
        } catch (NumberFormatException | NullPointerException e) {
            // Any missing or unparsable column discards the partly built list and returns an empty
            // one.
            LOGGER.error("[getSuppliedPonAmount]summary expansion exception, message: {}", e.getMessage());
        }
        return Collections.emptyList();
    }

    /**
     * 获取各建议类型下超标的pon数目
     *
     * @param resInsId 网元ID
     * @return 各建议类型的超标PON口数
     */
    private List<IndicatorValue> getRecentPredictExceedPonAmount(long resInsId) {
        // Limits the port predict query to rows whose DEV_ID equals this NE's id; the long id is
        // appended directly into the condition.
        String condition = CommDataEnum.DEV_ID.getCollum() + " = " + resInsId;

        // 预测数据
        List<Map<String, String>> predictDatas = getRecentPredictData(null, new DruidQueryModel(PeriodEnum.MONTH,
                1, AccessPonPortHistoryEnum.getPredictSelector(),
                "tbl_frv_predict_8004_week", condition), true);
        // Counts start from initSummaryMap; each exceed suggestion type must already have an entry
        // there, because its count is unboxed before one is added.
        Map<String, Long> retMap = initSummaryMap();
        for (Map<String, String> exceed : predictDatas) {
            double threshold = 0;
            try {
                // Each port row carries its own threshold; a row without a usable threshold is
                // skipped entirely.
                threshold = Double.parseDouble(exceed.get(CommDataEnum.THRESHOLD.getCollum()));
            } catch (NumberFormatException | NullPointerException e) {
                LOGGER.error("summary expansion number format exception, message: {}",
                        e.getMessage());
                continue;
            }

            // Copied into an effectively final variable so the lambda below can read it.
            double finalThreshold = threshold;
            SuggestionEnum.getExceedSuggestionTypes().stream().forEach(suggestionType ->{
                for (Map.Entry<String, String> data : exceed.entrySet()) {
                    try {
                        // A port counts at most once per suggestion type: the first column with a
                        // matching suffix at or above the threshold adds one and breaks the column
                        // scan. For example, two matching columns at 70 and 80 against a threshold
                        // of 60 add 1, not 2.
                        if (data.getKey().contains(SuggestionEnum.getSuffix(suggestionType))) {
                            if (Double.parseDouble(data.getValue()) >= finalThreshold){
                                retMap.put(suggestionType, retMap.get(suggestionType) + 1);
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric value skips only that column; the scan goes on with the
                        // next entry.
                        LOGGER.error("summary expansion number format exception, message: {}",
                                e.getMessage());
                        continue;
                    }
                }
            });
        }

        // Flattens the counts into one IndicatorValue per suggestion type, in the map's iteration
        // order.
        List<IndicatorValue> exceedPons = new ArrayList(retMap.size());
        retMap.entrySet().forEach(ret -> {
            exceedPons.add(new IndicatorValue(ret.getKey(), ret.getValue()));
        });

        return exceedPons;
    }

    /**
     * Exports the predict table as CSV under a file name read from a localized message key,
     * ordered by DEFALUT_ORDER and filtered by the condition mapped from indicator; the task runs
     * through excuteExportTaskInNewThread, whose FileInfo is returned.
     */
    @Override
    public FileInfo exportTableData(String resourceType, String indicator, long time) throws ServiceException {
        // 文件名
        String fileName = ResourceUtil.getMessage(FILE_NAME_KEY, DefaultEnvUtil.getOssLocale());
        ExportTaskTableModel tableCond = new ExportTaskTableModel(TABLE_PERF_PREDICT, time, PeriodEnum.MONTH,
                2000, DEFALUT_ORDER, AccessNeHistoryEnum.getPredictExportHeader());
        return excuteExportTaskInNewThread(new ExportTaskModel(fileName, Constant.ExportFileType.EXPORT_FILE_TYPE_CSV,
                tableCond, AccessNePredictExpIndicatorEnum.getCondition(indicator), AccessNeHistoryEnum.getPredictExportHeaderTranslate()));
    }

    /**
     * Pages the predict table using the order getOrder derives from the caller's order, the
     * predict table header and DEFALUT_ORDER, filtered by the condition mapped from indicator.
     */
    @Override
    public PredictDataRet showTableData(int pageNumber, int pageSize, String resourceType, String indicator, String order) throws ServiceException {
        return showTableData(TABLE_PERF_PREDICT, new PageParameter(pageNumber, pageSize,
                getOrder(order, AccessNeHistoryEnum.getPredictTableHeader(), DEFALUT_ORDER)),
                AccessNePredictExpIndicatorEnum.getCondition(indicator), AccessNeHistoryEnum.getPredictTableHeaderString());
    }

    /**
     * History is queried with a null resource id and summed over the returned rows per batch time
     * under history_data_ keys. The supplied predict rows are then totalled per statistics column
     * into one line under predict_data_ followed by the user amount column.
     */
    @Override
    public Map<String, List<IndicatorValue>> formLineValue(List<Map<String, String>> datas, double threshold, List<String> indicators) {
        List<Map<String, String>> historyDatas = getRecentHistoryData(null, new DruidQueryModel(PeriodEnum.MONTH,
                12, AccessNeHistoryEnum.getHistorySelector(), TABLE_PERF_HISTORY, null));
        Map<String, List<IndicatorValue>> retLines = formLineElement(HISTORY_DATA_SUFFIX, AccessNeHistoryEnum.getHistoryIndicators(), historyDatas);

        Map<String, List<Double>> indiValues = getIndicatorValues(AccessNeHistoryEnum.getPredictStatisticsSelector().getIndictorCollums(), datas);
        retLines.putAll(formLineElement(PREDICT_DATA_SUFFIX + AccessNePredictIndicatorEnum.USER_AMOUNT.getCollum(), indiValues));

        return retLines;
    }

    /**
     * Collapses each indicator's values into their total, giving one point per indicator under the
     * single key type; every list must be non-empty, since the reduce result is unwrapped with
     * get().
     */
    private Map<String, List<IndicatorValue>> formLineElement(String type, Map<String, List<Double>> indiValues) {
        Map<String, List<IndicatorValue>> retLine = new HashMap(indiValues.size());
        List<IndicatorValue> indiValueList = new ArrayList();
        indiValues.entrySet().forEach(map -> {
            indiValueList.add(new IndicatorValue(map.getKey(), map.getValue().stream().reduce((a, b) -> a + b).get()));
        });
        retLine.put(type, indiValueList);
        return retLine;
    }

    /**
     * Groups history values first by indicator, then by batch time, so rows from different
     * resources at the same time add up. For example, two rows at time T with indicator X at 3 and
     * 4 yield key type+X with the point (T, 7).
     */
    private Map<String, List<IndicatorValue>> formLineElement(String type, List<String> indicators, List<Map<String, String>> historyDatas) {
        Map<String, List<IndicatorValue>> retLine = new HashMap(historyDatas.size());
        Map<String, Map<String, List<Double>>> indiTimeValues = new HashMap<>();
        historyDatas.forEach(data -> {
            indicators.forEach(indicator -> {
                Map<String, List<Double>> timeValues = indiTimeValues.get(indicator);
                // Rows lacking the indicator are skipped, so an indicator with no data gets no
                // line at all.
                if (data.containsKey(indicator)) {
                    if (timeValues == null) {
                        timeValues = new HashMap<>();
                        indiTimeValues.put(indicator, timeValues);
                    }
                    String time = data.get(CommDataEnum.BATCH_TIME.getCollum());
                    List<Double> values = timeValues.computeIfAbsent(time, key -> new ArrayList<>());
                    values.add(Double.parseDouble(data.get(indicator)));
                }
            });
        });

        // key - 指标
        indiTimeValues.entrySet().forEach(map -> {
            String lineKey = type + map.getKey();
            List<IndicatorValue> lineList = new ArrayList<>(map.getValue().size());
            // 按时间求和
            map.getValue().entrySet().forEach(timeValue -> {
                // Points follow HashMap iteration order, not time order.
                lineList.add(new IndicatorValue(timeValue.getKey(), timeValue.getValue().stream().reduce((a, b) -> a + b).get()));
            });
            retLine.put(lineKey, lineList);
        });
        return retLine;
    }

    @Override
    PeriodEnum getActualPeriod() {
        return PeriodEnum.MONTH;
    }

    @Override
    String afterProcessHistory(String indiToProcess, Map<String, String> histData) {
        // No extra history processing here: the empty string is returned for every indicator.
        return "";
    }

    /**
     * Replaces each row's suggestion code in place with its display text, using the OSS locale.
     */
    @Override
    void afterProcessTranslateTableData(List<Map<String, String>> datas) {
        Locale locale = DefaultEnvUtil.getOssLocale();
        datas.forEach(data -> {
            // 根据输入文字填补需扩容PON口字段“建议指数”
            String s = data.put(CommDataEnum.SUGGESTION.getCollum(),
                    translateSuggession(data.get(CommDataEnum.SUGGESTION.getCollum()), locale));
        });
    }

    /**
     * The three exceed suggestions become prefix, the enum's show text and suffix joined by
     * spaces, with prefix and suffix looked up in the given locale; NORMAL shows its own text, and
     * any other value is returned unchanged.
     */
    private String translateSuggession(String collumData, Locale locale) {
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

    @Override
    long getOffset(String indicator) {
        // Offsets come from the same predict indicator enum that keys the supplied-port series.
        return AccessNePredictIndicatorEnum.getOffset(indicator);
    }

    /**
     * The JVM creates INSTANCE once, when instance() first loads this holder class.
     */
    private static class SingletonHolder {
        private static final AccessUserPredictImpl INSTANCE = new AccessUserPredictImpl();
    }

    public static IPredictData instance() {
        return AccessUserPredictImpl.SingletonHolder.INSTANCE;
    }

}
