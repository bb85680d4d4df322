/*
 * Named list type whose elements are string-to-string maps, adding nothing to ArrayList.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.ArrayList;
import java.util.Map;

public class ListMapValues extends ArrayList<Map<String, String>> {
    /**
     * Fixed serial version, because ArrayList is Serializable.
     */
    private static final long serialVersionUID = 1L;
}
