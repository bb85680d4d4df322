/*
 * Spring component behind board-view requests: it checks request parameters, forwards them to the
 * injected IBoardViewService, and returns either the service's value or its result serialized to
 * JSON. Identifier checks go through StringCheckUtil.checkResInsID, and time, port-type and
 * port-uuid checks go through ParamCheckUtil. A failed local check is logged and raised as a
 * ServiceException with status 400. A JSON serialization failure becomes a ServiceException with
 * status 500 carrying the same generic message, without the IOException attached.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.clientsdk.JsonUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.BoardViewResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.HistoryCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.OLTAndLSWPort;
import com.huawei.cloudsop.wbassuranlywebsite.model.PONUserInfo;
import com.huawei.puer.app.pathviewer.groupfault.model.PerfData;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.IBoardViewService;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.huawei.utraffic.cbb.pathview.groupfault.CtpInvRsp;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BoardViewResourceDelegateImpl implements BoardViewResourceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(BoardViewResourceDelegateImpl.class);

    /**
     * Log template whose placeholder is filled with a method name; it is used for parameter-check
     * failures as well as marshalling failures.
     */
    private static final String CONVERT_ERROT = "{} convert to Json error";

    @Autowired
    private IBoardViewService service;

    public String getPortsInfo(HttpContext context, String neId)
        throws ServiceException {
        // The NE id is validated before the service is called, so a malformed id never reaches it.
        if (!StringCheckUtil.checkResInsID(neId)) {
            LOGGER.error(CONVERT_ERROT, "getPortsInfo");
            throw ServiceExceptionUtil.generateSvcException("Internal server error...",
                "", 400);
        }
        CtpInvRsp ctpInvRsp = service.getPortsInfo(neId);
        try {
            // Marshalling happens here rather than in the service, so an IOException is mapped to
            // a 500 instead of a 400.
            return JsonUtil.marshal(ctpInvRsp);
        } catch (IOException e) {
            LOGGER.error(CONVERT_ERROT, "getPortsInfo");
            throw ServiceExceptionUtil.generateSvcException("Internal server error...",
                "", 500);
        }
    }

    @Override
    public String queryFromHistoryDataSrv(HttpContext context, HistoryCondition req) throws ServiceException {
        // No local check here: the HttpContext and condition go to the service as they are, and
        // only the marshalling of the returned list happens locally.
        List<PerfData> perfData = service.queryFromHistoryDataSrv(context, req);
        try {
            return JsonUtil.marshal(perfData);
        } catch (IOException e) {
            LOGGER.error(CONVERT_ERROT, "queryFromHistoryDataSrv");
            throw ServiceExceptionUtil.generateSvcException("Internal server error...",
                "", 500);
        }
    }

    public String queryPortKpiPerfInfo(HttpContext context, long beginTime, long endTime, String portType,
                                                 String uuid, String period) throws ServiceException {
        // Time range and port type are checked by ParamCheckUtil before the uuid and period checks
        // below; whatever those calls do on bad input happens before anything is logged here.
        ParamCheckUtil.checkTimeRange(beginTime, endTime);
        ParamCheckUtil.checkPortType(portType);
        if (!StringCheckUtil.checkResInsID(uuid) || !checkPeriod(period)) {
            LOGGER.error(CONVERT_ERROT, "getPortsInfo");
            throw ServiceExceptionUtil.generateSvcException("Internal server error...",
                "", 400);
        }
        return service.queryPortKpiPerfInfo(beginTime, endTime, portType, uuid, period);
    }

    @Override
    public String queryONUPerfInfo(HttpContext context, long beginTime, long endTime, String portType,
                                                           String uuid) throws ServiceException {
        ParamCheckUtil.checkTimeRange(beginTime, endTime);
        // Only the literal port type GPONPort is accepted, compared case-sensitively, and the uuid
        // must also pass the resource-id check.
        if (!"GPONPort".equals(portType) || !StringCheckUtil.checkResInsID(uuid)) {
            LOGGER.error(CONVERT_ERROT, "getPortsInfo");
            throw ServiceExceptionUtil.generateSvcException("Internal server error...",
                "", 400);
        }
        return service.queryONUPerfInfo(beginTime, endTime, portType, uuid);
    }

    @Override
    public List<PONUserInfo> queryPonUsersInfo(HttpContext context, long timeId, String oltId)
        throws ServiceException {
        if (!StringCheckUtil.checkResInsID(oltId)) {
            LOGGER.error(CONVERT_ERROT, "queryPonUsersInfo");
            throw ServiceExceptionUtil.generateSvcException("Internal server error...",
                "", 400);
        }
        return service.queryPonUsersInfo(timeId, oltId);
    }

    @Override
    public List<OLTAndLSWPort> queryOltAndLswInfo(HttpContext context, String uuid, long time)
        throws ServiceException {
        // The uuid check is left to ParamCheckUtil.checkPortUuid; the time value is passed on
        // unchecked.
        ParamCheckUtil.checkPortUuid(uuid);
        return service.queryOltAndLswInfo(uuid, time);
    }

    /**
     * Accepts only minute or day after trimming surrounding whitespace, so " day " passes while
     * "Day" or "hour" does not.
     */
    private boolean checkPeriod(String period) {
        return "minute".equals(period.trim()) || "day".equals(period.trim());
    }
}
