/*
 * Exercises the fault endpoints of the web service end to end through the shared `Program`
 * harness: saving and reading table column layouts, reading the configured thresholds, manual
 * fault recovery and alarm lookup by serial number. Each test first primes the peer answers or
 * database rows it depends on, then sends HTTP requests to the web path and checks the status, the
 * body or the error text. Users and their roles come from a stubbed user lookup, and the back-end
 * fault answers come from stubs on the back-end path. All of these calls go through the one
 * `Program` instance.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static com.huawei.fastresolve.testsupport.Program.assertError;
import static com.huawei.fastresolve.testsupport.Program.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.fastresolve.testsupport.Program;

import java.io.IOException;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Fault table settings, manual fault recovery and alarm lookup of the web half (FaultResourceDelegateImpl,
 * through FaultServiceImpl and the back-end FaultServiceDelegateImpl where it calls them).
 */
class FaultOverviewSettingsJobTest {
    /**
     * Web-facing fault path that every request in this class targets.
     */
    private static final String WEB = "/rest/wbassuranlywebsite/v1/fault";

    /**
     * Back-end fault path that the peer stubs answer on, so the web service's forwarded calls
     * receive the canned bodies.
     */
    private static final String PMS = "/rest/proactivemaintainservice/v1/fault";

    private final Program program = Program.get();

