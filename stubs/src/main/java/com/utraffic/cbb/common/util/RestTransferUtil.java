/*
 * Stand-in for the platform's REST body converter (outside code): reads JSON text into the
 * given class with Jackson (unknown properties ignored); empty or malformed text throws
 * ServiceException.
 */
package com.utraffic.cbb.common.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class RestTransferUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RestTransferUtil() {
    }

    public static <T> T transferResponse(String content, Class<T> clazz) throws ServiceException {
        if (content == null || content.trim().isEmpty()) {
            throw new ServiceException("empty response content", 500);
        }
        try {
            return MAPPER.readValue(content, clazz);
        } catch (JsonProcessingException e) {
            throw new ServiceException("cannot read response as " + clazz.getSimpleName() + ": "
                    + e.getOriginalMessage(), 500);
        }
    }
}
