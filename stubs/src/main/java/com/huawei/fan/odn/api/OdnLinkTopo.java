/*
 * Stand-in for the ODN topology library's link topology (outside code): the logical topology
 * of a PON port - the port, its splitters, ONUs and ODN devices keyed by resource id, and the
 * logical tree (port -> splitters -> ONUs). Built by OdnTopo.
 */
package com.huawei.fan.odn.api;

import com.huawei.nce.fan.odn.mode.NodeTree;
import com.huawei.nce.fan.odn.mode.OdnDevice;
import com.huawei.nce.fan.odn.mode.Onu;
import com.huawei.nce.fan.odn.mode.PonPort;
import com.huawei.nce.fan.odn.mode.Splitter;

import java.util.Map;

public class OdnLinkTopo {
    private final PonPort ponPort;

    private final NodeTree nodeTree;

    private final Map<String, Splitter> splitters;

    private final Map<String, Onu> onus;

    private final Map<String, OdnDevice> odnDevices;

    OdnLinkTopo(PonPort ponPort, NodeTree nodeTree, Map<String, Splitter> splitters, Map<String, Onu> onus,
            Map<String, OdnDevice> odnDevices) {
        this.ponPort = ponPort;
        this.nodeTree = nodeTree;
        this.splitters = splitters;
        this.onus = onus;
        this.odnDevices = odnDevices;
    }

    public PonPort getPonPort() {
        return ponPort;
    }

    public NodeTree getNodeTree() {
        return nodeTree;
    }

    public Map<String, Splitter> getSplitters() {
        return splitters;
    }

    public Map<String, Onu> getOnus() {
        return onus;
    }

    public Map<String, OdnDevice> getOdnDevices() {
        return odnDevices;
    }
}
