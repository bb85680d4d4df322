package com.huawei.fastresolve.dao.common;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * bean to map or map to bean
 *
 */
public class BeanUtils {
    /**
     * convert map to bean
     *
     * @param data map
     * @param clazz bean class
     * @param <T> bean type
     * @return bean
     */
    public static <T> T toBean(Map<String, String> data, Class<T> clazz) {
        // Values pass through fastjson, so string fields are converted to the bean's field types;
        // keys with no matching property are dropped.
        JSONObject json = new JSONObject();
        json.putAll(data);
        return json.toJavaObject(clazz);
    }
}
