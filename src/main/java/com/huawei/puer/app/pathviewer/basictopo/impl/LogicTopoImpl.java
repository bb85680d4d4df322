/*
 * Fills the logical part of a Topo. It takes the OdnTopo's link topo, has TopoAlgorithmUtil turn
 * it into a TopoTree for the requested OLT IP and PON port, wraps that tree in a LogicTopo and
 * stores it on the Topo.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.LogicTopo;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoTree;
import com.huawei.fan.odn.api.OdnLinkTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAction;
import com.huawei.puer.app.pathviewer.basictopo.util.TopoAlgorithmUtil;

import org.springframework.stereotype.Component;

@Component
public class LogicTopoImpl implements ITopoAction {

    private static final Logger LOGGER = OssLogFactory.getLogger(LogicTopoImpl.class);
    /**
     * 逻辑拓扑，不排除考虑逻辑拓扑缺失的情况
     * @param odnTopo
     * @param topo
     * @param topoCondition
     */
    @Override
   public void structTopo(OdnTopo odnTopo, Topo topo,TopoCondition topoCondition) {
        LOGGER.warn("start to struct the topo about Logic topo ");
        OdnLinkTopo odnLinkTopo = odnTopo.getLinkTopo();
        // Without a link topo the method returns early and leaves the Topo's logical topo
        // untouched, so later steps must cope with it being unset.
        if (odnLinkTopo == null) {
            LOGGER.error("the odnlink topo is null,plz check the reason");
            return;
        }
        //1. 设置逻辑拓扑
        LOGGER.warn("step1-bulid logic topo ");
        LogicTopo logicTopo = new LogicTopo();
        buildTopoTree(logicTopo,odnLinkTopo,topoCondition);
        LOGGER.warn("step2-success to build the logic topo ");
        // The LogicTopo is attached only after its tree is set, so the Topo never holds one
        // without a tree.
        topo.setLogicalTopo(logicTopo);
   }


    /**
     * 构建逻辑树
     * @param logicTopo
     * @param odnLinkTopo
     * @param topoCondition
     */
    private void buildTopoTree(LogicTopo logicTopo,OdnLinkTopo odnLinkTopo,TopoCondition topoCondition) {
        LOGGER.warn("start to bulid topo tree oltIp:{} , ponName:{}",
                topoCondition.getNeIp(),topoCondition.getPonPortName());
        // The tree is built entirely by the utility singleton; topoCondition is passed through
        // unchanged.
        TopoTree topoTree = TopoAlgorithmUtil.getInstance().convertLogicNodeTree(odnLinkTopo,topoCondition);
        logicTopo.setTopoTree(topoTree);
    }
}
