/*
 * Builds the ONU part of a logical topology from an ODN topology and the inventory. setAddtionInfo
 * first merges the ONUs of every cable topology and of the link topology into one map keyed by
 * resource id. It turns each ONU into an OnuNode with its uplink cable segment ids and stores that
 * map on the Topo. It then fetches ONU inventory records for the query condition and converts each
 * to an OnuNode. Only those whose native id is not already in the map are stored as dissociated
 * ONUs, so the map must be built first.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.OnuNode;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnCableTopo;
import com.huawei.fan.odn.api.OdnLinkTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.fastresolve.invutil.OnuInvQueryUtil;
import com.huawei.nce.fan.odn.mode.Node;
import com.huawei.nce.fan.odn.mode.Onu;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAddInfo;
import com.huawei.puer.app.pathviewer.basictopo.util.TopoInfoUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.OnuNameIdEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 构建Onu的信息
 */
public class OnuNodeInfo implements ITopoAddInfo {
    private static final Logger LOGGER = OssLogFactory.getLogger(OnuNodeInfo.class);

    @Override
    public void setAddtionInfo(OdnTopo odnTopo, Topo topo, TopoCondition topoCondition) {
        OdnLinkTopo linkTopo = odnTopo.getLinkTopo();
        List<OdnCableTopo> cableTopos = odnTopo.getCableTopos();
        // 逻辑拓扑的Onu为各网线拓扑中的onu和linkTopo中获取的所有onu
        Map<String, Onu> onuMap = collectOnufromOdnTopo(linkTopo, cableTopos);
        Map<String, OnuNode> stringOnuNodeMap = collectAllOnuNode(onuMap, cableTopos, odnTopo);
        // 设置到逻辑拓扑
        topo.setOnuInfoMap(stringOnuNodeMap);

        //  获取从资源查询出的onu的信息，并从中排除逻辑拓扑中已处理的onu，将额外的onu信息加入到拓扑
        topo.setDissociatedOnuInfos(bulidAdtionNalOnus(stringOnuNodeMap, topoCondition));
    }

    /**
     * Cable topologies are copied in list order into an insertion-ordered map, so a later cable
     * topology overwrites an earlier one on the same resource id. The link topology's ONUs are put
     * last and win over both: an id present in a cable topology and in the link topology keeps the
     * link topology's Onu.
     */
    private Map<String, Onu> collectOnufromOdnTopo(OdnLinkTopo odnLinkTopo, List<OdnCableTopo> cableTopos) {
        Map<String, Onu> linkOnus = odnLinkTopo.getOnus();
        Map<String, Onu> cableTopoOnu = new LinkedHashMap<>();
        for (OdnCableTopo odnCableTopo : cableTopos
        ) {
            Map<String, Onu> tempMap = odnCableTopo.getOnus();
            if (MapUtils.isNotEmpty(tempMap)) {
                cableTopoOnu.putAll(odnCableTopo.getOnus());
                LOGGER.info("all the onu set is ");
            }
        }
        LOGGER.info("all the onu set is ");
        cableTopoOnu.putAll(linkOnus);
        return cableTopoOnu;
    }

    private Map<String, OnuNode> collectAllOnuNode(Map<String, Onu> onuMap,
        List<OdnCableTopo> cableTopos, OdnTopo odnTopo) {
        HashMap<String, OnuNode> stringOnuNodeHashMap = new HashMap<>();
        // An empty merged map yields an empty, non-null result, so the Topo still gets a map and
        // no inventory ONU is filtered out later.
        if (MapUtils.isEmpty(onuMap)) {
            LOGGER.error("[collcetAllOnuNdoe] the onuMap map is empty");
            return stringOnuNodeHashMap;
        }
        for (Map.Entry<String, Onu> entry : onuMap.entrySet()) {
            String resId = entry.getKey();
            Node value = entry.getValue();
            String nativeId = value.getNativeId();

            OnuNode onuNode = new OnuNode();
            onuNode.setName(value.getName());
            onuNode.setResId(resId);
            onuNode.setNativeId(nativeId);
            //  查询OnuNode上联的网线信息
            onuNode.setUplinkCableSegementResIds(
                TopoInfoUtil.getInstance().getCableList(value, cableTopos, odnTopo));

            if (StringUtils.isNotEmpty(nativeId)) {
                onuNode.setOnuId(Integer.parseInt(nativeId.substring(nativeId.lastIndexOf('/') + 1)));
            }
            stringOnuNodeHashMap.put(resId, onuNode);
        }
        return stringOnuNodeHashMap;
    }

    //  从资源查询到的原始数据中获取所有onu，
    private List<OnuNode> bulidAdtionNalOnus(Map<String, OnuNode> onuMap, TopoCondition topoCondition) {
        // 逻辑拓扑中已有onu的nativeId
        Set<String> onuNameSet = new HashSet<>();
        // The set holds native ids, not names. A null native id is also added, which then excludes
        // inventory ONUs that have no location.
        for (Map.Entry<String, OnuNode> entry : onuMap.entrySet()) {
            onuNameSet.add(entry.getValue().getNativeId());
        }
        List<OnuNode> allOnuDetails = new ArrayList<>();
        List<Map<String, Object>> resData = OnuInvQueryUtil.getOnuInv(topoCondition);
        if (CollectionUtils.isEmpty(resData)) {
            LOGGER.error("get resData is empty!");
            return allOnuDetails;
        }
        LOGGER.info("get onu resData size is={}", resData.size());
        // Every record is converted before filtering, so a parse failure in any record stops the
        // whole step.
        resData.forEach(item -> allOnuDetails.add(getAllOnus(item, topoCondition)));
        return allOnuDetails.stream().filter(item -> !onuNameSet.contains(item.getNativeId()))
            .collect(Collectors.toList());
    }

    private OnuNode getAllOnus(Map<String, Object> item, TopoCondition topoCondition) {
        OnuNode onuNode = new OnuNode();
        // A record without a UUID gives the string "null" as resource id.
        onuNode.setResId(String.valueOf(item.get(OnuNameIdEnum.UUID.getName())));
        Object location = item.get(OnuNameIdEnum.FORMAT_SOURCE.getName());
        if (location != null && !"".equals(location)) {
            onuNode.setNativeId(topoCondition.getNeIp() + "/" + location);
        }
        Object onuid = item.get(OnuNameIdEnum.ONUID.getName());
        if (onuid != null && !"".equals(onuid)) {
            onuNode.setOnuId(Integer.parseInt(String.valueOf(onuid)));
        }
        Object ontalias = item.get(OnuNameIdEnum.ALIAS_NAME_LIST.getName());
        if (ontalias != null && !"".equals(ontalias)) {
            onuNode.setName(String.valueOf(ontalias));
        }
        return onuNode;
    }
}
