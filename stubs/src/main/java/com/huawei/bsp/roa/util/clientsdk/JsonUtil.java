/*
 * Stand-in for the platform's client SDK JSON serializer (outside code): object to JSON text
 * with Jackson.
 */
package com.huawei.bsp.roa.util.clientsdk;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

public final class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonUtil() {
    }

    public static String marshal(Object value) throws IOException {
        return MAPPER.writeValueAsString(value);
    }
}
