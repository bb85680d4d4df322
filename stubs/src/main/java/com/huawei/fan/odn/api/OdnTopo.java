/*
 * Stand-in for the ODN topology library's entry point (outside code): the ODN (optical
 * distribution network) topology of one PON port - its logical link topology and its physical
 * cable topologies - fetched from the ODN service through the REST client.
 *
 * Request: GET /rest/odn/v1/topo?ponId=<OLT IP>/<PON port name>&time=<epoch ms>
 * (time is left out when not given). Any status other than 200, an empty body, a body that is not
 * JSON or one without "ponPort" makes buildTopoByPort throw ServiceException. Answer:
 * {
 *   "ponPort":    {"resId": "pon-1", "name": "GPON 0/1/0", "nativeId": "10.1.1.1/0/1/0"},
 *   "odnDevices": [{"resId": "dev-1", "name": "Cabinet A", "nativeId": "", "type": "2",
 *                   "refLandMarkId": "lm-1"}],
 *   "splitters":  [{"resId": "spl-1", "name": "SPL 1", "nativeId": "", "parentId": "pon-1",
 *                   "layer": "1", "ratio": "1:8", "splitterType": "1", "unevenSplitRatio": "",
 *                   "refHoldODNDeviceId": "dev-1", "refLandMarkId": "lm-1"}],
 *   "onus":       [{"resId": "onu-1", "name": "ONU 1", "nativeId": "10.1.1.1/0/1/0/1",
 *                   "parentId": "spl-1"}],
 *   "cableTopos": [{"cableTopoId": "ct-1",
 *                   "landmarks": [{"resId": "lm-1", "name": "Main Street 1"}],
 *                   "cableSegments": [
 *                     {"resId": "cs-1", "name": "Feeder", "length": "1200", "segmentType": "1",
 *                      "fromId": "pon-1", "toId": "dev-1"},
 *                     {"resId": "cs-2", "name": "Drop", "length": "35.5", "segmentType": "3",
 *                      "fromId": "spl-1", "toId": "onu-1"}]}]
 * }
 * All resource ids (nodes and cable segments) must be distinct. "parentId" (splitters, ONUs,
 * optionally ODN devices) is the logical parent: the PON port or a splitter; the link topology
 * holds every device, splitter and ONU, and its tree is the PON port with the parentId links.
 * A cable topology holds its cable segments and landmarks, the devices, splitters and ONUs at the
 * ends of its segments, and the splitters held ("refHoldODNDeviceId") by its devices. Its UI tree
 * places each segment between its "fromId" node (A end, parent) and its "toId" node (Z end,
 * child); a held splitter hangs below its device unless a segment leads to it; its root is the
 * top-most node above the first segment. A cable topology without segments is left out. Unknown
 * properties are ignored; type, layer, length and other codes are plain text.
 */
