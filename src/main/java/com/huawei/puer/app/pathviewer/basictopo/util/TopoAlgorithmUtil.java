/*
 * Turns ODN node trees into TopoTree structures. convertLogicNodeTree works from a logical link
 * topology, and convertPhysicNodeTree works from the UI tree of one cable topology. Both re-key
 * the parent-to-children relation map by resource id and pass it, with the root node, to
 * bfsToTopoTree. bfsToTopoTree walks the tree level by level and attaches converted child trees.
 * Each node becomes a TreeNode carrying its mapped type, its resource id and its name.
 */
package com.huawei.puer.app.pathviewer.basictopo.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoTree;
import com.huawei.cloudsop.wbassuranlyservice.model.TreeNode;
import com.huawei.fan.odn.api.OdnCableTopo;
import com.huawei.fan.odn.api.OdnLinkTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.fan.odn.api.UiNodeTree;
import com.huawei.nce.fan.odn.mode.Node;
import com.huawei.nce.fan.odn.mode.NodeTree;
import com.huawei.puer.app.pathviewer.basictopo.constant.TopoConstant;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 拓扑算法类
 */
public final class TopoAlgorithmUtil {

    // OSS 日志
    private static final Logger LOGGER = OssLogFactory.getLogger(TopoAlgorithmUtil.class);

    private TopoAlgorithmUtil() {
    }

    // 采用Holder模式
    private static class LazyHolder {
        /**
         * Built lazily on the first getInstance call through class initialization; the class keeps
         * no instance fields, so one shared instance can serve all callers.
         */
        private static final TopoAlgorithmUtil INSTANCE = new TopoAlgorithmUtil();
    }

    public static TopoAlgorithmUtil getInstance() {
        return TopoAlgorithmUtil.LazyHolder.INSTANCE;
    }

    /**
     * 逻辑拓扑树，利用广度优先遍历算法收集逻辑拓扑 map--key:resId--value:set
     *
     * @param odnLinkTopo 逻辑拓扑
     * @param topoCondition 透点全局变量信息
     * @return TopoTree
     */
    public TopoTree convertLogicNodeTree(OdnLinkTopo odnLinkTopo, TopoCondition topoCondition) {
        NodeTree nodeTree = odnLinkTopo.getNodeTree();

        // 空值处理
        if (nodeTree == null) {
            LOGGER.error("[convertLogicNodeTree] the nodeTree about OLTIP,{}"
                    + ":PONName,{}", topoCondition.getNeIp(), topoCondition.getPonPortName());
            // A missing node tree yields an empty TopoTree rather than null, so the caller gets an
            // object in both the failure case and the success case.
            return new TopoTree();
        }
        Node root = nodeTree.getRootNode();
        LOGGER.warn("[convertLogicNodeTree] the topo root node is: uuid is {}, name is {}",
                root.getResId(), root.getName());

        Map<Node, Set<Node>> allParentAndSonMap = nodeTree.getAllRelation();
        Map<String, Set<Node>> allUuidAndSonMap = new HashMap<String, Set<Node>>();

        // 1.封装Map
        for (Map.Entry<Node, Set<Node>> entry : allParentAndSonMap.entrySet()) {
            // Re-keys the relation by resource id because TreeNode keeps only the id; if two Node
            // keys share a resId, the entry visited later in iteration order replaces the earlier
            // one's children.
            allUuidAndSonMap.put(entry.getKey().getResId(), entry.getValue());
        }

        // 2.广度遍历算法
        LOGGER.warn("[convertLogicNodeTree] start to convert the logic topo");
        TopoTree topoTree = bfsToTopoTree(root, allUuidAndSonMap);
        LOGGER.warn("[convertLogicNodeTree] end to convert the logic topo");
        return topoTree;
    }

    /**
     * 物理拓扑树，利用广度优先遍历算法收集物理拓扑 map--key:resId--value:set
     *
     * @param odnTopo ODN拓扑
     * @param odnCableTopo 电缆拓扑
     * @param topoCondition 透点全局变量信息
     * @return TopoTree
     */
    public TopoTree convertPhysicNodeTree(OdnTopo odnTopo, OdnCableTopo odnCableTopo,
                                          TopoCondition topoCondition) {
        // 1.拿到拓扑树实例
        UiNodeTree uiNodeTree = odnTopo.getUiNodeTree(odnCableTopo);

        // 空值处理
        if (uiNodeTree == null) {
            LOGGER.error(
                    "there is null about uniNodeTree about"
                            + " CableTopoId which is,{} OLTIP,{}:PONName,{} ",
                    odnCableTopo.getCableTopoId(), topoCondition.getNeIp(),
                    topoCondition.getPonPortName());
            // Same empty-tree fallback as the logical path, used when the cable topology has no UI
            // tree.
            return new TopoTree();
        }

        // 2.获取到根节点
        Node root = uiNodeTree.getRootNode();
        LOGGER.warn("the physic root node is: uuid is {}, name is {}", root.getResId(),
                root.getName());

        // 3.获取到关系map
        Map<Node, Set<Node>> allParentAndSonMap = uiNodeTree.getAllRelation();
        Map<String, Set<Node>> allUuidAndSonMap = new HashMap<String, Set<Node>>();

        // 1.封装Map
        for (Map.Entry<Node, Set<Node>> entry : allParentAndSonMap.entrySet()) {
            // Same re-keying by resource id as in convertLogicNodeTree, so that bfsToTopoTree can
            // look children up from a TreeNode's id.
            allUuidAndSonMap.put(entry.getKey().getResId(), entry.getValue());
        }

        // 2.广度遍历算法
        TopoTree topoTree = bfsToTopoTree(root, allUuidAndSonMap);
        return topoTree;

    }

