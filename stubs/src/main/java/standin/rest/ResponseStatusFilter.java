/*
 * Host glue of the REST framework (outside code): the status that an operation set with
 * HttpContext.setResponseStatus (kept as a request property) is the status of its answer, and an
 * operation that returns a value answers 200 with an empty body when that value is null.
 */
package standin.rest;

import com.huawei.bsp.roa.common.HttpContext;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class ResponseStatusFilter implements ContainerResponseFilter {
    @Context
    private ResourceInfo resourceInfo;

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        Object status = request.getProperty(HttpContext.STATUS_PROPERTY);
        if (status instanceof Integer) {
            response.setStatus((Integer) status);
        } else if (response.getStatus() == Response.Status.NO_CONTENT.getStatusCode()
            && resourceInfo.getResourceMethod() != null
            && resourceInfo.getResourceMethod().getReturnType() != void.class) {
            response.setStatus(Response.Status.OK.getStatusCode());
        }
    }
}
