package com.huawei.cloudsop.wbassuranlyservice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuUser;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Open API: user bound to an ONU.
 */
@Path("/rest/wbassuranlyservice/v1")
public interface QueryOnuUserInfoServiceDelegate {
    /**
     * User bound to an ONU SN or MAC.
     *
     * @param httpContext http context
     * @param queryUserIdByOnuInfo ONU SN or MAC
     * @return user
     * @throws ServiceException service exception
     */
    @POST
    @Path("/openapi/onu/user")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    OnuUser queryOnuUserInfo(@Context HttpContext httpContext, OnuInfo queryUserIdByOnuInfo) throws ServiceException;
}
