/*
 * Wraps a single list of TopoTree entries, storing and returning the caller's list reference
 * unchanged.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

public class PhysicalTopo {
    private List<TopoTree> topoTree;

    public List<TopoTree> getTopoTree() {
        return topoTree;
    }

    public void setTopoTree(List<TopoTree> topoTree) {
        this.topoTree = topoTree;
    }
}
