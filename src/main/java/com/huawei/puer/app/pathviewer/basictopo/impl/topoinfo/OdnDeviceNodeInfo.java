/*
 * Fills the Topo's ODN device map. Devices from every cable topo and from the link topo are merged
 * by key. Each then becomes an OdnDeviceNode carrying its name, type, key as resId, landmark name,
 * splitter ids and uplink cable segment ids; TopoInfoUtil works out the last two from the cable
 * topos. BasicTopoActionImpl later reads this map to find the OMDF and to check splitter holders.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.OdnDeviceNode;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnCableTopo;
import com.huawei.fan.odn.api.OdnLinkTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.nce.fan.odn.mode.Landmark;
import com.huawei.nce.fan.odn.mode.OdnDevice;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAddInfo;
import com.huawei.puer.app.pathviewer.basictopo.util.TopoInfoUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 设置ODN设备信息
 *
 */
public class OdnDeviceNodeInfo implements ITopoAddInfo {
    private static final Logger LOGGER = OssLogFactory.getLogger(OdnDeviceNodeInfo.class);

    @Override
    public void setAddtionInfo(OdnTopo odnTopo, Topo topo,TopoCondition topoCondition) {
        OdnLinkTopo odnLinkTopo = odnTopo.getLinkTopo();
        List<OdnCableTopo> cableTopos = odnTopo.getCableTopos();
        Map<String, OdnDevice> odnMap = collectOdnDevicefromOdnTopo(odnLinkTopo, cableTopos);
        Map<String, OdnDeviceNode> stringOdnDeviceNodeMap = collectAllOdnDeviceNode(odnMap,cableTopos,odnTopo);
        topo.setOdnDeviceInfoMap(stringOdnDeviceNodeMap);
    }

    /**
     * 用于接封装收集odnDevice的信息
     * @param cableTopos
     * @return
     */
    private Map<String, OdnDevice> collectOdnDevicefromOdnTopo(OdnLinkTopo odnLinkTopo, List<OdnCableTopo> cableTopos) {
        Map<String, OdnDevice> linkOdnDevices = odnLinkTopo.getOdnDevices();
        Map<String, OdnDevice> cableTopoOdnDevices = new LinkedHashMap();
        for (OdnCableTopo odnCableTopo : cableTopos) {
            Map<String, OdnDevice> tempMap =  odnCableTopo.getOdnDevices();
             if(MapUtils.isNotEmpty(tempMap)) {
                 cableTopoOdnDevices.putAll(tempMap);
                 LOGGER.info("all the odnCableTopo set are {}",tempMap.keySet());
             }

        }
        // Link topo devices are added last. For a key present in both sources, the link topo's
        // device replaces the cable topo's one, while the key keeps its first position.
        cableTopoOdnDevices.putAll(linkOdnDevices);
        LOGGER.info("all the onu set are {} ", cableTopoOdnDevices.keySet());
        return cableTopoOdnDevices;
    }


    /**
     * 初始化得到的odnDevice信息
     * @param odnDeviceMap
     * @return Map<String, OdnDeviceNode>
     */
    private Map<String,OdnDeviceNode> collectAllOdnDeviceNode(Map<String, OdnDevice> odnDeviceMap,
                                                              List<OdnCableTopo> cableTopos,OdnTopo odnTopo) {
        HashMap<String, OdnDeviceNode> odnDeviceNodeHashMap = new HashMap<>();
        // Built once from all cable topos and shared by every device in the loop; each device
        // looks it up by its referenced landmark id.
        Map<String, Landmark> landmarkMap = TopoInfoUtil.getInstance().cableTopoToLandmark(cableTopos);
        for (Map.Entry<String, OdnDevice> entry : odnDeviceMap.entrySet()) {
            OdnDevice value= entry.getValue();
            OdnDeviceNode odnDeviceNode = new OdnDeviceNode();
            LOGGER.warn("the name about odnDevice is.{}",value.getName());
            odnDeviceNode.setName(value.getName());
            odnDeviceNode.setSplitterResIds(TopoInfoUtil.getInstance().getSplttrtList(value, cableTopos));
            // ONU ids are always left null for ODN devices here.
            odnDeviceNode.setOnuResIds(null);
            // Type is parsed only when non-empty; otherwise it stays unset, and a non-numeric
            // value throws NumberFormatException.
            if (StringUtils.isNotEmpty(value.getType())) {
                odnDeviceNode.setType(Integer.parseInt(value.getType()));
            }
            LOGGER.warn("the resId about odnDevice of is.{}",value.getName());
            // The resId is the merged map's key, which is the value BasicTopoActionImpl compares
            // splitter holder names against.
            odnDeviceNode.setResId(entry.getKey());
            //设置与ODN设备所在的地标的名称
            Landmark landmark = landmarkMap.get(value.getRefLandMarkId());
            // A device whose landmark is not in the map shows "--" instead of a name.
            odnDeviceNode.setLandmarkName(landmark== null ? "--":landmark.getName());
            odnDeviceNode.setUplinkCableSegementResIds(TopoInfoUtil.getInstance().
                    getCableList(value,cableTopos,odnTopo));
            odnDeviceNodeHashMap.put(entry.getKey(), odnDeviceNode);
        }
        return odnDeviceNodeHashMap;
    }





}
