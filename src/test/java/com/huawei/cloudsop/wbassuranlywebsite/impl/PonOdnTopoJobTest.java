/*
 * Checks the ODN topology endpoint of the web half and its manual sync action. The topology test
 * registers an ODN library answer for one PON id and time, seeds ONU inventory and posts a
 * condition. It then walks the logical tree, the physical cable tree and the lookup maps of the
 * response. ONUs found in inventory but absent from the library topology come back as dissociated.
 * The sync test creates and then deletes the peer answer file to get success and then failure.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.peer.PeerStandIn;

/**
 * ODN basic topology and its manual synchronisation (PonOdnWebServiceDelegate and the back end's
 * PonOdnServiceDelegate).
 */
class PonOdnTopoJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/odn/topo";

    private static final String ODN = "/rest/odn/v1/topo";

    private static final String SYNC = "/rest/lhinsightservice/v1/odn-collector/actions/manual-sync";

    /**
     * One PON port feeds one splitter held in one cabinet, and one ONU hangs under the splitter.
     * One cable topology has a feeder segment from port to cabinet and a drop segment from
     * splitter to ONU, plus one landmark.
     */
    private static final String TOPO = "{\"ponPort\":{\"resId\":\"pon-1\",\"name\":\"GPON 0/2/1\","
        + "\"nativeId\":\"10.12.1.1/0/2/1\"},"
        + "\"odnDevices\":[{\"resId\":\"dev-1\",\"name\":\"Cabinet A\",\"type\":\"2\",\"refLandMarkId\":\"lm-1\"}],"
        + "\"splitters\":[{\"resId\":\"spl-1\",\"name\":\"SPL 1\",\"parentId\":\"pon-1\",\"layer\":\"1\","
        + "\"ratio\":\"1:8\",\"splitterType\":\"1\",\"refHoldODNDeviceId\":\"dev-1\",\"refLandMarkId\":\"lm-1\"}],"
        + "\"onus\":[{\"resId\":\"onu-1\",\"name\":\"ONU 1\",\"nativeId\":\"10.12.1.1/0/2/1/1\","
        + "\"parentId\":\"spl-1\"}],"
        + "\"cableTopos\":[{\"cableTopoId\":\"ct-1\",\"landmarks\":[{\"resId\":\"lm-1\",\"name\":\"Main Street 1\"}],"
        + "\"cableSegments\":[{\"resId\":\"cs-1\",\"name\":\"Feeder\",\"length\":\"1200\",\"segmentType\":\"1\","
        + "\"fromId\":\"pon-1\",\"toId\":\"dev-1\"},{\"resId\":\"cs-2\",\"name\":\"Drop\",\"length\":\"35.5\","
        + "\"segmentType\":\"3\",\"fromId\":\"spl-1\",\"toId\":\"onu-1\"}]}]}";

    /**
     * neResId and ponPortName are fixed; only the IP and the time window vary.
     */
    static String condition(String neIp, long start, long end) {
        return "{\"neResId\":\"7021\",\"neIp\":\"" + neIp + "\",\"ponPortName\":\"0/2/1\",\"startTime\":" + start
            + ",\"endTime\":" + end + "}";
    }

    @Test
    void basicTopoJoinsTheOdnLibraryAndTheOnuInventory() {
        Program program = Program.get();
        program.peer("GET", ODN, "ponId=10.12.1.1%2F0%2F2%2F1&time=1700000900000", TOPO);
        // ONU 1 is also in the library topology; ONU 7 is not, so only ONU 7 is listed as
        // dissociated, under its alias name.
        program.sql("INSERT INTO inv_onu (uuid, devID, formatSource, ONUID, aliasNameList) VALUES "
            + "('onu-inv-1', '7021', '0/2/1/1', '1', 'in topo'), ('onu-inv-7', '7021', '0/2/1/7', '7', 'p12-lonely')");
        HttpResponse<String> rsp = program.post(WEB, condition("10.12.1.1", 1700000000000L, 1700000900000L));
        assertEquals(200, rsp.statusCode(), rsp.body());
        JSONObject topo = JSON.parseObject(rsp.body());
        JSONObject logic = topo.getJSONObject("logicalTopo").getJSONObject("topoTree");
        assertEquals("pon-1", logic.getJSONObject("node").getString("nodeResId"));
        JSONObject splitter = logic.getJSONArray("childrenTree").getJSONObject(0);
        assertEquals("SPL 1", splitter.getJSONObject("node").getString("nodeName"));
        assertEquals("onu-1", splitter.getJSONArray("childrenTree").getJSONObject(0).getJSONObject("node")
            .getString("nodeResId"));
        // The physical tree starts at the port, and its first child is the feeder segment.
        JSONObject cable = topo.getJSONObject("physicalTopo").getJSONArray("topoTree").getJSONObject(0)
            .getJSONArray("childrenTree").getJSONObject(0);
        assertEquals("cs-1", cable.getJSONObject("node").getString("nodeResId"));
        // The length string 1200 is returned as a number.
        assertEquals(1200.0, topo.getJSONObject("cableSegmentMap").getJSONObject("cs-1").getDoubleValue("length"));
        assertEquals("dev-1", topo.getJSONObject("splitterInfoMap").getJSONObject("spl-1").getString("odnDeviceName"));
        assertEquals("Main Street 1", topo.getJSONObject("odnDeviceInfoMap").getJSONObject("dev-1")
            .getString("landmarkName"));
        // Uplink segments run from the ONU outward: the drop cs-2, then the feeder cs-1.
        assertEquals("[\"cs-2\",\"cs-1\"]", topo.getJSONObject("onuInfoMap").getJSONObject("onu-1")
            .getJSONArray("uplinkCableSegementResIds").toJSONString());
        JSONArray lonely = topo.getJSONArray("dissociatedOnuInfos");
        assertEquals(1, lonely.size());
        assertEquals("p12-lonely", lonely.getJSONObject(0).getString("name"));
        // The nativeId of a dissociated ONU joins neIp with its inventory location.
        assertEquals("10.12.1.1/0/2/1/7", lonely.getJSONObject(0).getString("nativeId"));
        assertEquals("[\"ct-1\"]", topo.getJSONArray("linkUuidList").toJSONString());

        // A start one millisecond after the end is rejected.
        rsp = program.post(WEB, condition("10.12.1.1", 1700000900001L, 1700000900000L));
        assertEquals(400, rsp.statusCode());
        assertEquals("param is invalid", rsp.body());
    }

    @Test
    void aMissingOdnTopologyGivesAnEmptyTopo() {
        HttpResponse<String> rsp = Program.get().post(WEB, condition("10.12.1.2", 1, 2));
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals(null, JSON.parseObject(rsp.body()).get("logicalTopo"));
        assertEquals(null, JSON.parseObject(rsp.body()).get("onuInfoMap"));
    }

    @Test
    void manualSyncAnswersSuccessOrFail() throws Exception {
        Program program = Program.get();
        // An empty JSON object as the answer counts as success.
        program.peer("POST", SYNC, null, "{}");
        HttpResponse<String> rsp = program.get(WEB + "/manualsync");
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals("success", rsp.body());

        // Deleting the answer file makes the sync call fail, which the endpoint reports as 500
        // with the body fail.
        Files.delete(program.root().resolve("peer").resolve(PeerStandIn.fileName("POST", SYNC, null)));
        rsp = program.get(WEB + "/manualsync");
        assertEquals(500, rsp.statusCode());
        assertEquals("fail", rsp.body());
    }
}
