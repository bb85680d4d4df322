/*
 * Carries a Boolean flag and a list of Link entries; setters store and getters return the same
 * references, unchecked.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

/**
 * Fault topology of one PON port.
 */
public class TopoFaultInfo {
    /**
     * Null until set; unboxing null throws.
     */
    private Boolean isSupportDelete;

    private List<Link> topo;

    public Boolean getIsSupportDelete() {
        return isSupportDelete;
    }

    public void setIsSupportDelete(Boolean isSupportDelete) {
        this.isSupportDelete = isSupportDelete;
    }

    public List<Link> getTopo() {
        return topo;
    }

    public void setTopo(List<Link> topo) {
        this.topo = topo;
    }
}
