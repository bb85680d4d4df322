/*
 * Drives the ONT endpoints of the web half and one back-end endpoint through a running program.
 * Each test seeds OLAP and inventory tables with Program.sql, sometimes registers peer answers
 * with Program.peer, issues a GET and checks the JSON it gets back. It then sends one bad
 * parameter and checks the 400 message. Each test uses its own OLT id (7014, 7015, 7031, 7017,
 * 7016) and PON name. The config answer is registered for one exact query and is deleted once all
 * tests have run.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.io.IOException;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import standin.peer.PeerStandIn;

/**
 * The ONTs of a PON port: ODN summary, ONT table and ONT distances (OntFaultResourceDelegate and
 * the back end's OntFaultServiceDelegate).
 */
class PonOdnOntJobTest {
    /**
     * Path prefix of the web half's ONT endpoints; rangingandtype is called on the back-end path
     * instead.
     */
    private static final String WEB = "/rest/wbassuranlywebsite/v1/ont";

    /**
     * Each VALUES tuple gives, in order, resInsId, devID, the location, ONU id, SN, LOID, ranging,
     * ONU type and optical module type.
     */
    private static final String ONU_COLUMNS = "INSERT INTO inv_onu (resInsId, devID, formatSource, ONUID, sn, loid, "
        + "ranging, onuType, opticalModuleType) VALUES ";

    /**
     * The assertions read these columns back as follows: p1011 OLT id, p1030 PON name, p1039 ONU
     * id, p1017 model, p1064 ranging, i10070 online status, i10068 offline reason, i10006 receive
     * power and i10043 downstream FEC errors.
     */
    private static final String ROW_8017 = "INSERT INTO tbl_data_res_8017_15 (__time, r8017_p1011, r8017_p1030, "
        + "r8017_p1039, r8017_p1017, r8017_p1064, r8017_i10070, r8017_i10068, r8017_i10006, r8017_i10008, "
        + "r8017_i10042, r8017_i10043, r8017_i10044, r8017_i10045) VALUES ";

    private static final String CONFIG = "/rest/applicationcollectorservice/v1/config";

    /**
     * Exact query of the config lookup that the ONT table test answers with userAnonymous 0.
     */
    private static final String ANONYMOUS = "key=userAnonymous";

    /** The anonymity switch kept for the exact query would shadow other classes' config answers. */
    @AfterAll
    static void dropTheAnonymitySwitch() throws IOException {
        // Peer answers are files under the program root's peer directory, named from method, path
        // and query, so deleting this file undoes that registration; deleteIfExists does not fail
        // when the file was never written.
        Files.deleteIfExists(Program.get().root().resolve("peer")
            .resolve(PeerStandIn.fileName("GET", CONFIG, ANONYMOUS)));
    }

    @Test
    void odnDetailSumsUpPowersModuleAndOnts() {
        // Fixed query time. The two 8017 samples sit one and two minutes before it, and the 8004
        // sample sits one minute before it.
        long time = 1_700_000_400_000L;
        // Clears the ont_info rows left for this OLT IP first. Both ONTs get ont_info rows and
        // 8017 samples, but only ONT 1 has inventory.
        Program.get().sql("DELETE FROM ont_info WHERE location LIKE '10.12.0.4/%'",
            ROW_8017 + "(" + (time - 60000) + ", '7014', 'GPON 0/1/4', '1', '', '', 1, 0, -20.5, 2, 0, 0, 0, 0)",
            ROW_8017 + "(" + (time - 120000) + ", '7014', 'GPON 0/1/4', '3', '', '', 1, 0, -25.25, 2, 0, 0, 0, 0)",
            "INSERT INTO inv_ponuni (uuid, devID, showName, opticalModuleType, opticsModuleSubtype) "
                + "VALUES ('pon-7014', '7014', 'GPON 0/1/4', '10', 'CLASS B+')",
            "INSERT INTO tbl_data_res_8004_15 (__time, r8004_p1002, r8004_p1020, r8004_i10005, r8004_i10119) "
                + "VALUES (" + (time - 60000) + ", 'GPON 0/1/4', '7014', 3.5, 6.5)",
            ONU_COLUMNS + "('140001', '7014', '0/1/4/1', '1', '', '', '', '', '3')",
            "INSERT INTO ont_info VALUES (140001, '10.12.0.4/0/1/4/1', '0/1/4/1', '10', 'GPON 0/1/4', '1')",
            "INSERT INTO ont_info VALUES (140003, '10.12.0.4/0/1/4/3', '0/1/4/3', '20', 'GPON 0/1/4', '3')");
        HttpResponse<String> rsp = Program.get().get(WEB + "/odndetail?oltUuid=7014&queryTime=" + time
            + "&ponName=GPON%200/1/4&oltIp=10.12.0.4&ontUuid=140001");
        assertEquals(200, rsp.statusCode(), rsp.body());
        JSONObject detail = JSON.parseObject(rsp.body());
        // Max and min are taken over the receive powers of the two samples: -20.5 from ONT 1 and
        // -25.25 from ONT 3.
        assertEquals("-20.5", detail.getString("ontMaxRxpower"));
        assertEquals("-25.25", detail.getString("ontMinRxpower"));
        // oltTxpower comes from r8004_i10119 (6.5), not from i10005 (3.5); module type and subtype
        // come from the inv_ponuni row.
        assertEquals("6.5", detail.getString("oltTxpower"));
        assertEquals("10", detail.getString("opticalModulType"));
        assertEquals("CLASS B+", detail.getString("opticalModulSubType"));
        assertEquals(2, detail.getIntValue("ontCount"));
        // Both ont_info rows on GPON 0/1/4 count. The id list's order is not asserted, so it is
        // sorted through a TreeSet before comparing.
        assertEquals("[1, 3]", new TreeSet<>(detail.getJSONArray("ontIdList").toJavaList(String.class)).toString());

        // queryTime=0 is rejected with the empty-parameter message.
        rsp = Program.get().get(WEB + "/odndetail?oltUuid=7014&queryTime=0&ponName=GPON%200/1/4&oltIp=10.12.0.4");
        assertEquals(400, rsp.statusCode());
        assertEquals("param is empty", rsp.body());
    }

