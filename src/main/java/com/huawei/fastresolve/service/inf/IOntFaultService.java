/*
 * Declares ONT fault lookups: an ODN detail keyed by name, start time, address, MAC and IP, and an
 * ONT list searched by token, search text, address and area id.
 */
package com.huawei.fastresolve.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntInfo;

import java.util.List;

public interface IOntFaultService {
    public OdnDetail getOdnDetail(String name, long startTime, String address, String mac, String ip) throws ServiceException;

    public List<OntInfo> getOntInfoList(HttpContext httpContext, String token, String search, String address, String areaId) throws ServiceException;
}
