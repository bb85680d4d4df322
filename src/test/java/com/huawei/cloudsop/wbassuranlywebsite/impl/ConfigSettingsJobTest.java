/*
 * Exercises the configuration endpoints of the web half: reading values from the collector or from
 * the local tbl_key_value table, changing them through modify with role and value checks, and
 * running the topology audit. Roles come from the user service answers set up before each test.
 * cfg14operator holds Maintenance Group and may change settings, while cfg14guest holds only
 * Guests and gets 403. Settings are sent as one JSON string inside the keyValueEntry field, and
 * the result of a change follows the collector's PUT answer.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.db.StandInDatabase;

/**
 * System configuration: read, checked change and topology audit.
 */
class ConfigSettingsJobTest {
    private static final String BASE = "/rest/wbassuranlywebsite/v1/config";

    private static final String APP_CONFIG = "/rest/applicationcollectorservice/v1/config";

    private static final String USER = "cfg14operator";

    private final Program program = Program.get();

    private final ObjectMapper json = new ObjectMapper();

    /**
     * Registers the role lookup for both users before each test, keyed by the user-name query,
     * because the caller's roles decide between a normal answer and 403.
     */
    @BeforeEach
    void user() {
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=" + USER,
            "{\"roles\":[{\"name\":\"Maintenance Group\"},{\"name\":\"Guests\"}]}");
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=cfg14guest", "{\"roles\":[{\"name\":\"Guests\"}]}");
    }

    /**
     * Wraps the entries in keyValueEntry as a string, not as a nested array, and sends the user
     * name in the x-user-name header; passing an empty string for entries gives the
     * empty-parameter case.
     */
    private HttpResponse<String> modify(String user, String entries) throws Exception {
        return program.post(BASE + "/modify", json.writeValueAsString(java.util.Map.of("keyValueEntry", entries)),
            "x-user-name", user);
    }

    @Test
    void configIsReadFromTheCollectorOrFromTheLocalStore() throws Exception {
        // A key the web half does not keep locally is answered from the collector's config list
        // unchanged.
        program.peer("GET", APP_CONFIG, "key=pollingStatus", "[{\"attrName\":\"pollingStatus\",\"attrValue\":\"3\"}]");
        HttpResponse<String> rsp = program.get(BASE + "?key=pollingStatus");
        assertEquals(200, rsp.statusCode(), rsp.body());
        JsonNode list = json.readTree(rsp.body());
        assertEquals(1, list.size());
        assertEquals("3", list.get(0).get("attrValue").asText());

        // MERGE with KEY keeps the row unique by attr_name, so the statement can run again without
        // a duplicate-key failure.
        program.sql("MERGE INTO tbl_key_value (attr_name, attr_value, update_time) KEY (attr_name) "
            + "VALUES ('ConfigInfoPageSwitch', 'on14', 1700000000000)");
        // ConfigInfoPageSwitch is read from the local row, and update_time comes back as
        // updateTime with its millisecond value.
        JsonNode local = json.readTree(program.get(BASE + "?key=ConfigInfoPageSwitch").body());
        assertEquals("ConfigInfoPageSwitch", local.get(0).get("attrName").asText());
        assertEquals("on14", local.get(0).get("attrValue").asText());
        assertEquals(1700000000000L, local.get(0).get("updateTime").asLong());

        // A key and a keyList that are both present but empty count as no key.
        HttpResponse<String> bad = program.get(BASE + "?key=&keyList=");
        assertEquals(400, bad.statusCode());
        assertEquals("parameter is invalid", bad.body());
    }

    @Test
    void summaryCountsTheOntsOfTheInventoryAndTheAlarmRows() throws Exception {
        // One more ONT row is added, but the expected count is read from the table afterwards,
        // because other rows may already be there.
        program.sql("INSERT INTO inv_onu (uuid, resInsId, showName) VALUES ('14901', '14901', 'cfg14ont')");
        // The alarm service answers its row count as a bare number, which becomes the value of the
        // summary's other entry.
        program.peer("GET", "/rest/utraffic/svc-alarm/v1/receiver/rmdata/rmdataSize", null, "1414");
        int onts;
        try (Connection connection = StandInDatabase.dataSource().getConnection();
            ResultSet rows = connection.createStatement().executeQuery("SELECT COUNT(*) FROM inv_onu")) {
            rows.next();
            onts = rows.getInt(1);
        }
        JsonNode list = json.readTree(program.get(BASE + "?key=rmdataSummary").body());
        // The summary has two entries: ontsize carries the ONT row count and the other carries
        // 1414.
        assertEquals(2, list.size());
        for (JsonNode entry : list) {
            String expected = "ontsize".equals(entry.get("attrName").asText()) ? String.valueOf(onts) : "1414";
            assertEquals(expected, entry.get("attrValue").asText(), entry.get("attrName").asText());
        }
    }

    @Test
    void checkedSettingsAreSavedAndTheCollectorsAnswerDecides() throws Exception {
        // A PUT answer of 1 from the collector is what makes the change answer true; the analysis
        // service's config PUT is answered too.
        program.peer("PUT", APP_CONFIG, null, "1");
        program.peer("PUT", "/rest/videoexpanalyseservice/v1/config", null, "true");
        // Home connection values, an account, a password and an OntMin of -20 all pass the value
        // checks together in one request.
        String entries = "[{\"attrName\":\"homeIP\",\"attrValue\":\"127.0.0.1\"},"
            + "{\"attrName\":\"homePort\",\"attrValue\":\"18443\"},"
            + "{\"attrName\":\"homeAccount\",\"attrValue\":\"home14account\"},"
            + "{\"attrName\":\"homePassword\",\"attrValue\":\"Home#Pass2026\"},"
            + "{\"attrName\":\"OntMin\",\"attrValue\":\"-20\"}]";
        HttpResponse<String> rsp = modify(USER, entries);
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals("true", rsp.body());

        // Once the collector answers 0, the same entries give false.
        program.peer("PUT", APP_CONFIG, null, "0");
        assertEquals("false", modify(USER, entries).body());

        // An empty entries string gets 400 with a different reason than a bad value does.
        HttpResponse<String> empty = modify(USER, "");
        assertEquals(400, empty.statusCode());
        assertEquals("parameter is invalid", empty.body());
        // The guest sends valid entries but holds only the Guests role, so the change is refused
        // with 403.
        assertEquals(403, modify("cfg14guest", entries).statusCode());
    }

    @Test
    void badHomeConnectionValuesAreRejected() throws Exception {
        program.peer("PUT", APP_CONFIG, null, "1");
        // Each pair breaks one check: a port out of range or not numeric, an IP octet above 255, a
        // domain starting with a hyphen, a five-letter account, an account with a space, passwords
        // missing some kind of character, an OntMax of 99, and a key that has no check at all.
        String[][] bad = {{"homePort", "70000"}, {"homePort", "80a"}, {"homeIP", "300.1.1.1"}, {"homeDomain", "-bad"},
            {"homeAccount", "short"}, {"homeApiAccount", "home14 api"}, {"homePassword", "alllowercase1"},
            {"homeApiPassword", "NoSpecial123"}, {"OntMax", "99"}, {"unknownKey14", "1"}};
        // Entries are sent one at a time, so each 400 can be traced to its key through the failure
        // message.
        for (String[] entry : bad) {
            HttpResponse<String> rsp = modify(USER,
                "[{\"attrName\":\"" + entry[0] + "\",\"attrValue\":\"" + entry[1] + "\"}]");
            assertEquals(400, rsp.statusCode(), entry[0]);
            assertEquals("parameter value is invalid", rsp.body(), entry[0]);
        }
        // good values of the same checks pass
        String good = "[{\"attrName\":\"homePort\",\"attrValue\":\"65535\"},{\"attrName\":\"homeDomain\","
            + "\"attrValue\":\"home14.example.net\"},{\"attrName\":\"homeApiPassword\",\"attrValue\":\"api14-secret\"}]";
        // Port 65535, a hyphenated domain and an API password with a hyphen pass the same checks,
        // so the limits lie between these values and the ones above.
        assertEquals("true", modify(USER, good).body());
    }

    @Test
    void singleSignOnTakesTheNativeIdOfTheFirstAccessPointWithASystem() throws Exception {
        program.peer("PUT", APP_CONFIG, null, "1");
        // isSSO true is refused while the answered access points carry no systemId, and accepted
        // once one of them does.
        String sso = "[{\"attrName\":\"isSSO\",\"attrValue\":\"true\"}]";
        String accessPoints = "/rest/system-access/v1/accesspoint/instances";
        program.peer("GET", accessPoints, "isGetPage=true&product=Access", "[{\"nativeId\":\"NE=14\"}]");
        HttpResponse<String> none = modify(USER, sso);
        assertEquals(400, none.statusCode());
        assertEquals("parameter value is invalid", none.body());

        // The first point lacks a systemId, so the acceptance rests on the second entry.
        program.peer("GET", accessPoints, "isGetPage=true&product=Access",
            "[{\"nativeId\":\"NE=13\"},{\"systemId\":\"sys14\",\"nativeId\":\"NE=14\"}]");
        assertEquals("true", modify(USER, sso).body());
    }

    @Test
    void auditAnswersWhatTheAnalysisServiceSays() {
        String audit = "/rest/videoexpanalyseservice/v1/topoaudit/audit";
        // The audit forwards the operation as a query and returns the analysis service's body as
        // it is.
        program.peer("GET", audit, "operation=start", "{\"auditStatus\":\"running14\"}");
        HttpResponse<String> rsp = program.get(BASE + "/topoaudit?operation=start", "x-user-name", USER);
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals("{\"auditStatus\":\"running14\"}", rsp.body());

        // an operation the service does not know ends as an empty answer
        assertEquals("", program.get(BASE + "/topoaudit?operation=pause14", "x-user-name", USER).body());

        // The guest fails the role check here with 403 and the generic invalid param text.
        HttpResponse<String> guest = program.get(BASE + "/topoaudit?operation=start", "x-user-name", "cfg14guest");
        assertEquals(403, guest.statusCode());
        assertEquals("invalid param...", guest.body());
    }
}