    @Test
    void ontTableMergesInventoryRangingRmdataAnd8017() {
        // /informations gets no query time, and both samples are stamped one minute before now.
        long time = System.currentTimeMillis() - 60000;
        Program program = Program.get();
        program.peer("GET", CONFIG, ANONYMOUS,
            "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"0\"}]");
        // Supplies alias and PPPoE for ONU 1. The entry for ONU 9 matches no requested ONT, and
        // ONU 2 has none, so its alias stays null.
        program.peer("GET", "/rest/applicationcollectorservice/v1/selflearning/ontinfo", null,
            "[{\"onuId\":1,\"alias\":\"p12-alias\",\"pppoe\":\"p12-pppoe\"},{\"onuId\":9,\"alias\":\"p12-other\"}]");
        // ONT 1 has a colon-separated SN, a LOID and ranging 900 in inventory. ONT 2 has an empty
        // LOID, ranging and type.
        program.sql(ONU_COLUMNS + "('150001', '7015', '0/1/5/1', '1', '48:57:54:43:00:00:00:01', 'p12-loid', '900', "
                + "'HG8245', '')",
            ONU_COLUMNS + "('150002', '7015', '0/1/5/2', '2', '4857544300000002', '', '', '', '')",
            ROW_8017 + "(" + time + ", '7015', 'GPON 0/1/5', '1', 'HG8245', '900', 1, 0, -21.5, 2.25, 0, 4, 0, 0)",
            ROW_8017 + "(" + time + ", '7015', 'GPON 0/1/5', '2', 'HN8145', '1750', 2, 13, -1.879048191E9, 2, 0, 0, "
                + "0, 0)");
        // ontIds joins the ids with underscores, so 1_2 asks for ONTs 1 and 2.
        HttpResponse<String> rsp = program.get(WEB + "/informations?oltUuid=7015&oltIp=10.12.0.5&pon=0/1/5&ontIds=1_2");
        assertEquals(200, rsp.statusCode(), rsp.body());
        JSONArray list = JSON.parseArray(rsp.body());
        assertEquals(2, list.size());
        Map<Integer, JSONObject> onts = new HashMap<>();
        // Keyed by onuId because the order of the response is not asserted.
        list.forEach(item -> onts.put(((JSONObject) item).getInteger("onuId"), (JSONObject) item));
        JSONObject ont1 = onts.get(1);
        // The colons are stripped from the inventory SN.
        assertEquals("4857544300000001", ont1.getString("sn"));
        assertEquals("p12-loid", ont1.getString("loid"));
        assertEquals(900, ont1.getIntValue("range"));
        assertEquals("p12-alias", ont1.getString("alias"));
        assertEquals("p12-pppoe", ont1.getString("pppoe"));
        assertEquals(1, ont1.getIntValue("onlineStatus"));
        assertEquals("-21.5", ont1.getString("ontRxpower"));
        // Sample counts come back as decimal strings: FEC errors 4 give 4.0, and ONT 2's offline
        // reason 13 gives 13.0.
        assertEquals("4.0", ont1.getString("downFECErrors"));
        JSONObject ont2 = onts.get(2);
        // An empty LOID is shown as --. ONT 2's range 1750 and model HN8145 come from its sample,
        // since inventory leaves them empty.
        assertEquals("--", ont2.getString("loid"));
        assertEquals(1750, ont2.getIntValue("range"));
        assertEquals("HN8145", ont2.getString("onuModel"));
        assertEquals(2, ont2.getIntValue("onlineStatus"));
        assertEquals("13.0", ont2.getString("offlineReason"));
        assertNull(ont2.getString("alias"));

        // an inventory row without ranging takes the ranging of the 8017 sample
        program.sql(ONU_COLUMNS + "('310003', '7031', '0/2/1/3', '3', '4857544300000003', '', NULL, 'HG8010', '')",
            ROW_8017 + "(" + time + ", '7031', 'GPON 0/2/1', '3', 'HG8010', '1200', 1, 0, -20, 2, 0, 0, 0, 0)");
        rsp = program.get(WEB + "/informations?oltUuid=7031&oltIp=10.12.0.31&pon=0/2/1&ontIds=3");
        list = JSON.parseArray(rsp.body());
        assertEquals("4857544300000003", list.getJSONObject(0).getString("sn"));
        assertEquals(1200, list.getJSONObject(0).getIntValue("range"));

        // A comma-separated id list is rejected, and the message names userUuid.
        rsp = program.get(WEB + "/informations?oltUuid=7015&oltIp=10.12.0.5&pon=0/1/5&ontIds=1,2");
        assertEquals(400, rsp.statusCode());
        assertEquals("userUuid is invalid", rsp.body());
    }

