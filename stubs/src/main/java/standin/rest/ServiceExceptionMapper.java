/*
 * Host glue of the REST framework (outside code): a ServiceException thrown by a delegate
 * answers with the exception's HTTP code and its message as the body.
 */
package standin.rest;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ServiceExceptionMapper implements ExceptionMapper<ServiceException> {
    @Override
    public Response toResponse(ServiceException exception) {
        String message = exception.getMessage() == null ? "" : exception.getMessage();
        return Response.status(exception.getHttpCode()).type(MediaType.TEXT_PLAIN).entity(message).build();
    }
}
