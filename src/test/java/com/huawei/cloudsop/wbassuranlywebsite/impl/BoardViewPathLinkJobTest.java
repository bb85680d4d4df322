/*
 * Tests the web half's path view. It takes the request as URL-encoded JSON in strReq together with
 * either a userKey or an eventId, fetches the canvas from the group-fault path service and relays
 * it. When the userAnonymous setting read from the collector's config is "1" and the path is asked
 * for by userKey, each place in the canvas that names the user is masked. Event paths, and the
 * setting "0", leave the name as it is. Each refused request answers 400 with a fixed text.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Group-fault path view (PathLinkResourceDelegate) through the web half.
 */
class BoardViewPathLinkJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/pathlink/links";

    private static final String PATH = "/rest/videoexpanalyseservice/v1/groupfault/path";

    /**
     * Besides the user names, the canvas carries other properties so the test can check that they
     * reach the page unchanged.
     */
    private static final String CANVAS = "{\"showName\":\"pl15-zone\",\"linkList\":[{\"fromNode\":{\"nodeName\":"
        + "\"pl15-user\"},\"toNode\":{\"nodeName\":\"pl15-olt\",\"nodeType\":\"OLT\"},\"linkState\":2}],"
        + "\"userDeviceRelation\":{\"userID\":\"pl15-user\",\"oltName\":\"pl15-olt\"},"
        + "\"groupFaultLinkModel\":{\"faultLinkNum\":1},\"regionInvQualityList\":[{\"regionName\":\"pl15-zone\"}]}";

    private static String req(String json) {
        // URLEncoder turns the JSON's braces, quotes and colons into percent escapes so the JSON
        // fits in one query parameter; queryType is always 1 here.
        return "?strReq=" + URLEncoder.encode(json, StandardCharsets.UTF_8) + "&queryType=1";
    }

    private static void anonymous(Program program, String value) {
        // The setting comes back as a list of attribute name and value pairs. Each call to this
        // helper stores a new answer over the old one.
        program.peer("GET", "/rest/applicationcollectorservice/v1/config", "key=userAnonymous",
            "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"" + value + "\"}]");
    }

    @Test
    void userPathMasksTheUserWhereverItIsNamed() throws Exception {
        Program program = Program.get();
        program.peer("GET", PATH, null, CANVAS);
        anonymous(program, "1");
        HttpResponse<String> rsp = program.get(WEB + req("{\"timeID\":15,\"role\":\"olt\",\"oltIp\":\"10.1.5.15\"}")
            + "&userKey=pl15-user");
        assertEquals(200, rsp.statusCode());
        JsonNode canvas = new ObjectMapper().readTree(rsp.body());
        // Masking keeps the first three and the last three characters, so "pl15-user" becomes
        // "pl1***ser". The OLT name beside it is not masked.
        assertEquals("pl1***ser", canvas.get("linkList").get(0).get("fromNode").get("nodeName").asText());
        assertEquals("pl15-olt", canvas.get("linkList").get(0).get("toNode").get("nodeName").asText());
        assertEquals("pl1***ser", canvas.get("userDeviceRelation").get("userID").asText());
        assertEquals("pl15-zone", canvas.get("showName").asText());
        // the properties that the code does not name reach the page too
        assertEquals("OLT", canvas.get("linkList").get(0).get("toNode").get("nodeType").asText());
        assertEquals(2, canvas.get("linkList").get(0).get("linkState").asInt());
        assertEquals("pl15-olt", canvas.get("userDeviceRelation").get("oltName").asText());
        assertEquals(1, canvas.get("groupFaultLinkModel").get("faultLinkNum").asInt());
        assertEquals("pl15-zone", canvas.get("regionInvQualityList").get(0).get("regionName").asText());

        // nodeb is not an accepted role.
        rsp = program.get(WEB + req("{\"timeID\":15,\"role\":\"nodeb\"}") + "&userKey=pl15-user");
        assertEquals(400, rsp.statusCode());
        assertEquals("param is invalid", rsp.body());
    }

    @Test
    void eventPathIsNotMaskedAndTheRequestIsChecked() throws Exception {
        Program program = Program.get();
        program.peer("GET", PATH, null, CANVAS);
        anonymous(program, "1");
        HttpResponse<String> rsp = program.get(WEB + req("{\"timeID\":15,\"role\":\"zone\"}") + "&eventId=15,1515");
        assertEquals(200, rsp.statusCode());
        assertEquals("pl15-user", new ObjectMapper().readTree(rsp.body()).get("userDeviceRelation").get("userID").asText());

        // the switch off keeps the user's name on a user path too
        anonymous(program, "0");
        rsp = program.get(WEB + req("{\"timeID\":15,\"role\":\"olt\"}") + "&userKey=pl15-user");
        assertEquals("pl15-user", new ObjectMapper().readTree(rsp.body()).get("userDeviceRelation").get("userID").asText());

        // Each of these is refused: an eventId joined with "-" instead of ",", a timeID of 0, a
        // three-part oltIp, userData holding "=", and JSON that does not parse.
        String[] bad = {req("{\"timeID\":15,\"role\":\"zone\"}") + "&eventId=15-1515", req("{\"timeID\":0,\"role\":\"zone\"}"),
            req("{\"timeID\":15,\"role\":\"olt\",\"oltIp\":\"10.1.5\"}"), req("{\"timeID\":15,\"role\":\"olt\",\"userData\":\"a=b\"}"),
            req("{timeID")};
        for (String query : bad) {
            rsp = program.get(WEB + query);
            assertEquals(400, rsp.statusCode(), query);
            assertEquals("param is invalid", rsp.body(), query);
        }
        // The space in the encoded userKey fails the userKey check, which has its own message.
        rsp = program.get(WEB + req("{\"timeID\":15,\"role\":\"olt\"}") + "&userKey=" + URLEncoder.encode("pl15 user", StandardCharsets.UTF_8));
        assertEquals(400, rsp.statusCode());
        assertEquals("userKey is invalid", rsp.body());
    }
}
