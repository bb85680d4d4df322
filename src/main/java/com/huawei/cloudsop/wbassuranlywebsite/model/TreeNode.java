/*
 * Holds the data of one node in a TopoTree: a boxed integer node type that is null until set, the
 * node's resource id, and its name.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class TreeNode {
    private Integer nodeType;

    private String nodeResId;

    private String nodeName;

    public Integer getNodeType() {
        return nodeType;
    }

    public void setNodeType(Integer nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeResId() {
        return nodeResId;
    }

    public void setNodeResId(String nodeResId) {
        this.nodeResId = nodeResId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
