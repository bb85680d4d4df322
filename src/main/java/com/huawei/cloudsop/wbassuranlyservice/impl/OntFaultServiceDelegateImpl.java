/*
 * Implements OntFaultServiceDelegate for single-ONT fault views by forwarding each query to
 * FaultSingleInfoDao or OntFaultDao. The HttpContext reaches the DAO only for the key-indicator,
 * online-time and user-info lookups. Only getOnlineTime validates its input, and only getOdnDetail
 * handles the DAO's checked execution errors itself; every other ServiceException passes straight
 * to the caller.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.OntFaultServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.KeyIndicators;
import com.huawei.cloudsop.wbassuranlyservice.model.OdnDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.OntInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.UserAccessInfo;
import com.huawei.fastresolve.dao.FaultSingleInfoDao;
import com.huawei.fastresolve.dao.OntFaultDao;
import com.huawei.fastresolve.service.inf.IOntFaultService;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OntFaultServiceDelegateImpl implements OntFaultServiceDelegate {
    private static final Logger LOGGER =
        OssLogFactory.getLogger(OntFaultServiceDelegateImpl.class);

    @Autowired
    private OntFaultDao ontFaultDao;

    @Autowired
    private FaultSingleInfoDao faultSingleInfoDao;

    @Autowired
    private IOntFaultService ontFaultService;

    @Override
    public KeyIndicators getKeyindicator(HttpContext context, long endTimeId,
                                         String ontMac, String ontUuid)
        throws ServiceException {
        LOGGER.warn("[getKeyindicator]Query started.");
        // Returns the DAO result unchanged, including null if the DAO gives none.
        KeyIndicators keyIndicators = faultSingleInfoDao.getKeyindicator(context,
            endTimeId, ontMac, ontUuid);
        return keyIndicators;
    }

    @Override
    public Long getOnlineTime(HttpContext context, String ontUuid, int ontStatus)
        throws ServiceException {
        // An ontUuid that fails the resource-instance-id check is rejected with a ServiceException
        // carrying 400, before any DAO call is made.
        if (!StringCheckUtil.checkResInsID(ontUuid) || !StringCheckUtil.checkResInsID(ontUuid)) {
            LOGGER.error("[getOnlineTime] ontUuid is invalid.");
            throw new ServiceException("ontUuid is invalid", 400);
        }
        long onlineTime = faultSingleInfoDao.getOnlineTime(context, ontUuid, ontStatus);
        return onlineTime;
    }

    @Override
    public UserAccessInfo getUserinfo(HttpContext context, String userUuid,
                                      String ontUuid, String ontName)
        throws ServiceException {
        return faultSingleInfoDao.queryUserAccessInfo(context, userUuid, ontUuid, ontName);
    }

    @Override
    public OdnDetail getOdnDetail(HttpContext context, String oltUuid,
                                  long queryTime, String ponName, String oltIp,
                                  String ontUuid)
        throws ServiceException {
        LOGGER.warn("[getDelayAndLoss] start to query delay and loss.time:,{}",
            System.currentTimeMillis());
        // This default empty object is what callers receive when the DAO throws ExecutionException
        // or InterruptedException, instead of an exception.
        OdnDetail odnDetail = new OdnDetail();
        try {
            odnDetail = ontFaultDao.getOdnDetail(oltUuid, queryTime, ponName, oltIp, ontUuid);
            // Success returns here, so the closing timing log runs only on the failure path.
            return odnDetail;
        } catch (ExecutionException e) {
            LOGGER.error("[getOdnDetail] query OdnDetail failed,{}", e);
        } catch (InterruptedException e) {
            LOGGER.error("[getOdnDetail] query OdnDetail,{}", e);
        }
        LOGGER.warn("[getOdnDetail] end OdnDetail.time:,{}", System.currentTimeMillis());
        return odnDetail;
    }

    /**
     * 批量查询ont的基本信息
     *
     * @param context
     * @param oltUuid
     * @param pon
     * @param ontIds
     * @return List<OntInfo>
     * @throws ServiceException
     */
    @Override
    public List<OntInfo> getOntInfoList(HttpContext context, String oltUuid, String pon, String ontIds)
        throws ServiceException {
        // The context is not passed on; the DAO query uses only the OLT, PON and ontIds values.
        return faultSingleInfoDao.getOntInfoList(oltUuid, pon, ontIds);
    }

    /**
     * 批量查询ont的ranging信息和type信息
     *
     * @param context
     * @param oltUuid
     * @param ponName
     * @param ontIds
     * @return List<OntInfo>
     * @throws ServiceException
     */
    @Override
    public List<OntInfo> getOntRangingAndType(HttpContext context, String oltUuid, String ponName, String ontIds)
        throws ServiceException {
        // Same forwarding as getOntInfoList, but for ranging and type data; the context is again
        // not passed on.
        return faultSingleInfoDao.getOntRangingAndType(oltUuid, ponName, ontIds);
    }
}
