/*
 * Declares port KPI queries: one returns KPI text for a single port chosen by period, time, IP and
 * index; the others list monitored ports or map telemetry-monitored resource types for a resource
 * ID.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.util.List;
import java.util.Map;

public interface IPortKpiService {

    //specify port
    String queryPortKpiPerfInfo(long period,long gotTime, String ip, String afeIndex, String rsdClass) throws ServiceException;

    //all port list
    List<String> queryMonitoredPorts(String resId);

    List<String> queryMonitoredPonPorts(String resId);

    public Map<String,String> queryTelemetryMonitoredResType(String resId);
}
