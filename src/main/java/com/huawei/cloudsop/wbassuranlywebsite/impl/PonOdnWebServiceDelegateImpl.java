/*
 * Triggers a manual ODN topology sync on a remote REST service, and fetches a basic ODN topology
 * through ITopoService after checking the request fields. manualSyncOdnTopo writes an operation
 * log in a finally block. It returns "success" or "fail" with status 200 or 500 instead of
 * propagating a ServiceException from the POST.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.PonOdnWebServiceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.Topo;
import com.huawei.cloudsop.wbassuranlywebsite.model.TopoCondition;
import com.huawei.fastresolve.service.inf.ITopoService;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.resthelper.RestfulProxy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PonOdnWebServiceDelegateImpl implements PonOdnWebServiceDelegate
{
    private static final Logger LOGGER = OssLogFactory.getLogger(PonOdnWebServiceDelegate.class);

    @Autowired
    private ITopoService topoService;

    @Override
    public String manualSyncOdnTopo(HttpContext context)
        throws ServiceException
    {
        //标志手动同步任务是否下发成功
        boolean isSuccess = false;
        try
        {
            //触发ODN拓扑手动同步，请求体为空
            RestfulResponse response = RestfulProxy
                .post("/rest/lhinsightservice/v1/odn-collector/actions/manual-sync", null);
            int status = response.getStatus();
            // Only 200 counts as success; any other remote status leaves isSuccess false.
            if (status == 200)
            {
                isSuccess = true;
            }
            // This status is overwritten after the finally block with 200 or 500, so a remote 404,
            // for example, reaches the client as 500.
            context.setResponseStatus(status);
        }
        catch (ServiceException ex)
        {
            // The exception is logged and swallowed; the method then reports "fail" with status
            // 500.
            LOGGER.error("manual Sync Odn Topo fail, post to LHInisight throw exception:", ex);
        }
        finally
        {
            //记录操作日志
            OperationLogUtils.writeLogString(context.getHttpServletRequest(),
                LogLevel.MINOR,
                ResourceUtil.getMessage("operator.log.recovery.tasks.object"),
                ResourceUtil.getMessage("operator.log.recovery.tasks.source"),
                ResourceUtil.getMessage("operator.log.openapi.odn.topo.manualsync"),
                ResourceUtil.getMessage("operator.log.openapi.odn.topo.manualsync"),
                isSuccess ? LogResult.SUCCESSFUL : LogResult.FAILURE);
        }
        // The result is derived only from isSuccess, which the operation log has already recorded.
        String result = isSuccess ? "success" : "fail";
        context.setResponseStatus(isSuccess ? 200 : 500);
        return result;
    }

    @Override
    public Topo getOdnBasicTopo(HttpContext context, TopoCondition condition)
        throws ServiceException
    {
        // The resource id, NE IP and PON port name must pass their checks, and startTime must not
        // exceed endTime; equal times are allowed.
        if (!StringCheckUtil.checkResInsID(condition.getNeResId())
            || !StringCheckUtil.checkIP(condition.getNeIp())
            || !StringCheckUtil.checkPonNumber(condition.getPonPortName())
            || !(condition.getStartTime() <= condition.getEndTime()))
        {
            LOGGER.error(
                "[checkTopoCondition] param is invalid,startTime{},IP is{}",
                condition.getStartTime(),
                condition.getNeIp());
            throw new ServiceException("param is invalid", 400);
        }
        return topoService.getOdnBasicTopo(condition);
    }
}
