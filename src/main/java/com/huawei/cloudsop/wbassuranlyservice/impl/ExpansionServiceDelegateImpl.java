/*
 * Forwards expansion-prediction queries to a handler chosen by resource type through
 * DataProcessEnum.getInstance, passing the arguments on unchanged and returning the handler's
 * result. The HttpContext is accepted but never read. Each method first logs its inputs at warn
 * level. The crossing-amount query differs: it derives the resource type from a fault id and
 * parses the threshold text before it dispatches.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.ExpansionServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.FileInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlyservice.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlyservice.model.StatisticsData;
import com.huawei.fastresolve.expansion.data.DataProcessEnum;

import org.springframework.stereotype.Component;

@Component
public class ExpansionServiceDelegateImpl implements ExpansionServiceDelegate {

    private static final Logger LOGGER = OssLogFactory.getLogger(ExpansionServiceDelegateImpl.class);

    @Override
    public StatisticsData showPredictStatistics(HttpContext context, String resType, String indicator) throws ServiceException {
        LOGGER.warn("show predict statistics resource-indicator {}-{}", resType, indicator);
        return DataProcessEnum.getInstance(resType).showPredictStatistics(resType, indicator);
    }

    @Override
    public IndicatorData showPredictData(HttpContext context, String resType, long resId, String indicator) throws ServiceException {
        LOGGER.warn("show predict data line resource-indicator-id {}-{}-{}", resType, indicator, resId);
        return DataProcessEnum.getInstance(resType).showPredictData(resType, resId, indicator);
    }

    @Override
    public Integer queryCrossingAmountByThreshold(HttpContext context, String faultId, String threshold) throws ServiceException {
        LOGGER.warn("queryCrossingAmountByThreshold, faultId:{}, threshold:{}", faultId, threshold);
        // The null start value is never used, because the default branch returns before res is
        // read.
        String res = null;
        // Only fault id "1060" (ethernet_port) and "1061" (pon_port) reach a handler, and any
        // other id returns -1 without a lookup. A null faultId makes the String switch throw
        // NullPointerException.
        switch (faultId) {
            case "1060":
                res = "ethernet_port";
                break;
            case "1061":
                res = "pon_port";
                break;
            default:
                return -1;
        }
        // The threshold arrives as text, so "0.8" becomes 0.8. Text that is not numeric throws
        // NumberFormatException, which is not caught here.
        double thr = Double.parseDouble(threshold);
        return DataProcessEnum.getInstance(res).queryCrossingAmountByThreshold(thr);
    }

    @Override
    public PredictDataRet showTableData(HttpContext context, int curPageNum, int curPageSize, String resType, String indicator, String order) throws ServiceException {
        LOGGER.warn("show predict table data resource-indicator-pagenum-pagesize-order {}-{}-{}-{}-{}", resType, indicator, curPageNum, curPageSize, order);
        // Paging and sort order are passed through unchecked, so the handler alone interprets
        // curPageNum, curPageSize and order.
        return DataProcessEnum.getInstance(resType).showTableData(curPageNum, curPageSize, resType, indicator, order);
    }

    @Override
    public FileInfo exportTableData(HttpContext context, String resType, String indicator, long time) throws ServiceException {
        LOGGER.warn("begin to export predict report, resource-indicator-time {}-{}-{}", resType, indicator, time);
        // The time argument goes only to the handler and the log.
        return DataProcessEnum.getInstance(resType).exportTableData(resType, indicator, time);
    }
}
