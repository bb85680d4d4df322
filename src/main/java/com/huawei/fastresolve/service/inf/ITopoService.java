/*
 * Declares ODN topology lookups: a basic Topo for a TopoCondition and a list of ODN fault details
 * chosen by a FaultFilter. Both may throw ServiceException.
 */
package com.huawei.fastresolve.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnFaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.Topo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoCondition;

import java.util.List;

public interface ITopoService {

    public Topo getOdnBasicTopo(TopoCondition tc) throws ServiceException;

    public List<OdnFaultDetail> getOdnFaults(FaultFilter filter) throws ServiceException;
}
