/*
 * Declares the four alarm-threshold operations: query by fault ID or "all", update a list, reset
 * to defaults from a raw JSON body, and query the expected crossing amount. The class above
 * implements them as a Spring component.
 */
package com.huawei.puer.app.pathviewer.alarmthreshold;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;

import java.util.List;

/**
 * IAlarmThreWebService
 *
 */
public interface IAlarmThreWebService {
    List<ThresholdModel> getThreshold(HttpContext context, String type) throws ServiceException;

    String updateThreshold(HttpContext context, List<ThresholdModel> thresholdModels)
        throws ServiceException;

    String resetThresholdsToDefaultVal(HttpContext context, String thresholdJson) throws ServiceException;

    String queryCrossingAmountByThreshold(HttpContext context, String faultId, String threshold)
        throws ServiceException;
}
