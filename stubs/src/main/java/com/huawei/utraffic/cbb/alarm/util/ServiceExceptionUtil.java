/*
 * Stand-in for the alarm library's exception helper (outside code): builds the ServiceException
 * to throw for a failed call. The HTTP code is the given status when it is an error code
 * (400-599), otherwise 500.
 */
package com.huawei.utraffic.cbb.alarm.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public final class ServiceExceptionUtil {
    private static final int FIRST_ERROR_CODE = 400;

    private static final int LAST_ERROR_CODE = 599;

    private static final int INTERNAL_ERROR = 500;

    private ServiceExceptionUtil() {
    }

    /**
     * Exception for a failed REST answer.
     *
     * @param message response body or error text
     * @param status HTTP status
     * @return the exception
     */
    public static ServiceException generateSvcException(String message, int status) {
        return new ServiceException(message, httpCode(status));
    }

    /**
     * Exception with an error id.
     *
     * @param message error text
     * @param id error id (may be empty)
     * @param status HTTP status
     * @return the exception
     */
    public static ServiceException generateSvcException(String message, String id, int status) {
        ServiceException exception = new ServiceException(message, httpCode(status));
        exception.setId(id);
        return exception;
    }

    private static int httpCode(int status) {
        return status >= FIRST_ERROR_CODE && status <= LAST_ERROR_CODE ? status : INTERNAL_ERROR;
    }
}
