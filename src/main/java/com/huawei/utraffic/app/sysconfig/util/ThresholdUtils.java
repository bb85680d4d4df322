/*
 * Converts a list of IndicatorThreshold into the website model type of the same name by
 * serialising it to JSON and parsing it back, so fields are matched by their JSON names.
 */
package com.huawei.utraffic.app.sysconfig.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.pubbean.threshold.IndicatorThreshold;

import java.util.List;

public abstract class ThresholdUtils {
    public static List<com.huawei.cloudsop.wbassuranlywebsite.model.IndicatorThreshold> transform(
            List<IndicatorThreshold> threshold) {
        return JsonUtil.fromJson(JsonUtil.toJson(threshold),
                new TypeReference<List<com.huawei.cloudsop.wbassuranlywebsite.model.IndicatorThreshold>>() {
                });
    }
}
