/*
 * Checks the home-network insight endpoints when the collector configuration reports SSO mode.
 * Before each test, `ssoMode` stubs the configuration keys, the connector URL, the connector's
 * event answer and an operator user; individual tests then override one of these stubs to steer a
 * case. The analysis and event endpoints turn the four connector events into per-fault rows. The
 * redirect-URL endpoint is checked for its SSO answer, its parameter validation and its role
 * check.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Home-network insight in SSO mode: settings, connector URL and gateway events come from the peer.
 */
class HomeInsightJobTest {
    private static final String BASE = "/rest/wbassuranlywebsite/v1/home/";

    private static final String CONFIG = "/rest/applicationcollectorservice/v1/config";

    private static final String MAC = "14:14:14:00:00:01";

    private static final String USER = "home14admin";

    /**
     * Four gateway events: a Wi-Fi interference and its restore an hour later, a high-CPU event
     * and a short station offline, at hourly UTC timestamps.
     */
    private static final String EVENTS = "{\"data\":{\"huawei-nce-streams-home-gateway:event-data\":{\"event-data-list\":["
        + "{\"time\":\"2026-03-01T01:00:00Z\",\"event-type\":\"WIFI_INTERFERENCE\",\"event-description\":\"busy 80%\"},"
        + "{\"time\":\"2026-03-01T02:00:00Z\",\"event-type\":\"WIFI_INTERFERENCE_RESTORE\",\"event-description\":\"ok\"},"
        + "{\"time\":\"2026-03-01T03:00:00Z\",\"event-type\":\"ONT_HIGH_CPU\",\"event-description\":\"cpu 95%\"},"
        + "{\"time\":\"2026-03-01T04:00:00Z\",\"event-type\":\"STA_OFFLINE_SHORTTIME\",\"event-description\":\"sta 1\"}"
        + "]}}}";

    private final Program program = Program.get();

    private final ObjectMapper json = new ObjectMapper();

