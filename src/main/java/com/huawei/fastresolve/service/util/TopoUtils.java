/*
 * Validates topology query inputs and throws a ServiceException with code 400 when the port slot
 * number or the OLT IPv4 address fails the CheckUtils rules; valid input returns silently.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoTypeCondition;
import com.huawei.fastresolve.util.CheckUtils;

/**
 * Topo工具类
 */
public class TopoUtils {
    /**
     * 记录日志
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultFilterCheckUtil.class);

    /**
     * 构造方法
     */
    private TopoUtils() {
        LOGGER.info("Topo Utils");
    }

    /**
     * 校验接口入参
     * @param portSlot portslot编号
     * @param oltIp olt Ip地址
     * @throws ServiceException 异常
     */
    public static void checkParametes(String portSlot, String oltIp) throws ServiceException {
        // The slot is checked before the IP, so when both are bad only the slot error is reported.
        // A slot must be three slash-separated numbers such as 0/1/3.
        if (!CheckUtils.checkPortSlotNum(portSlot)) {
            LOGGER.error("[TopoUtils] OntName is invalid.");
            throw new ServiceException("[TopoUtils]portSlot is invalid", 400);
        }
        if (!CheckUtils.checkIpAddress(oltIp)) {
            LOGGER.error("[TopoUtils] OntName is invalid.");
            throw new ServiceException("[TopoUtils]oltIp is invalid", 400);
        }
    }

    /**
     * 校验接口入参
     * @param topoTypeCondition 拓扑展示入参
     * @throws ServiceException 异常
     */
    public static void checkTopoTypeCondition(TopoTypeCondition topoTypeCondition) throws ServiceException {
        // The condition's PON id is validated as the port slot; the condition object itself must
        // be non-null.
        checkParametes(topoTypeCondition.getPonId(), topoTypeCondition.getOltIp());
    }
}
