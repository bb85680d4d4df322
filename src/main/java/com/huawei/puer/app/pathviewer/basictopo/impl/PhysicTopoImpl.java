/*
 * Fills the physical part of a Topo. TopoAlgorithmUtil turns each cable topo of the OdnTopo into
 * its own TopoTree, and the list of trees is stored as one PhysicalTopo on the Topo.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.PhysicalTopo;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoTree;
import com.huawei.fan.odn.api.OdnCableTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAction;
import com.huawei.puer.app.pathviewer.basictopo.util.TopoAlgorithmUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class PhysicTopoImpl implements ITopoAction {

    private static final Logger LOGGER = OssLogFactory.getLogger(PhysicTopoImpl.class);

    @Override
   public void structTopo(OdnTopo odnTopo, Topo topo,TopoCondition topoCondition) {
        LOGGER.warn("start to struct physicTopo !!");
        //1.设置物理拓扑
        List<OdnCableTopo> cableTopos =  odnTopo.getCableTopos();
        // A null or empty cable list ends the method before any PhysicalTopo is created, so the
        // Topo's physical topo is left unset.
        if(CollectionUtils.isEmpty(cableTopos)) {
            LOGGER.error("the physicTopo is empty,plz check the reason");
            return ;
        }
        LOGGER.warn("step2-set phsic topo ");
        PhysicalTopo physicalsTopo = new PhysicalTopo();
        buildPhysicTree(odnTopo, cableTopos,topoCondition,physicalsTopo);
        LOGGER.warn("step3-set physic topo ");
        topo.setPhysicalTopo(physicalsTopo);
   }

    /**
     * 构建拓扑的物理树
     * @param odnTopo
     * @param odnCableTopos
     * @param topoCondition
     * @param physicalsTopo
     */
    private void buildPhysicTree(OdnTopo odnTopo,List<OdnCableTopo> odnCableTopos,TopoCondition topoCondition,PhysicalTopo physicalsTopo) {
        LOGGER.warn("start to bulid PhysicalsTopo and oltIp,{} , ponName,the size of cable",
                topoCondition.getNeIp(),topoCondition.getPonPortName(),odnCableTopos.size());
        List<TopoTree> topoTrees = new ArrayList<>(odnCableTopos.size());
        for (OdnCableTopo odnCableTopo : odnCableTopos) {
            LOGGER.warn("start to build the physic Tree about CableTopoId:{}",odnCableTopo.getCableTopoId());
            TopoTree topoTree = TopoAlgorithmUtil.getInstance().convertPhysicNodeTree(odnTopo,odnCableTopo,topoCondition);
            topoTrees.add(topoTree);
        }
        LOGGER.warn("[buildPhysicTree] success to build the tree");
        // The list is set only after the loop, so a failure in any conversion leaves this
        // PhysicalTopo without trees and unattached.
        physicalsTopo.setTopoTree(topoTrees);
    }



}
