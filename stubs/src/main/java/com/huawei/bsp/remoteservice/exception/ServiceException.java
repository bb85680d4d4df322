/*
 * Stand-in for the platform's checked ServiceException (outside code): a message, an HTTP
 * code for the answer (500 unless given) and an error id.
 */
package com.huawei.bsp.remoteservice.exception;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_HTTP_CODE = 500;

    private int httpCode = DEFAULT_HTTP_CODE;

    private String id;

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String message, int httpCode) {
        super(message);
        this.httpCode = httpCode;
    }

    public ServiceException(String message, Integer httpCode) {
        this(message, httpCode == null ? DEFAULT_HTTP_CODE : httpCode.intValue());
    }

    public ServiceException(String id, String message) {
        super(message);
        this.id = id;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
