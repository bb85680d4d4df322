/*
 * Drives the single-ONT analysis endpoints of the web service with data planted in the test
 * database, the home-network connector and stubbed peers. Helpers insert 15-minute ONT performance
 * rows and PON event rows, and others unwrap 200 answers or check refusals. Most tests work on one
 * quarter-hour slot starting at `T0`, then read back time series, power lists, status timelines or
 * event lists. Each test ends with at least one request that the validation refuses.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Single-ONT performance and status timeline (web half, back end over HTTP, OLAP and home network in SSO mode).
 */
class OntSingleAnalysisJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/ont";

    /**
     * Marker value the tests write into performance columns for samples that the endpoints are
     * expected to drop or treat as missing.
     */
    private static final String INVALID = "-1.879048191E9";

    private static final long T0 = 1700000100000L;

    /**
     * One quarter hour in milliseconds: 15 × 60 × 1000 = 900000.
     */
    private static final long Q = 900000L;

    /**
     * Query for the single slot from `T0` to `T0 + Q`.
     */
    private static final String SLOT = "?startTime=" + T0 + "&endTime=" + (T0 + Q);

    private final Program program = Program.get();

    /**
     * Asserts 200, printing the body if the status differs, and returns the body for parsing.
     */
    private static String ok(HttpResponse<String> response) {
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    private static void rejected(HttpResponse<String> response, int status, String message) {
        assertEquals(status, response.statusCode());
        assertEquals(message, response.body());
    }

    /**
     * Packs a timeline row into a key of the form `time:status:offlineCause`, e.g.
     * `1700000100000:1:-1`, so one assertion checks all three fields.
     */
    private static String status(JSONObject row) {
        return row.getLongValue("time") + ":" + row.getString("status") + ":" + row.getString("offlineCause");
    }

    /**
     * Two quality samples five minutes apart; the second has only the CPU value, and the delay and
     * loss tests use that to see samples filtered out.
     */
    private void homeNetwork() {
        String quality = "{\"output\":{\"quality-data-list\":[{\"time\":\"" + T0 + "\",\"tcp-rtt-step1-avertime\":\"12\","
            + "\"tcp-rtt-step2-avertime\":\"30\",\"tcp-packet-loss-rate\":\"0.126\",\"cpu-usage-percent-max\":\"41\"},"
            + "{\"time\":\"" + (T0 + 300000) + "\",\"cpu-usage-percent-max\":\"40\"}]}}";
        program.ssoConnector("/rest/s11connector/v2/message", quality);
    }

    /**
     * Each row string must give the time and the ONT id (`r8017_p1004`) first, then the listed
     * columns in the same order.
     */
    private void ont8017(String columns, String... rows) {
        for (String row : rows) {
            program.sql("INSERT INTO tbl_data_res_8017_15 (__time, r8017_p1004, " + columns + ") VALUES (" + row + ")");
        }
    }

    /**
     * The event time is written twice, as the first column and again before the cleared time. A
     * cleared time of 0 is what the uncleared events below use, and the cause text is built from
     * the event time.
     */
    private void ponEvent(String name, int state, String ip, String location, long event, long cleared, int cause) {
        program.sql("INSERT INTO tbl_fastresolve_pon_event VALUES (" + event + ",'" + name + "'," + state + ",'" + ip
            + "','" + location + "'," + event + "," + cleared + "," + cause + ",'s11cause" + event + "')");
    }

    @Test
    void timeAndCpuComesFromTheHomeNetworkQualityData() {
        homeNetwork();
        JSONArray series = JSON.parseArray(ok(program.get(WEB + "/timeandcpu" + SLOT + "&ontMac=00e0fc1a2b3c")));
        // Both samples appear in this series, including the one that has only a CPU value.
        assertEquals(2, series.size());
        JSONObject first = series.getJSONObject(0);
        assertEquals(T0, first.getLongValue("time"));
        assertEquals("12", first.getString("tcpRTTStep1"));
        assertEquals("30", first.getString("tcpRTTStep2"));
        assertEquals("0.126", first.getString("tcpPacketLossRate"));
        assertEquals("41", first.getString("cpuOccRate"));
        assertEquals("40", series.getJSONObject(1).getString("cpuOccRate"));

        // A MAC of 11 hex digits instead of 12 is refused.
        rejected(program.get(WEB + "/timeandcpu" + SLOT + "&ontMac=00e0fc1a2b3"), 400, "param is invalid");
    }

    @Test
    void delayAndLossKeepsSamplesWithDelayOrLossAndRoundsTheLoss() {
        homeNetwork();
        JSONArray set = JSON.parseObject(ok(program.get(WEB + "/delayandloss" + SLOT + "&ontMac=00e0fc1a2b3c")))
            .getJSONArray("currentHomeNetWorkSet");
        // Only the first sample has delay or loss values, so the second is left out of the set.
        assertEquals(1, set.size());
        assertEquals(T0, set.getJSONObject(0).getLongValue("timePoint"));
        assertEquals(12, set.getJSONObject(0).getIntValue("tcpRTTStep1AverTime"));
        // 0.126 is returned as 0.13, rounded to two decimals.
        assertEquals(0.13, set.getJSONObject(0).getDoubleValue("tcpPacketLossRate"), 1e-6);

        // With the start and end swapped the range is refused, with a message that differs from
        // the MAC check.
        rejected(program.get(WEB + "/delayandloss?startTime=" + (T0 + Q) + "&endTime=" + T0 + "&ontMac=00e0fc1a2b3c"),
            400, "invalid param...");
    }

    @Test
    void ontDataGivesTheSpeedSeriesWithoutInvalidSamples() {
        // Removes rows left by an earlier run, so the series holds only the two rows inserted
        // next.
        program.sql("DELETE FROM tbl_data_res_8017_15 WHERE r8017_p1004 = 's11ont10'");
        ont8017("r8017_i10011, r8017_i10014", T0 + ",'s11ont10',100,20",
            (T0 + Q) + ",'s11ont10'," + INVALID + "," + INVALID);
        JSONArray series = JSON.parseArray(ok(program.get(WEB + "/perform" + SLOT + "&ontUuid=s11ont10&perfType=1")));
        // The quarter hour whose speeds are both the invalid marker is dropped, leaving only the
        // `T0` sample.
        assertEquals(1, series.size());
        assertEquals(T0, series.getJSONObject(0).getLongValue("time"));
        // The stored numbers come back as decimal strings, so 100 reads `100.0`.
        assertEquals("100.0", series.getJSONObject(0).getString("downRelValue"));
        assertEquals("20.0", series.getJSONObject(0).getString("upRelValue"));

        // The space, encoded `%20`, makes the ONT uuid invalid.
        rejected(program.get(WEB + "/perform" + SLOT + "&ontUuid=s11%20ont10&perfType=1"), 400, "param is invalid");
    }

    @Test
    void ontPerfDataJoinsOntSamplesWithTheOltTxPowerOfItsModuleType() {
        // Sets up an ONT with optical module type `3` in the inventory, plus OLT port samples at
        // both quarter hours; the ONT itself gets only one sample, at `T0`.
        program.sql("DELETE FROM tbl_data_res_8017_15 WHERE r8017_p1004 = 's11ont11'",
            "DELETE FROM tbl_data_res_8004_15 WHERE r8004_p1020 = 's11olt11'",
            "DELETE FROM inv_onu WHERE uuid = 's11ont11'",
            "INSERT INTO inv_onu (uuid, resInsId, opticalModuleType) VALUES ('s11ont11','s11ont11','3')",
            "INSERT INTO tbl_data_res_8004_15 (__time, r8004_p1002, r8004_p1020, r8004_i10005, r8004_i10119) VALUES ("
                + T0 + ",'GPON 0/1/2','s11olt11',4.5,6.5), (" + (T0 + Q) + ",'GPON 0/1/2','s11olt11',4.4,6.4)");
        ont8017("r8017_i10005, r8017_i10006, r8017_i10008, r8017_i10011, r8017_i10014, r8017_i10044, r8017_i10045",
            T0 + ",'s11ont11',-20.5,-18.25,2.1,100,20,2,3");
        JSONObject set = JSON.parseObject(ok(program.get(WEB + "/perfdata" + SLOT
            + "&ontUuid=s11ont11&oltUuid=s11olt11&ponPortName=GPON%200/1/2"))).getJSONObject("ontBipAndOptSet");
        JSONArray powers = set.getJSONArray("ontPower");
        // Two power entries although the ONT has a sample only at `T0`: the OLT samples at `T0`
        // and `T0 + Q` each produce an entry.
        assertEquals(2, powers.size());
        assertEquals(-18.25, powers.getJSONObject(0).getDoubleValue("rxPower"));
        // 6.5 and 6.4 are the `r8004_i10119` values, not the `r8004_i10005` ones (4.5 and 4.4),
        // which is the OLT column this module type is expected to map to.
        assertEquals(6.5, powers.getJSONObject(0).getDoubleValue("oltTxPower"));
        assertEquals(T0 + Q, powers.getJSONObject(1).getLongValue("time"));
        // For the quarter hour with no ONT row, the test expects this fixed `rxPower` value
        // alongside the OLT power.
        assertEquals(-1.879048191, powers.getJSONObject(1).getDoubleValue("rxPower"));
        assertEquals(6.4, powers.getJSONObject(1).getDoubleValue("oltTxPower"));
        assertEquals("3.0", set.getJSONArray("bipError").getJSONObject(0).getString("downBIPErrors"));
        assertEquals("20.0", set.getJSONArray("avgSpeed").getJSONObject(0).getString("upSpeed"));

        // A semicolon (`%3B`) in the ONT uuid is refused.
        rejected(program.get(WEB + "/perfdata" + SLOT + "&ontUuid=s11%3Bont11&oltUuid=s11olt11"), 400, "param is invalid");
    }

    @Test
    void ontStatusMergesTheQuarterHourStatusWithPonEvents() {
        program.sql("DELETE FROM tbl_data_res_8017_15 WHERE r8017_p1004 = 's11ont12'",
            "DELETE FROM tbl_fastresolve_pon_event WHERE ne_ip = '10.11.1.1'");
        // Two quarter-hour rows: at `T0` the receive power is valid and the status column is 1; at
        // `T0 + Q` the power is the invalid marker and both status columns are 2.
        ont8017("r8017_i10006, r8017_i10068, r8017_i10070", T0 + ",'s11ont12',-18," + INVALID + ",1",
            (T0 + Q) + ",'s11ont12'," + INVALID + ",2,2");
        // An event at `T0` + 10 min, cleared at `T0` + 25 min, falls inside the two-quarter-hour
        // range used below.
        ponEvent("ont_status", 1, "10.11.1.1", "0/1/2/5", T0 + 600000, T0 + 1500000, -1);
        String range = "?startTime=" + T0 + "&endTime=" + (T0 + 2 * Q);
        JSONArray timeline = JSON.parseArray(ok(program.get(WEB + "/status" + range
            + "&ontUuid=s11ont12&oltIP=10.11.1.1&onuId=0/1/2/5")));
        // Four points: the two quarter-hour statuses, the event's clear time at `T0 + 1500000`
        // with status 1, and status 4 at the range end, where there is no sample.
        assertEquals(4, timeline.size());
        assertEquals(T0 + ":1:-1", status(timeline.getJSONObject(0)));
        assertEquals((T0 + Q) + ":2:2", status(timeline.getJSONObject(1)));
        assertEquals((T0 + 1500000) + ":1:-1", status(timeline.getJSONObject(2)));
        assertEquals((T0 + 2 * Q) + ":4:-1", status(timeline.getJSONObject(3)));

        // PON events that are over when the range starts leave the quarter-hour status alone
        ponEvent("ont_status", 1, "10.11.1.1", "0/1/2/7", T0 - 600000, T0, -1);
        ponEvent("ont_status", 2, "10.11.1.1", "0/1/2/7", T0, 0, 2);
        timeline = JSON.parseArray(ok(program.get(WEB + "/status" + range
            + "&ontUuid=s11ont12&oltIP=10.11.1.1&onuId=0/1/2/7")));
        // Only the quarter-hour points plus the range end remain, and the `T0` point keeps status
        // 1 and cause -1.
        assertEquals(3, timeline.size());
        assertEquals(T0 + ":1:-1", status(timeline.getJSONObject(0)));

        // An ONU id with only three parts is refused.
        rejected(program.get(WEB + "/status" + range + "&ontUuid=s11ont12&oltIP=10.11.1.1&onuId=0/1/2"), 400,
            "param is invalid");
    }

    @Test
    void ontStatusOfMoreThanTwoDaysIsRefusedByTheBackEnd() {
        // Three days exceeds the back end's limit; its error text, placeholder included, reaches
        // the caller with 400.
        rejected(program.get(WEB + "/status?startTime=" + T0 + "&endTime=" + (T0 + 3 * 86400000L)
            + "&ontUuid=s11ont12&oltIP=10.11.1.1&onuId=0/1/2/5"), 400, "OnuStatusData error, status is {}");
    }

    @Test
    void ontEventsListStatusChangesNewestFirst() {
        program.sql("DELETE FROM tbl_fastresolve_pon_event WHERE ne_ip = '10.11.2.1'");
        // Two status-2 events one minute apart, plus a status-1 event that started earlier and was
        // cleared at `T0` + 10 min.
        ponEvent("ont_status", 2, "10.11.2.1", "0/1/2/6", T0 + 60000, 0, 2);
        ponEvent("ont_status", 2, "10.11.2.1", "0/1/2/6", T0 + 120000, 0, 2);
        ponEvent("ont_status", 1, "10.11.2.1", "0/1/2/6", T0 + 30000, T0 + 600000, -1);
        JSONArray events = JSON.parseArray(ok(program.get(WEB + "/events" + SLOT + "&oltIP=10.11.2.1&onuId=0/1/2/6")));
        // The list keeps the clear time of the status-1 event and only the earlier of the two
        // status-2 events, newest first.
        assertEquals(2, events.size());
        assertEquals((T0 + 600000) + ":1:-1", status(events.getJSONObject(0)));
        assertEquals((T0 + 60000) + ":2:2", status(events.getJSONObject(1)));

        // An empty OLT IP is refused.
        rejected(program.get(WEB + "/events" + SLOT + "&oltIP=&onuId=0/1/2/6"), 400, "param is invalid");
    }

    @Test
    void userEventsAreTheDialRecordsOfTheUsersAccount() {
        // With `userAnonymous` set to 0, the user's account is looked up through the stubbed peer,
        // and its band account ties the user to the PPPoE rows.
        program.peer("GET", "/rest/applicationcollectorservice/v1/config", "key=userAnonymous",
            "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"0\"}]");
        program.peer("POST", "/rest/utraffic/svc-alarm/v1/receiver/rmdata/queryRMDatasByUser", null,
            "[{\"userUuid\":\"s11user3\",\"bandAccount\":\"s11acct03\"}]");
        // Two rows for the queried MAC and one for another MAC; only the first two should come
        // back.
        program.sql("DELETE FROM tbl_user_pppoe_status WHERE user_name = 's11acct03'",
            "INSERT INTO tbl_user_pppoe_status VALUES (" + T0 + "," + T0 + ",0,'s11acct03','00e0fc1a2b40',1,'0'),"
                + " (" + (T0 + 600000) + "," + T0 + "," + (T0 + 600000) + ",'s11acct03','00e0fc1a2b40',2,'2'),"
                + " (" + T0 + "," + T0 + ",0,'s11acct03','00e0fc1a2b41',1,'0')");
        JSONArray events = JSON.parseArray(ok(program.get(WEB + "/userevents" + SLOT
            + "&userUuid=s11user3&ontMac=00e0fc1a2b40")));
        assertEquals(2, events.size());
        assertEquals(T0 + 600000, events.getJSONObject(0).getLongValue("time"));
        // Cause `2` is turned into readable text, and cause `0` into `None`.
        assertEquals("No response from the BRAS", events.getJSONObject(0).getString("offlineCause"));
        assertEquals("s11acct03", events.getJSONObject(0).getString("bandAccount"));
        assertEquals(1, events.getJSONObject(1).getIntValue("status"));
        assertEquals("None", events.getJSONObject(1).getString("offlineCause"));

        // A MAC given as `s11` fails with its own field message.
        rejected(program.get(WEB + "/userevents" + SLOT + "&userUuid=s11user3&ontMac=s11"), 400, "ontMac is invalid");
    }

    @Test
    void ontPowerListsValidPowersOfTheChosenOntsNewestFirst() {
        program.sql("DELETE FROM tbl_data_res_8017_15 WHERE r8017_p1011 = 's11olt20'");
        String cols = "r8017_p1011, r8017_p1030, r8017_p1039, r8017_i10005, r8017_i10006, r8017_i10008";
        // ONT 5 has a valid row at `T0` and an all-invalid row at `T0 + Q`, ONT 6 a valid row at
        // `T0 + Q`, and ONT 7 is not requested.
        ont8017(cols, T0 + ",'s11ont20','s11olt20','GPON 0/1/2','5',-20,-18,2.1",
            (T0 + Q) + ",'s11ont21','s11olt20','GPON 0/1/2','6',-21,-19,2.0",
            (T0 + Q) + ",'s11ont20','s11olt20','GPON 0/1/2','5'," + INVALID + "," + INVALID + "," + INVALID,
            T0 + ",'s11ont22','s11olt20','GPON 0/1/2','7',-22,-20,1.9");
        String filter = "{\"oltUuid\":\"s11olt20\",\"oltIp\":\"10.11.4.1\",\"ponName\":\"GPON 0/1/2\",\"startTime\":" + T0
            + ",\"endTime\":" + (T0 + Q) + ",\"ontIdList\":";
        JSONArray powers = JSON.parseArray(ok(program.post(WEB + "/power", filter + "[\"5\",\"6\"]}")));
        // The invalid row and ONT 7 are excluded, leaving ONT 6 (newer) before ONT 5.
        assertEquals(2, powers.size());
        assertEquals("6", powers.getJSONObject(0).getString("ontId"));
        assertEquals("-19.0", powers.getJSONObject(0).getString("rxPower"));
        assertEquals("5", powers.getJSONObject(1).getString("ontId"));
        // `oltRxPower` of ONT 5 is -20, from `r8017_i10005`, while its `rxPower` would be -18,
        // from `r8017_i10006`.
        assertEquals("-20.0", powers.getJSONObject(1).getString("oltRxPower"));

        // An empty ONT id list is refused.
        rejected(program.post(WEB + "/power", filter + "[]}"), 400, "param is invalid");
    }

    @Test
    void multiStatusGivesOltPonAndEachOntOfTheInventory() {
        // The inventory holds ONTs 5 and 6 on the port, but only ONT 5 gets a performance row,
        // with status 1 at `T0`.
        program.sql("DELETE FROM inv_onu WHERE devID = 's11olt30'",
            "INSERT INTO inv_onu (uuid, devID, parentPortName, ONUID, status) VALUES"
                + " ('s11ont30','s11olt30','GPON 0/1/2','5','0'), ('s11ont31','s11olt30','GPON 0/1/2','6','0')",
            "DELETE FROM tbl_data_res_8017_15 WHERE r8017_p1004 = 's11ont30'");
        ont8017("r8017_p1039, r8017_i10006, r8017_i10070", T0 + ",'s11ont30','5',-18,1");
        String filter = "{\"oltUuid\":\"s11olt30\",\"ponName\":\"GPON 0/1/2\",\"ontIdList\":[\"5\",\"6\"],\"startTime\":"
            + T0 + ",\"endTime\":" + (T0 + Q);
        JSONObject map = JSON.parseObject(ok(program.post(WEB + "/multistatus", filter + ",\"oltIp\":\"10.11.3.1\"}")))
            .getJSONObject("ontStatusMap");
        // Four keys: `OLT`, `PON`, and one per requested ONT id.
        assertEquals(4, map.size());
        assertEquals(T0 + ":1:-1", status(map.getJSONArray("OLT").getJSONObject(0)));
        assertEquals(T0 + ":1:-1", status(map.getJSONArray("PON").getJSONObject(0)));
        JSONArray five = map.getJSONArray("5");
        assertEquals(2, five.size());
        assertEquals(T0 + ":1:-1", status(five.getJSONObject(0)));
        assertEquals("5", five.getJSONObject(0).getString("ontId"));
        // ONT 5 has no sample at `T0 + Q`, so status 4 is filled in there.
        assertEquals((T0 + Q) + ":4:-1", status(five.getJSONObject(1)));
        // ONT 6 has no sample at all: status 4 from `T0`, and no ONT id on the row.
        assertEquals(T0 + ":4:-1", status(map.getJSONArray("6").getJSONObject(0)));
        assertNull(map.getJSONArray("6").getJSONObject(0).getString("ontId"));

        // The same request with `EPON` as the port type is refused by the web side.
        rejected(program.post(WEB + "/multistatus", filter.replace("GPON", "EPON") + ",\"oltIp\":\"10.11.3.1\"}"), 400,
            "param is invalid");
        // Without `oltIp` the request passes the web checks but fails in the back end, whose
        // message is returned with 400.
        rejected(program.post(WEB + "/multistatus", filter + "}"), 400, "getMultipleOntStatus error, status is {}");
    }
}
