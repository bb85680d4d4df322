/*
 * Collects information from ODN cable topologies: their ids, a node's upstream cable segment ids,
 * the splitters held by an ODN device, and merged landmark maps. Each lookup walks the cable
 * topology list in order. The segment lookup and the splitter lookup stop at the first topology
 * that returns a non-empty result. The class keeps no instance state beyond constants and is
 * reached through a lazily created single instance.
 */
package com.huawei.puer.app.pathviewer.basictopo.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.fan.odn.api.OdnCableTopo;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.nce.fan.odn.mode.Landmark;
import com.huawei.nce.fan.odn.mode.Node;
import com.huawei.nce.fan.odn.mode.OdnDevice;
import com.huawei.nce.fan.odn.mode.Splitter;
import com.huawei.utraffic.app.sysconfig.util.LogTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 根据物理拓扑树采集信息工具类
 *
 */

public final class TopoInfoUtil {

    private static final Logger LOGGER = OssLogFactory.getLogger(TopoInfoUtil.class);

    /**
     * Key under which splitter ids are accumulated in LogTool; all of them are printed together
     * after collection.
     */
    private static final String SPLITER_ID = "spliterList";

    private TopoInfoUtil() {
    }

    // 采用Holder模式
    private static class LazyHolder {
        private static final TopoInfoUtil INSTANCE = new TopoInfoUtil();
    }

    public static TopoInfoUtil getInstance() {
        return TopoInfoUtil.LazyHolder.INSTANCE;
    }

    /**
     * 电缆拓扑uuid集合
     *
     * @param odnCableTopos
     * @return List
     *
     */
    public List<String> bulidPhsicTopoUuidList(List<OdnCableTopo> odnCableTopos) {

        List<String> list = new ArrayList<String>();
        // 1. 校验odnCableTopos是否为空
        if (CollectionUtils.isEmpty(odnCableTopos)) {
            LOGGER.error("the odnCableTopos is empty");
            // Null or empty input returns an empty list. Otherwise ids appear in input order, and
            // duplicate ids are kept.
            return list;
        }
        // 2. 遍历odnCableTopos集合，构建集合
        for (OdnCableTopo odnCableTopo : odnCableTopos) {
            list.add(odnCableTopo.getCableTopoId());

        }
        // 3. 打印集合信息，用于问题定位
        LOGGER.warn("the ids about odnCableTopos are,{}", list.toString());

        return list;
    }

    /**
     * 根据物理拓扑树和odn设备节点获取上行电缆段信息
     * 
     * @param node odn节点
     * @param cableTopos 信息
     * @param odnTopo ODN拓扑
     * @return List
     *
     */
    public List<String> getCableList(Node node, List<OdnCableTopo> cableTopos, OdnTopo odnTopo) {
        List<String> stringArrayList = new ArrayList<String>();
        for (OdnCableTopo odnCableTopo : cableTopos) {
            // Topologies without a UI tree for this cable are skipped; the tree is fetched again
            // on the next line to read the segments.
            if (odnTopo.getUiNodeTree(odnCableTopo) == null) {
                continue;
            }
            List<String> upCableSegIdList =
                    odnTopo.getUiNodeTree(odnCableTopo).getUpCableSegIdList(node);
            if (CollectionUtils.isNotEmpty(upCableSegIdList)) {
                stringArrayList.addAll(upCableSegIdList);
                // Stops at the first topology whose UI tree reports upstream segments for the
                // node, so segments from later topologies are never merged in. If no topology
                // matches, the result is an empty list.
                break;
            }
        }
        return stringArrayList;
    }

    /**
     * 获取上行光分路器列表
     * 
     * @param odnDevice OdnDevice
     * @param cableTopos 电缆
     * @return List
     *
     */
    public List<String> getSplttrtList(OdnDevice odnDevice, List<OdnCableTopo> cableTopos) {
        LOGGER.warn("start to collect the splitterId about OdnDevice, name:{},resID:{}",
                odnDevice.getName(), odnDevice.getResId());
        // 列举记录spliterId
        List<Splitter> SplitterArrayList = new ArrayList<Splitter>();
        List<String> spliterList = new ArrayList<String>();

        // 遍历排查
        for (OdnCableTopo odnCableTopo : cableTopos) {

            // Looks up the device in this topology's device-to-splitter map; the first topology
            // with a non-empty splitter list wins, and the remaining topologies are not checked.
            List<Splitter> upCableSegIdList = odnCableTopo.getOdnDevHoldSplMap().get(odnDevice);

            if (CollectionUtils.isNotEmpty(upCableSegIdList)) {
                SplitterArrayList.addAll(upCableSegIdList);
                break;
            }
        }
        // 2. 收集spliterId
        for (Splitter splitter : SplitterArrayList) {
            // Each splitter id is collected and also appended to the SPLITER_ID log buffer with a
            // trailing semicolon; for example, ids a and b are logged as "a;" and "b;".
            spliterList.add(splitter.getResId());
            // 记录spliterId
            LogTool.getInstance().addLog(SPLITER_ID, getLogMessage(splitter.getResId()));
        }
        // 3.打印spliterId，用于排查定位
        LogTool.getInstance().printLog(SPLITER_ID);
        LOGGER.warn("end to collect the splitterId about OdnDevice,{} ,size is,{}",
                odnDevice.getName(), spliterList.size());
        return spliterList;
    }

    /**
     * 拼接spliterId日志信息
     * 
     * @param spliterId
     * @return String
     *
     */
    private String getLogMessage(String spliterId) {
        return spliterId + ";";

    }

    /**
     * 转换地图标记信息
     * 
     * @param cableTopos
     * @return
     *
     */
    public Map<String, Landmark> cableTopoToLandmark(List<OdnCableTopo> cableTopos) {
        HashMap<String,Landmark> landmarkHashMap = new HashMap<>();
        for (OdnCableTopo cableTopo: cableTopos){
            Map<String,Landmark> landmarks = cableTopo.getLandmarks();
            // Null or empty landmark maps are skipped. When two topologies share a landmark key,
            // the later topology's entry overwrites the earlier one.
            if (landmarks != null && !landmarks.isEmpty()){
                landmarkHashMap.putAll(landmarks);
            }
        }
        return landmarkHashMap;
    }
}
