/*
 * Validates each incoming ONT analysis request and then passes it unchanged to the injected
 * ISingleAnalysisService, returning whatever that service produces. Every method also runs
 * ParamCheckUtil.checkTimeRange on its start and end times before delegating. A failed identifier,
 * MAC, IP or onuId check is logged and raised as a ServiceException with code 400. The class keeps
 * no state of its own beyond the logger and the injected service, so the only ordering that
 * matters is the validation that runs inside each call.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.OntAnalysisResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.BipAndOpticalSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.DelayAndLossSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.MultiOntStatusDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntParamFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntPerfDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntPowerDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OnuStatusDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.TimeDelayAndCpuRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserEvents;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.ISingleAnalysisService;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 同一下ONT接口
 */
@Component
public class OntAnalysisResourceDelegateImpl implements OntAnalysisResourceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(OntAnalysisResourceDelegateImpl.class);
    /**
     * Shared message for most rejections here; queryUserEvents instead names the field that
     * failed.
     */
    private static final String INVALID_PARAM = "param is invalid";
    /**
     * Single back end for every method in this class; all validated calls end here.
     */
    @Autowired
    private ISingleAnalysisService iSingleAnalysisService;

    /**
     * Only the MAC format and the time range are checked; the HttpContext is not forwarded to the
     * service.
     */
    @Override
    public List<TimeDelayAndCpuRsp> getTimeDelayAndCpu(HttpContext context, long startTime, long endTime,
            String ontMac) throws ServiceException {
        if (!StringCheckUtil.checkMac(ontMac)) {
            LOGGER.error("[getTimeDelayAndCpu] ontMac is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return iSingleAnalysisService.getTimeDelayAndCpu(startTime, endTime, ontMac);
    }

    @Override
    public List<OntPowerDataSet> getOntPowerByOnt(HttpContext context, OntParamFilter ontCondition)
                                            throws ServiceException {
        // The null check must come first because the next two checks dereference ontCondition; the
        // PON name is checked with checkFaultObjName here, whereas getMultipleOntStatus uses
        // CheckUtils.checkPonName.
        if (ontCondition == null || !StringCheckUtil.checkFaultObjName(ontCondition.getPonName())
            || !StringCheckUtil.checkResInsID(ontCondition.getOltUuid())) {
            LOGGER.error("[getOntPowerByOnt] ontCondition is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }
        // An empty or missing ONT id list is rejected before the loop, so the service always
        // receives at least one id.
        if (CollectionUtil.isEmpty(ontCondition.getOntIdList())) {
            LOGGER.error("[getOntPowerByOnt] ontList is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }
        // One bad id rejects the whole request; no partial list is passed on.
        for (String ontUuid : ontCondition.getOntIdList()) {
            if (!StringCheckUtil.checkResInsID(ontUuid)) {
                LOGGER.error("[getStreamSpeed] param is invalid.");
                throw new ServiceException(INVALID_PARAM, 400);
            }
        }
        ParamCheckUtil.checkTimeRange(ontCondition.getStartTime(), ontCondition.getEndTime());


        // The whole filter object, including its time fields, is forwarded together with the
        // context.
        return iSingleAnalysisService.getOntPowerByOnt(context, ontCondition);
    }

    /**
     * Same validation sequence as getOntPowerByOnt: filter and OLT, then a non-empty id list, then
     * each id, then the time range.
     */
    @Override
    public MultiOntStatusDataSet getMultipleOntStatus(HttpContext context, OntParamFilter ontCondition)
            throws ServiceException {
        // The PON name is checked with CheckUtils.checkPonName rather than
        // StringCheckUtil.checkFaultObjName.
        if (ontCondition == null || !CheckUtils.checkPonName(ontCondition.getPonName())
            || !StringCheckUtil.checkResInsID(ontCondition.getOltUuid())) {
            LOGGER.error("[getMultipleOntStatus] ontCondition is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }

        if (CollectionUtil.isEmpty(ontCondition.getOntIdList())) {
            LOGGER.error("[getMultipleOntStatus] ontList is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }

        for (String ontUuid : ontCondition.getOntIdList()) {
            if (!StringCheckUtil.checkResInsID(ontUuid)) {
                LOGGER.error("[getMultipleOntStatus] ontUuid is invalid.");
                throw new ServiceException(INVALID_PARAM, 400);
            }
        }
        ParamCheckUtil.checkTimeRange(ontCondition.getStartTime(), ontCondition.getEndTime());

        return iSingleAnalysisService.getMultipleOntStatus(context, ontCondition);
    }


    /**
     * The method takes endTime before startTime and passes them to the service in that same order.
     * checkTimeRange below still receives them as (start, end).
     */
    @Override
    public DelayAndLossSet getDelayAndLoss(HttpContext context, String ontMac, long endTime, long startTime)
            throws ServiceException {
        if (!StringCheckUtil.checkMac(ontMac)) {
            LOGGER.error("[getDelayAndLoss] ontMac is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return iSingleAnalysisService.getDelayAndLoss(ontMac, endTime, startTime);
    }

    /**
     * perfType is passed through unchecked; only ontUuid and the time range are validated.
     */
    @Override
    public List<OntPerfDataSet> getOntData(HttpContext context, int perfType, String ontUuid, long endTime,
            long startTime) throws ServiceException {
        // Rejected ids are logged under the "[getStreamSpeed]" tag, so search for that tag rather
        // than the method name.
        if (!StringCheckUtil.checkResInsID(ontUuid)) {
            LOGGER.error("[getStreamSpeed] param is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }
        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return iSingleAnalysisService.getOntData(perfType, ontUuid, endTime, startTime);
    }

    /**
     * Only ontUuid and the time range are checked; oltUuid and ponPortName reach the service as
     * given.
     */
    @Override
    public BipAndOpticalSet queryOntperfdata(HttpContext context, long startTime, long endTime, String ontUuid,
            String oltUuid, String ponPortName) throws ServiceException {
        if (!StringCheckUtil.checkResInsID(ontUuid)) {
            LOGGER.error("[queryOntperfdata] param is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }
        ParamCheckUtil.checkTimeRange(startTime, endTime);

        return iSingleAnalysisService.queryOntperfdata(context, startTime, endTime, ontUuid, oltUuid, ponPortName);
    }

    @Override
    public List<OnuStatusDataSet> getOntStatus(HttpContext context, String ontUuid, String oltIP, String onuId,
                                               long startTime, long endTime) throws ServiceException {
        // Both the resource id and the OLT IP must pass; one failure rejects the request.
        if (!StringCheckUtil.checkResInsID(ontUuid) || !StringCheckUtil.checkIP(oltIP)) {
            LOGGER.error("[queryOntStatus] param is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }

        if (StringUtils.isEmpty(onuId) || !StringCheckUtil.checkString(onuId,
            "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])/){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$")) {
            LOGGER.error("[getOntLastStatus] onuId param is invalid.");
            throw new ServiceException("param is invalid", 400);
        }

        ParamCheckUtil.checkTimeRange(startTime, endTime);
        return iSingleAnalysisService.getOntStatus(context, ontUuid, oltIP, onuId, startTime, endTime);
    }

    /**
     * Unlike the other methods, the time range is checked here before the identifiers.
     */
    @Override
    public List<OnuStatusDataSet> getOntEvents(HttpContext context, String oltIP, String onuId, long startTime,
                                               long endTime) throws ServiceException {
        ParamCheckUtil.checkTimeRange(startTime, endTime);

        // An empty IP is rejected explicitly before the format check runs.
        if (StringUtils.isEmpty(oltIP) || !StringCheckUtil.checkIP(oltIP)) {
            LOGGER.error("[getOntEvents] oltIP param is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }

        if (StringUtils.isEmpty(onuId) || !StringCheckUtil.checkString(onuId,
            "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])/){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$")) {
            LOGGER.error("[getOntEvents] onuId param is invalid.");
            throw new ServiceException(INVALID_PARAM, 400);
        }

        return iSingleAnalysisService.getOntEvents(context, oltIP, onuId, startTime, endTime);
    }

    @Override
    public List<UserEvents> queryUserEvents(HttpContext context, long startTime, long endTime, String userUuid,
            String ontMac) throws ServiceException {
        //校验参数
        if (!StringCheckUtil.checkResInsID(userUuid)) {
            // These errors carry field-specific messages ("userUuid is invalid", "ontMac is
            // invalid") instead of the shared INVALID_PARAM.
            LOGGER.error("[queryUserEvents] userUuid is invalid.");
            throw new ServiceException("userUuid is invalid", 400);
        }

        if (!StringCheckUtil.checkMac(ontMac)) {
            LOGGER.error("[queryUserEvents] ontMac is invalid.");
            throw new ServiceException("ontMac is invalid", 400);
        }

        //校验时间参数
        ParamCheckUtil.checkTimeRange(startTime, endTime);


        // Reached only after the user id, the MAC and the time range have all been checked.
        return iSingleAnalysisService.queryUserEvents(context, startTime, endTime, userUuid, ontMac);
    }
}
