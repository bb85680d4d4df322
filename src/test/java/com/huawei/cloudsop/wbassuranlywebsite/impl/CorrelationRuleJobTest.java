/*
 * Checks the fault correlation rule endpoints of the web half against answers registered for the
 * maintenance service. Reading returns the service's rule list, and a missing answer file gives
 * 404. Updating depends on the caller's roles and on the rule pairs, forwards the rules by PUT,
 * and writes an operation log that Program.logged captures.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.peer.PeerStandIn;

/**
 * Fault correlation rules (FaultCorrelationServiceDelegate) through the web half.
 */
class CorrelationRuleJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/fault/correlation";

    private static final String PEER = "/rest/proactivemaintainservice/v1/fault/correlation";

    private static final String ROLE_PATH = "/rest/plat/uam/v2/users/user/";

    private static final String[] ADMIN = {"x-user-name", "corr16admin"};

    @Test
    void rulesAreReadFromTheBackEnd() throws Exception {
        Program program = Program.get();
        program.peer("GET", PEER, null, "[{\"rootFault\":1001,\"derivedFault\":1005,\"isOn\":true},"
            + "{\"rootFault\":2012,\"derivedFault\":2022,\"isOn\":false}]");
        HttpResponse<String> rsp = program.get(WEB);
        assertEquals(200, rsp.statusCode());
        JSONArray rules = JSON.parseArray(rsp.body());
        assertEquals(2, rules.size());
        assertEquals(1005, rules.getJSONObject(0).getIntValue("derivedFault"));
        assertTrue(rules.getJSONObject(0).getBooleanValue("isOn"));
        assertEquals(2012, rules.getJSONObject(1).getIntValue("rootFault"));

        // Deleting the stored answer file under the peer folder of the program root leaves the
        // next read unanswered, and the web half turns that into 404.
        Files.delete(program.root().resolve("peer").resolve(PeerStandIn.fileName("GET", PEER, null)));
        assertEquals(404, program.get(WEB).statusCode());
    }

    @Test
    void updateChecksRoleAndWhiteListThenSendsTheRules() {
        Program program = Program.get();
        program.peer("GET", ROLE_PATH, "user-name=corr16admin", "{\"roles\":[{\"name\":\"Administrators\"}]}");
        program.peer("GET", ROLE_PATH, "user-name=corr16guest", "{\"roles\":[{\"name\":\"Guests\"}]}");
        program.peer("PUT", PEER, null, "{\"corr16\":\"saved\"}");
        // One-element holder that Program.logged fills with the log text written while the call
        // runs.
        String[] log = new String[1];
        HttpResponse<String> rsp = Program.logged(log, () -> program.post(WEB + "/update",
            "[{\"rootFault\":1001,\"derivedFault\":1005,\"isOn\":true}]", ADMIN));
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"corr16\":\"saved\"}", rsp.body());
        assertTrue(log[0].contains("result=SUCCESSFUL"), log[0]);
        // The log names both faults of the rule in words, not by their numeric codes.
        assertTrue(log[0].contains("Enabled correlation rule: root fault ONU BIP errors, derived fault ONU RX optical power too strong"),
            log[0]);

        // An empty rule list is refused with its own message.
        rsp = program.post(WEB + "/update", "[]", ADMIN);
        assertEquals(400, rsp.statusCode());
        assertEquals("parameter is empty!", rsp.body());
        // A root and derived fault pair outside the accepted pairs is refused, while 1001 with
        // 1005 passes above.
        rsp = program.post(WEB + "/update", "[{\"rootFault\":1001,\"derivedFault\":1002,\"isOn\":true}]", ADMIN);
        assertEquals(400, rsp.statusCode());
        assertEquals("invalid param", rsp.body());
        // A valid rule sent by a user with only the Guests role ends in 403.
        rsp = program.post(WEB + "/update", "[{\"rootFault\":1001,\"derivedFault\":1005,\"isOn\":true}]",
            "x-user-name", "corr16guest");
        assertEquals(403, rsp.statusCode());
    }
}