    /**
     * 节点数信息转为 treeNode
     *
     * @param node 节点
     * @return TreeNode
     */
    private TreeNode structToTreeNode(Node node) {

        // 日志定位
        LOGGER.info("convet the node: uuid is,{}, name is {}", node.getResId(), node.getName());

        // 封装节点信息
        TreeNode treeNode = new TreeNode();
        // The raw node type is translated through TopoConstant's node type map before it is stored
        // on the TreeNode.
        treeNode.setNodeType(TopoConstant.getNodeTypeMap().get(node.getNodeType()));
        treeNode.setNodeResId(node.getResId());
        treeNode.setNodeName(node.getName());

        return treeNode;
    }

    /**
     * 将节点集合转为TopoTree集合
     *
     * @param sonSet 子节点集合
     * @return List<TopoTree>
     */
    private List<TopoTree> structToTreeNode(Set<Node> sonSet) {
        // 遍历集合转为树节点
        List<TopoTree> topoTreesList = new ArrayList<TopoTree>(sonSet.size());

        // 遍历转为TreeNode
        for (Node node : sonSet) {
            // Each child gets its own wrapper TopoTree. The list is presized to the set size, and
            // its order follows the set's iteration order.
            TreeNode treeNode = structToTreeNode(node);
            TopoTree topoTree = new TopoTree();
            topoTree.setNode(treeNode);
            topoTreesList.add(topoTree);
        }
        return topoTreesList;
    }

    /**
     * @param rootNode 根节点
     * @param allUuidAndSonMap 儿子map
     * @return 以根节点为根的TopoTree
     */
    private TopoTree bfsToTopoTree(Node rootNode, Map<String, Set<Node>> allUuidAndSonMap) {

        // 楼层标志
        int treelevel = 0;

        // 1.定义一个queue
        Queue<TopoTree> queueTopoTree = new ArrayDeque<TopoTree>();

        // 2.定义一个TopoTree 将根节点转为为TopoTree类
        TopoTree topoTree = new TopoTree();
        // The root is converted before the loop starts, and this same object is returned at the
        // end, so every child attached during the walk hangs beneath it.
        conStructTopoTree(topoTree, rootNode);

        // 3.遍历逻辑逻辑树，结构为TopoTree 树
        queueTopoTree.add(topoTree);
        // Level-order walk. Take a root R with children A and B, where only A has a child C. Pass
        // 1 handles R and queues A and B. Pass 2 handles A, queuing C, and B, a leaf. Pass 3
        // handles C, and then the queue is empty.
        while (!queueTopoTree.isEmpty()) {
            // Taking the size first fixes how many entries belong to the current level; children
            // queued inside the for loop belong to the next level, and this only affects the
            // logged level number.
            int size = queueTopoTree.size();
            LOGGER.warn("this is the {} floor about tree", ++treelevel);

            // Each polled tree is filled with its children through setChildTree, and those
            // children are queued. A node listed under several parents is therefore converted and
            // expanded once for each parent.
            for (int i = 0; i < size; i++) {
                TopoTree result = queueTopoTree.poll();
                if (result == null) {
                    break;
                }
                LOGGER.warn(
                        "[bfsToTopoTree] the level:{}, the index of {} element"
                                + " about treeNode and name:,{} ,type is {}",
                        treelevel, i, result.getNode().getNodeResId(),
                        result.getNode().getNodeType());
                // 检索儿子集合
                setChildTree(result, allUuidAndSonMap);

                // 等待下一次循环
                queueTopoTree.addAll(result.getChildrenTree());
            }
        }
        return topoTree;
    }

    /**
     * 从节点转为TopoTree
     *
     * @param topoTree 透点树
     * @param node 节点信息
     */
    private void conStructTopoTree(TopoTree topoTree, Node node) {
        // 封装成TreeNode对象
        TreeNode treeNode = structToTreeNode(node);

        // 封装topoTree
        topoTree.setNode(treeNode);
    }

    /**
     * @param tree 父节点树
     * @param parentUuidAndSon 父节点与儿子节点
     */
    private void setChildTree(TopoTree tree, Map<String, Set<Node>> parentUuidAndSon) {
        // 校验数据是否为空
        Set<Node> sonNodes = parentUuidAndSon.get(tree.getNode().getNodeResId());
        // A node with no map entry, or with an empty child set, is a leaf. It is logged and left
        // without children.
        if (CollectionUtils.isEmpty(sonNodes)) {
            LOGGER.error("the sonNodes about node:uuid,{} is empty", tree.getNode().getNodeResId());
            return;
        }

        // 1.将节点转为topoTree
        List<TopoTree> topoTrees = structToTreeNode(sonNodes);

        // 2. 打印子节点
        topoTrees.forEach(result -> {
            LOGGER.warn("the uuid,{}sonNode of parent which uuid is,{}",
                    result.getNode().getNodeResId(), tree.getNode().getNodeResId());

        });

        // 3.将子节点放入父节点树中
        tree.setChildrenTree(topoTrees);
    }

}
