/*
 * Builds the expansion overview as four series on one IndicatorData: expandable PON ports from the
 * weekly 8004 predict table, new optical modules and new cards summed from the monthly 8001
 * predict table, and new uplink pairs from the weekly 8003 predict table. The two weekly series go
 * through aggResult, which counts distinct resources for each of the suffixes _1, _2 and _3, while
 * getNewPonAmount sums the monthly columns per indicator. The detail, table, export and line
 * methods return empty results, and instance() gives the single instance.
 */
package com.huawei.fastresolve.expansion.data.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.FileInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorValue;
import com.huawei.cloudsop.wbassuranlyservice.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlyservice.model.StatisticsData;
import com.huawei.fastresolve.expansion.data.inf.IPredictData;
import com.huawei.fastresolve.expansion.data.model.common.PeriodEnum;
import com.huawei.fastresolve.expansion.data.model.persist.CommDataEnum;
import com.huawei.fastresolve.expansion.data.model.persist.ne.AccessNeHistoryEnum;
import com.huawei.fastresolve.expansion.data.model.persist.ne.AccessNePredictExpIndicatorEnum;
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessEthPortHistoryEnum;
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessPonPortHistoryEnum;
import com.huawei.fastresolve.expansion.data.model.persist.port.AccessPortPredictIndicatorEnum;
import com.huawei.fastresolve.expansion.data.model.query.DruidQueryModel;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OverViewPredictImpl extends AbstractPredictDateImpl{
    private static final Logger LOGGER = OssLogFactory.getLogger(OverViewPredictImpl.class);
    // 光模块
    private static final String INDICATOR_PON_OPTICAL_MODULE_AMOUNT = "new_pon_optical_module_amount";
    // 新增板卡
    private static final String INDICATOR_PON_CARD_AMOUNT = "new_pon_card_amount";
    // 新增上联对
    private static final String INDICATOR_UPLINK_PAIR_AMOUNT = "new_uplink_pair_amount";
    // 可扩容PON口
    private static final String INDICATOR_PON_PORT_AMOUNT = "split_pon_port_amount";

    @Override
    public StatisticsData showPredictStatistics(String resourceType, String indicator) throws ServiceException {
        StatisticsData retStastics = new StatisticsData();

        IndicatorData indiData = new IndicatorData();
        retStastics.setLineData(indiData);
        // 获取8004预测数据
        indiData.getIndicatorValues().put(INDICATOR_PON_PORT_AMOUNT, getSplitPonPortAmount());

        // 获取8001预测数据
        List<Map<String, String>> predictDatas = getRecentPredictData(null, new DruidQueryModel(PeriodEnum.MONTH,
                        1, AccessNeHistoryEnum.getOverViewPonPredictSelector(), "tbl_frv_predict_8001_month", null), false);
        LOGGER.warn("showPredictStatistics predictDatas 8001: {}", JsonUtil.toJson(predictDatas));
        indiData.getIndicatorValues().put(INDICATOR_PON_OPTICAL_MODULE_AMOUNT, getNewPonAmount(predictDatas, AccessNePredictExpIndicatorEnum.getPonOpticalPredictInicators()));
        indiData.getIndicatorValues().put(INDICATOR_PON_CARD_AMOUNT, getNewPonAmount(predictDatas, AccessNePredictExpIndicatorEnum.getPonCardPredictInicators()));

        // 获取8003预测数据
        indiData.getIndicatorValues().put(INDICATOR_UPLINK_PAIR_AMOUNT, getNewUplinkPairAmount());
        return retStastics;
    }

    /**
     * Sums each indicator's values over all predict rows into one point; indicators with no values
     * are left out rather than reported as zero, which also keeps reduce(...).get() off an empty
     * list.
     */
    private List<IndicatorValue> getNewPonAmount(List<Map<String, String>> predictDatas, List<String> indicators) {
        Map<String, List<Double>> indiValues = getIndicatorValues(indicators, predictDatas);

        List<IndicatorValue> opticalIndiValue = new ArrayList(indiValues.size());
        indiValues.forEach((indicator, values) -> {
            if (!values.isEmpty()) {
                opticalIndiValue.add(new IndicatorValue(indicator, values.stream().reduce((a, b) -> a + b).get()));
            }
        });
        return opticalIndiValue;
    }

    private List<IndicatorValue> getNewUplinkPairAmount() {
        // 获取8003预测数据
        List<Map<String, String>> predictDatas = getRecentPredictData(null, new DruidQueryModel(PeriodEnum.MONTH,
                        1, AccessEthPortHistoryEnum.getOverViewPonPredictSelector(), "tbl_frv_predict_8003_week", null), true);
        LOGGER.warn("showPredictStatistics predictDatas 8003: {}", JsonUtil.toJson(predictDatas));
        // Uplink counts are grouped by DEV_ID, so several ports of one device count once.
        return aggResult(predictDatas, AccessPortPredictIndicatorEnum.getPredictInicators(), CommDataEnum.DEV_ID.getCollum());
    }

    /**
     * The threshold is read from the first row only and applied to all rows. For each suffix, the
     * id sets of every key from getExceedIndicatorResIds ending with it are merged, so an id under
     * several such keys counts once. For example, x_1 -> {A, B} and y_1 -> {B, C} give ("_1", 3).
     */
    private List<IndicatorValue> aggResult(List<Map<String, String>> predictDatas, List<String> indicators, String aggCollum) {
        if (predictDatas.isEmpty()) {
            LOGGER.warn("predict data is empty");
            return Collections.emptyList();
        }
        double threshold;
        try {
            threshold = Double.parseDouble(predictDatas.get(0).get(CommDataEnum.THRESHOLD.getCollum()));
        } catch (NumberFormatException e) {
            // Only a non-numeric threshold is caught here, and it empties the whole series.
            LOGGER.error("aggregate statistics exception {}", e.getMessage());
            return Collections.emptyList();
        }

        List<IndicatorValue> retList = new ArrayList<>();

        Map<String, Set<String>> exceedIndicatorResIds = getExceedIndicatorResIds(predictDatas, threshold, indicators, aggCollum);

        // Every suffix yields a point, with count 0 when no key ends with it, so past the checks
        // above the series always has three points.
        showSuffixs().forEach(showKey -> {
            Set<String> ids = new HashSet<>();
            exceedIndicatorResIds.keySet().forEach((key) -> {
                if (key.endsWith(showKey)) {
                    ids.addAll(exceedIndicatorResIds.get(key));
                }
            });
            retList.add(new IndicatorValue(showKey, ids.size()));
        });
        return retList;
    }

    private List<IndicatorValue> getSplitPonPortAmount() {
        List<Map<String, String>> predictDatas = getRecentPredictData(null, new DruidQueryModel(PeriodEnum.MONTH,
                        1, AccessPonPortHistoryEnum.getOverViewPonPredictSelector(), "tbl_frv_predict_8004_week", null), true);
        LOGGER.warn("showPredictStatistics predictDatas 8004: {}", JsonUtil.toJson(predictDatas));
        // PON port counts are grouped by RES_ID, so each distinct RES_ID counts once.
        return aggResult(predictDatas, AccessPortPredictIndicatorEnum.getPredictInicators(), CommDataEnum.RES_ID.getCollum());
    }

    @Override
    public IndicatorData showPredictData(String resourceType, long resourceId, String indicator) throws ServiceException {
        return new IndicatorData();
    }

    @Override
    public FileInfo exportTableData(String resourceType, String indicator, long time) throws ServiceException {
        return new FileInfo();
    }

    @Override
    public PredictDataRet showTableData(int pageNumber, int pageSize, String resourceType, String indicator, String order) throws ServiceException {
        return new PredictDataRet();
    }

    @Override
    public Map<String, List<IndicatorValue>> formLineValue(List<Map<String, String>> datas, double threshold, List<String> indicators) {
        return Collections.emptyMap();
    }

    @Override
    String afterProcessHistory(String indiToProcess, Map<String, String> histData) {
        return "";
    }

    @Override
    PeriodEnum getActualPeriod() {
        return PeriodEnum.MONTH;
    }

    @Override
    long getOffset(String indicator) {
        // Every indicator gets offset 0.
        return 0;
    }

    @Override
    void afterProcessTranslateTableData(List<Map<String, String>> datas) {
        LOGGER.info("not used");
    }

    /**
     * Suffixes matched against key endings in aggResult; they also become the point names of the
     * uplink and PON port series.
     */
    private List<String> showSuffixs() {
        return Arrays.asList("_1", "_2", "_3");
    }

    /**
     * The JVM creates INSTANCE once, when instance() first loads this holder class.
     */
    private static class SingletonHolder {
        private static final OverViewPredictImpl INSTANCE = new OverViewPredictImpl();
    }

    public static IPredictData instance() {
        return SingletonHolder.INSTANCE;
    }
}
