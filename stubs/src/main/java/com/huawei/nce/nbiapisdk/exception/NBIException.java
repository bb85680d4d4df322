/*
 * Stand-in for the north-bound API SDK's exception (outside code): a ServiceException with HTTP
 * code 400 whose id is the error code and whose message is the code's text in the program's
 * message bundle (arguments filled into {0}, {1}, ...), or the code itself when the bundle has
 * no text for it.
 */
package com.huawei.nce.nbiapisdk.exception;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceMgr;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;

public class NBIException extends ServiceException {
    private static final long serialVersionUID = 1L;

    private static final int BAD_REQUEST = 400;

    private NBIException(String errorCode, String message) {
        super(message, BAD_REQUEST);
        setId(errorCode);
    }

    /**
     * Builds the exception for an error code.
     *
     * @param errorCode error code, also the message key
     * @param context the request (the answer's code comes from the exception itself)
     * @param args message arguments, may be null
     * @return the exception to throw
     */
    public static NBIException buildNbiException(String errorCode, HttpContext context, String[] args) {
        String message = ResourceMgr.isHaveString(errorCode, DefaultEnvUtil.getOssLocale())
            ? ResourceUtil.getMessage(errorCode, (Object[]) args)
            : errorCode;
        return new NBIException(errorCode, message);
    }
}
