/*
 * Sends a history-data request as JSON to the OLAP REST endpoint and parses the reply into a
 * Response, through one lazily created shared instance.
 */
package com.huawei.puer.app.pathviewer.groupfault.proxy;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.dataquery.history.req.RequestWithOlap;
import com.utraffic.cbb.dataquery.history.resp.Response;

public final class OLAPProxy {

    private static volatile OLAPProxy instance;

    private OLAPProxy() {
    }

    /**
     * The synchronized method creates the instance on the first call only, so concurrent first
     * callers all get the same object.
     */
    public static synchronized OLAPProxy getInstance() {
        if (instance == null) {
            instance = new OLAPProxy();
        }
        return instance;
    }

    public Response queryOLAP(RequestWithOlap request) throws ServiceException {
        String responseContent;
        RestfulParametes restfulParametes = new RestfulParametes();
        try {
            String reqStr;
            reqStr = JsonUtil.toJson(request);
            restfulParametes.put("request", reqStr);
            RestfulResponse response = RestfulProxy
                .get("/rest/utraffic/svc-history/v1/datas/olap", restfulParametes);
            responseContent = response.getResponseContent();
            return JsonUtil.fromJson(responseContent, Response.class);
        } catch (ServiceException e) {
            // Any ServiceException from the call or parsing is replaced by one with this fixed
            // message; the original exception is not attached.
            throw new ServiceException("query olap sql error.");
        }
    }
}
