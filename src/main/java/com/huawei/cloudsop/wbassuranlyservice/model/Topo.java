/*
 * Gathers a LogicTopo, a PhysicalTopo (a list of TopoTree), the ponPortInfo list of PonNode, four
 * String-keyed maps of splitters, ODN devices, cable segments and ONUs, a list of dissociated ONUs
 * and a list of link uuids. The maps allow lookup by a String key, and SplitterNode refers to
 * cable segments by id strings. Nothing here keeps the maps, lists and trees consistent with each
 * other, so the code that fills a Topo must do that.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;
import java.util.Map;

/**
 * Logical and physical ODN topology of one PON port.
 */
public class Topo {
    private LogicTopo logicalTopo;

    private PhysicalTopo physicalTopo;

    private List<PonNode> ponPortInfo;

    /**
     * Each setter stores the caller's map reference, so later changes to that map show through
     * this object.
     */
    private Map<String, SplitterNode> splitterInfoMap;

    private Map<String, OdnDeviceNode> odnDeviceInfoMap;

    private Map<String, CableSegementNode> cableSegmentMap;

    private Map<String, OnuNode> onuInfoMap;

    /**
     * ONUs held in a list apart from onuInfoMap; the class does not stop one ONU from appearing in
     * both.
     */
    private List<OnuNode> dissociatedOnuInfos;

    /**
     * Plain string ids with no link objects attached; the class does not check them against any
     * other field.
     */
    private List<String> linkUuidList;

    public LogicTopo getLogicalTopo() {
        return logicalTopo;
    }

    public void setLogicalTopo(LogicTopo logicalTopo) {
        this.logicalTopo = logicalTopo;
    }

    public PhysicalTopo getPhysicalTopo() {
        return physicalTopo;
    }

    public void setPhysicalTopo(PhysicalTopo physicalTopo) {
        this.physicalTopo = physicalTopo;
    }

    public List<PonNode> getPonPortInfo() {
        return ponPortInfo;
    }

    public void setPonPortInfo(List<PonNode> ponPortInfo) {
        this.ponPortInfo = ponPortInfo;
    }

    public Map<String, SplitterNode> getSplitterInfoMap() {
        return splitterInfoMap;
    }

    public void setSplitterInfoMap(Map<String, SplitterNode> splitterInfoMap) {
        this.splitterInfoMap = splitterInfoMap;
    }

    public Map<String, OdnDeviceNode> getOdnDeviceInfoMap() {
        return odnDeviceInfoMap;
    }

    public void setOdnDeviceInfoMap(Map<String, OdnDeviceNode> odnDeviceInfoMap) {
        this.odnDeviceInfoMap = odnDeviceInfoMap;
    }

    public Map<String, CableSegementNode> getCableSegmentMap() {
        return cableSegmentMap;
    }

    public void setCableSegmentMap(Map<String, CableSegementNode> cableSegmentMap) {
        this.cableSegmentMap = cableSegmentMap;
    }

    public Map<String, OnuNode> getOnuInfoMap() {
        return onuInfoMap;
    }

    public void setOnuInfoMap(Map<String, OnuNode> onuInfoMap) {
        this.onuInfoMap = onuInfoMap;
    }

    public List<OnuNode> getDissociatedOnuInfos() {
        return dissociatedOnuInfos;
    }

    public void setDissociatedOnuInfos(List<OnuNode> dissociatedOnuInfos) {
        this.dissociatedOnuInfos = dissociatedOnuInfos;
    }

    public List<String> getLinkUuidList() {
        return linkUuidList;
    }

    public void setLinkUuidList(List<String> linkUuidList) {
        this.linkUuidList = linkUuidList;
    }
}
