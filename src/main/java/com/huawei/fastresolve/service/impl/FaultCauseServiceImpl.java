/*
 * Forwards fault-cause queries to the proactive maintain service over REST and maps the JSON
 * replies to model objects. The two filter-based methods post the filter as a JSON body, while the
 * UUID lookup sends its three numbers as string parameters with a GET. Each call goes through the
 * shared HttpUtil instance, and its ServiceException passes straight to the caller.
 */
package com.huawei.fastresolve.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseFrequencyFiter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultCauseFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;
import com.huawei.fastresolve.service.inf.IFaultCauseService;
import com.huawei.fastresolve.util.HttpUtil;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 故障原因服务层实现
 *
 */
@Component
public class FaultCauseServiceImpl implements IFaultCauseService {
    @Override
    public CauseDetailRet getCauseDetails(FaultCauseFilter condition) throws ServiceException {
        String result = HttpUtil.getInstance().excutePost(null,
                "/rest/proactivemaintainservice/v1/cause/details", JsonUtil.toJson(condition));
        // The reply is parsed into a CauseDetailRet; the cast is needed because fromJson's return
        // type is not generic here.
        return (CauseDetailRet) JsonUtil.fromJson(result, CauseDetailRet.class);
    }

    @Override
    public FaultDetailRet getFaultDetailsByCauseFrequency(CauseFrequencyFiter condition) throws ServiceException {
        String result = HttpUtil.getInstance().excutePost(null,
                "/rest/proactivemaintainservice/v1/cause/frequencyfaultdetails", JsonUtil.toJson(condition));
        return (FaultDetailRet) JsonUtil.fromJson(result, FaultDetailRet.class);
    }

    @Override
    public List<CauseDetail> getDetailsByFaultUuid(long faultUuid, int faultId, int causeTypeId)
            throws ServiceException {
        // The map holds only strings, so the numeric IDs are converted with String.valueOf before
        // sending.
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("causeTypeId", String.valueOf(causeTypeId));
        condition.put("faultUuid", String.valueOf(faultUuid));
        condition.put("faultId", String.valueOf(faultId));
        String result = HttpUtil.getInstance().excuteGet(null,
                "/rest/proactivemaintainservice/v1/cause/detailsbyfaultuuid", condition);
        // The reply is a JSON array, parsed element by element into CauseDetail objects.
        return JsonUtil.jsonToList(result, CauseDetail.class);
    }
}
