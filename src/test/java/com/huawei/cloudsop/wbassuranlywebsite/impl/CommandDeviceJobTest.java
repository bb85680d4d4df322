/*
 * Drives the device-command endpoints of the web half over HTTP and checks what reaches the page,
 * with each collector call answered by replies registered through program.peer. Every test starts
 * from the white list and execute answers set in whiteList, sends requests through execute, and
 * compares bodies with refused or with the registered execute answer. A later registration for the
 * same request replaces the earlier one, which the inventory test uses to turn the anonymisation
 * flag off.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Device commands: white list, execution and the command page's user and NE data.
 */
class CommandDeviceJobTest {
    private static final String BASE = "/rest/wbassuranlywebsite/v1/command/";

    private static final String COLLECTOR = "/rest/applicationcollectorservice/v1/commands/";

    private static final String REFUSED = "The command cannot be executed: ";

    private final Program program = Program.get();

    private final ObjectMapper json = new ObjectMapper();

    /**
     * Runs before each test: the collector's white list for type 2 holds display and config, and
     * an executed command answers one fixed JSON body, so a 200 with that body means the command
     * got past the web half's checks.
     */
    @BeforeEach
    void whiteList() {
        program.peer("GET", COLLECTOR + "whitelist", "type=2", "[\"display\",\"config\"]");
        program.peer("POST", COLLECTOR + "actions/execute", null, "{\"result14\":\"done\"}");
    }

    /**
     * Posts an execute request for type 2; the values are spliced into the JSON text as they are,
     * so they must hold no quote or backslash.
     */
    private HttpResponse<String> execute(String neUuid, String neIp, String cmd) {
        return program.post(BASE + "execute",
            "{\"neUuid\":\"" + neUuid + "\",\"neIP\":\"" + neIp + "\",\"cmd\":\"" + cmd + "\",\"type\":\"2\"}");
    }

    /**
     * Expected body of a refused command: a one-entry JSON object mapping the command to the
     * refusal text, which ends in System.lineSeparator(), so the comparison follows the platform's
     * line ending.
     */
    private String refused(String cmd) throws Exception {
        return json.writeValueAsString(java.util.Map.of(cmd, REFUSED + cmd + System.lineSeparator()));
    }

    @Test
    void whiteListIsTheCollectorsAnswer() {
        HttpResponse<String> rsp = program.get(BASE + "whitelist?type=2");
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals("[\"display\",\"config\"]", rsp.body());

        // The type arrives URL-encoded as markup and is answered with 400 and a plain-text reason.
        HttpResponse<String> bad = program.get(BASE + "whitelist?type=%3Cscript%3E");
        assertEquals(400, bad.statusCode());
        assertEquals("type is invalid", bad.body());
    }

    @Test
    void whiteListedCommandRunsOnTheDevice() throws Exception {
        // A white-listed command with arguments runs on NE=14001, and the body is the collector's
        // execute answer unchanged.
        HttpResponse<String> rsp = execute("NE=14001", "127.0.0.1", "display board 0");
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals("{\"result14\":\"done\"}", rsp.body());

        // An IP with an octet above 255 is refused, and the message names neUuid rather than neIP.
        HttpResponse<String> bad = execute("NE=14001", "999.1.1.1", "display board 0");
        assertEquals(400, bad.statusCode());
        assertEquals("neUuid is invalid", bad.body());
    }

    @Test
    void commandsOutsideTheRulesAreRefused() throws Exception {
        // on an OLT a bare white-list entry is a key command and is refused; enable always runs
        assertEquals(refused("display"), execute("NE=14002", "127.0.0.1", "display").body());
        // This command is not on the white list at all.
        assertEquals(refused("reboot now"), execute("NE=14002", "127.0.0.1", "reboot now").body());
        // A white-listed word followed by a semicolon and another command is refused as a whole
        // rather than run up to the separator.
        assertEquals(refused("display;rm"), execute("NE=14002", "127.0.0.1", "display;rm").body());
        assertEquals("{\"result14\":\"done\"}", execute("NE=14002", "127.0.0.1", "enable").body());
    }

    @Test
    void aFinishedConfigCommandReleasesItsDevice() throws Exception {
        // The second call on the same NE succeeds, showing that the first run's hold on NE=14003
        // ends when it finishes; the third call uses another NE.
        assertEquals("{\"result14\":\"done\"}", execute("NE=14003", "127.0.0.1", "config").body());
        assertEquals("{\"result14\":\"done\"}", execute("NE=14003", "127.0.0.1", "config").body());
        assertEquals("{\"result14\":\"done\"}", execute("NE=14004", "127.0.0.1", "config").body());
    }

    @Test
    void inventoryInfosMaskSerialNumbersWhileAnonymisationIsOn() throws Exception {
        // The inventory answer holds one serial-number entry (USID sn) and one alias entry; only
        // the first is expected to be masked.
        program.peer("POST", COLLECTOR + "inventory-infos", null,
            "[{\"USID\":\"sn\",\"showName\":\"HWTC14000001\"},{\"USID\":\"alias\",\"showName\":\"flat 14\"}]");
        // Anonymisation is switched on through the collector's userAnonymous config value of 1.
        program.peer("GET", "/rest/applicationcollectorservice/v1/config", "key=userAnonymous",
            "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"1\"}]");
        String body = "{\"neUuid\":\"NE=14001\",\"userUuid\":\"USER=14001\",\"condition\":\"ont\",\"type\":\"1\"}";
        HttpResponse<String> rsp = program.post(BASE + "inventoryinfos", body);
        assertEquals(200, rsp.statusCode(), rsp.body());
        JsonNode list = json.readTree(rsp.body());
        // Masking keeps the first three and the last three characters and puts three asterisks
        // between them: HWTC14000001 becomes HWT***001.
        assertEquals("HWT***001", list.get(0).get("showName").asText());
        assertEquals("sn", list.get(0).get("USID").asText());
        assertEquals("flat 14", list.get(1).get("showName").asText());

        // Registering the config answer again with 0 changes the next result, so the flag is read
        // on each request rather than held.
        program.peer("GET", "/rest/applicationcollectorservice/v1/config", "key=userAnonymous",
            "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"0\"}]");
        list = json.readTree(program.post(BASE + "inventoryinfos", body).body());
        assertEquals("HWTC14000001", list.get(0).get("showName").asText());

        // A userUuid containing a space gives 400 even though the same NE and condition passed
        // above.
        HttpResponse<String> bad = program.post(BASE + "inventoryinfos",
            "{\"neUuid\":\"NE=14001\",\"userUuid\":\"user 14\",\"condition\":\"ont\",\"type\":\"1\"}");
        assertEquals(400, bad.statusCode());
        assertEquals("userUuid is invalid", bad.body());
    }
}
