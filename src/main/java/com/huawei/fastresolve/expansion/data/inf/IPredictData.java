package com.huawei.fastresolve.expansion.data.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.FileInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlyservice.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlyservice.model.StatisticsData;

/**
 * 预测数据接口
 *
 */
public interface IPredictData {
    /**
     * 查询OLT 指标数据
     *
     * @param resId 资源ID
     * @param timeMs 时间
     * @param indicator 指标名称
     * @return indicatorData 预测的指标信息
     * @throws ServiceException 异常
     */
    IndicatorData showPredictData(String resId, long timeMs, String indicator) throws ServiceException;

    /**
     * 查询OLT 设备预测结果的统计信息
     *
     * @param timeMs 时间
     * @param dataType 数据类型 OLT、端口
     * @return statisticsData 统计结果
     * @throws ServiceException 异常
     */
    StatisticsData showPredictStatistics(String dataType, String timeMs) throws ServiceException;

    /**
     * 分页查询预测数据
     *
     * @param pageNo 第几页
     * @param pageSize 每页的记录条数
     * @param suggestion 建议
     * @param backet 批次
     * @param filter 过滤字符
     * @return PredictDataRet 预测数据信息
     * @throws ServiceException 异常
     */
    PredictDataRet showTableData(int pageNo, int pageSize, String suggestion, String backet, String filter)
        throws ServiceException;

    /**
     * 导出预测数据
     *
     * @param dataType 用于区分设备与端口
     * @param suggestion 建议
     * @param batch 批次
     * @return FileInfo 导出文件信息
     * @throws ServiceException 异常
     */
    FileInfo exportTableData(String dataType, String suggestion, long batch) throws ServiceException;

    /**
     * 根据给定的阈值，查询大于等于阈值的数据数量
     *
     * @param thresholdStr 阈值
     * @return int 记录数量
     */
    int queryCrossingAmountByThreshold(double thresholdStr);
}
