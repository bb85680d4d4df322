/*
 * Declares single-subject analysis queries, mostly keyed by resource, port or NE IDs plus a time
 * point or a start/end window. They return result sets such as delay and loss, ONT power and
 * performance, ONU status and events, user access, key indicators and online time. Several take an
 * HttpContext, which is handed to implementations along with the calling request.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.BipAndOpticalSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.DelayAndLossSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyIndicators;
import com.huawei.cloudsop.wbassuranlywebsite.model.MultiOntStatusDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntParamFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntPerfDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntPowerDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.OnuStatusDataSet;
import com.huawei.cloudsop.wbassuranlywebsite.model.TimeDelayAndCpuRsp;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserAccessInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserEvents;

import java.util.List;

public interface ISingleAnalysisService {
    
    /**
     * The times are boxed Long, so callers can pass null, and how null is handled is left to the
     * implementation; this method also declares no checked exception.
     */
    public DelayAndLossSet getDelayAndLoss(String resId, Long startGotTime, Long endGotTime); 

    public List<OntPowerDataSet> getOntPowerByOnt(HttpContext context, OntParamFilter param)
            throws ServiceException ;

    /**
     * The period is an int and the window is given as primitive longs, so no null time can reach
     * this method.
     */
    public List<OntPerfDataSet> getOntData(int requestPeriod,String checkPortid,long starttime,long endtime) throws ServiceException;
    
    public UserAccessInfo queryUserAccessInfo(HttpContext context, String oltId, String onuId, String resType)
            throws ServiceException;

    List<TimeDelayAndCpuRsp> getTimeDelayAndCpu(long gotTime, long resTypeId, String neId) throws ServiceException;

    KeyIndicators getKeyindicator(HttpContext context,
            long resTypeId, String resId, String neId)
            throws ServiceException;

    Long getOnlineTime(HttpContext context, String mainPonId, int duration) throws ServiceException;

    /**
     * Declares no checked ServiceException, unlike its neighbours, so implementations cannot throw
     * that exception out of this method.
     */
    BipAndOpticalSet queryOntperfdata(HttpContext context, long resTypeId, long gotTime, String resId, String ponId,
            String relRes);

    List<OnuStatusDataSet> getOntStatus(HttpContext context, String portId, String resId, String neId, long startTime,
            long endTime) throws ServiceException;

    List<UserEvents> queryUserEvents(HttpContext context, long resTypeId, long gotTime, String userName, String resId)
            throws ServiceException;

    List<OnuStatusDataSet> getOntEvents(HttpContext context, String portId, String resId, long startTime, long endTime)
            throws ServiceException;

    MultiOntStatusDataSet getMultipleOntStatus(HttpContext context, OntParamFilter param) throws ServiceException;
    
}
