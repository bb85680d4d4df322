/*
 * Stand-in for the ODN topology library's UI node tree (outside code): the tree of one cable
 * topology, in which every cable segment sits between the node at its A end (parent) and the
 * node at its Z end (child), and a splitter held by an ODN device hangs below that device unless
 * a cable leads to it. Built by OdnTopo; the up-stream segments and segment links are computed
 * from this tree.
 */
package com.huawei.fan.odn.api;

import com.huawei.nce.fan.odn.mode.CableSegment;
import com.huawei.nce.fan.odn.mode.Node;
import com.huawei.nce.fan.odn.mode.NodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UiNodeTree {
    private final Map<Node, Set<Node>> allRelation = new LinkedHashMap<>();

    private final Map<Node, Node> parents = new HashMap<>();

    private final Map<String, UiLink> links = new HashMap<>();

    private Node rootNode;

    UiNodeTree() {
    }

    /**
     * Adds parent -> child, unless the child already has a parent or the edge would close a
     * cycle; returns whether it was added.
     */
    boolean addEdge(Node parent, Node child) {
        if (parent == null || child == null || parent.equals(child) || parents.containsKey(child)) {
            return false;
        }
        for (Node up = parent; up != null; up = parents.get(up)) {
            if (up.equals(child)) {
                return false;
            }
        }
        parents.put(child, parent);
        allRelation.computeIfAbsent(parent, key -> new LinkedHashSet<>()).add(child);
        return true;
    }

    void addLink(CableSegment segment, String aEndId, Node aEnd, String zEndId, Node zEnd) {
        links.put(segment.getResId(), new UiLink(aEndId, typeCode(aEnd), zEndId, typeCode(zEnd)));
    }

    /**
     * Makes the top-most ancestor of the given node the root.
     */
    void setRootFrom(Node node) {
        Node top = node;
        Set<Node> seen = new HashSet<>();
        while (top != null && seen.add(top) && parents.get(top) != null) {
            top = parents.get(top);
        }
        rootNode = top;
    }

    private static String typeCode(Node node) {
        if (node == null) {
            return null;
        }
        NodeType type = node.getNodeType();
        switch (type) {
            case LTP:
                return "1";
            case SPL:
                return "2";
            case ONU:
                return "3";
            case ODN_DEV:
                return "4";
            case CABLE_SEGMENT:
                return "5";
            default:
                return "-1";
        }
    }

    public Node getRootNode() {
        return rootNode;
    }

    public Map<Node, Set<Node>> getAllRelation() {
        return allRelation;
    }

    /**
     * Ids of the cable segments on the path from the node up to the root, nearest first; empty
     * when the node is not in this tree.
     */
    public List<String> getUpCableSegIdList(Node node) {
        List<String> result = new ArrayList<>();
        Set<Node> seen = new HashSet<>();
        for (Node up = parents.get(node); up != null && seen.add(up); up = parents.get(up)) {
            if (up instanceof CableSegment) {
                result.add(up.getResId());
            }
        }
        return result;
    }

    /**
     * Link (A and Z ends) of the segment, or null when the segment is not in this tree.
     */
    public UiLink getCableSegmentLinkInfo(CableSegment segment) {
        return segment == null ? null : links.get(segment.getResId());
    }
}
