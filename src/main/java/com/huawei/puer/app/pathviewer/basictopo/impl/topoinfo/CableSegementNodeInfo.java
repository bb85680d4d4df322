/*
 * Fills the Topo's cable segment map. Segments from every cable topo are merged by key, and each
 * is copied into a CableSegementNode with its type, name, length and resId. Its A and Z endpoints
 * are then looked up in the UI node trees of the cable topos. The result is keyed by the same
 * segment keys and replaces the Topo's map.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.CableSegementNode;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnCableTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.fan.odn.api.UiLink;
import com.huawei.nce.fan.odn.mode.CableSegment;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAddInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 构建线段点位详细信息
 *
 */
public class CableSegementNodeInfo implements ITopoAddInfo {
    private static final Logger LOGGER = OssLogFactory.getLogger(OdnDeviceNodeInfo.class);

    @Override
    public void setAddtionInfo(OdnTopo odnTopo, Topo topo,TopoCondition topoCondition) {
        List<OdnCableTopo> cableTopos = odnTopo.getCableTopos();
        Map<String, CableSegment> cableSegmentMap = collectCableSementfromOdnTopo(cableTopos);
        Map<String, CableSegementNode> cableNodeMap = collectAllCablerNode(cableSegmentMap,cableTopos,odnTopo);
        topo.setCableSegmentMap(cableNodeMap);
    }

    /**
     * 用于接封装收集cableSm的信息
     * @param cableTopos
     * @return
     */
    private Map<String, CableSegment> collectCableSementfromOdnTopo(List<OdnCableTopo> cableTopos) {
        // Insertion order follows the cable topos; when two topos carry the same key, the later
        // topo's segment wins.
        Map<String, CableSegment> cableSegmentMap = new LinkedHashMap();
        for (OdnCableTopo odnCableTopo : cableTopos) {
            Map<String, CableSegment> tempMap = odnCableTopo.getCableSegments();
            if (MapUtils.isNotEmpty(tempMap)) {
                cableSegmentMap.putAll(tempMap);
                LOGGER.info("all the cablesement set is ");
            }

        }
        LOGGER.info("all the cablesement set is ");
        return cableSegmentMap;
    }


    /**
     * 初始化得到的cableSegment信息
     *
     * @param cableSegmentMap
     * @return Map<String, CableSegementNode>
     */
    private Map<String, CableSegementNode> collectAllCablerNode(Map<String, CableSegment> cableSegmentMap,
                                                                List<OdnCableTopo> cableTopos,OdnTopo odnTopo) {
        // The result is a HashMap, so the merge order of the input map is not kept here.
        Map<String, CableSegementNode> cableSegementNodeHashMap = new HashMap<>();
        for (Map.Entry<String, CableSegment> entry : cableSegmentMap.entrySet()) {
            CableSegment value = entry.getValue();
            CableSegementNode cableSegementNode = new CableSegementNode();
            cableSegementNode.setSegementType(value.getSegmentType());
            cableSegementNode.setName(value.getName());
            // Length is parsed only when non-empty, so "12.5" becomes 12.5. An empty or null
            // length leaves it unset, and a non-numeric one throws NumberFormatException out of
            // setAddtionInfo.
            if(StringUtils.isNotEmpty(value.getLength())) {
                cableSegementNode.setLength(Double.parseDouble(value.getLength()));
            }
            cableSegementNode.setResId(value.getResId());
            setCableSegmentTwoPointInfo(cableSegementNode,value,cableTopos,odnTopo);
            cableSegementNodeHashMap.put(entry.getKey(), cableSegementNode);
        }
        return cableSegementNodeHashMap;
    }



    /**
     * Scans the cable topos in order and takes endpoints from the first one whose UI node tree has
     * a link for this segment. Topos without a UI node tree are skipped, and if none matches, the
     * node keeps no endpoint ids or types. A and Z types are parsed to integers only when
     * non-empty.
     */
    private void setCableSegmentTwoPointInfo( CableSegementNode cableSegementNode,CableSegment node,
                                              List<OdnCableTopo> cableTopos, OdnTopo odnTopo) {
        for (OdnCableTopo odnCableTopo : cableTopos) {
            if (odnTopo.getUiNodeTree(odnCableTopo) == null) {
                continue;
            }
            UiLink uiLink = odnTopo.getUiNodeTree(odnCableTopo).getCableSegmentLinkInfo(node);
            if(uiLink != null) {
                cableSegementNode.setANodeResId(uiLink.getRefAEndId());
                if(StringUtils.isNotEmpty(uiLink.getAType())) {
                    cableSegementNode.setAType(Integer.parseInt(uiLink.getAType()));
                }
                cableSegementNode.setZNodeResId(uiLink.getRefZEndId());
                if(StringUtils.isNotEmpty(uiLink.getZType())) {
                    cableSegementNode.setZType(Integer.parseInt(uiLink.getZType()));
                }
                // Returning here makes the first matching cable topo win over later ones.
                return;
            }

        }
    }
}
