/*
 * Stand-in for the platform's collection helper (outside code).
 */
package com.huawei.bsp.biz.util;

import java.util.Collection;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /**
     * Whether the collection is null or has no element.
     *
     * @param collection list, set or other collection
     * @return true when null or empty
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
