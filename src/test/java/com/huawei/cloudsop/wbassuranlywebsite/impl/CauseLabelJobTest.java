/*
 * Tests the web half's root-cause labelling against the fault service's registered answers. Most
 * calls check their input, send it on and relay the answer. Labels are rearranged into fixed slots
 * by id. Marking a root cause turns the answer into a bare result code and logs the names of the
 * chosen labels. GET answers are keyed by their raw query, which query() rebuilds in the same
 * order the code uses, so the stored answer is found.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import standin.peer.PeerStandIn;

/**
 * Fault root-cause labelling (FaultCauseResourceDelegate) through the web half.
 */
class CauseLabelJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/cause";

    private static final String PEER = "/rest/proactivemaintainservice/v1/cause";

    /** Raw query as the code builds it from a HashMap of the given name, value pairs. */
    static String query(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Pairs are read two at a time; a last name with no value after it is dropped.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        // The result follows HashMap iteration order, not the order of the arguments, and that
        // order is what the stored answer must match.
        return map.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }

    @Test
    void causeDetailsChecksTheFilterAndRelaysTheAnswer() {
        Program program = Program.get();
        program.peer("POST", PEER + "/details", null, "{\"c16total\":3}");
        HttpResponse<String> rsp = program.post(WEB + "/details",
            "{\"startTime\":1,\"endTime\":2,\"objId\":\"c16-olt\"}");
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"c16total\":3}", rsp.body());

        // A semicolon in objId fails the object-name check, which reports it as OntName.
        rsp = program.post(WEB + "/details", "{\"startTime\":1,\"endTime\":2,\"objId\":\"c16;olt\"}");
        assertEquals(400, rsp.statusCode());
        assertEquals("OntName is invalid", rsp.body());
        // A start time after the end time is also refused.
        assertEquals(400, program.post(WEB + "/details", "{\"startTime\":5,\"endTime\":2}").statusCode());
    }

    @Test
    void detailsByFaultUuidSendsTheIdsAndReadsTheList() {
        Program program = Program.get();
        // The web call names the same three ids, so its request is expected to match this key.
        program.peer("GET", PEER + "/detailsbyfaultuuid",
            query("causeTypeId", "3", "faultUuid", "1616", "faultId", "2012"),
            "[{\"uuid\":1616,\"csn\":\"c16-csn-a\"},{\"uuid\":1616,\"csn\":\"c16-csn-b\",\"causeName\":\"c16-fibre\"}]");
        HttpResponse<String> rsp =
            program.get(WEB + "/detailsbyfaultuuid?causeTypeId=3&faultUuid=1616&faultId=2012");
        assertEquals(200, rsp.statusCode());
        JSONArray list = JSON.parseArray(rsp.body());
        assertEquals(2, list.size());
        assertEquals("c16-csn-b", list.getJSONObject(1).getString("csn"));
        assertEquals("c16-fibre", list.getJSONObject(1).getString("causeName"));
        // uuid comes back as a number.
        assertEquals(1616L, list.getJSONObject(0).getLongValue("uuid"));
    }

    @Test
    void labelsComeInTheFixedOrderOneSlotPerKnownId() {
        Program program = Program.get();
        // The web call sends only labelType, so the code is expected to add status=true.
        program.peer("GET", PEER + "/label", query("labelType", "16", "status", "true"),
            "{\"resultCode\":0,\"data\":[{\"labelId\":1,\"labelI18n\":\"c16-one\"},"
                + "{\"labelId\":99,\"labelI18n\":\"x\"},{\"labelId\":2,\"labelI18n\":\"c16-old\"},"
                + "{\"labelId\":2,\"labelI18n\":\"c16-two\"}]}");
        HttpResponse<String> rsp = program.get(WEB + "/label?labelType=16");
        assertEquals(200, rsp.statusCode());
        JSONArray data = JSON.parseObject(rsp.body()).getJSONArray("data");
        // 14 slots come back: id 2 fills slot 0 and id 1 fills slot 12. The unknown id 99 is
        // dropped, and of the two entries with id 2 the later one, "c16-two", is kept. Each other
        // slot, such as slot 1, is null, so only two are filled.
        assertEquals(14, data.size());
        assertEquals("c16-two", data.getJSONObject(0).getString("labelI18n"));
        assertEquals("c16-one", data.getJSONObject(12).getString("labelI18n"));
        assertNull(data.get(1));
        assertEquals(2, data.stream().filter(item -> item != null).count());
    }

    @Test
    void labelLinkSendsTypeAndUpperId() {
        Program program = Program.get();
        // As with labels, status=true is added to the type and the upper id.
        program.peer("GET", PEER + "/label-link", query("linkType", "2", "upperId", "1617", "status", "true"),
            "{\"resultCode\":0,\"data\":[{\"labelId\":31,\"labelI18n\":\"c16-linked\"}]}");
        HttpResponse<String> rsp = program.get(WEB + "/labellink?linkType=2&upperId=1617");
        assertEquals(200, rsp.statusCode());
        assertEquals("c16-linked", JSON.parseObject(rsp.body()).getJSONArray("data").getJSONObject(0)
            .getString("labelI18n"));
    }

    @Test
    void markRootCauseAnswersTheResultCodeAndLogsTheLabelNames() throws Exception {
        Program program = Program.get();
        program.peer("POST", PEER + "/root-cause-mark", null,
            "{\"resultCode\":0,\"data\":[{\"labelId\":10,\"labelI18n\":\"c16Pos\"},{\"labelId\":20,"
                + "\"labelI18n\":\"c16Root\"}]}");
        // The body marks fault details 3 and 5 with position 10 and root causes 20 and 7.
        String body = "{\"faultDetailIdList\":[3,5],\"markList\":[{\"positionId\":10,\"rootCauseIdList\":[20,7]}]}";
        String[] log = new String[1];
        HttpResponse<String> rsp = Program.logged(log, () -> program.post(WEB + "/rootcausemark", body));
        assertEquals(200, rsp.statusCode());
        JSONObject answer = JSON.parseObject(rsp.body());
        assertEquals(0, answer.getIntValue("resultCode"));
        // The answer keeps the result code but drops the label data.
        assertNull(answer.get("data"));
        assertTrue(log[0].contains("result=SUCCESSFUL"), log[0]);
        assertTrue(log[0].contains("fault detail id:3,5"), log[0]);
        // Names come from the fault service's answer: 10 becomes c16Pos and 20 becomes c16Root. 7
        // is missing from that answer, so it is logged as the bare id.
        assertTrue(log[0].contains("position:c16Pos, rootCause:c16Root,7"), log[0]);

        // the back end fails (no answer kept): result code -1, logged as a failure
        Files.delete(program.root().resolve("peer")
            .resolve(PeerStandIn.fileName("POST", PEER + "/root-cause-mark", null)));
        rsp = Program.logged(log, () -> program.post(WEB + "/rootcausemark", body));
        // A failed back-end call still answers 200; only the result code and the log show the
        // failure.
        assertEquals(200, rsp.statusCode());
        assertEquals(-1, JSON.parseObject(rsp.body()).getIntValue("resultCode"));
        assertTrue(log[0].contains("result=FAILURE"), log[0]);
    }

    @Test
    void faultsByCauseFrequencyCheckTheUuidList() {
        Program program = Program.get();
        program.peer("POST", PEER + "/frequencyfaultdetails", null,
            "{\"recordSum\":1,\"faultDetailList\":[{\"uuid\":1618,\"faultId\":2012,\"faultObject\":\"c16-ont\"}]}");
        // An empty string in the list passes the check alongside a real uuid.
        HttpResponse<String> rsp = program.post(WEB + "/frequencyfaultdetails", "{\"uuidList\":[\"1618\",\"\"]}");
        assertEquals(200, rsp.statusCode());
        JSONObject answer = JSON.parseObject(rsp.body());
        assertEquals(1, answer.getIntValue("recordSum"));
        assertEquals("c16-ont", answer.getJSONArray("faultDetailList").getJSONObject(0).getString("faultObject"));

        // An empty list fails as causeFilter. A uuid with a space fails the name check and is
        // reported as OntName.
        rsp = program.post(WEB + "/frequencyfaultdetails", "{\"uuidList\":[]}");
        assertEquals(400, rsp.statusCode());
        assertEquals("causeFilter is invalid", rsp.body());
        rsp = program.post(WEB + "/frequencyfaultdetails", "{\"uuidList\":[\"c16 bad\"]}");
        assertEquals(400, rsp.statusCode());
        assertEquals("OntName is invalid", rsp.body());
    }
}