    @Test
    void rangingAndTypeReadsTheNewestSampleOfEachOnt() {
        // Two samples for ONT 4, fifteen minutes apart; only the later one (model NEW, ranging
        // 150) may be returned.
        Program.get().sql(
            ROW_8017 + "(1700000000000, '7017', 'GPON 0/1/7', '4', 'OLD', '100', 1, 0, 0, 0, 0, 0, 0, 0)",
            ROW_8017 + "(1700000900000, '7017', 'GPON 0/1/7', '4', 'NEW', '150', 1, 0, 0, 0, 0, 0, 0, 0)");
        // ontIds is a URL-encoded JSON array of 4 and 5. ONT 5 has no sample and gets no entry, so
        // one entry is expected.
        HttpResponse<String> rsp = Program.get().get("/rest/wbassuranlyservice/v1/home/ont/rangingandtype?"
            + "oltUuid=7017&ponName=GPON%200/1/7&ontIds=%5B%224%22,%225%22%5D");
        assertEquals(200, rsp.statusCode(), rsp.body());
        JSONArray list = JSON.parseArray(rsp.body());
        assertEquals(1, list.size());
        assertEquals("NEW", list.getJSONObject(0).getString("onuModel"));
        assertEquals(150, list.getJSONObject(0).getIntValue("range"));
        assertEquals(4, list.getJSONObject(0).getIntValue("onuId"));

        // An empty id array gives 200 with an empty JSON array.
        rsp = Program.get().get("/rest/wbassuranlyservice/v1/home/ont/rangingandtype?oltUuid=7017&ponName=GPON%200/1/7"
            + "&ontIds=%5B%5D");
        assertEquals(200, rsp.statusCode());
        assertEquals("[]", rsp.body());
    }

    @Test
    void ontRangesComeFromInventoryOrTheMib() {
        Program program = Program.get();
        // The MIB answer maps key 2 to a JSON string of OID to value. It supplies 880 for ONT 2,
        // whose ont_info range is NULL.
        program.peer("POST", "/rest/applicationcollectorservice/v1/fastresolve/ontmibvalues", null,
            "{\"ponIndicatorValuesMap\":{\"2\":\"{\\\"1.3.6.1.4.1.2011.6.128.1.1.2.46.1.20\\\":\\\"880\\\"}\"}}");
        program.sql("DELETE FROM ont_info WHERE location LIKE '10.12.0.6/%'",
            "INSERT INTO ont_info VALUES (160001, '10.12.0.6/0/1/6/1', '0/1/6/1', '1200.7', 'GPON 0/1/6', '1')",
            "INSERT INTO ont_info VALUES (160002, '10.12.0.6/0/1/6/2', '0/1/6/2', NULL, 'GPON 0/1/6', '2')");
        HttpResponse<String> rsp = program.get(WEB + "/ranges?oltId=7016&pon=0/1/6&oltIp=10.12.0.6&ifIndex=4194306");
        assertEquals(200, rsp.statusCode(), rsp.body());
        Map<String, Integer> ranges = new HashMap<>();
        JSON.parseArray(rsp.body()).forEach(item -> ranges.put(((JSONObject) item).getString("location"),
            ((JSONObject) item).getInteger("range")));
        // ONT 1's stored 1200.7 comes back as 1200, so the fraction is dropped rather than rounded
        // to 1201; ONT 2 takes the MIB value.
        assertEquals(Map.of("0/1/6/1", 1200, "0/1/6/2", 880), ranges);

        // An IP with three parts is rejected.
        rsp = program.get(WEB + "/ranges?oltId=7016&pon=0/1/6&oltIp=10.12.0&ifIndex=4194306");
        assertEquals(400, rsp.statusCode());
        assertEquals("oltIp is invalid", rsp.body());
    }
}
