/*
 * Stand-in for the ODN topology library's node tree (outside code): the logical tree of a PON
 * port (PON port, splitters, ONUs) as a root and a parent-to-children relation.
 */
package com.huawei.nce.fan.odn.mode;

import java.util.Map;
import java.util.Set;

public class NodeTree {
    private final Node rootNode;

    private final Map<Node, Set<Node>> allRelation;

    public NodeTree(Node rootNode, Map<Node, Set<Node>> allRelation) {
        this.rootNode = rootNode;
        this.allRelation = allRelation;
    }

    public Node getRootNode() {
        return rootNode;
    }

    public Map<Node, Set<Node>> getAllRelation() {
        return allRelation;
    }
}
