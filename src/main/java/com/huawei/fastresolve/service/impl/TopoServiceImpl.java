/*
 * Retrieves ODN base topology and ODN fault lists from two backend REST services. Each method
 * serializes its condition object to JSON and posts it with a JSON content-type header through
 * RestfulProxy. A 200 reply is converted into a Topo or into a list of OdnFaultDetail. Other
 * statuses end in a ServiceException that the catch block logs and rethrows. The class keeps no
 * state besides its logger.
 */
package com.huawei.fastresolve.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnFaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.Topo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoCondition;
import com.huawei.fastresolve.service.inf.ITopoService;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Spring-managed component with no mutable fields.
 */
@Component
public class TopoServiceImpl implements ITopoService {

    /**
     * LOGGER
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(TopoServiceImpl.class);

    /**
     * 获取ODN基础拓扑图
     *
     * @param topoCondition TopoCondition
     *
     * @exception ServiceException 服务异常
     * @return Topo
     */
    @Override
    public Topo getOdnBasicTopo(TopoCondition topoCondition) throws ServiceException {
        // The ServiceException raised for a non-200 status is caught just below, logged again
        // under this method's tag and rethrown unchanged.
        try {
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParametes.setRawData(JsonUtil.toJson(topoCondition));
            RestfulResponse res = RestfulProxy.post("/rest/wbassuranlyservice/v1/odnbase/topo/data", restParametes);
            if (res.getStatus() != 200) {
                LOGGER.error("[exportDetail]query details status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // Reached only after a 200 status, so only a successful body is parsed into Topo.
            Topo topo = JsonUtil.fromJson(res.getResponseContent(), Topo.class);
            return topo;
        } catch (ServiceException e) {
            LOGGER.error("[getOdnBasicTopo]query OdnBasicTopo failed.");
            // Rethrows the original exception, so callers keep the status and body it was built
            // from.
            throw e;
        }
    }

    /**
     * 查询ODN故障列表
     *
     * @param faultCondition FaultFilter
     *
     * @exception ServiceException 服务异常
     * @return List<OdnFaultDetail>
     */
    @Override
    public List<OdnFaultDetail> getOdnFaults(FaultFilter faultCondition) throws ServiceException {
        // Targets a different backend service than getOdnBasicTopo but follows the same
        // post-then-check flow.
        try {
            RestfulParametes restParametes = new RestfulParametes();
            restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            restParametes.setRawData(JsonUtil.toJson(faultCondition));
            RestfulResponse res = RestfulProxy.post("/rest/proactivemaintainservice/v1/fault/odnbase/data",
                                                    restParametes);
            // A non-200 status is logged and turned into a ServiceException built from the response
            // body and status.
            if (res.getStatus() != 200) {
                LOGGER.error("[queryFaultDetail]query query FaultDetail about PhysicTopo failed: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }
            // Only a 200 response body reaches the list parser.
            return JsonUtil.jsonToList(res.getResponseContent(), OdnFaultDetail.class);
        } catch (ServiceException e) {
            LOGGER.error("[getOdnFaults]query odn faults failed.");
            // Rethrows the original exception unchanged after logging it under this method's tag.
            throw e;
        }
    }

}
