/*
 * Stand-in for the platform's static JSON helper (outside code), on Jackson: unknown properties
 * are ignored. Empty or null text reads as null (fromJson) or an empty immutable list
 * (jsonToList); malformed text throws IllegalArgumentException. Targets of fastjson's JSON
 * types (JSONObject, JSONArray) are read with fastjson so nested values keep those types.
 */
package com.utraffic.cbb.common.util;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Collections;
import java.util.List;

public final class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            if (JSON.class.isAssignableFrom(clazz)) {
                return JSON.parseObject(json, clazz);
            }
            return MAPPER.readValue(json, clazz);
        } catch (JsonProcessingException | RuntimeException e) {
            throw new IllegalArgumentException("cannot read JSON as " + clazz.getName() + ": " + e.getMessage(), e);
        }
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("cannot read JSON as " + type.getType() + ": " + e.getMessage(), e);
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return Collections.emptyList();
        }
        try {
            List<T> list = MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
            return list == null ? Collections.emptyList() : list;
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("cannot read JSON as list of " + clazz.getName() + ": " + e.getMessage(), e);
        }
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("cannot write JSON: " + e.getMessage(), e);
        }
    }
}
