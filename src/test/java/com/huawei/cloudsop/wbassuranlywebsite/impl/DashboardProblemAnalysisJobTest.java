/*
 * Checks that the problem-analysis endpoints of the web half relay the maintenance service's
 * answers and refuse bad time ranges. Answers are registered by method, path and exact query text,
 * so GET queries are built with query in the same order the web half produces. A request whose
 * query matches no registered answer makes the service call fail, and the page then gets 500.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Problem-analysis dashboard (ProblemAnalysisResourceDelegate) through the web half. The answer
 * models name no properties in the code; the page gets every property of the service's answer.
 */
class DashboardProblemAnalysisJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/problemanalysis";

    private static final String PEER = "/rest/proactivemaintainservice/v1/problemanalysis";

    /** Raw query as HttpUtil builds it from a HashMap of the given name, value pairs. */
    private static String query(String... pairs) {
        // A later pair with the same name replaces an earlier one, and the loop bound drops a
        // trailing name that has no value.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        // The order follows HashMap iteration, not the order of the arguments, and that is what
        // lets the text match the query the web half sends.
        return map.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    @Test
    void faultTypeAndBandwidthFiguresComeFromTheMaintenanceService() {
        Program program = Program.get();
        program.peer("POST", PEER + "/faulttype", null, "{\"faultTypeList\":[1,2]}");
        // The POST body carries the time range, so the registered answer needs no query.
        HttpResponse<String> rsp = program.post(WEB + "/faulttype", "{\"startTime\":1500,\"endTime\":1600}");
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"faultTypeList\":[1,2]}", rsp.body());

        program.peer("GET", PEER + "/bandwithtrend", query("startTime", "1515", "endTime", "1616"), "{\"usage\":3}");
        rsp = program.get(WEB + "/bandwithtrend?startTime=1515&endTime=1616");
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"usage\":3}", rsp.body());
        // other times are not answered by the service: its failure reaches the page
        assertEquals(500, program.get(WEB + "/bandwithtrend?startTime=1515&endTime=1717").statusCode());

        // a "null" answer gives the empty figures
        program.peer("GET", PEER + "/bandwithandpacket", null, "null");
        // A literal null answer becomes an empty object instead of being passed on.
        rsp = program.get(WEB + "/bandwithandpacket");
        assertEquals(200, rsp.statusCode());
        assertEquals("{}", rsp.body());
        program.peer("GET", PEER + "/bandwithandportuser", null, "{\"portUser\":7}");
        assertEquals("{\"portUser\":7}", program.get(WEB + "/bandwithandportuser").body());
    }

    @Test
    void userListsKeepOneEntryPerAnsweredUser() {
        Program program = Program.get();
        // Three answered users give three entries in the same order.
        program.peer("GET", PEER + "/strongweakoptuser", query("startTime", "1515", "endTime", "1616"),
            "[{\"user\":\"a\"},{\"user\":\"b\"},{\"user\":\"c\"}]");
        HttpResponse<String> rsp = program.get(WEB + "/strongweakoptuser?startTime=1515&endTime=1616");
        assertEquals(200, rsp.statusCode());
        assertEquals("[{\"user\":\"a\"},{\"user\":\"b\"},{\"user\":\"c\"}]", rsp.body());

        program.peer("GET", PEER + "/onterrorusertrend", query("startTime", "1515", "endTime", "1616"),
            "[{\"count\":4}]");
        assertEquals("[{\"count\":4}]", program.get(WEB + "/onterrorusertrend?startTime=1515&endTime=1616").body());
    }

    @Test
    void weakOptAndOntErrorAsksForTheWebQueryTypeOnly() {
        Program program = Program.get();
        // Only queryType=1 is sent, so this answer matches even though the web request carries a
        // time range.
        program.peer("GET", PEER + "/weakoptandonterror", "queryType=1", "{\"weak\":5}");
        HttpResponse<String> rsp = program.get(WEB + "/weakoptandonterror?startTime=1515&endTime=1616");
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"weak\":5}", rsp.body());
    }

    @Test
    void reversedOrNegativeTimeRangesAreRefused() {
        Program program = Program.get();
        // End before start is refused in the web half, because a query the service has no answer
        // for would give 500, not 400.
        HttpResponse<String> rsp = program.post(WEB + "/faulttype", "{\"startTime\":1600,\"endTime\":1500}");
        assertEquals(400, rsp.statusCode());
        assertEquals("invalid param...", rsp.body());
        // Every GET operation that takes a time range applies the same check.
        for (String op : new String[] {"bandwithtrend", "strongweakoptuser", "onterrorusertrend", "weakoptandonterror"}) {
            rsp = program.get(WEB + "/" + op + "?startTime=1616&endTime=1515");
            assertEquals(400, rsp.statusCode(), op);
            assertEquals("invalid param...", rsp.body(), op);
        }
        // A negative start is refused even when the end is valid.
        assertEquals(400, program.get(WEB + "/bandwithtrend?startTime=-1&endTime=1515").statusCode());
    }
}
