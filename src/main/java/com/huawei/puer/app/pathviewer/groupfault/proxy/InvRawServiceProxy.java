/*
 * Pages through monitor-instance inventory records by calling a REST endpoint and returning the
 * JSON reply as a generic map. getResListByPage turns the Filter and paging request into a JSON
 * query string with createQueryParameter, then hands it to getPageRecords. getPageRecords sends it
 * through callApi and repeats the call once if the first attempt fails with a timeout.
 */
package com.huawei.puer.app.pathviewer.groupfault.proxy;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.puer.app.pathviewer.groupfault.model.InvFilter;
import com.huawei.puer.app.pathviewer.groupfault.model.InvMonitorResCondition;
import com.huawei.puer.app.pathviewer.groupfault.model.MonitorResCondition;
import com.huawei.puer.app.pathviewer.groupfault.model.Page;
import com.huawei.puer.app.pathviewer.groupfault.util.Filter;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.sysconfig.inventory.util.InvRawService;

import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

public class InvRawServiceProxy extends InvRawService {

    private static final Logger LOGGER = OssLogFactory.getLogger(InvRawServiceProxy.class);

    public Map<String, Object> getResListByPage(Filter filter, MonitorResCondition monitorPage)
            throws ServiceException {
        LOGGER.info("start getResListByPage");

        // The whole filter and page are sent as one JSON string under the single query parameter
        // "request".
        String parameter = createQueryParameter(filter, monitorPage);
        LOGGER.info("query parameter: {}", parameter);
        return getPageRecords(parameter);
    }

    /**
     * Makes at most two calls. A retry happens only when the first ServiceException wraps a
     * TimeoutException. Any other failure, or a second timeout once retried is true, is rethrown
     * to the caller. The parameters and options are built once and reused for both attempts.
     */
    private Map<String, Object> getPageRecords(String parameter) throws ServiceException {
        boolean retried = false;
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.put("request", parameter);
        RestfulOptions options = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(options);
        // 超时时重试一次
        while (true) {
            try {
                return callApi(restfulParametes, options);
            } catch (ServiceException e) {
                if (!retried && e.getCause() instanceof TimeoutException) {
                    LOGGER.warn(
                            "[MonitorInstance] CBB: "
                                    + "equest querying resources by page times out.");
                    LOGGER.warn("[MonitorInstance] CBB:  Try to request querying "
                            + "resources by page once again.");
                    retried = true;
                } else {
                    LOGGER.warn("[MonitorInstance] CBB:Fail to request querying "
                            + "resources by page");
                    throw e;
                }
            }
        }
    }

    private String createQueryParameter(Filter filter, MonitorResCondition monitorPage) {
        InvFilter invFilter = new InvFilter();
        // devID is sent as a one-element array only when it is non-empty; a null or empty id
        // leaves the field unset.
        if (StringUtils.isNotEmpty(filter.getDevID())) {
            invFilter.setDevID(new String[] {filter.getDevID()});
        }
        invFilter.setIsmonitored(filter.getIsmonitored());
        invFilter.setCreateMode(filter.getCreateMode());
        Page page = new Page();
        // The explicit setters after the copy make sure sort, sortType, curPage and numPerPage
        // come from monitorPage whatever properties the copy matched.
        BeanUtils.copyProperties(monitorPage, page);
        page.setSort(monitorPage.getSort());
        page.setSortType(monitorPage.getSortType());
        page.setCurPage(monitorPage.getCurPage());
        page.setNumPerPage(monitorPage.getNumPerPage());

        InvMonitorResCondition condition = new InvMonitorResCondition();
        condition.setFilter(invFilter);
        condition.setPage(page);

        return JsonUtil.toJson(condition);
    }

    private Map<String, Object> callApi(RestfulParametes restfulParametes,
                                        RestfulOptions options)
            throws ServiceException {
        // A GET with the JSON in the query string. Failures surface as ServiceException, which
        // getPageRecords inspects for a timeout cause.
        RestfulResponse restResponse = RestfulProxy
                .get("/rest/utraffic/srv/monitorinstance/instancemgr/querymonitorinstance",
                        restfulParametes, options);

        String content = restResponse.getResponseContent();
        return JsonUtil.fromJson(content, new DataReference());
    }

    /**
     * Subclassing TypeReference keeps the generic type Map<String, Object> at runtime so the reply
     * can be read as a typed map rather than a raw one.
     */
    static class DataReference extends TypeReference<Map<String, Object>> {
    }
}
