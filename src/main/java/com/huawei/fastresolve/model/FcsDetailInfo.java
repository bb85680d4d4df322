/*
 * Root-cause analysis result for fastjson: a cause code, its probability as text, and details
 * grouped by string key into lists of FcDetailDimension.
 */
package com.huawei.fastresolve.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

/**
 * Root cause analysis results model
 */
public class FcsDetailInfo {
    @JSONField(name = "rc")
    private String rc;

    @JSONField(name = "rootCauseProbability", ordinal = 1)
    private String rootCauseProbability;

    /**
     * Each key maps to the dimensions of one detail group; the map may be null when never set.
     */
    @JSONField(name = "details", ordinal = 2)
    private Map<String, List<FcDetailDimension>> details;

    public String getRc() {
        return rc;
    }

    public String getRootCauseProbability() {
        return rootCauseProbability;
    }

    public Map<String, List<FcDetailDimension>> getDetails() {
        return details;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public void setRootCauseProbability(String rootCauseProbability) {
        this.rootCauseProbability = rootCauseProbability;
    }

    public void setDetails(Map<String, List<FcDetailDimension>> details) {
        this.details = details;
    }
}
