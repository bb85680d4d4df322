/*
 * Covers the PON fault list and the ODN topology endpoints. The tests plant topology snapshots and
 * ONT ranges in the database and stub the fault, topology-type and error-correction peers, then
 * check how the web service reshapes the answers. Topology answers are turned into an ordered map
 * of links keyed `from-to`, so tests can compare the link order and inspect single links. Each
 * test also sends one input that the service refuses.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * PON fault list and restored ODN topology (PonFaultResourceDelegate and the back end's
 * PonFaultServiceDelegate).
 */
class PonOdnFaultJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/pon";

    private static final String FAULT = "/rest/proactivemaintainservice/v1/fault";

    private static final long T0 = 1_700_000_100_000L;

    /** The links of a topology answer as "from-to" id -> link. */
    static Map<String, JSONObject> links(String body) {
        // Insertion order is kept, so `keySet().toString()` shows the links in the order the
        // answer lists them.
        Map<String, JSONObject> links = new LinkedHashMap<>();
        JSONArray topo = JSON.parseObject(body).getJSONArray("topo");
        for (int i = 0; i < topo.size(); i++) {
            links.put(topo.getJSONObject(i).getString("id"), topo.getJSONObject(i));
        }
        return links;
    }

    /**
     * Builds one snapshot row: the second column is the time minus 5000 ms, the two ends carry
     * their own type codes, and the accuracy is always 0.876.
     */
    static String topoRow(long time, String ip, String pon, String a, int aType, String z, int zType, String src) {
        return String.format("INSERT INTO tbl_ponodntopo VALUES (%d, %d, '%s', '%s', '%s', %d, '%s', %d, '%s', 0.876)",
            time, time - 5000, ip, pon, a, aType, z, zType, src);
    }

    @Test
    void ponDetailsAreReformattedForTheTable() {
        Program program = Program.get();
        // One fault row in raw back-end form, with coded reason, packed `key=value` strings and
        // `_`-separated ONU ids, for the web layer to reformat.
        program.peer("POST", FAULT + "/pondetails", null, "{\"recordSum\":1,\"ponFaultDetailList\":["
            + "{\"csn\":\"p12-csn\","
            + "\"faultReason\":\"1\",\"rootCause\":\"rc1\",\"detailedInformation\":\"rc9/[-3,-1]\","
            + "\"currentValue\":\"rx=-27.5;tx=2\",\"fullOnuList\":\"1_ 2_3\",\"ponType\":\"C+\","
            + "\"appendInfo\":\"x=1;involved_down_weak_onus=o1\","
            + "\"recoveryDetail\":\"minRxPowerChange=1.5;maxRxPowerChange=2.5\"}]}");
        HttpResponse<String> rsp = program.post(WEB + "/details", "{\"pageSize\":20,\"oltIP\":\"10.12.0.1\"}");
        assertEquals(200, rsp.statusCode(), rsp.body());
        JSONObject ret = JSON.parseObject(rsp.body());
        assertEquals(1, ret.getIntValue("recordSum"));
        JSONObject item = ret.getJSONArray("ponFaultDetailList").getJSONObject(0);
        assertEquals("p12-csn", item.getString("csn"));
        // Reason code `1` is replaced by readable text.
        assertEquals("Optical path fault (type 1)", item.getString("faultReason"));
        // `rc9/[-3,-1]` becomes a power-drop text with the minimum -3 dB and maximum -1 dB,
        // appended after a semicolon.
        assertTrue(item.getString("detailedInformation").endsWith(";RX power drop (dB): Min(-3dB), Max(-1dB)"),
            item.getString("detailedInformation"));
        // Only the rx value of `rx=-27.5;tx=2` is kept.
        assertEquals("-27.5", item.getString("currentValue"));
        assertEquals("3", item.getString("fullOnuList"));
        // Only the value of `involved_down_weak_onus` survives from the appended info.
        assertEquals("o1", item.getString("appendInfo"));
        assertEquals("CLASS C+", item.getString("ponType"));
        // The two recovery changes become a power-rise text, 1.5 dB minimum and 2.5 dB maximum.
        assertEquals("RX power rise (dB): Min(1.5dB), Max(2.5dB)", item.getString("recoveryDetail"));

        // A page size of 30 is refused, while 20 above was accepted.
        rsp = program.post(WEB + "/details", "{\"pageSize\":30}");
        assertEquals(400, rsp.statusCode());
        assertEquals("pageSize  is invalid", rsp.body());
    }

    @Test
    void topoJoinsTheSnapshotTheRangesAndVirtualLinks() {
        Program program = Program.get();
        // Two ONTs with ranges 1500 and 2300, but the snapshot links only ONT 1 through splitter
        // `SPL-A`.
        program.sql("DELETE FROM ont_info WHERE location LIKE '10.12.0.1/%'",
            "INSERT INTO ont_info VALUES (120001, '10.12.0.1/0/1/2/1', '0/1/2/1', '1500', 'GPON 0/1/2', '1')",
            "INSERT INTO ont_info VALUES (120002, '10.12.0.1/0/1/2/2', '0/1/2/2', '2300', 'GPON 0/1/2', '2')",
            topoRow(T0, "10.12.0.1", "0/1/2", "0/1/2", 10, "SPL-A", 2, "1"),
            topoRow(T0, "10.12.0.1", "0/1/2", "SPL-A", 2, "0/1/2/1", 12, "1"));
        // The request time is one minute after the only snapshot, so that snapshot is the latest
        // one.
        HttpResponse<String> rsp = program.get(WEB + "/topo?ponId=GPON%200/1/2&oltUuid=7012&neIp=10.12.0.1&time="
            + (T0 + 60000) + "&ifIndex=4194304");
        assertEquals(200, rsp.statusCode(), rsp.body());
        // Deletion is allowed because the latest snapshot is shown.
        assertEquals(Boolean.TRUE, JSON.parseObject(rsp.body()).getBoolean("isSupportDelete"));
        Map<String, JSONObject> links = links(rsp.body());
        // ONT 2, absent from the snapshot, is attached through the virtual splitters
        // `SPLITTER_L1_0` and `SPLITTER_L2_100` after the real links.
        assertEquals("[0/1/2-SPL-A, SPL-A-0/1/2/1, SPLITTER_L1_0-SPLITTER_L2_100, SPLITTER_L2_100-0/1/2/2]",
            links.keySet().toString());
        JSONObject ont1 = links.get("SPL-A-0/1/2/1");
        assertEquals(1500, ont1.getIntValue("range"));
        // The answer's device types (3 for the ONT, 4 for the port) differ from the type codes
        // stored in the rows (12 and 10).
        assertEquals(3, ont1.getJSONObject("to").getIntValue("deviceType"));
        // The stored accuracy 0.876 comes back rounded to 0.88.
        assertEquals(0.88, ont1.getDoubleValue("accuracy"));
        assertEquals(4, links.get("0/1/2-SPL-A").getJSONObject("from").getIntValue("deviceType"));
        assertEquals(2300, links.get("SPLITTER_L2_100-0/1/2/2").getIntValue("range"));

        // Time 0 with ifIndex 1 is refused.
        rsp = program.get(WEB + "/topo?ponId=GPON%200/1/2&oltUuid=7012&neIp=10.12.0.1&time=0&ifIndex=1");
        assertEquals(400, rsp.statusCode());
        assertEquals("param is invalid", rsp.body());
    }

    @Test
    void topoOfAnEarlierTimeReadsTheOlderSnapshotAndCannotDelete() {
        Program program = Program.get();
        // Two snapshots of port 0/1/3, at `T0` and `T0` + 15 min, plus a second `T0` row whose
        // source column is `5`.
        program.sql(topoRow(T0, "10.12.0.2", "0/1/3", "0/1/3", 10, "SPL-OLD", 2, "1"),
            topoRow(T0 + 900000, "10.12.0.2", "0/1/3", "0/1/3", 10, "SPL-NEW", 2, "1"),
            topoRow(T0, "10.12.0.2", "0/1/3", "SPL-OLD", 2, "SPL-X", 3, "5"));
        HttpResponse<String> rsp = program.get(WEB + "/topo?ponId=GPON%200/1/3&oltUuid=7013&neIp=10.12.0.2&time="
            + (T0 + 1000) + "&ifIndex=4194305");
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals(Boolean.FALSE, JSON.parseObject(rsp.body()).getBoolean("isSupportDelete"));
        // A time just after `T0` selects the older snapshot, deletion is not allowed, and the
        // source-5 row adds no link.
        assertEquals("[0/1/3-SPL-OLD]", links(rsp.body()).keySet().toString());

        // a time before the first snapshot, and a port without any, give only the virtual links
        rsp = program.get(WEB + "/topo?ponId=GPON%200/1/3&oltUuid=7013&neIp=10.12.0.2&time=" + (T0 - 1000)
            + "&ifIndex=4194305");
        assertEquals(200, rsp.statusCode(), rsp.body());
        // Only the two virtual links from the port remain.
        assertEquals("[0/1/3-SPLITTER_L1_0, SPLITTER_L1_0-SPLITTER_L2_100]", links(rsp.body()).keySet().toString());
        // Port 0/1/4 has no snapshot at all; the answer is still 200 and deletion is not allowed.
        rsp = program.get(WEB + "/topo?ponId=GPON%200/1/4&oltUuid=7013&neIp=10.12.0.2&time=" + (T0 + 1000)
            + "&ifIndex=4194306");
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals(Boolean.FALSE, JSON.parseObject(rsp.body()).getBoolean("isSupportDelete"));
    }

    @Test
    void backEndTopoRefusesABadAddress() {
        // Calls the back-end path directly; a three-part `neIp` gives 400 `bad_param`.
        HttpResponse<String> rsp = Program.get().get("/rest/wbassuranlyservice/v1/home/pon/topo?ponId=GPON%200/1/2"
            + "&oltUuid=7012&neIp=10.12.0&time=1&ifIndex=1");
        assertEquals(400, rsp.statusCode());
        assertEquals("bad_param", rsp.body());
    }

    @Test
    void topoTypeIsRelayedRaw() {
        Program program = Program.get();
        program.peer("POST", FAULT + "/pontopotype", null, "{\"topoType\":\"p12-tree\"}");
        HttpResponse<String> rsp = program.post(WEB + "/topotype", "{\"ponId\":\"0/1/2\",\"oltIp\":\"10.12.0.1\"}");
        assertEquals(200, rsp.statusCode(), rsp.body());
        // The peer's body is returned unchanged.
        assertEquals("{\"topoType\":\"p12-tree\"}", rsp.body());

        // A three-part OLT IP is refused, with a message tagged by the checking helper.
        rsp = program.post(WEB + "/topotype", "{\"ponId\":\"0/1/2\",\"oltIp\":\"10.12.0\"}");
        assertEquals(400, rsp.statusCode());
        assertEquals("[TopoUtils]oltIp is invalid", rsp.body());
    }

    @Test
    void errCorrectionSendsRowkeyAndOnus() {
        Program program = Program.get();
        program.peer("POST", "/rest/lhinsightservice/v1/odntopo/data/errcorrection", null, "{\"result\":0}");
        HttpResponse<String> rsp = program.post(WEB + "/topo/errcorrection",
            "{\"rowkey\":\"10.12.0.1/0/1/2\",\"onuids\":\"1_2\"}");
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals(0, JSON.parseObject(rsp.body()).getIntValue("result"));

        // ONU ids joined with `;` instead of `_` are refused.
        rsp = program.post(WEB + "/topo/errcorrection", "{\"rowkey\":\"10.12.0.1/0/1/2\",\"onuids\":\"1;2\"}");
        assertEquals(400, rsp.statusCode());
        assertEquals("FileName is invalid", rsp.body());
    }
}
