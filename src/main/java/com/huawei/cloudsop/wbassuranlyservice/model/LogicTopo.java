/*
 * Wrapper around a single TopoTree reference, which stays null until setTopoTree is called.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class LogicTopo {
    private TopoTree topoTree;

    public TopoTree getTopoTree() {
        return topoTree;
    }

    public void setTopoTree(TopoTree topoTree) {
        this.topoTree = topoTree;
    }
}
