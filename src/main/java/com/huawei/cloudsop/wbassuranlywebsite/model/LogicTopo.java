/*
 * Wraps a single TopoTree, which is null until setTopoTree is called.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class LogicTopo {
    private TopoTree topoTree;

    public TopoTree getTopoTree() {
        return topoTree;
    }

    public void setTopoTree(TopoTree topoTree) {
        this.topoTree = topoTree;
    }
}
