/*
 * Checks that the weak-optical statistics endpoints relay the maintenance service's lists for a
 * time range. The web half takes beginTime and sends it on as startTime, refuses reversed or
 * negative ranges with 400, and turns a failed service call into an empty list with status 200.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Weak-optical statistics (StatisticsAnalysisServiceDelegate) through the web half.
 */
class DashboardWeakOpticalJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/statisticsanalysis";

    private static final String PEER = "/rest/proactivemaintainservice/v1/statisticsanalysis";

    @Test
    void weakFaultAndOnuStatisticsAreRelayedForTheTimeRange() throws Exception {
        Program program = Program.get();
        // The registered query uses startTime, so a match shows that beginTime is renamed on the
        // way.
        program.peer("GET", PEER + "/weakfaults", "startTime=1515000&endTime=1616000",
            "[{\"day\":\"2024-01-01\",\"faultNum\":3},{\"day\":\"2024-01-02\",\"faultNum\":5}]");
        HttpResponse<String> rsp = program.get(WEB + "/weakfaults?beginTime=1515000&endTime=1616000");
        assertEquals(200, rsp.statusCode());
        JsonNode list = new ObjectMapper().readTree(rsp.body());
        assertEquals(2, list.size());
        assertEquals(5, list.get(1).get("faultNum").asInt());

        program.peer("GET", PEER + "/weakonus", "startTime=1515000&endTime=1616000", "[{\"onuNum\":9}]");
        rsp = program.get(WEB + "/weakonus?beginTime=1515000&endTime=1616000");
        assertEquals(200, rsp.statusCode());
        // The ONU count list is relayed the same way.
        assertEquals(9, new ObjectMapper().readTree(rsp.body()).get(0).get("onuNum").asInt());

        // A reversed range is refused with 400 and the same text the other dashboards use.
        rsp = program.get(WEB + "/weakonus?beginTime=1616000&endTime=1515000");
        assertEquals(400, rsp.statusCode());
        assertEquals("invalid param...", rsp.body());
        assertEquals(400, program.get(WEB + "/weakfaults?beginTime=-5&endTime=1515000").statusCode());
    }

    @Test
    void failedStatisticsQueriesGiveEmptyLists() {
        Program program = Program.get();
        // no answer is kept for these times: the service fails and the page gets no entries
        HttpResponse<String> rsp = program.get(WEB + "/weakfaults?beginTime=1515001&endTime=1616001");
        assertEquals(200, rsp.statusCode());
        assertEquals("[]", rsp.body());
        // The ONU endpoint falls back to an empty list in the same way.
        assertEquals("[]", program.get(WEB + "/weakonus?beginTime=1515001&endTime=1616001").body());
    }
}
