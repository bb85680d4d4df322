/*
 * Extends FaultFilter with a list of fault objects and a request source string, both null until
 * set and unchecked here.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

public class PMSFaultFilter extends FaultFilter {
    /**
     * The list is held by reference, so an edit through the getter changes the filter.
     */
    private List<String> faultObject;

    private String requestSource;

    public List<String> getFaultObject() {
        return faultObject;
    }

    public void setFaultObject(List<String> faultObject) {
        this.faultObject = faultObject;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }
}
