/*
 * Stand-in for the alarm library's common helpers (outside code): splits a collection into
 * batches.
 */
package com.huawei.utraffic.cbb.alarm.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CommUtil {
    private CommUtil() {
    }

    /**
     * Splits the values, in iteration order, into lists of at most batchSize elements.
     *
     * @param values values (null or empty gives no batch)
     * @param batchSize largest batch, at least 1
     * @param <T> element type
     * @return the batches
     */
    public static <T> List<List<T>> splitList(Collection<T> values, int batchSize) {
        if (batchSize < 1) {
            throw new IllegalArgumentException("batch size must be at least 1: " + batchSize);
        }
        List<List<T>> batches = new ArrayList<>();
        if (values == null) {
            return batches;
        }
        List<T> current = new ArrayList<>(Math.min(batchSize, values.size()));
        for (T value : values) {
            current.add(value);
            if (current.size() == batchSize) {
                batches.add(current);
                current = new ArrayList<>(batchSize);
            }
        }
        if (!current.isEmpty()) {
            batches.add(current);
        }
        return batches;
    }
}
