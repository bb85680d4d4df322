/*
 * Calls the web half's fault endpoints with canned replies from the fault service, the collector
 * and the config service. It checks both the JSON that comes back and the 400 messages of the
 * parameter checks. Each test registers the peer replies and database rows it needs on the shared
 * Program. Some tests show transformations made on the way: subtypes added to the summary,
 * masking, MAC-to-account lookups, MAC byte reversal and duplicate removal. The last test shows
 * that a failed fault-service call yields an empty list.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static com.huawei.fastresolve.testsupport.Program.assertError;
import static com.huawei.fastresolve.testsupport.Program.json;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.fastresolve.testsupport.Program;

import java.io.IOException;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Fault overview of the web half (FaultResourceDelegateImpl through FaultServiceImpl and the back-end
 * FaultServiceDelegateImpl): summary, trend, details, frequent faults, analysis, ODN faults, PON causes.
 */
class FaultOverviewJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/fault";

    private static final String PMS = "/rest/proactivemaintainservice/v1/fault";

    private static final String CONFIG = "/rest/applicationcollectorservice/v1/config";

    private final Program program = Program.get();

    @Test
    void summaryAddsTheSubtypesTheFaultServiceDidNotCount() throws IOException {
        // The peer counts only subtypes 3 and 8, the second without faultNum. The web half keeps
        // them first and adds the missing subtypes of type 2, giving 2, 3, 5, 8 and 9 after
        // sorting.
        program.peer("POST", PMS + "/summary", null, "[{\"type\":2,\"subtype\":3,\"faultNum\":4},{\"type\":2,\"subtype\":8}]");

        HttpResponse<String> response = program.post(WEB + "/summary", "{\"type\":2,\"startTime\":1000,\"endTime\":2000}");

        assertEquals(200, response.statusCode());
        JsonNode summary = json(response);
        assertEquals(3, summary.get(0).get("subtype").asInt());
        assertEquals(4, summary.get(0).get("faultNum").asInt());
        assertEquals(8, summary.get(1).get("subtype").asInt());
        List<Integer> subtypes = new ArrayList<>();
        summary.forEach(item -> subtypes.add(item.get("subtype").asInt()));
        Collections.sort(subtypes);
        assertEquals(List.of(2, 3, 5, 8, 9), subtypes);

        // A startTime later than endTime is refused.
        assertError(program.post(WEB + "/summary", "{\"type\":2,\"startTime\":3000,\"endTime\":2000}"),
            400, "invalid param...");
    }

    @Test
    void trendComesAsTimeAndTotalPairs() throws IOException {
        program.peer("POST", PMS + "/trend", null, "[{\"actualTime\":1000,\"total\":4},{\"actualTime\":2000,\"total\":7}]");

        HttpResponse<String> response = program.post(WEB + "/trend", "{\"type\":1,\"startTime\":1000,\"endTime\":2000}");

        assertEquals(200, response.statusCode());
        // Each peer object becomes an [actualTime, total] array, kept in the peer's order.
        assertEquals("[[1000,4],[2000,7]]", response.body());
        // Angle brackets in objName are refused.
        assertError(program.post(WEB + "/trend", "{\"type\":1,\"objName\":\"olt<1>\"}"), 400, "ObjName is invalid");
    }

    @Test
    void detailsGetUserNamesOfTheOntsAndAreMasked() throws IOException {
        // userAnonymous 1 turns masking on. The user name i9user01 becomes i9u***r01, keeping the
        // first three and last three characters. The SN is trimmed of its spaces before masking,
        // so 48575443AABBCCDD becomes 485***CDD.
        program.peer("GET", CONFIG, "key=userAnonymous", "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"1\"}]");
        program.peer("POST", PMS + "/details", null, "{\"recordSum\":1,\"faultDetailList\":[{\"uuid\":901,"
            + "\"faultId\":3,\"faultObject\":\"i9-ont-a\",\"faultPoint\":\"0/1/1\",\"sn\":\" 48575443AABBCCDD \"}]}");
        // The users reply maps the ONT name to a user name, and userUuid followed by the ONT name
        // to the uuid that ends up as the row's userUuid.
        program.peer("POST", "/rest/applicationcollectorservice/v1/fastresolve/users", null,
            "{\"i9-ont-a\":\"i9user01\",\"userUuidi9-ont-a\":\"i9-uuid-1\"}");

        HttpResponse<String> response = program.post(WEB + "/details?locale=en_US",
            "{\"type\":1,\"subtype\":1,\"startTime\":1000,\"endTime\":2000,\"pageNumber\":1,\"pageSize\":10}");

        assertEquals(200, response.statusCode());
        JsonNode detail = json(response).get("faultDetailList").get(0);
        assertEquals(1, json(response).get("recordSum").asInt());
        assertEquals("i9u***r01", detail.get("faultObject").asText());
        assertEquals("i9-uuid-1", detail.get("userUuid").asText());
        assertEquals("485***CDD", detail.get("sn").asText());

        // pageSize 30 and locale fr_FR are each refused, while pageSize 10 and 20 pass in these
        // tests.
        assertError(program.post(WEB + "/details?locale=en_US", "{\"type\":1,\"pageSize\":30}"), 400,
            "pageSize  is invalid");
        assertError(program.post(WEB + "/details?locale=fr_FR", "{\"type\":1,\"pageSize\":10}"), 400,
            "locale is invalid");
    }

    @Test
    void detailsOfAGatewayCardNameTheDialAccountOfTheMacAndItsOnt() throws IOException {
        program.peer("GET", CONFIG, "key=userAnonymous", "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"0\"}]");
        // Deleting first keeps reruns from stacking rows for this MAC. Of the two inserted rows,
        // the one with 2000 in its first column supplies the dial account i9dialer.
        program.sql("DELETE FROM tbl_home_data_DeviceInfo_1DAY WHERE mac = 'a1b2c3d4e5f9'",
            "INSERT INTO tbl_home_data_DeviceInfo_1DAY VALUES (1000, 'a1b2c3d4e5f9', 'i9old'), "
                + "(2000, 'a1b2c3d4e5f9', 'i9dialer')");
        program.peer("POST", PMS + "/details", null, "{\"recordSum\":1,\"faultDetailList\":[{\"uuid\":905,"
            + "\"faultId\":3,\"faultObject\":\"a1b2c3d4e5f9\",\"faultPoint\":\"112233445566\"}]}");
        // With subtype 5, the dial account found for the MAC is looked up here for its userUuid,
        // and the onts reply gives its ONT, which replaces faultPoint.
        program.peer("POST", "/rest/utraffic/svc-alarm/v1/receiver/rmdata/queryRMDatasByUser", null,
            "[{\"userUuid\":\"i9-uuid-2\",\"bandAccount\":\"i9dialer\"}]");
        program.peer("POST", "/rest/applicationcollectorservice/v1/fastresolve/onts", null, "{\"i9dialer\":\"i9-ont-b\"}");

        HttpResponse<String> response = program.post(WEB + "/details?locale=zh_CN",
            "{\"type\":1,\"subtype\":5,\"startTime\":1000,\"endTime\":2000,\"pageNumber\":1,\"pageSize\":20}");

        assertEquals(200, response.statusCode());
        JsonNode detail = json(response).get("faultDetailList").get(0);
        assertEquals("i9dialer", detail.get("faultObject").asText());
        assertEquals("i9-uuid-2", detail.get("userUuid").asText());
        assertEquals("i9-ont-b", detail.get("faultPoint").asText());
    }

    @Test
    void frequentFaultsNeedAFaultIdAnObjectAndAFrequency() throws IOException {
        program.peer("POST", PMS + "/frequencydetails", null,
            "{\"recordSum\":1,\"faultDetailList\":[{\"uuid\":902,\"faultId\":3,\"faultFrequency\":5}]}");
        // ok is a valid query, and each check below changes one field of it and matches the exact
        // 400 message.
        String ok = "{\"type\":2,\"faultId\":3,\"objName\":\"i9-olt\",\"faultPoint\":\"0/1/1\",\"faultFrequency\":2}";

        HttpResponse<String> response = program.post(WEB + "/frequencydetails", ok);

        assertEquals(200, response.statusCode());
        assertEquals(5, json(response).get("faultDetailList").get(0).get("faultFrequency").asInt());
        assertError(program.post(WEB + "/frequencydetails", ok.replace("\"faultId\":3", "\"faultId\":0")), 400,
            "Query condition invalid:faultId is not 0...");
        assertError(program.post(WEB + "/frequencydetails", ok.replace("\"faultPoint\":\"0/1/1\",", "")), 400,
            "Query condition invalid: if objName is not null,then faultPoint should not be empty...");
        assertError(program.post(WEB + "/frequencydetails", ok.replace("\"faultFrequency\":2", "\"faultFrequency\":0")),
            400, "Query condition invalid: objName, faultId and faultPoint should not be empty...");
    }

    @Test
    void analysisMergesTheObjectsWithoutDuplicatesAndTurnsWifiMacsRound() throws IOException {
        // Row 903 has faultId 1, and its MACs are reversed byte by byte. 112233445566 becomes
        // 665544332211, with the original kept in faultObjectOri, and aabbccddeeff becomes
        // ffeeddccbbaa.
        program.peer("POST", PMS + "/details", null, "{\"recordSum\":2,\"faultDetailList\":["
            + "{\"uuid\":903,\"faultId\":1,\"faultObject\":\"112233445566\",\"faultPoint\":\"aabbccddeeff\"},"
            + "{\"uuid\":904,\"faultId\":3,\"faultObject\":\"i9-olt\",\"faultPoint\":\"0/1/1\"}]}");
        String body = "{\"startTime\":1000,\"endTime\":2000,\"faultObjects\":[{\"type\":2,\"object\":\"i9-olt\"},"
            + "{\"type\":2,\"object\":\"i9-olt-b\"}]}";

        HttpResponse<String> response = program.post(WEB + "/analysis", body);

        assertEquals(200, response.statusCode());
        JsonNode analysis = json(response);
        // Two objects are asked for, and each row of the shared reply is kept once, so the result
        // has two rows.
        assertEquals(2, analysis.size());
        // The order of the merged rows isn't fixed, so the reversed row is picked by its uuid.
        JsonNode wifi = analysis.get(0).get("uuid").asLong() == 903 ? analysis.get(0) : analysis.get(1);
        assertEquals("665544332211", wifi.get("faultObject").asText());
        assertEquals("112233445566", wifi.get("faultObjectOri").asText());
        assertEquals("ffeeddccbbaa", wifi.get("faultPoint").asText());
        assertError(program.post(WEB + "/analysis", body.replace("i9-olt-b", "olt<b>")), 400, "param is invalid");
    }

    @Test
    void odnFaultsOfAPonPortComeFromTheFaultService() throws IOException {
        program.peer("POST", PMS + "/odnbase/data", null, "[{\"faultId\":1003,\"faultObject\":\"i9-splitter\"}]");
        String body = "{\"faultObjectId\":\"10.9.0.1\",\"faultPointId\":\"0/1/1\",\"startTime\":1000,\"endTime\":2000}";

        HttpResponse<String> response = program.post(WEB + "/odnfaults", body);

        assertEquals(200, response.statusCode());
        assertEquals(1, json(response).size());
        assertEquals("i9-splitter", json(response).get(0).get("faultObject").asText());
        // A name in place of the IP-style faultObjectId and a phrase with a space in place of the
        // slot/port faultPointId are each refused.
        assertError(program.post(WEB + "/odnfaults", body.replace("10.9.0.1", "olt-9")), 400, "param is invalid");
        assertError(program.post(WEB + "/odnfaults", body.replace("0/1/1", "port one")), 400, "param is invalid");
    }

    @Test
    void ponCausesAreEmptyWhenTheFaultServiceFails() throws IOException {
        program.peer("POST", PMS + "/pondetailcause", null, "[{\"causeId\":2,\"faultObject\":\"i9-pon\"}]");
        String body = "{\"faultObjectId\":\"10.9.0.1\",\"faultPointId\":\"0/1/1\"}";

        HttpResponse<String> response = program.post(WEB + "/pondetailcause", body);

        assertEquals(200, response.statusCode());
        assertEquals(2, json(response).get(0).get("causeId").asInt());
        // With the peer replies cleared, the fault service call fails and the web half still
        // answers 200 with an empty list.
        program.clearPeer();
        HttpResponse<String> failed = program.post(WEB + "/pondetailcause", body);
        assertEquals(200, failed.statusCode());
        assertEquals("[]", failed.body());
    }
}
