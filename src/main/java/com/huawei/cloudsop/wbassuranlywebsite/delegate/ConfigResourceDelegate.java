package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.ConfigEntry;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * System configuration.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface ConfigResourceDelegate {
    /**
     * Configuration items by key or key list.
     *
     * @param context http context
     * @param key configuration key
     * @param keyList comma-separated configuration keys
     * @return configuration items
     * @throws ServiceException service exception
     */
    @GET
    @Path("/config")
    @Produces(MediaType.APPLICATION_JSON)
    List<KeyValueEntry> getConfigByKey(@Context HttpContext context, @QueryParam("key") String key,
        @QueryParam("keyList") String keyList) throws ServiceException;

    /**
     * Validates and saves configuration items.
     *
     * @param context http context
     * @param condition request body
     * @return result
     * @throws ServiceException service exception
     */
    @POST
    @Path("/config/modify")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String modifyConfig(@Context HttpContext context, ConfigEntry condition) throws ServiceException;

    /**
     * Starts or stops the ODN topology audit.
     *
     * @param context http context
     * @param operation audit operation
     * @return result
     * @throws ServiceException service exception
     */
    @GET
    @Path("/config/topoaudit")
    @Produces(MediaType.APPLICATION_JSON)
    String startAudit(@Context HttpContext context, @QueryParam("operation") String operation) throws ServiceException;
}
