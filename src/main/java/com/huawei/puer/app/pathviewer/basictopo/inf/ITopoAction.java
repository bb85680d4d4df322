/*
 * Declares the contract for building the child nodes of a root Topo node, and setting their
 * details, from an ODN topology together with topo condition data; implementations may throw
 * ServiceException.
 */
package com.huawei.puer.app.pathviewer.basictopo.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnTopo;

public interface ITopoAction {
    /**
     * 构建根节点的子节点,并设置子节点相关信息
     *
     * @param odnTopo
     * @param rootTreeNode
     * @param TopoCondition
     * @throws ServiceException
     */
    public void structTopo(final OdnTopo odnTopo, final Topo rootTreeNode,
                           TopoCondition TopoCondition)
        throws ServiceException;

}
