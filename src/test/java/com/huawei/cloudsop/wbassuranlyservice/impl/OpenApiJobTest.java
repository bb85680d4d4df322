/*
 * Drives three northbound open APIs of the back-end half over HTTP. Each runs against answers
 * registered with program.peer under a method, a path and a query. ONU power joins inventory rows
 * written with program.sql to the collector's power reading. ONU user asks the alarm service's
 * user list by SN or MAC. Weak light reads the fault service's details and fills in the SN and
 * LOID of each broken ONU from the account-info answer. Program.logged runs a call and puts the
 * operation log line it wrote into log[0], so the result and detail text can be checked next to
 * the HTTP status and body.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import standin.peer.PeerStandIn;

/**
 * Northbound open APIs of the back-end half: ONU power, ONU user, weak light.
 */
class OpenApiJobTest {
    private static final String SVC = "/rest/wbassuranlyservice/v1/openapi";

    private static final String POWER_PEER = "/rest/applicationcollectorservice/v1/fastresolve/ontpowerinfo";

    private static final String USER_PEER = "/rest/utraffic/svc-alarm/v1/receiver/rmdata/nbiRMUsers";

    private static final String WEAK_PEER = "/rest/proactivemaintainservice/v1/fault/weakpowerdetails";

    private static final String ACCOUNT_PEER = "/rest/applicationcollectorservice/v1/fastresolve/accountinfos";

    @Test
    void onuPowerIsFoundByInventoryAndScaledFromTheCollector() {
        Program program = Program.get();
        // Deleting before inserting lets the test run again on a database that kept the rows. The
        // ONU's ipName is the OLT IP, the PON port and the ONT id joined with slashes, the same
        // values the queries below pass.
        program.sql("DELETE FROM inv_ne WHERE uuid = 'oa16-olt'", "DELETE FROM inv_onu WHERE uuid = 'oa16-ont'",
            "INSERT INTO inv_ne (uuid, ipAddress) VALUES ('oa16-olt', '10.16.16.1')",
            "INSERT INTO inv_onu (uuid, ipName, ifIndex) VALUES ('oa16-ont', '10.16.16.1/0/1/6/7', '4194320896')");
        program.peer("POST", POWER_PEER, null, "{\"queryCode\":\"0\",\"txPower\":\"215\",\"rxPower\":\"-2150\"}");
        String[] log = new String[1];
        HttpResponse<String> rsp = Program.logged(log,
            () -> program.get(SVC + "/onu/power?oltNeIp=10.16.16.1&ponPortName=0/1/6&ponOntId=7"));
        assertEquals(200, rsp.statusCode());
        JSONObject power = JSON.parseObject(rsp.body());
        // The collector gives hundredths: "215" becomes "2.15" and "-2150" becomes "-21.5".
        assertEquals("2.15", power.getString("onuTxPower"));
        assertEquals("-21.5", power.getString("onuRxPower"));
        assertEquals("0/1/6", power.getString("oltPonName"));
        assertTrue(log[0].contains("result=SUCCESSFUL"), log[0]);
        assertTrue(log[0].contains("detail=Parameters: oltNeIp:10.16.16.1,ponPortName:0/1/6,ponOntId:7"), log[0]);

        // A new answer stored for the same call replaces the earlier one, so from here the
        // collector reports this query code, which the API turns into the offline message with
        // status 400.
        program.peer("POST", POWER_PEER, null, "{\"queryCode\":\"4000013\"}");
        rsp = program.get(SVC + "/onu/power?oltNeIp=10.16.16.1&ponPortName=0/1/6&ponOntId=7");
        assertEquals(400, rsp.statusCode());
        assertEquals("The ONU is offline.", rsp.body());
        // A three-part IP is rejected with status 400 and logged as FAILURE. The OLT and ONU
        // misses below each answer their own message.
        rsp = Program.logged(log, () -> program.get(SVC + "/onu/power?oltNeIp=10.16.16&ponPortName=0/1/6&ponOntId=7"));
        assertEquals(400, rsp.statusCode());
        assertEquals("Invalid parameter: oltNeIp=10.16.16", rsp.body());
        assertTrue(log[0].contains("result=FAILURE"), log[0]);
        rsp = program.get(SVC + "/onu/power?oltNeIp=10.16.16.2&ponPortName=0/1/6&ponOntId=7");
        assertEquals("The OLT cannot be found.", rsp.body());
        rsp = program.get(SVC + "/onu/power?oltNeIp=10.16.16.1&ponPortName=0/1/6&ponOntId=8");
        assertEquals("The ONU cannot be found.", rsp.body());
        // When ponOntId is left out, the check reports its value as null.
        rsp = program.get(SVC + "/onu/power?oltNeIp=10.16.16.1&ponPortName=0/1/6");
        assertEquals(400, rsp.statusCode());
        assertEquals("Invalid parameter: ponOntId=null", rsp.body());
    }

