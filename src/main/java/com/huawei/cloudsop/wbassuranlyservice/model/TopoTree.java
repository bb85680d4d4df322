/*
 * Recursive tree: each TopoTree holds one TreeNode and a list of child TopoTree subtrees.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.ArrayList;
import java.util.List;

public class TopoTree {
    private TreeNode node;

    /**
     * Starts empty, so a fresh tree is a leaf; the setter can still replace it with null.
     */
    private List<TopoTree> childrenTree = new ArrayList<>();

    public TreeNode getNode() {
        return node;
    }

    public void setNode(TreeNode node) {
        this.node = node;
    }

    public List<TopoTree> getChildrenTree() {
        return childrenTree;
    }

    public void setChildrenTree(List<TopoTree> childrenTree) {
        this.childrenTree = childrenTree;
    }
}