package com.huawei.fan.odn.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.nce.fan.odn.mode.CableSegment;
import com.huawei.nce.fan.odn.mode.Landmark;
import com.huawei.nce.fan.odn.mode.Node;
import com.huawei.nce.fan.odn.mode.NodeTree;
import com.huawei.nce.fan.odn.mode.OdnDevice;
import com.huawei.nce.fan.odn.mode.Onu;
import com.huawei.nce.fan.odn.mode.PonPort;
import com.huawei.nce.fan.odn.mode.Splitter;
import com.utraffic.cbb.common.resthelper.RestfulProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OdnTopo {
    private static final String TOPO_PATH = "/rest/odn/v1/topo";

    private static final int HTTP_OK = 200;

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final OdnLinkTopo linkTopo;

    private final List<OdnCableTopo> cableTopos;

    private OdnTopo(OdnLinkTopo linkTopo, List<OdnCableTopo> cableTopos) {
        this.linkTopo = linkTopo;
        this.cableTopos = cableTopos;
    }

    /**
     * Fetches and builds the ODN topology of the PON port ("<OLT IP>/<port name>") at the time.
     */
    public static OdnTopo buildTopoByPort(Long time, String ponId) throws ServiceException {
        RestfulParametes params = new RestfulParametes();
        params.put("ponId", ponId);
        if (time != null) {
            params.put("time", String.valueOf(time));
        }
        RestfulResponse response = RestfulProxy.get(TOPO_PATH, params);
        if (response == null || response.getStatus() != HTTP_OK) {
            int status = response == null ? 0 : response.getStatus();
            throw new ServiceException("ODN topology query of " + ponId + " failed with status " + status,
                    status == 0 ? 500 : status);
        }
        String body = response.getResponseContent();
        if (body == null || body.trim().isEmpty()) {
            throw new ServiceException("ODN topology of " + ponId + " is empty");
        }
        try {
            JsonNode root = MAPPER.readTree(body);
            if (root == null || !root.path("ponPort").isObject()) {
                throw new ServiceException("ODN topology of " + ponId + " has no ponPort");
            }
            return build(root);
        } catch (JsonProcessingException e) {
            throw new ServiceException("ODN topology of " + ponId + " is not valid: " + e.getOriginalMessage());
        }
    }

    private static OdnTopo build(JsonNode root) throws JsonProcessingException {
        PonPort ponPort = MAPPER.treeToValue(root.get("ponPort"), PonPort.class);
        Map<String, Node> allNodes = new LinkedHashMap<>();
        allNodes.put(ponPort.getResId(), ponPort);
        Map<String, OdnDevice> odnDevices = readNodes(root.path("odnDevices"), OdnDevice.class, allNodes);
        Map<String, Splitter> splitters = readNodes(root.path("splitters"), Splitter.class, allNodes);
        Map<String, Onu> onus = readNodes(root.path("onus"), Onu.class, allNodes);

        // logical tree: the PON port and the parentId links
        UiNodeTree logic = new UiNodeTree();
        for (String key : new String[] {"odnDevices", "splitters", "onus"}) {
            for (JsonNode item : root.path(key)) {
                logic.addEdge(allNodes.get(text(item, "parentId")), allNodes.get(text(item, "resId")));
            }
        }
        NodeTree nodeTree = new NodeTree(ponPort, logic.getAllRelation());
        OdnLinkTopo linkTopo = new OdnLinkTopo(ponPort, nodeTree, splitters, onus, odnDevices);

        List<OdnCableTopo> cableTopos = new ArrayList<>();
        for (JsonNode item : root.path("cableTopos")) {
            OdnCableTopo cableTopo = readCableTopo(item, allNodes, splitters);
            if (cableTopo != null) {
                cableTopos.add(cableTopo);
            }
        }
        return new OdnTopo(linkTopo, cableTopos);
    }

    private static <T extends Node> Map<String, T> readNodes(JsonNode items, Class<T> type,
            Map<String, Node> allNodes) throws JsonProcessingException {
        Map<String, T> result = new LinkedHashMap<>();
        for (JsonNode item : items) {
            T node = MAPPER.treeToValue(item, type);
            result.put(node.getResId(), node);
            allNodes.put(node.getResId(), node);
        }
        return result;
    }

    private static OdnCableTopo readCableTopo(JsonNode item, Map<String, Node> allNodes,
            Map<String, Splitter> splitters) throws JsonProcessingException {
        JsonNode segments = item.path("cableSegments");
        if (segments.size() == 0) {
            return null;
        }
        OdnCableTopo cableTopo = new OdnCableTopo(text(item, "cableTopoId"));
        for (JsonNode landmark : item.path("landmarks")) {
            cableTopo.getLandmarks().put(text(landmark, "resId"), MAPPER.treeToValue(landmark, Landmark.class));
        }
        UiNodeTree tree = cableTopo.uiNodeTree();
        Node firstTop = null;
        for (JsonNode segmentItem : segments) {
            CableSegment segment = MAPPER.treeToValue(segmentItem, CableSegment.class);
            cableTopo.getCableSegments().put(segment.getResId(), segment);
            String aEndId = text(segmentItem, "fromId");
            String zEndId = text(segmentItem, "toId");
            Node aEnd = allNodes.get(aEndId);
            Node zEnd = allNodes.get(zEndId);
            tree.addEdge(aEnd, segment);
            tree.addEdge(segment, zEnd);
            tree.addLink(segment, aEndId, aEnd, zEndId, zEnd);
            addMember(cableTopo, aEnd);
            addMember(cableTopo, zEnd);
            if (firstTop == null) {
                firstTop = aEnd == null ? segment : aEnd;
            }
        }
        for (OdnDevice device : new ArrayList<>(cableTopo.getOdnDevices().values())) {
            List<Splitter> held = new ArrayList<>();
            for (Splitter splitter : splitters.values()) {
                if (device.getResId() != null && device.getResId().equals(splitter.getRefHoldODNDeviceId())) {
                    held.add(splitter);
                    addMember(cableTopo, splitter);
                    tree.addEdge(device, splitter);
                }
            }
            if (!held.isEmpty()) {
                cableTopo.getOdnDevHoldSplMap().put(device, held);
            }
        }
        tree.setRootFrom(firstTop);
        return cableTopo;
    }

    private static void addMember(OdnCableTopo cableTopo, Node node) {
        if (node instanceof OdnDevice) {
            cableTopo.getOdnDevices().put(node.getResId(), (OdnDevice) node);
        } else if (node instanceof Splitter) {
            cableTopo.getSplitters().put(node.getResId(), (Splitter) node);
        } else if (node instanceof Onu) {
            cableTopo.getOnus().put(node.getResId(), (Onu) node);
        }
    }

    private static String text(JsonNode item, String field) {
        JsonNode value = item.get(field);
        return value == null || value.isNull() ? null : value.asText();
    }

    public OdnLinkTopo getLinkTopo() {
        return linkTopo;
    }

    public List<OdnCableTopo> getCableTopos() {
        return cableTopos;
    }

    public UiNodeTree getUiNodeTree(OdnCableTopo cableTopo) {
        return cableTopo == null ? null : cableTopo.uiNodeTree();
    }
}
