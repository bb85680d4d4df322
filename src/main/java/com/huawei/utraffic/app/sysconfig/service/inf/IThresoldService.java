package com.huawei.utraffic.app.sysconfig.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.utraffic.cbb.pubbean.threshold.IndicatorThreshold;

import java.util.List;

/**
 * Threshold lookup contract. Implementations take a device type id and an ndn and return the
 * matching indicator thresholds.
 */
public interface IThresoldService {
    /**
     * 获取thresold 信息
     *
     * @param typeId 设备型号
     * @param ndn 网元类别
     * @exception ServiceException 异常信息
     * @return List<IndicatorThreshold>
     */
    List<IndicatorThreshold> getThreshold(int typeId, Long ndn) throws ServiceException;
}
