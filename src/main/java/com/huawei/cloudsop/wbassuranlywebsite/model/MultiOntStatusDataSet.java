package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;
import java.util.Map;

/**
 * Status series of several ONTs (and their OLT and PON port), keyed by ONT id.
 */
public class MultiOntStatusDataSet {
    /**
     * Each ONT id maps to a list of OnuStatusDataSet entries; the map is null until set.
     */
    private Map<String, List<OnuStatusDataSet>> ontStatusMap;

    public Map<String, List<OnuStatusDataSet>> getOntStatusMap() {
        return ontStatusMap;
    }

    public void setOntStatusMap(Map<String, List<OnuStatusDataSet>> ontStatusMap) {
        this.ontStatusMap = ontStatusMap;
    }
}
