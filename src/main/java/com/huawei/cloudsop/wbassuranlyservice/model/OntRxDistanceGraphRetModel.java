/*
 * Result bean holding a map from string keys to lists of string lists, plus a string-to-string
 * threshold map.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;
import java.util.Map;

/**
 * Sampled ONT receive power against distance with the graph thresholds.
 */
public class OntRxDistanceGraphRetModel {
    /**
     * Each inner list is a row of string values. The class fixes neither the row length nor the
     * order of values within it, so reader and writer must agree on both.
     */
    private Map<String, List<List<String>>> ontInfoSet;

    private Map<String, String> thresholdSet;

    public Map<String, List<List<String>>> getOntInfoSet() {
        return ontInfoSet;
    }

    public void setOntInfoSet(Map<String, List<List<String>>> ontInfoSet) {
        this.ontInfoSet = ontInfoSet;
    }

    public Map<String, String> getThresholdSet() {
        return thresholdSet;
    }

    public void setThresholdSet(Map<String, String> thresholdSet) {
        this.thresholdSet = thresholdSet;
    }
}
