/*
 * Builds the full Topo for one PON port. structTopo loads an OdnTopo for the port, has
 * LogicTopoImpl fill the logical tree and PhysicTopoImpl the physical trees, and runs one add-info
 * handler per node type to fill the detail maps. It then records link UUIDs and finally clears
 * splitter holder names that point at the OMDF or at devices absent from the topo. All steps
 * mutate the one Topo object, and the clean-up must come last because it reads maps that the
 * handlers fill.
 */
package com.huawei.puer.app.pathviewer.basictopo.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.OdnDeviceNode;
import com.huawei.cloudsop.wbassuranlyservice.model.SplitterNode;
import com.huawei.cloudsop.wbassuranlyservice.model.Topo;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.fan.odn.api.OdnTopo;
import com.huawei.nce.fan.odn.mode.NodeType;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAddInfo;
import com.huawei.puer.app.pathviewer.basictopo.util.AddInfoFactory;
import com.huawei.puer.app.pathviewer.basictopo.util.TopoInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 生成topo
 *
 */
@Component
public class BasicTopoActionImpl {
    private static final Logger LOGGER = OssLogFactory.getLogger(BasicTopoActionImpl.class);

    /**
     * Node types whose detail handlers run, in this order; OTHER is not listed, so it never gets a
     * handler.
     */
    private static final List<NodeType> NODE_TYPE_LIST;



    @Autowired
    private LogicTopoImpl logicTopoAction;

    @Autowired
    private PhysicTopoImpl phsicTopoAction;
    static {
        NODE_TYPE_LIST = Collections.unmodifiableList(Arrays.asList(NodeType.ONU, NodeType.LTP, NodeType.SPL,
                NodeType.ODN_DEV,
                NodeType.CABLE_SEGMENT));
    }
    /**
     * The port id joins NE IP and port name with a slash, so IP A and port P give "A/P". A
     * ServiceException from any step is logged and turned into an empty Topo, so callers see an
     * empty result instead of the exception. Other exceptions still propagate.
     */
    public Topo structTopo(TopoCondition topoCondition) throws ServiceException {
       try {
           //PON接口名称
           String ponId = topoCondition.getNeIp() + "/" + topoCondition.getPonPortName();
           //通过ODN组包构建ODNTopo
           OdnTopo odnTopo = OdnTopo.buildTopoByPort(topoCondition.getEndTime(), ponId);
           //结构逻辑拓扑
           LOGGER.warn("[structTopo-1]structTopo about logic");
           Topo topo = new Topo();
           logicTopoAction.structTopo(odnTopo,topo,topoCondition);
           LOGGER.warn("[structTopo-2]structTopo about physic");
           phsicTopoAction.structTopo(odnTopo,topo,topoCondition);
           LOGGER.warn("[structTopo-3]query details about topo");
           setOtherInfo(odnTopo,topo,topoCondition);
           topo.setLinkUuidList(TopoInfoUtil.getInstance().bulidPhsicTopoUuidList(odnTopo.getCableTopos()));
           LOGGER.warn("end to struct the topo!!");
           // Runs after setOtherInfo because it reads the ODN device map that OdnDeviceNodeInfo
           // sets, and the splitter map.
           clearSplitterOmdfHolder(topo);
           return topo;
       }catch (ServiceException serviceException) {
           LOGGER.error("[BasicTopoActionImpl]structTopo topo failed ,reason is {}",serviceException.getMessage());
           return new Topo();
       }
    }

    /**
     * Asks AddInfoFactory for the handler of each listed type and lets it write into topo. A null
     * handler means that type is skipped.
     */
    private void setOtherInfo(OdnTopo odnTopo, Topo topo,TopoCondition topoCondition) {
        for (NodeType nodeType : NODE_TYPE_LIST) {
            ITopoAddInfo onuInfoType = AddInfoFactory.getInstance().getInstanceType(nodeType);
            if (onuInfoType != null) {
                onuInfoType.setAddtionInfo(odnTopo, topo,topoCondition);
            }
        }

    }
    /**
     * 清空丢失节点的hodlerDevice，处理移除意外的
     */
    private void clearSplitterOmdfHolder( Topo topo) {
        OdnDeviceNode omdf = getOmdf(topo);
        clearSplitterHolder(topo, omdf);
    }

    /**
     * Only one clean-up runs. When an OMDF exists, its splitter list is emptied and every splitter
     * whose holder name equals the OMDF resId loses that holder. Otherwise, every splitter whose
     * non-empty holder name is not a key of the device map loses it; for example, holder D7 with
     * keys {D1, D2} becomes null. When an OMDF exists, holders pointing at other missing devices
     * are left as they are.
     */
    private void clearSplitterHolder( Topo topo, OdnDeviceNode omdf) {
        if (omdf != null) {
            String resId = omdf.getResId();
            // omdf清空splitter
            omdf.setSplitterResIds(new ArrayList<>(1));

            // omdf作为hodlerDevice的splitter，注销掉该omdf
            Map<String, SplitterNode> splitterInfoMap = topo.getSplitterInfoMap();
            Collection<SplitterNode> splitterNodes = splitterInfoMap.values();
            for (SplitterNode splitter : splitterNodes) {
                if (resId.equals(splitter.getOdnDeviceName())) {
                    LOGGER.info("splitter's hodlerDevice is OMDF, clear it. splitter name: {}",splitter.getName());
                    splitter.setOdnDeviceName(null);
                }
            }
        } else {
            LOGGER.info("OMDF not found");
            Map<String, SplitterNode> splitterInfoMap = topo.getSplitterInfoMap();
            Collection<SplitterNode> splitterNodes = splitterInfoMap.values();
            Map<String, OdnDeviceNode> odnDeviceInfoMap = topo.getOdnDeviceInfoMap();
            for (SplitterNode splitter : splitterNodes) {
                String holderDeviceName = splitter.getOdnDeviceName();
                // splitter为hodlerDevice的odnDevice不存在，清空此splitter的hodlerDevice
                if (StringUtils.isNotEmpty(holderDeviceName) && !odnDeviceInfoMap.containsKey(holderDeviceName)) {
                    LOGGER.info("splitter's holderDevice not exist, clear it. splitter name: {}",splitter.getName());
                    splitter.setOdnDeviceName(null);
                }
            }
        }
    }

    /**
     * Returns the first device of type 1 in the map's iteration order, or null when no device has
     * that type.
     */
    private OdnDeviceNode getOmdf(Topo topo) {
        Map<String, OdnDeviceNode> odnDeviceInfoMap = topo.getOdnDeviceInfoMap();
        Collection<OdnDeviceNode> odnDevices = odnDeviceInfoMap.values();
        OdnDeviceNode omdf = null;
        for (OdnDeviceNode odnDevice : odnDevices) {
            if (odnDevice.getType() == 1) {
                omdf = odnDevice;
                break;
            }
        }
        return omdf;
    }

}
