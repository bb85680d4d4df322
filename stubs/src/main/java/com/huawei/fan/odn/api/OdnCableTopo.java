/*
 * Stand-in for the ODN topology library's cable topology (outside code): one physical (cable)
 * topology of a PON port with its cable segments, landmarks, and the ODN devices, splitters and
 * ONUs it reaches, all keyed by resource id. Built by OdnTopo.
 */
package com.huawei.fan.odn.api;

import com.huawei.nce.fan.odn.mode.CableSegment;
import com.huawei.nce.fan.odn.mode.Landmark;
import com.huawei.nce.fan.odn.mode.OdnDevice;
import com.huawei.nce.fan.odn.mode.Onu;
import com.huawei.nce.fan.odn.mode.Splitter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OdnCableTopo {
    private final String cableTopoId;

    private final Map<String, CableSegment> cableSegments = new LinkedHashMap<>();

    private final Map<String, Landmark> landmarks = new LinkedHashMap<>();

    private final Map<String, OdnDevice> odnDevices = new LinkedHashMap<>();

    private final Map<String, Splitter> splitters = new LinkedHashMap<>();

    private final Map<String, Onu> onus = new LinkedHashMap<>();

    private final Map<OdnDevice, List<Splitter>> odnDevHoldSplMap = new LinkedHashMap<>();

    private final UiNodeTree uiNodeTree = new UiNodeTree();

    OdnCableTopo(String cableTopoId) {
        this.cableTopoId = cableTopoId;
    }

    UiNodeTree uiNodeTree() {
        return uiNodeTree;
    }

    public String getCableTopoId() {
        return cableTopoId;
    }

    public Map<String, CableSegment> getCableSegments() {
        return cableSegments;
    }

    public Map<String, Landmark> getLandmarks() {
        return landmarks;
    }

    public Map<String, OdnDevice> getOdnDevices() {
        return odnDevices;
    }

    public Map<String, Splitter> getSplitters() {
        return splitters;
    }

    public Map<String, Onu> getOnus() {
        return onus;
    }

    public Map<OdnDevice, List<Splitter>> getOdnDevHoldSplMap() {
        return odnDevHoldSplMap;
    }
}