    /**
     * Stubs the user lookup for one user name so that it answers with exactly one role; the
     * recovery tests use this to decide between an allowed and a refused caller.
     */
    private void user(String name, String role) {
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=" + name,
            "{\"roles\":[{\"name\":\"" + role + "\"}]}");
    }

    @Test
    void aSavedColumnLayoutIsReadBack() throws IOException {
        // Removes every `i9-` key-value row first, so a layout saved by an earlier run cannot make
        // the unknown-table check below find a setting.
        program.sql("DELETE FROM tbl_key_value WHERE attr_name LIKE 'i9-%'");
        // The quotes are escaped twice because the layout travels as a JSON string value inside
        // the request body.
        String layout = "{\\\"columns\\\":[\\\"faultObject\\\",\\\"eventTime\\\"]}";

        HttpResponse<String> saved = program.post(WEB + "/customizecolumns",
            "{\"tableName\":\"i9-faultTable\",\"customersSetting\":\"" + layout + "\"}");
        HttpResponse<String> read = program.get(WEB + "/customizecolumns?tableName=i9-faultTable");

        assertEquals(200, saved.statusCode());
        assertEquals(200, read.statusCode());
        assertEquals("i9-faultTable", json(read).get("tableName").asText());
        // The read-back value carries plain quotes, so the stored setting is the unescaped layout
        // string.
        assertEquals("{\"columns\":[\"faultObject\",\"eventTime\"]}", json(read).get("customersSetting").asText());
        // A table with no saved layout still answers 200, echoing the table name and leaving
        // `customersSetting` null or absent.
        JsonNode unknown = json(program.get(WEB + "/customizecolumns?tableName=i9-otherTable"));
        assertEquals("i9-otherTable", unknown.get("tableName").asText());
        assertFalse(unknown.hasNonNull("customersSetting"));

        // Each of the two fields is checked on its own; leaving either one out gives 400 with a
        // message naming that field.
        assertError(program.post(WEB + "/customizecolumns", "{\"customersSetting\":\"x\"}"), 400,
            "tableName is invalid");
        assertError(program.post(WEB + "/customizecolumns", "{\"tableName\":\"i9-faultTable\"}"), 400,
            "customersSetting is invalid");
    }

    @Test
    void thresholdsComeFromTheServiceConfiguration() throws IOException {
        HttpResponse<String> response = program.get(WEB + "/threshold");

        assertEquals(200, response.statusCode());
        Map<String, String> thresholds = new HashMap<>();
        json(response).forEach(item -> thresholds.put(item.get("key").asText(), item.get("value").asText()));
        // Comparing the whole map means an extra, missing or changed threshold key fails the test,
        // not only a wrong value.
        assertEquals(Map.of("dns.success.rate.threshold", "90", "server.offline.rate.threshold", "10",
            "server.delay.time.threshold", "200", "server.msgretry.rate.threshold", "5",
            "server.usernetquality.rate.threshold", "20"), thresholds);
    }

    @Test
    void recoveryClearsTheFaultsForAnAllowedUser() throws IOException {
        user("i9-operator", "Operator Group");
        user("i9-guest", "Guests");
        // Canned back-end answer for the recovery: one cleared fault with uuid 911, which the web
        // service is expected to pass through.
        program.peer("POST", PMS + "/manualrecovery", null, "{\"recordSum\":1,\"faultDetailList\":[{\"uuid\":911,"
            + "\"faultObject\":\"i9-olt\",\"faultPoint\":\"0/1/1\",\"status\":1,\"eventTime\":1700000000000}]}");
        String body = "{\"faultList\":[{\"faultObjectId\":\"i9-olt\",\"faultPointId\":\"0/1/1\",\"faultId\":3,"
            + "\"eventTime\":1700000000000}]}";

        HttpResponse<String> response = program.post(WEB + "/manualrecovery", body, "x-user-name", "i9-operator");

        assertEquals(200, response.statusCode());
        assertEquals(1, json(response).get("recordSum").asInt());
        assertEquals(911, json(response).get("faultDetailList").get(0).get("uuid").asLong());
        // Adding `<` to the fault point, or `;` to the fault object in the next call, is refused
        // with 400 before any back-end call.
        assertError(program.post(WEB + "/manualrecovery", body.replace("0/1/1", "0/1/1<"), "x-user-name",
            "i9-operator"), 400, "FaultPointId is invalid");
        assertError(program.post(WEB + "/manualrecovery", body.replace("i9-olt", "olt;1"), "x-user-name",
            "i9-operator"), 400, "FaultObjectId is invalid");
        // A caller whose only role is `Guests` is refused with 403, even though the body is the
        // same one that succeeded for the operator.
        assertError(program.post(WEB + "/manualrecovery", body, "x-user-name", "i9-guest"), 403, "invalid param...");
    }

    @Test
    void recoveryThatClearedNothingAnswersAnEmptyResult() throws IOException {
        // With the peer answers cleared, the back-end recovery call has nothing to return; the web
        // service still answers 200, with `recordSum` 0 and no detail list.
        program.clearPeer();
        user("i9-operator", "Operator Group");

        HttpResponse<String> response = program.post(WEB + "/manualrecovery", "{\"faultList\":[{\"faultObjectId\":"
            + "\"i9-olt\",\"faultPointId\":\"0/1/1\",\"faultId\":3}]}", "x-user-name", "i9-operator");

        assertEquals(200, response.statusCode());
        assertEquals(0, json(response).get("recordSum").asInt());
        assertFalse(json(response).hasNonNull("faultDetailList"));
    }

    @Test
    void anAlarmIsLookedUpBySerialNumber() throws IOException {
        program.peer("GET", PMS + "/detailbyalarmsn", "faultAlarmSn=9001",
            "{\"uuid\":912,\"faultId\":5,\"faultObject\":\"i9-ont\",\"faultReason\":\"weak light\"}");
        // A literal `null` body from the back end turns into an object with no uuid, not an error.
        program.peer("GET", PMS + "/detailbyalarmsn", "faultAlarmSn=9002", "null");

        HttpResponse<String> response = program.get(WEB + "/detailbyalarmsn?faultAlarmSn=9001");

        assertEquals(200, response.statusCode());
        assertEquals("i9-ont", json(response).get("faultObject").asText());
        assertEquals("weak light", json(response).get("faultReason").asText());
        assertFalse(json(program.get(WEB + "/detailbyalarmsn?faultAlarmSn=9002")).hasNonNull("uuid"));
        // Serial number 9003 has no stubbed answer, and the lookup then fails with 500.
        assertEquals(500, program.get(WEB + "/detailbyalarmsn?faultAlarmSn=9003").statusCode());
    }
}
