/*
 * Drives the board view endpoints over HTTP and checks their JSON against inventory rows and
 * canned peer answers. A one-time setup seeds one OLT with five ports that differ in name,
 * ifIndex, source and role. boardAnswers stubs the two support-port lists, the two
 * monitor-instance sources and the monitoring flag before each ports request. The history test
 * opens the OLT board, then a switch's board, before asking for KPIs, so the order of those calls
 * is part of what it checks. The remaining tests pass query strings to path view endpoints and
 * compare the returned bodies and the 400 and 500 rejections.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Board and port view (BoardViewResourceDelegate) through the web half.
 */
class BoardViewJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/boardview";

    /**
     * Path view base that the kpi, ONU, PON user and OLT-switch requests below are stubbed under.
     */
    private static final String BOARD = "/rest/utraffic/srv-pathview/v1/groupfault/boardInfo";

    private static final ObjectMapper JSON = new ObjectMapper();

    @BeforeAll
    static void inventory() {
        // Shared column list that each port row appends its values to. The rows differ in kind:
        // two plain GPON and Ethernet ports, a sub-interface name (0/1/2.100), a port with no
        // ifIndex and source 'auto', and a Vlanif with no role.
        String ctp = "INSERT INTO inv_ctp (uuid, devID, showName, portIfIndex, source, ltpRole) VALUES ";
        // Seeded once before any test, so every test in the class reads the same OLT and ports.
        Program.get().sql("INSERT INTO inv_ne (uuid, deviceRole, ipAddress, showName, typeId, productName, productVersion)"
                + " VALUES ('bv15-olt', 'OLT', '10.1.5.15', 'bv15-olt', 'OLT', 'BV15-OLT-X2', 'V100')",
            ctp + "('bv15-p1', 'bv15-olt', 'GPON 0/1/2', '4194', NULL, '3')",
            ctp + "('bv15-p2', 'bv15-olt', 'Ethernet 0/9/0', '4195', NULL, '1')",
            ctp + "('bv15-p3', 'bv15-olt', 'GPON 0/1/2.100', '4196', NULL, '3')",
            ctp + "('bv15-p4', 'bv15-olt', 'GPON 0/2/0', NULL, 'auto', '3')",
            ctp + "('bv15-p5', 'bv15-olt', 'Vlanif 15', '4197', NULL, NULL)");
    }

    /** Peer answers of the board's support lists and monitoring state. */
    private static void boardAnswers(Program program) {
        // Both support lists come from the same config path and are told apart only by the key
        // query.
        String config = "/rest/videoexpanalyseservice/v1/config";
        // The AllSupportPort pattern admits only names starting with GPON or Ethernet. Of the two
        // monitor-instance rows, only the one on bv15-olt (bv15-p2) shows up later. The perf
        // instance list adds bv15-uni by neId, which gives the two monitoredPorts the first test
        // expects.
        program.peer("GET", config, "key=AllSupportPort", "[{\"attrValue\":\"^(GPON|Ethernet).*$\"}]")
            .peer("GET", config, "key=AllSupportAccessPort", "[{\"attrValue\":\"GPON,Ethernet\"}]")
            .peer("GET", "/rest/utraffic/srv/monitorinstance/instancemgr/querymonitorinstance", null,
                "{\"row\":2,\"data\":[{\"devID\":\"bv15-olt\",\"devName\":\"bv15-olt\",\"uuid\":\"bv15-p2\"},"
                    + "{\"devID\":\"bv15-other\",\"devName\":\"other\",\"uuid\":\"bv15-x\"}]}")
            .peer("POST", "/rest/utraffic/svc-monitorinstance/v1/perfdata/perfMonitorInstance/list", null,
                "{\"row\":1,\"data\":[{\"neId\":\"bv15-olt\",\"neName\":\"bv15-olt\",\"resUuid\":\"bv15-uni\"}]}")
            .peer("POST", "/rest/performancemonitorservice/v1/unifiedinstance/instance", null,
                "{\"rowList\":[{\"is_monitored\":\"0\"}]}");
    }

    @Test
    void portsInfoLaysOutTheBoardOfAnNe() throws Exception {
        Program program = Program.get();
        boardAnswers(program);
        // The answer nests portsInfo by frame, then slot, then port number, then a list of ports.
        HttpResponse<String> rsp = program.get(WEB + "/ports?neId=bv15-olt");
        assertEquals(200, rsp.statusCode());
        JsonNode board = JSON.readTree(rsp.body());
        // Slots are the slot number plus '/f'. GPON 0/1/2 gives frame 0, slot 1/f and port 2, and
        // Ethernet 0/9/0 gives slot 9/f. GPON 0/2/0, which has no ifIndex, adds no 2/f slot.
        assertEquals("[\"1/f\",\"9/f\"]", board.get("slotSet").toString());
        assertEquals("[0,1,2]", board.get("portSet").toString());
        JsonNode gpon = board.get("portsInfo").get("0").get("1/f").get("2").get(0);
        assertEquals("bv15-p1", gpon.get("uuid").asText());
        assertEquals("GPONPort", gpon.get("portType").asText());
        // ltpRole 3 on the GPON port comes back as DOWN, and role 1 on the Ethernet port comes
        // back as UP.
        assertEquals("DOWN", gpon.get("direction").asText());
        JsonNode eth = board.get("portsInfo").get("0").get("9/f").get("0").get(0);
        assertEquals("Access_Ethernetport", eth.get("portType").asText());
        assertEquals("UP", eth.get("direction").asText());
        // The order of monitoredPorts is not asserted, so the ports are compared as a set.
        Set<String> monitored = new HashSet<>();
        board.get("monitoredPorts").forEach(port -> monitored.add(port.asText()));
        assertEquals(Set.of("bv15-p2", "bv15-uni"), monitored);
        // The comma list from the config answer becomes a JSON array in its given order.
        assertEquals("[\"GPON\",\"Ethernet\"]", board.get("allSupportAccessPort").toString());
        assertEquals(1, board.get("rssiSupport").asInt());

        // %3B decodes to a semicolon. That neId gets 400 with the generic error body, not a
        // validation message.
        rsp = program.get(WEB + "/ports?neId=bv15%3Bolt");
        assertEquals(400, rsp.statusCode());
        assertEquals("Internal server error...", rsp.body());
        // an NE unknown to inventory has an empty board
        assertTrue(JSON.readTree(program.get(WEB + "/ports?neId=bv15-none").body()).get("slotSet").isNull());
    }

    @Test
    void historyReadsThePortKpisOnTheLayoutOfTheirOwnBoard() throws Exception {
        Program program = Program.get();
        boardAnswers(program);
        // The OLT board is opened first and the switch's board second, so the history below must
        // still place bv15-p1 by its own OLT layout.
        assertEquals(200, program.get(WEB + "/ports?neId=bv15-olt").statusCode());
        // another user opens the board of a switch before the OLT port's history is read
        program.sql("MERGE INTO inv_ne (uuid, deviceRole, ipAddress, showName, typeId) KEY (uuid)"
                + " VALUES ('bv15-lsw', 'LSW', '10.1.5.16', 'bv15-lsw', 'LSW')",
            "MERGE INTO inv_ctp (uuid, devID, showName, portIfIndex, ltpRole) KEY (uuid)"
                + " VALUES ('bv15-l1', 'bv15-lsw', 'GPON 0/3/1', '4198', '3')");
        assertEquals(200, program.get(WEB + "/ports?neId=bv15-lsw").statusCode());
        // Both rows carry bv15-p1. The result keeps one entry with the first row's 0.5, not the
        // second row's 0.9.
        program.peer("GET", "/rest/utraffic/svc-history/v1/datas/olap", null, "{\"resultSet\":[{\"time\":1515,\"rows\":["
            + "{\"data\":{\"10009\":0.5,\"10004\":0.25,\"10088\":1},\"inventory\":{\"1004\":\"bv15-p1\",\"1002\":\"GPON 0/1/2\"}},"
            + "{\"data\":{\"10009\":0.9},\"inventory\":{\"1004\":\"bv15-p1\",\"1002\":\"GPON 0/1/2\"}}]}]}");
        HttpResponse<String> rsp = program.post(WEB + "/history",
            "{\"beginTime\":1000,\"endTime\":2000,\"period\":\"5\",\"inventory\":{\"GPONPort\":[\"bv15-p1\"]}}");
        assertEquals(200, rsp.statusCode());
        JsonNode perf = JSON.readTree(rsp.body());
        assertEquals(1, perf.size());
        assertEquals("bv15-p1", perf.get(0).get("uuid").asText());
        assertEquals("8004", perf.get(0).get("resType").asText());
        assertEquals(1515, perf.get(0).get("timeID").asLong());
        assertEquals("0", perf.get(0).get("frameId").asText());
        // Frame 0, slot 1/f and port 2 match the OLT layout of GPON 0/1/2, so the switch board
        // opened in between did not replace it.
        assertEquals("1/f", perf.get(0).get("slotId").asText());
        assertEquals("2", perf.get(0).get("portId").asText());
        // By this answer, KPI 10009 maps to inUsage, 10004 to outUsage and 10088 to portStatus.
        assertEquals(0.5, perf.get(0).get("inUsage").asDouble());
        assertEquals(0.25, perf.get(0).get("outUsage").asDouble());
        assertEquals(1, perf.get(0).get("portStatus").asInt());

        // Each body breaks one rule of the good request: empty inventory, period 15 instead of 5,
        // unknown port type XPort, and beginTime after endTime.
        String[] bad = {"{\"beginTime\":1000,\"endTime\":2000,\"period\":\"5\",\"inventory\":{}}",
            "{\"beginTime\":1000,\"endTime\":2000,\"period\":\"15\",\"inventory\":{\"GPONPort\":[\"bv15-p1\"]}}",
            "{\"beginTime\":1000,\"endTime\":2000,\"period\":\"5\",\"inventory\":{\"XPort\":[\"bv15-p1\"]}}",
            "{\"beginTime\":3000,\"endTime\":2000,\"period\":\"5\",\"inventory\":{\"GPONPort\":[\"bv15-p1\"]}}"};
        for (String body : bad) {
            rsp = program.post(WEB + "/history", body);
            assertEquals(400, rsp.statusCode(), body);
            assertEquals("invalid param...", rsp.body(), body);
        }
    }

    @Test
    void portKpiAndOnuPerfAreAskedOfThePathView() {
        Program program = Program.get();
        // The path view answer is stubbed for the same query the web request carries, and its body
        // comes back unchanged.
        program.peer("GET", BOARD + "/perfInfo", "beginTime=1000&endTime=2000&portType=GPONPort&uuid=bv15-p1&period=minute",
            "{\"bv15-p1\":[0.5,0.7]}");
        HttpResponse<String> rsp = program.get(WEB + "/port/kpi?beginTime=1000&endTime=2000&portType=GPONPort"
            + "&uuid=bv15-p1&period=minute");
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"bv15-p1\":[0.5,0.7]}", rsp.body());
        // period=hour fails with the generic error, while ONUPort with period=day gets the
        // validation message, so the two rejections carry different bodies.
        rsp = program.get(WEB + "/port/kpi?beginTime=1000&endTime=2000&portType=GPONPort&uuid=bv15-p1&period=hour");
        assertEquals(400, rsp.statusCode());
        assertEquals("Internal server error...", rsp.body());
        rsp = program.get(WEB + "/port/kpi?beginTime=1000&endTime=2000&portType=ONUPort&uuid=bv15-p1&period=day");
        assertEquals(400, rsp.statusCode());
        assertEquals("invalid param...", rsp.body());

        program.peer("GET", BOARD + "/onuInfo", "beginTime=1000&endTime=2000&portType=GPONPort&uuid=bv15-p1",
            "{\"onuNum\":15}");
        rsp = program.get(WEB + "/onu/perf?beginTime=1000&endTime=2000&portType=GPONPort&uuid=bv15-p1");
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"onuNum\":15}", rsp.body());
        // EPONPort is rejected where GPONPort passes.
        rsp = program.get(WEB + "/onu/perf?beginTime=1000&endTime=2000&portType=EPONPort&uuid=bv15-p1");
        assertEquals(400, rsp.statusCode());
        assertEquals("Internal server error...", rsp.body());
    }

    @Test
    void ponUsersAndOltLswPortsOfAnOlt() throws Exception {
        Program program = Program.get();
        program.peer("GET", BOARD + "/ponUsers", "timeId=1515&oltId=bv15-olt", "[{\"pon\":\"0/1/2\"},{\"pon\":\"0/1/3\"}]");
        HttpResponse<String> rsp = program.get(WEB + "/pon/users?timeId=1515&oltId=bv15-olt");
        assertEquals(200, rsp.statusCode());
        assertEquals("[{\"pon\":\"0/1/2\"},{\"pon\":\"0/1/3\"}]", rsp.body());
        // %20 decodes to a space in oltId.
        rsp = program.get(WEB + "/pon/users?timeId=1515&oltId=bv15%20olt");
        assertEquals(400, rsp.statusCode());
        assertEquals("Internal server error...", rsp.body());
        // the path view has no answer for this time
        rsp = program.get(WEB + "/pon/users?timeId=1516&oltId=bv15-olt");
        assertEquals(500, rsp.statusCode());
        assertEquals("PON Users Info failed", rsp.body());

        program.peer("GET", BOARD + "/oltAndLswInfo", "uuid=bv15-olt&time=1515",
            "[{\"oltPort\":\"0/9/0\",\"lswPort\":\"GE0/0/1\"}]");
        rsp = program.get(WEB + "/oltandlsw?uuid=bv15-olt&time=1515");
        assertEquals(200, rsp.statusCode());
        assertEquals("GE0/0/1", JSON.readTree(rsp.body()).get(0).get("lswPort").asText());
        rsp = program.get(WEB + "/oltandlsw?uuid=bv15%3Bolt&time=1515");
        assertEquals(400, rsp.statusCode());
        // This endpoint's validation message ends in four dots, unlike the three of the history
        // endpoint.
        assertEquals("invalid param....", rsp.body());
    }
}
