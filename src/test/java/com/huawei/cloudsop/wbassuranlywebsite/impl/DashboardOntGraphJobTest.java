/*
 * Checks the ONT quality graph endpoints by writing rows straight into the data tables and
 * registering the threshold config answers. Rows are grouped in fifteen-minute batches (QUARTER is
 * 900000 ms). Each request reads the batch one quarter before the quarter that holds startTime and
 * adds thresholds from the collector config.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * ONT quality graphs (OntPerfGraphResourceWebDelegate) through the web half and the back-end
 * OntPerfGraphServiceDelegate.
 */
class DashboardOntGraphJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/ontgraph";

    private static final String CONFIG = "/rest/applicationcollectorservice/v1/config";

    private static final long QUARTER = 900000L;

    @Test
    void attenuationDifferencesAreCountedPerBucketOfTheLastBatch() throws Exception {
        Program program = Program.get();
        // A whole multiple of QUARTER, so it is the start of a batch.
        long batch = QUARTER * 1715015L;
        String table = "INSERT INTO tbl_data_res_8017_15 (__time, r8017_i10075) VALUES ";
        // Six rows go into the batch that is read, one of them NULL and one a very large negative
        // number, plus 0.1 in the batch before, which must not be counted.
        program.sql(table + "(" + batch + ", 0.2)", table + "(" + batch + ", -3.1)", table + "(" + batch + ", -2.6)",
            table + "(" + batch + ", 12.5)", table + "(" + batch + ", -1.879048191E9)",
            table + "(" + batch + ", NULL)", table + "(" + (batch - QUARTER) + ", 0.1)");
        // Both threshold keys are asked for in one keyList query with the comma encoded as %2C,
        // and the registered query must match that exact text.
        program.peer("GET", CONFIG, "keyList=ontAttenuDiffLowThres%2ContAttenuDiffHighThres",
            "[{\"attrName\":\"ontAttenuDiffLowThres\",\"attrValue\":\"-3\"},"
                + "{\"attrName\":\"ontAttenuDiffHighThres\",\"attrValue\":\"3\"}]");

        // the batch before the quarter of the start time is read
        HttpResponse<String> rsp = program.get(WEB + "/attenuupdndiff?startTime=" + (batch + QUARTER + 4321));
        assertEquals(200, rsp.statusCode());
        JsonNode graph = new ObjectMapper().readTree(rsp.body());
        JsonNode buckets = graph.get("attenuInfo");
        // Each value counts in the bucket of its nearest whole number: 0.2 in 0, -3.1 and -2.6 in
        // -3, and 12.5 held at 10, while the large negative value does not reach -10 and the
        // earlier batch's 0.1 adds nothing to 0.
        assertEquals(21, buckets.size());
        assertEquals("1", buckets.get("0").asText());
        assertEquals("2", buckets.get("-3").asText());
        assertEquals("1", buckets.get("10").asText());
        assertEquals("0", buckets.get("-10").asText());
        assertEquals("0", buckets.get("1").asText());
        // The configured high threshold is returned along with the graph.
        assertEquals("3", graph.get("thresholdSet").get("ontAttenuDiffHighThres").asText());
    }

    @Test
    void rxDistancePointsNeedSampledData() throws Exception {
        Program program = Program.get();
        long batch = QUARTER * 1715016L;
        // no sampled batch stored yet: the back end fails and the web half answers with its status
        HttpResponse<String> rsp = program.get(WEB + "/rxdistance?startTime=" + (batch + QUARTER));
        // Without sampled rows the back end fails, and the web half passes on its 500 with a fixed
        // error text.
        assertEquals(500, rsp.statusCode());
        assertEquals("getRxDistanceGraphInfo error, status is {}", rsp.body());

        String table = "INSERT INTO tbl_data_res_sampled_ont_graph_info (__time, r8017_i10002, r8017_i10005, r8017_i10006) VALUES ";
        // Each row holds a distance and two RX values; the row in the earlier batch must not show
        // up in the lists.
        program.sql(table + "(" + batch + ", 1200, -20.5, -21.0)", table + "(" + batch + ", 3400, -24.0, -26.5)",
            table + "(" + (batch - QUARTER) + ", 500, -10.0, -11.0)");
        program.peer("GET", CONFIG,
            "keyList=ontRxDownRate%2ContRxWeak%2ContRxInit%2ContRxStrong%2ContPonRxDownRate%2ContPonRxWeak"
                + "%2ContPonRxInit%2ContPonRxStrong",
            "[{\"attrName\":\"ontRxWeak\",\"attrValue\":\"-27\"}]");
        rsp = program.get(WEB + "/rxdistance?startTime=" + (batch + QUARTER));
        assertEquals(200, rsp.statusCode());
        JsonNode graph = new ObjectMapper().readTree(rsp.body());
        // Points pair the distance with r8017_i10006 in the ONT list and with r8017_i10005 in the
        // PON list, in row order, with all values as strings.
        assertEquals("[[\"1200\",\"-21.0\"],[\"3400\",\"-26.5\"]]",
            graph.get("ontInfoSet").get("ontRxDistanceList").toString());
        assertEquals("[[\"1200\",\"-20.5\"],[\"3400\",\"-24.0\"]]",
            graph.get("ontInfoSet").get("ontPonRxDistanceList").toString());
        // The config answers only ontRxWeak, and it appears in thresholdSet as given.
        assertEquals("-27", graph.get("thresholdSet").get("ontRxWeak").asText());
    }
}
