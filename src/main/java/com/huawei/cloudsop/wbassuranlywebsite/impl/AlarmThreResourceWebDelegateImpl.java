/*
 * Spring component that passes alarm-threshold requests straight to the injected
 * IAlarmThreWebService. It covers four operations: counting how many items cross a threshold for a
 * fault, reading thresholds by type, updating a list of thresholds, and resetting a type to its
 * defaults. Each method forwards its arguments unchanged and returns the service's result, so any
 * validation and any ServiceException come from that service.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.AlarmThreResourceWebDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.ThresholdModel;
import com.huawei.puer.app.pathviewer.alarmthreshold.IAlarmThreWebService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmThreResourceWebDelegateImpl implements AlarmThreResourceWebDelegate {

    /**
     * Injected by Spring; every method below dereferences it, so the bean must exist in the
     * context.
     */
    @Autowired
    private IAlarmThreWebService alarmThreWebService;

    @Override
    public String queryCrossingAmountByThreshold(HttpContext context, String faultId, String threshold)
        throws ServiceException {
        return alarmThreWebService.queryCrossingAmountByThreshold(context, faultId, threshold);
    }

    @Override
    public List<ThresholdModel> getThreshold(HttpContext context, String type) throws ServiceException {
        return alarmThreWebService.getThreshold(context, type);
    }

    @Override
    public String updateThreshold(HttpContext context, List<ThresholdModel> module) throws ServiceException {
        return alarmThreWebService.updateThreshold(context, module);
    }

    @Override
    public String resetThresholdsToDefaultVal(HttpContext context, String type) throws ServiceException {
        return alarmThreWebService.resetThresholdsToDefaultVal(context, type);
    }
}