    @Test
    void onuUserIsLookedUpBySn() throws Exception {
        Program program = Program.get();
        // The alarm service answers two users, and only the first is returned, as a single object.
        program.peer("POST", USER_PEER, null, "[{\"userId\":\"oa16-user\"},{\"userId\":\"oa16-other\"}]");
        String[] log = new String[1];
        HttpResponse<String> rsp = Program.logged(log, () -> program.post(SVC + "/onu/user", "{\"sn\":\"HWTC1616ABCD\"}"));
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"userId\":\"oa16-user\"}", rsp.body());
        assertTrue(log[0].contains("result=SUCCESSFUL, detail=Parameters: SN"), log[0]);
        rsp = program.post(SVC + "/onu/user", "{\"mac\":\"00e0-fc16-1616\"}");
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"userId\":\"oa16-user\"}", rsp.body());

        // An empty user list still answers 200, with an empty body.
        program.peer("POST", USER_PEER, null, "[]");
        rsp = program.post(SVC + "/onu/user", "{\"sn\":\"HWTC1616ABCD\"}");
        assertEquals(200, rsp.statusCode());
        assertEquals("", rsp.body());

        rsp = Program.logged(log, () -> program.post(SVC + "/onu/user", "{\"sn\":\"oa16 bad!\"}"));
        assertEquals(400, rsp.statusCode());
        assertEquals("Invalid parameter: oa16 bad!", rsp.body());
        assertTrue(log[0].contains("result=FAILURE, detail=Parameter check failed."), log[0]);

        // Removing the stored answer makes the alarm-service call fail, which the API reports as
        // status 400 and "The query failed.".
        Files.delete(program.root().resolve("peer").resolve(PeerStandIn.fileName("POST", USER_PEER, null)));
        rsp = program.post(SVC + "/onu/user", "{\"sn\":\"HWTC1616ABCD\"}");
        assertEquals(400, rsp.statusCode());
        assertEquals("The query failed.", rsp.body());
    }

    @Test
    void weakPowerFaultsGetSnAndLoidOfTheirBrokenOnus() {
        Program program = Program.get();
        // Broken ONUs 5, 6 and 9 sit on one PON port. The account answer is keyed by OLT IP, port
        // and ONU id joined with underscores.
        program.peer("POST", WEAK_PEER, null, "{\"weakPowerDetailList\":[{\"oltIp\":\"10.16.16.9\","
            + "\"ponPortName\":\"0/1/3\",\"brokenOnuList\":[\"5\",\"6\",\"9\"]}]}");
        // Each account value is split at semicolons and trimmed, with the second field as the SN
        // and the third as the LOID. So "acct; OA16SN ;OA16LOID" gives OA16SN and OA16LOID, while
        // "acct;only", which has two fields, and ONU 9, which has no entry, both give "--".
        program.peer("POST", ACCOUNT_PEER, null,
            "{\"10.16.16.9_0/1/3_5\":\"acct; OA16SN ;OA16LOID\",\"10.16.16.9_0/1/3_6\":\"acct;only\"}");
        // %20 carries the space in each time; the log detail shows the decoded times.
        String query = "?startTime=2024-03-01%2010:00:00&endTime=2024-03-01%2011:00:00&limit=10&page=1"
            + "&oltIp=10.16.16.9&ponPortName=0/1/3";
        String[] log = new String[1];
        HttpResponse<String> rsp = Program.logged(log, () -> program.get(SVC + "/weakpower" + query));
        assertEquals(200, rsp.statusCode());
        JSONObject detail = JSON.parseObject(rsp.body()).getJSONArray("weakPowerDetailList").getJSONObject(0);
        assertEquals(Arrays.asList("OA16SN", "--", "--"),
            detail.getJSONArray("brokenOnuSnList").toJavaList(String.class));
        assertEquals(Arrays.asList("OA16LOID", "--", "--"),
            detail.getJSONArray("brokenOnuLoidList").toJavaList(String.class));
        assertTrue(log[0].contains("result=SUCCESSFUL, detail=Parameters: startTime:2024-03-01 10:00:00,"
            + "endTime:2024-03-01 11:00:00,oltIp:10.16.16.9,ponPortName:0/1/3"), log[0]);

        // A limit of 2001 is rejected as out of range and logged as FAILURE.
        rsp = Program.logged(log, () -> program.get(SVC + "/weakpower" + query.replace("limit=10", "limit=2001")));
        assertEquals(400, rsp.statusCode());
        assertEquals("Parameter out of range: limit=2001", rsp.body());
        assertTrue(log[0].contains("result=FAILURE"), log[0]);
        rsp = program.get(SVC + "/weakpower" + query.replace("endTime=2024-03-01%2011", "endTime=2024-03-01%2009"));
        assertEquals(400, rsp.statusCode());
        assertEquals("Invalid parameter: end-time is earlier than start-time", rsp.body());
        rsp = program.get(SVC + "/weakpower" + query.replace("0/1/3", "x/1"));
        assertEquals("Invalid parameter: pon-port-name=x/1", rsp.body());
    }

    @Test
    void weakPowerFailureOfTheBackEndAnswers206() throws Exception {
        Program program = Program.get();
        // With no stored answer, the fault-service call fails and the API answers 206 rather than
        // 400. This holds even for a query that gives only startTime, limit and page.
        Files.deleteIfExists(program.root().resolve("peer").resolve(PeerStandIn.fileName("POST", WEAK_PEER, null)));
        HttpResponse<String> rsp = program.get(SVC + "/weakpower?startTime=2024-03-01%2010:00:00&limit=5&page=2");
        assertEquals(206, rsp.statusCode());
        assertEquals("Query failed", rsp.body());
    }
}
