/*
 * Builds the splitter part of a logical topology. Splitters of every cable topology and of the
 * link topology are merged into one map keyed by resource id. Each splitter is converted to a
 * SplitterNode with ratio, type, level, landmark name and uplink cable segment ids, and the
 * resulting map is set on the Topo.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.SplitterNode;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnCableTopo;
import com.huawei.fan.odn.api.OdnLinkTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.nce.fan.odn.mode.Landmark;
import com.huawei.nce.fan.odn.mode.Splitter;
import com.huawei.puer.app.pathviewer.basictopo.constant.TopoConstant;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAddInfo;
import com.huawei.puer.app.pathviewer.basictopo.util.TopoInfoUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 构建Splider部件的信息
 */
public class SpliterNodeInfo implements ITopoAddInfo {
    private static final Logger LOGGER = OssLogFactory.getLogger(SpliterNodeInfo.class);

    @Override
    public void setAddtionInfo(OdnTopo odnTopo, Topo topo, TopoCondition topoCondition) {
        OdnLinkTopo linkTopo = odnTopo.getLinkTopo();
        List<OdnCableTopo> cableTopos = odnTopo.getCableTopos();
        // 逻辑拓扑的分光器为各网线拓扑中的分光器和linkTopo中获取的所有分光器
        Map<String, Splitter> odnCableMap = collectSpliderfromOdnTopo(linkTopo, cableTopos);
        Map<String, SplitterNode> stringSplitterNodeMap = collectAllSpliterNode(odnCableMap, cableTopos, odnTopo);
        // 设置到逻辑拓扑
        topo.setSplitterInfoMap(stringSplitterNodeMap);
    }

    /**
     * Cable topologies are merged in list order, so later ones overwrite earlier ones on the same
     * resource id. The link topology's splitters are added last, so they take precedence.
     */
    private Map<String, Splitter> collectSpliderfromOdnTopo(OdnLinkTopo odnLinkTopo, List<OdnCableTopo> cableTopos) {
        Map<String, Splitter> linkOnus = odnLinkTopo.getSplitters();
        Map<String, Splitter> cableTopoSpliter = new LinkedHashMap<>();
        for (OdnCableTopo odnCableTopo : cableTopos
        ) {
            Map<String, Splitter> tempMap = odnCableTopo.getSplitters();
            if (MapUtils.isNotEmpty(tempMap)) {
                cableTopoSpliter.putAll(odnCableTopo.getSplitters());
            }
        }
        LOGGER.info("all the onu set is,{}", cableTopoSpliter.keySet());
        cableTopoSpliter.putAll(linkOnus);
        return cableTopoSpliter;
    }

    private Map<String, SplitterNode> collectAllSpliterNode(Map<String, Splitter> splitterMap,
        List<OdnCableTopo> cableTopos, OdnTopo odnTopo) {
        HashMap<String, SplitterNode> splitterNodeHashMap = new HashMap<>();
        // The landmark lookup is built once from all cable topologies before the loop and reused
        // for each splitter's landmark reference.
        Map<String, Landmark> landmarkMap = TopoInfoUtil.getInstance().cableTopoToLandmark(cableTopos);
        for (Map.Entry<String, Splitter> entry : splitterMap.entrySet()) {
            String resId = entry.getKey();
            Splitter value = entry.getValue();

            SplitterNode splitterNode = new SplitterNode();
            splitterNode.setResId(resId);
            splitterNode.setEqualSplitRatio(value.getRatio());
            // The ODN device name is set only when the referenced device id is non-empty, and it
            // holds that id itself.
            if (StringUtils.isNotEmpty(value.getRefHoldODNDeviceId())) {
                splitterNode.setOdnDeviceName(value.getRefHoldODNDeviceId());
            }
            // The type comes from TopoConstant's node-type map with an Integer cast, the same
            // lookup used for PON ports.
            splitterNode.setType((Integer) TopoConstant.getNodeTypeMap().get(value.getNodeType()));
            // The unequal ratio is parsed only when the splitter type is "2"; otherwise it stays
            // unset. A non-numeric uneven ratio throws NumberFormatException.
            if ("2".equals(value.getSplitterType())) {
                splitterNode.setUnequalSplitRatio(Double.parseDouble(value.getUnevenSplitRatio()));
            }
            splitterNode.setName(value.getName());
            // The level is parsed from the layer text only when it is non-empty, e.g. "2" gives
            // level 2.
            if (StringUtils.isNotEmpty(value.getLayer())) {
                splitterNode.setLevel(Integer.parseInt(value.getLayer()));
            }

            Landmark landmark = landmarkMap.get(value.getRefLandMarkId());

            // A splitter whose landmark id matches no cable-topology landmark is shown with the
            // name "--".
            splitterNode.setLandmarkName(landmark == null ? "--" : landmark.getName());
            splitterNode.setUplinkCableSegementResIds(
                TopoInfoUtil.getInstance().getCableList(value, cableTopos, odnTopo));
            splitterNodeHashMap.put(resId, splitterNode);
        }
        return splitterNodeHashMap;
    }
}
