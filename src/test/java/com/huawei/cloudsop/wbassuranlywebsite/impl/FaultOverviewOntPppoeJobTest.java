/*
 * Checks the web half's ONT status, ONT offline cause and PPPoE endpoints, fed by collector and
 * threshold peer replies and by the inv_onu inventory table. The ONT status test queries three
 * times while the MIB reply and thresholds change, so the light state can be seen to follow them.
 * The PPPoE tests show how the collector's status words are turned into numbers and how its fields
 * are renamed.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static com.huawei.fastresolve.testsupport.Program.assertError;
import static com.huawei.fastresolve.testsupport.Program.json;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.huawei.fastresolve.testsupport.Program;

import java.io.IOException;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * ONT status, ONT offline cause and PPPoE dial diagnosis of the web half (FaultResourceDelegateImpl through
 * FaultServiceImpl and the back-end FaultServiceDelegateImpl).
 */
class FaultOverviewOntPppoeJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/fault";

    private static final String COLLECTOR = "/rest/applicationcollectorservice/v1/fastresolve";

    /**
     * Common prefix of the MIB keys in the ontmibvalues reply, so that each value below differs
     * only by its suffix.
     */
    private static final String MIB = "1.3.6.1.4.1.2011.6.128.1.1.2.";

    private final Program program = Program.get();

    @Test
    void ontStatusComesFromInventoryMibAndLightThresholds() throws IOException {
        // The inventory row links i9-ont-1 to ONUID 7, which matches the key 7 of the values map
        // in the collector reply.
        program.sql("DELETE FROM inv_onu WHERE uuid LIKE 'i9-%'",
            "INSERT INTO inv_onu (uuid, devID, ONUID, ifIndex) VALUES ('i9-ont-1', 'i9-olt', '7', '4194320384')");
        // The values map is a JSON string inside JSON, so its quotes are escaped twice.
        String values = "{\\\"" + MIB + "51.1.4\\\":\\\"-2600\\\",\\\"" + MIB + "46.1.15\\\":\\\"1\\\",\\\"" + MIB
            + "45.1.5\\\":\\\"V5R019\\\",\\\"" + MIB + "45.1.2\\\":\\\"1515472199\\\",\\\"" + MIB
            + "45.1.4\\\":\\\"310M\\\",\\\"" + MIB + "46.1.20\\\":\\\"1200\\\"}";
        program.peer("POST", COLLECTOR + "/ontmibvalues", null, "{\"ponIndicatorValuesMap\":{\"7\":\"" + values + "\"}}");
        // The ONT's own rxPowerMin is -27 and the type 1006 threshold is -25. The light of -26.0
        // lies between them, and isDecay is 1.
        program.peer("GET", "/rest/videoexpanalyseservice/v1/ontthreshold/i9-ont-1", null,
            "{\"rxPowerMin\":-27,\"rxPowerMax\":-8}");
        program.peer("GET", "/rest/proactivemaintainservice/v1/alarmthreshold/list", "type=1005",
            "[{\"produceConditionEnum\":1,\"produceValue\":-7}]");
        program.peer("GET", "/rest/proactivemaintainservice/v1/alarmthreshold/list", "type=1006",
            "[{\"produceConditionEnum\":0,\"produceValue\":-25}]");
        String query = "/ontstatus?ontUuid=i9-ont-1&ontName=i9-ont&oltNeIP=10.9.0.1";

        HttpResponse<String> response = program.get(WEB + query);

        assertEquals(200, response.statusCode());
        JsonNode onu = json(response);
        // The receive power -2600 divided by 100 gives this -26.0.
        assertEquals(-26.0, onu.get("lightDecay").asDouble(), 0.001);
        assertEquals(1, onu.get("isDecay").asInt());
        assertEquals(1, onu.get("status").asInt());
        assertEquals("V5R019", onu.get("softwareVersion").asText());
        assertEquals("ZTE", onu.get("manufacturer").asText());
        // onuType is the MIB value 310M with HG put in front.
        assertEquals("HG8310M", onu.get("onuType").asText());
        assertEquals("1200", onu.get("ranging").asText());
        assertEquals("unknown", onu.get("pppoeStatus").asText());
        // An IP with three parts and an ONT uuid containing a space are refused.
        assertError(program.get(WEB + query.replace("10.9.0.1", "10.9.0")), 400, "oltNeIP is invalid");
        assertError(program.get(WEB + query.replace("i9-ont-1", "i9%20ont")), 400, "ontUuid is invalid");

        // a reply with the receive power but no status entry still gives the ONT's light
        program.peer("POST", COLLECTOR + "/ontmibvalues", null,
            "{\"ponIndicatorValuesMap\":{\"7\":\"{\\\"" + MIB + "51.1.4\\\":\\\"-2600\\\"}\"}}");
        response = program.get(WEB + query);
        assertEquals(200, response.statusCode());
        assertEquals(1, json(response).get("isDecay").asInt());

        // with no weak-light threshold anywhere the light state is "no data"
        program.peer("GET", "/rest/videoexpanalyseservice/v1/ontthreshold/i9-ont-1", null, "{}");
        program.peer("GET", "/rest/proactivemaintainservice/v1/alarmthreshold/list", "type=1006", "[]");
        response = program.get(WEB + query);
        assertEquals(200, response.statusCode());
        assertEquals(0, json(response).get("isDecay").asInt());
    }

    @Test
    void ontOfflineCauseIsAskedWithTheOltAndOntIndex() throws IOException {
        // The peer answers only when devID and condition carry the oltUuid and index that were
        // passed in.
        program.peer("GET", COLLECTOR + "/ontofflineinfo", "devID=i9-olt&condition=0.7",
            "{\"offlineStatus\":2,\"offlineReason\":\"LOS\",\"offlineTime\":1700000000000}");

        HttpResponse<String> response = program.get(WEB + "/ontofflineinfo?oltUuid=i9-olt&index=0.7");

        assertEquals(200, response.statusCode());
        assertEquals("LOS", json(response).get("offlineReason").asText());
        assertEquals(1700000000000L, json(response).get("offlineTime").asLong());
        // An index of three dot-separated parts is refused, and a missing oltUuid is reported with
        // the ontUuid message.
        assertError(program.get(WEB + "/ontofflineinfo?oltUuid=i9-olt&index=0.7.1"), 400, "index is invalid");
        assertError(program.get(WEB + "/ontofflineinfo?index=0.7"), 400, "ontUuid is invalid");
    }

    @Test
    void pppoeStatusIsTheNumberOfTheCollectorsWord() {
        // Clearing first leaves no earlier getPppoeStatus reply that could answer i9-user-none.
        program.clearPeer();
        program.peer("GET", COLLECTOR + "/getPppoeStatus", "userUuid=i9-user-1&queryTime=0", "{\"pppoeStatus\":\"offline\"}");
        program.peer("GET", COLLECTOR + "/getPppoeStatus", "userUuid=i9-user-2&queryTime=0", "{\"pppoeStatus\":\"dialing\"}");

        HttpResponse<String> response = program.get(WEB + "/pppoe/status?userUuid=i9-user-1");

        assertEquals(200, response.statusCode());
        // offline maps to 2, dialing to 4 and no reply to 3. The peer is matched on queryTime=0,
        // which the web half adds when the request has none.
        assertEquals("2", response.body());
        assertEquals("4", program.get(WEB + "/pppoe/status?userUuid=i9-user-2").body());
        assertEquals("3", program.get(WEB + "/pppoe/status?userUuid=i9-user-none").body());
        assertError(program.get(WEB + "/pppoe/status?userUuid=i9%20user"), 400, "userUuid is invalid");
    }

    @Test
    void pppoeFailReasonCarriesTheAnalysisState() throws IOException {
        // The peer is matched with endTime=0 added by the web half. online_reason becomes status
        // 11, time is returned as eventTime and failReason as faultReason.
        program.peer("GET", COLLECTOR + "/pppoefailreason", "userUuid=i9-user-1&endTime=0",
            "{\"pppoeStatus\":\"online_reason\",\"time\":1700000000000,\"failReason\":\"691 authentication failed\"}");

        HttpResponse<String> response = program.get(WEB + "/pppoe/failreason?userUuid=i9-user-1");

        assertEquals(200, response.statusCode());
        assertEquals(11, json(response).get("status").asInt());
        assertEquals(1700000000000L, json(response).get("eventTime").asLong());
        assertEquals("691 authentication failed", json(response).get("faultReason").asText());
        // An empty userUuid is refused.
        assertError(program.get(WEB + "/pppoe/failreason?userUuid="), 400, "userUuid is invalid");
    }

    @Test
    void pppoeOfflineReasonCarriesTheAnalysisState() throws IOException {
        // non_online_reason becomes offlineStatus 12, and offlineFailReason is returned as
        // offlineReason.
        program.peer("GET", COLLECTOR + "/pppoeofflinereason", "userUuid=i9-user-1",
            "{\"offlineStatus\":\"non_online_reason\",\"offlineFailReason\":\"Lost carrier\",\"offlineTime\":1700000000001}");

        HttpResponse<String> response = program.get(WEB + "/pppoe/offlinereason?userUuid=i9-user-1");

        assertEquals(200, response.statusCode());
        assertEquals(12, json(response).get("offlineStatus").asInt());
        assertEquals("Lost carrier", json(response).get("offlineReason").asText());
        assertEquals(1700000000001L, json(response).get("offlineTime").asLong());
        // A slash in userUuid is refused.
        assertError(program.get(WEB + "/pppoe/offlinereason?userUuid=i9/user"), 400, "userUuid is invalid");
    }
}
