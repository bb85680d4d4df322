package com.huawei.cloudsop.wbassuranlywebsite.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.model.CommandFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.ConditionFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserAndNeInfo;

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
 * Device CLI commands.
 */
@Path("/rest/wbassuranlywebsite/v1")
public interface CommandResourceDelegate {
    /**
     * Runs a white-listed command on an NE.
     *
     * @param context http context
     * @param condition request body
     * @return command output
     * @throws ServiceException service exception
     */
    @POST
    @Path("/command/execute")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String executeCommand(@Context HttpContext context, CommandFilter condition) throws ServiceException;

    /**
     * User and NE context of the command page.
     *
     * @param context http context
     * @param condition request body
     * @return user and NE information
     * @throws ServiceException service exception
     */
    @POST
    @Path("/command/inventoryinfos")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    List<UserAndNeInfo> getData(@Context HttpContext context, ConditionFilter condition) throws ServiceException;

    /**
     * Allowed commands.
     *
     * @param context http context
     * @param type command type
     * @param hide hide flag
     * @return white list as JSON
     * @throws ServiceException service exception
     */
    @GET
    @Path("/command/whitelist")
    @Produces(MediaType.APPLICATION_JSON)
    String queryCommandWhiteList(@Context HttpContext context, @QueryParam("type") String type,
        @QueryParam("hide") String hide) throws ServiceException;
}
