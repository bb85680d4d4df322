/*
 * Declares board-view queries: port inventory by resource type, performance data read from a
 * history source under a condition, KPI or ONU performance text for a given time, and lists of PON
 * users and OLT/LSW ports.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.HistoryCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.OLTAndLSWPort;
import com.huawei.cloudsop.wbassuranlywebsite.model.PONUserInfo;
import com.huawei.puer.app.pathviewer.groupfault.model.PerfData;
import com.huawei.utraffic.cbb.pathview.groupfault.CtpInvRsp;

import java.util.List;

public interface IBoardViewService {

    CtpInvRsp getPortsInfo(final String resTypeId) throws ServiceException;

    List<PerfData> queryFromHistoryDataSrv(HttpContext httpContext, HistoryCondition condition)
        throws ServiceException;

    String queryPortKpiPerfInfo(long resTypeId, long gotTime, String userName, String resName, String rsdClass)
        throws ServiceException;

    String queryONUPerfInfo(long resTypeId, long gotTime, String ip, String afeIndex) throws ServiceException;

    List<PONUserInfo> queryPonUsersInfo(long resTypeId, String lswPortId) throws ServiceException;

    /**
     * Unlike the other methods here, this one declares no checked ServiceException, so
     * implementations cannot throw that exception out of it.
     */
    List<OLTAndLSWPort> queryOltAndLswInfo(String resName, long resTypeId);
}
