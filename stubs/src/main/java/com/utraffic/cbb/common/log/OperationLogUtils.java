/*
 * Stand-in for the platform's operation (audit) log (outside code): each entry goes to the run
 * log through SLF4J (logger "operation-log") with all its fields; the user is the request header
 * x-user-name when present, the client address the request's remote address.
 */
package com.utraffic.cbb.common.log;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OperationLogUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger("operation-log");

    private static final String USER_HEADER = "x-user-name";

    private static final String UNKNOWN = "-";

    private OperationLogUtils() {
    }

    /**
     * Writes one operation-log entry.
     *
     * @param request the user's request (may be null)
     * @param level severity
     * @param targetObj operated object
     * @param source source (module) of the operation
     * @param operation operation name
     * @param detail detail text
     * @param result outcome
     */
    public static void writeLogString(HttpServletRequest request, LogLevel level, String targetObj,
        String source, String operation, String detail, LogResult result) {
        String user = UNKNOWN;
        String address = UNKNOWN;
        if (request != null) {
            String header = request.getHeader(USER_HEADER);
            if (header != null && !header.isEmpty()) {
                user = header;
            }
            if (request.getRemoteAddr() != null) {
                address = request.getRemoteAddr();
            }
        }
        LOGGER.info("user={}, address={}, level={}, source={}, target={}, operation={}, result={}, detail={}",
            user, address, level, source, targetObj, operation, result, detail);
    }
}
