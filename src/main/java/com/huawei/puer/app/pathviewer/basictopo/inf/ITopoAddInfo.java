/*
 * Declares the contract for filling additional information into the tree rooted at a given Topo
 * node from an ODN topology and topo condition; AddInfoFactory hands out implementations by node
 * type.
 */
package com.huawei.puer.app.pathviewer.basictopo.inf;

import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnTopo;

public interface ITopoAddInfo {
    /**
     * 填充透点树的附加信息
     *
     * @param odnTopo
     * @param rootTreeNode
     * @param TopoCondition
     */
    void setAddtionInfo(final OdnTopo odnTopo, final Topo rootTreeNode,
                        final TopoCondition TopoCondition);
}
