/*
 * Result bean pairing two string-to-string maps, one for data and one for thresholds. Each map is
 * stored and returned by reference and is null until set.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.Map;

/**
 * Distribution of the up/down attenuation difference of ONTs with its thresholds.
 */
public class OntAttenuUpDnDiffGraphRetModel {
    /**
     * Values are strings, so any numeric use needs the reader to parse them first.
     */
    private Map<String, String> attenuInfo;

    private Map<String, String> thresholdSet;

    public Map<String, String> getAttenuInfo() {
        return attenuInfo;
    }

    public void setAttenuInfo(Map<String, String> attenuInfo) {
        this.attenuInfo = attenuInfo;
    }

    public Map<String, String> getThresholdSet() {
        return thresholdSet;
    }

    public void setThresholdSet(Map<String, String> thresholdSet) {
        this.thresholdSet = thresholdSet;
    }
}
