/*
 * Builds the PON port entry of a logical topology: the link topology's PON port becomes a single
 * PonNode described with the NE IP and resource id from the query condition, and a list holding it
 * is set on the Topo.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.PonNode;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnLinkTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.nce.fan.odn.mode.PonPort;
import com.huawei.puer.app.pathviewer.basictopo.constant.TopoConstant;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAddInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建Pon的逻辑拓扑的信息
 */
public class PonNodeInfo implements ITopoAddInfo {
    private static final Logger LOGGER = OssLogFactory.getLogger(PonNodeInfo.class);

    @Override
    public void setAddtionInfo(OdnTopo odnTopo, Topo topo, TopoCondition topoCondition) {
        OdnLinkTopo linkTopo = odnTopo.getLinkTopo();
        List<PonNode> ponNodeList = bulidPonInfo(linkTopo, topoCondition);
        // pon 部件的信息的添加
        topo.setPonPortInfo(ponNodeList);
    }

    private List<PonNode> bulidPonInfo(OdnLinkTopo odnLinkTopo, TopoCondition topoCondition) {
        // 只设置其中一条链路的pon口信息
        List<PonNode> listArray = new ArrayList<>();
        // A missing link topology or PON port gives an empty list instead of null, so the Topo
        // always receives a list.
        if (odnLinkTopo == null || odnLinkTopo.getPonPort() == null) {
            LOGGER.error("initial the entiy about LogicTopoAlgorithmImpl failed");
            return listArray;
        }
        PonNode ponNode = convertPortToNode(odnLinkTopo.getPonPort(), topoCondition);
        listArray.add(ponNode);
        return listArray;
    }

    private PonNode convertPortToNode(PonPort ponPort, TopoCondition topoCondition) {
        PonNode ponNode = new PonNode();
        //  获取当前网元的ip地址
        ponNode.setNeIp(topoCondition.getNeIp());
        ponNode.setNeResId(topoCondition.getNeResId());
        ponNode.setPortInfo(ponPort.getName());
        // The NE name is filled with the same IP as the NE IP.
        ponNode.setNeName(topoCondition.getNeIp());
        //  获取当前节点的类型
        ponNode.setType((Integer) TopoConstant.getNodeTypeMap().get(ponPort.getNodeType()));
        return ponNode;
    }
}