    @BeforeEach
    void ssoMode() {
        // The comma-separated key list is sent URL-encoded as `%2C`. The answer sets `isSSO` to
        // true and gives the home native id, which selects the SSO path.
        program.peer("GET", CONFIG, "keyList=isSSO%2ChomeNativeId%2ChomeApiAccount%2ChomeApiPassword%2ChomeIP%2ChomeDomain",
            "[{\"attrName\":\"isSSO\",\"attrValue\":\"true\"},{\"attrName\":\"homeNativeId\",\"attrValue\":\"NE=14\"}]");
        // The connector URL handed back here is the path that the POST stub below answers on;
        // pointing it anywhere else leaves the event request unanswered.
        program.peer("GET", "/rest/system-access/v1/router/connector/url", null,
            "{\"data\":{\"url\":\"/rest/home14connector/v2/message\"}}");
        program.peer("POST", "/rest/home14connector/v2/message", null, EVENTS);
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=" + USER,
            "{\"roles\":[{\"name\":\"Operator Group\"}]}");
    }

    /**
     * Drops the trailing `Z` and reads the rest as local time in the JVM's default zone. For
     * example, "2026-03-01T01:00:00Z" becomes 01:00 local, so the expected epoch values follow the
     * zone of the machine running the test.
     */
    private static long at(String time) {
        return LocalDateTime.parse(time.substring(0, time.length() - 1)).atZone(ZoneId.systemDefault()).toInstant()
            .toEpochMilli();
    }

    /**
     * Builds the query string from a MAC, a start time and an end time, all given as the caller
     * passes them.
     */
    private String query(String mac, long start, long end) {
        return "?ontMac=" + mac + "&startTime=" + start + "&endTime=" + end;
    }

    @Test
    void analysisCountsUnrestoredEventsOfTheSixWindowsAndMarksRestoredOnes() throws Exception {
        // A range of 0 to 1 ms is enough, because the canned connector answer ignores the range.
        HttpResponse<String> rsp = program.get(BASE + "analysis" + query(MAC, 0, 1));
        assertEquals(200, rsp.statusCode(), rsp.body());
        JsonNode list = json.readTree(rsp.body());
        // every 4-hour window gets the same answer, so each unrestored event counts 6 times
        assertEquals(3, list.size());
        JsonNode wifi = list.get(0);
        // Fault 5 is the Wi-Fi interference. It counts 6, once per window, has status 1 because
        // its restore event exists, and lasts 3600000 ms, the hour between 01:00 and 02:00.
        assertEquals(5, wifi.get("faultId").asInt());
        assertEquals(6, wifi.get("faultFrequency").asInt());
        assertEquals(1, wifi.get("status").asInt());
        assertEquals(3600000L, wifi.get("existTime").asLong());
        assertEquals(at("2026-03-01T01:00:00Z"), wifi.get("eventTime").asLong());
        assertEquals("Wi-Fi interference", wifi.get("faultReason").asText());
        assertEquals("busy 80%", wifi.get("currentValue").asText());
        // By order, fault 9 is the high-CPU event and fault 15 the short offline. Status 2 marks
        // an event that has no restore.
        assertEquals(9, list.get(1).get("faultId").asInt());
        assertEquals(2, list.get(1).get("status").asInt());
        assertEquals(15, list.get(2).get("faultId").asInt());

        // A MAC that does not parse is refused with the body text `param is invalid`.
        HttpResponse<String> bad = program.get(BASE + "analysis" + query("not-a-mac", 0, 1));
        assertEquals(400, bad.statusCode());
        assertEquals("param is invalid", bad.body());
    }

    @Test
    void eventsAreNamedInTheCallersLanguageNewestFirst() throws Exception {
        HttpResponse<String> rsp = program.get(BASE + "events" + query(MAC, 0, 1), "Accept-Language", "zh-CN");
        assertEquals(200, rsp.statusCode(), rsp.body());
        JsonNode list = json.readTree(rsp.body());
        // 18 rows are 3 events times 6 windows; the restore event adds no row of its own.
        assertEquals(18, list.size());
        // Newest first, so the 04:00 short-offline event (fault 15) leads, with its Chinese name
        // for `zh-CN`, and the 01:00 Wi-Fi event (fault 5) comes last at index 17.
        assertEquals(15, list.get(0).get("faultId").asInt());
        assertEquals("终端短时下线", list.get(0).get("faultReason").asText());
        assertEquals(at("2026-03-01T04:00:00Z"), list.get(0).get("eventTime").asLong());
        assertEquals(5, list.get(17).get("faultId").asInt());

        // A start time after the end time (5 > 1) gives 400 with a message different from the MAC
        // check above.
        HttpResponse<String> bad = program.get(BASE + "events" + query(MAC, 5, 1));
        assertEquals(400, bad.statusCode());
        assertEquals("invalid param...", bad.body());
    }

    @Test
    void eventsAreEmptyWhenTheConnectorAnswersNothing() {
        // Points the connector at a path with no POST stub, so the event fetch yields nothing and
        // the answer is an empty JSON array.
        program.peer("GET", "/rest/system-access/v1/router/connector/url", null,
            "{\"data\":{\"url\":\"/rest/home14connector/v2/none\"}}");
        HttpResponse<String> rsp = program.get(BASE + "events" + query(MAC, 0, 1));
        assertEquals(200, rsp.statusCode());
        assertEquals("[]", rsp.body());
    }

    @Test
    void redirectUrlInSsoModeIsEmptyAndNewParametersAreCheckedFirst() throws Exception {
        // The redirect endpoint reads a different key list from the analysis endpoints, so it
        // needs its own configuration stub, again with `isSSO` true.
        program.peer("GET", CONFIG, "keyList=homeAccount%2ChomePassword%2ChomeIP%2ChomeDomain%2ChomePort%2CisSSO",
            "[{\"attrName\":\"isSSO\",\"attrValue\":\"true\"}]");
        HttpResponse<String> rsp = program.post(BASE + "redirecturl", "{\"service\":\"/portal/home\"}",
            "x-user-name", USER);
        assertEquals(200, rsp.statusCode(), rsp.body());
        JsonNode info = json.readTree(rsp.body());
        // In SSO mode the info carries neither a redirect URL nor an error code; each field may be
        // missing or null.
        assertTrue(info.path("redirectURL").isMissingNode() || info.get("redirectURL").isNull());
        assertTrue(info.path("errorCode").isMissingNode() || info.get("errorCode").isNull());

        // Without `service` the request is refused before any other step.
        HttpResponse<String> noService = program.post(BASE + "redirecturl", "{}", "x-user-name", USER);
        assertEquals(400, noService.statusCode());
        assertEquals("param is invalid", noService.body());

        // a weak home password is refused before any login to the home controller
        String params = "{\"service\":\"/portal/home\",\"homeParameters\":{\"homeIP\":\"127.0.0.1\",\"homePort\":\"1\","
            + "\"homeAccount\":\"home14account\",\"homePassword\":\"weak\",\"homeApiAccount\":\"home14apiuser\","
            + "\"homeApiPassword\":\"Api#Pass2026x\"}}";
        // The password `weak` fails the check with 400 `parameter value is invalid`, while the API
        // password in the same body has a different form.
        HttpResponse<String> weak = program.post(BASE + "redirecturl", params, "x-user-name", USER);
        assertEquals(400, weak.statusCode());
        assertEquals("parameter value is invalid", weak.body());
    }

    @Test
    void redirectUrlNeedsAnAllowedRole() {
        // A user whose only role is `Guests` gets 403 from the redirect endpoint.
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=home14guest", "{\"roles\":[{\"name\":\"Guests\"}]}");
        HttpResponse<String> rsp = program.post(BASE + "redirecturl", "{\"service\":\"/portal/home\"}",
            "x-user-name", "home14guest");
        assertEquals(403, rsp.statusCode());
    }
}
