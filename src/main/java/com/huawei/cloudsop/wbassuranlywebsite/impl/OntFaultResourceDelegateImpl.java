/*
 * Validates fault-view queries on users, OLTs, PON ports and ONTs, then hands each one to one of
 * three injected services or to the inventory utility classes. Most methods reject bad input with
 * a logged ServiceException carrying code 400. getOltByUser is the exception: it forwards its
 * filter with no checks. getOntRanges is the only method that fills in a missing value itself,
 * looking up the interface index when none is supplied.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.OntFaultResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyIndicators;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRanges;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDatasRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserAccessInfo;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.fastresolve.invutil.TpInvQueryUtil;
import com.huawei.fastresolve.service.inf.IFaultService;
import com.huawei.fastresolve.service.inf.IOntFaultService;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.ISingleAnalysisService;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 同一下fault接口
 */
@Component
public class OntFaultResourceDelegateImpl implements OntFaultResourceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(OntFaultResourceDelegateImpl.class);

    /**
     * Serves the ODN detail and ONT info list queries.
     */
    @Autowired
    private IOntFaultService ontFaultService;

    /**
     * Serves online time, key indicators and user access info.
     */
    @Autowired
    private ISingleAnalysisService iSingleAnalysisService;

    /**
     * Used only by getOltByUser.
     */
    @Autowired
    private IFaultService faultService;

    /**
     * userUuid must be non-empty and a valid resource id; ontStatus is passed through unchecked.
     */
    @Override
    public Long getOnlineTime(HttpContext context, String userUuid, int ontStatus) throws ServiceException {
        if (StringUtils.isEmpty(userUuid) || !StringCheckUtil.checkResInsID(userUuid)) {
            LOGGER.error("[getOnlineTime]userUuid is invalid.");
            throw new ServiceException("userUuid is invalid", 400);
        }

        Long onlineTime = iSingleAnalysisService.getOnlineTime(context, userUuid, ontStatus);

        return onlineTime;
    }

    /**
     * The condition is forwarded as is, with no null or field checks at this layer.
     */
    @Override
    public RMDatasRsp getOltByUser(HttpContext context, RMDataFilter condition) throws ServiceException {
        return faultService.getOltByUser(context, condition);
    }

    @Override
    public OntRanges getOntRanges(HttpContext context, long oltId, String pon, String oltIp, String ifIndex)
        throws ServiceException {
        // The numeric oltId is converted to its decimal string so the resource-id check can be
        // applied; for example, 1024 is checked as "1024".
        if (!StringCheckUtil.checkResInsID(String.valueOf(oltId))) {
            LOGGER.error("[getOntRanges]oltId is invalid.");
            throw new ServiceException("oltId is invalid", 400);
        }
        // ifIndex is format-checked before the empty case is handled below.
        if (!StringCheckUtil.checkFloat(ifIndex)) {
            LOGGER.error("[getOntRanges]ifIndex is invalid.");
            throw new ServiceException("ifIndex is invalid", 400);
        }
        if (!StringCheckUtil.checkIP(oltIp)) {
            LOGGER.error("[getOntRanges]oltIp is invalid.");
            throw new ServiceException("oltIp is invalid", 400);
        }
        String usedIfIndex = ifIndex;
        // When no ifIndex is given, it is looked up from inventory using the PON name and the OLT
        // id string; that value then replaces the missing one.
        if (StringUtils.isEmpty(ifIndex)) {
            usedIfIndex = TpInvQueryUtil.queryOltIfIndex(pon, String.valueOf(oltId));
            LOGGER.warn("[getTopo] param ifIndex is null, use newIfIndex is {}", usedIfIndex);
        }
        // The final argument is always true for calls from this method.
        return OnuInvQueryUtil.getOntRanges(oltId, pon, usedIfIndex, oltIp, true);
    }

    @Override
    public KeyIndicators getKeyindicator(HttpContext context, long endTimeID, String ontMac, String ontUuid) throws ServiceException{
        // The request is rejected only when both ontMac and ontUuid fail checkResInsID. If either
        // one passes, the call goes through with both values as given.
        if(!StringCheckUtil.checkResInsID(ontMac) && !StringCheckUtil.checkResInsID(ontUuid)){
            LOGGER.error("[getKeyindicator]ontMac or ontUuid is invalid.");
            throw new ServiceException("ontMac or ontUuid is invalid", 400);
        }
        KeyIndicators keyIndicators = iSingleAnalysisService.getKeyindicator(context, endTimeID, ontMac, ontUuid);
        return keyIndicators;
    }

    @Override
    public UserAccessInfo getUserinfo(HttpContext context, String userUuid, String ontUuid, String ontName)
        throws ServiceException {
        // The servlet request must be present as well as the context; otherwise the call fails
        // before any field checks.
        if (context == null || context.getHttpServletRequest() == null) {
            LOGGER.error("[getUserinfo] context is null.");
            throw new ServiceException("context is null", 400);
        }
        // At least one of userUuid and ontName must be non-empty. Each of them and ontUuid must
        // then pass its own check below.
        if (StringUtils.isEmpty(userUuid) && StringUtils.isEmpty(ontName)){
            LOGGER.error("[getUserinfo] userUuid and ontName is null.");
            throw new ServiceException("userUuid and ontName is null", 400);
        }
        if (!StringCheckUtil.checkResInsID(userUuid)) {
            LOGGER.error("[getUserinfo] userUuid is invalid.");
            throw new ServiceException("userUuid is invalid", 400);
        }
        if (!StringCheckUtil.checkFaultObjName(ontName)){
            LOGGER.error("[getUserinfo] ontName is invalid.");
            throw new ServiceException("ontName is invalid", 400);
        }
        if (!StringCheckUtil.checkResInsID(ontUuid)) {
            LOGGER.error("[getUserinfo] ontUuid is invalid.");
            throw new ServiceException("ontUuid is invalid", 400);
        }

        UserAccessInfo userAccessInfo = iSingleAnalysisService.queryUserAccessInfo(context, userUuid, ontUuid, ontName);

        return userAccessInfo;
    }

    @Override
    public OdnDetail getOdnDetail(HttpContext context, String oltUuid, long queryTime, String ponName,
        String oltIp, String ontUuid) throws ServiceException {

        // Emptiness and a positive queryTime are checked first. A queryTime of 0 or less is
        // rejected even when the strings are valid.
        if (StringUtils.isEmpty(oltUuid) || StringUtils.isEmpty(ponName)
            || queryTime <= 0) {
            LOGGER.error("[getOdnDetail] param is empty.");
            throw new ServiceException("param is empty", 400);
        }

        // Format checks apply to the OLT id and PON name; ontUuid is forwarded without a check.
        if (!StringCheckUtil.checkResInsID(oltUuid)
            || !StringCheckUtil.checkFaultObjName(ponName)) {
            LOGGER.error("[getOdnDetail] param is invalid.");
            throw new ServiceException("param is invalid", 400);
        }

        if (!StringCheckUtil.checkIP(oltIp)) {
            LOGGER.error("[getOdnDetail] param [oltIp] is invalid.");
            throw new ServiceException("param [oltIp] is invalid", 400);
        }

        return ontFaultService.getOdnDetail(oltUuid, queryTime, ponName, oltIp, ontUuid);
    }

    @Override
    public List<OntInfo> getOntInfoList(HttpContext context, String oltUuid, String oltIp, String pon, String ontIds)
        throws ServiceException {
        // Each of the three checks fails if either the format test or the emptiness test fails.
        if (!CheckUtils.checkOntIds(ontIds) || StringUtils.isEmpty(ontIds)) {
            LOGGER.error("[getOntInfoList] param is invalid.{}", ontIds);
            throw new ServiceException("userUuid is invalid", 400);
        }

        if (!StringCheckUtil.checkIP(oltIp) || StringUtils.isEmpty(oltIp)) {
            LOGGER.error("[getOntInfoList] param is invalid. {}", oltIp);
            throw new ServiceException("userUuid is invalid", 400);
        }
        if (!StringCheckUtil.checkPonNumber(pon) || StringUtils.isEmpty(pon)) {
            LOGGER.error("[getOntInfoList] param is invalid. {}", pon);
            throw new ServiceException("userUuid is invalid", 400);
        }

        return ontFaultService.getOntInfoList(context, oltIp, oltUuid, pon, ontIds);
    }
}
