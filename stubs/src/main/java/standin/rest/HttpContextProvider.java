/*
 * Host glue of the REST framework (outside code): hands each delegate method the HttpContext of
 * its call, built from the servlet request that CXF holds in the message.
 */
package standin.rest;

import com.huawei.bsp.roa.common.HttpContext;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.ext.Provider;

import org.apache.cxf.jaxrs.ext.ContextProvider;
import org.apache.cxf.message.Message;
import org.apache.cxf.transport.http.AbstractHTTPDestination;

@Provider
public class HttpContextProvider implements ContextProvider<HttpContext> {
    @Override
    public HttpContext createContext(Message message) {
        return new HttpContext((HttpServletRequest) message.get(AbstractHTTPDestination.HTTP_REQUEST));
    }
}
