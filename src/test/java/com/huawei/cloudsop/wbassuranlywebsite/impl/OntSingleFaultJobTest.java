/*
 * Exercises the ONT fault card endpoints over HTTP, with the user registry, config, home network
 * inventory and collector stubbed as peers, and ONU and KPI rows written straight to the database.
 * anonymous sets the userAnonymous config value, which the tests pair with masked or whole
 * account, sn and loid values. ok asserts 200 and parses the body with fastjson, while rejected
 * checks a status and an exact body. onu deletes before inserting, so tests that reuse the same
 * uuid each find a single row. Each test sets its stubs before its requests, and one test re-stubs
 * the registry partway through to change what later requests see.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * ONT fault card: user lookup, identity card, key indicators and online time (web half, back end over HTTP).
 */
class OntSingleFaultJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/ont";

    private static final String CONFIG = "/rest/applicationcollectorservice/v1/config";

    private static final String RM = "/rest/utraffic/svc-alarm/v1/receiver/rmdata/queryRMDatasByUser";

    /**
     * Written into KPI columns as a sentinel; none of the asserted indicator values equals it.
     */
    private static final String INVALID = "-1.879048191E9";

    /**
     * End of the queried window in epoch milliseconds. The KPI rows sit 15, 30 and 60 minutes
     * before it.
     */
    private static final long END = 1700000100000L;

    private final Program program = Program.get();

    private void anonymous(String value) {
        // Value '1' is paired with masked results in the tests below, and '0' with whole ones.
        program.peer("GET", CONFIG, "key=userAnonymous",
            "[{\"attrName\":\"userAnonymous\",\"attrValue\":\"" + value + "\"}]");
    }

    private static JSONObject ok(HttpResponse<String> response) {
        assertEquals(200, response.statusCode(), response.body());
        return JSON.parseObject(response.body());
    }

    private static void rejected(HttpResponse<String> response, int status, String message) {
        assertEquals(status, response.statusCode());
        assertEquals(message, response.body());
    }

    private void onu(String uuid, String ipName) {
        // Deleting first lets a later test add the same uuid again and still get one row. The
        // ipName is the OLT IP followed by frame/slot/port/ONT id, which matches ponPort GPON
        // 0/1/2 and ontID 5 in the registry stub.
        program.sql("DELETE FROM inv_onu WHERE uuid = '" + uuid + "'",
            "INSERT INTO inv_onu (uuid, resInsId, devID, ipName, ONUID, ifIndex, manufacturer, onuType, softwareVersion,"
                + " opticalModuleType, loid, status) VALUES ('" + uuid + "','" + uuid + "','s11olt','" + ipName
                + "','5','4194304000','1515472199','HG8245H','V5R020','1','s11loid01','0')");
    }

    @Test
    void oltByUserAnswersTheFirstRegistryRecord() {
        anonymous("0");
        // The registry answers two users, and only the first comes back.
        program.peer("POST", RM, null, "[{\"userUuid\":\"s11user1\",\"bandAccount\":\"s11acct01\"},"
            + "{\"userUuid\":\"s11user2\",\"bandAccount\":\"s11acct02\"}]");
        JSONObject user = ok(program.post(WEB + "/oltbyuser", "{\"key\":\"bandAccount\",\"value\":\"s11acct01\"}"));
        assertEquals("s11user1", user.getString("userUuid"));
        assertEquals("s11acct01", user.getString("bandAccount"));

        // nickname is not an accepted lookup key.
        rejected(program.post(WEB + "/oltbyuser", "{\"key\":\"nickname\",\"value\":\"s11acct01\"}"), 400,
            "param is invalid");
    }

    @Test
    void oltByUserMasksTheAccountAndChecksTheValueOfItsKey() {
        anonymous("1");
        program.peer("POST", RM, null, "[{\"userUuid\":\"s11user1\",\"bandAccount\":\"s11acct01\"}]");
        JSONObject user = ok(program.post(WEB + "/oltbyuser", "{\"key\":\"ontMac\",\"value\":\"00E0FC1A2B3C\"}"));
        // Masking keeps the first three and last three characters, so s11acct01 becomes s11***t01.
        assertEquals("s11***t01", user.getString("bandAccount"));

        // A MAC with colons fails the check for the ontMac key, while the bare 12-digit form above
        // passes.
        rejected(program.post(WEB + "/oltbyuser", "{\"key\":\"ontMac\",\"value\":\"00:E0:FC:1A:2B:3C\"}"), 400,
            "param is invalid");
        // An empty registry answer still gives 200, with an object that has no userUuid.
        program.peer("POST", RM, null, "[]");
        assertNull(ok(program.post(WEB + "/oltbyuser", "{\"key\":\"sn\",\"value\":\"HWTC1A2B3C4D\"}"))
            .getString("userUuid"));
    }

    @Test
    void userinfoJoinsRegistryInventoryAndHomeDevice() {
        anonymous("0");
        program.peer("POST", RM, null, "[{\"userUuid\":\"s11user1\",\"bandAccount\":\"s11acct01\",\"sn\":\"485754431A2B3C4D\","
            + "\"olt\":\"OLT-S11\",\"oltUuid\":\"s11olt\",\"oltNeIP\":\"10.11.0.1\",\"ponPort\":\"GPON 0/1/2\","
            + "\"ontID\":\"5\",\"ontMac\":\"00e0fc1a2b3c\"}]");
        program.peer("GET", "/rest/home-network/v1/device-inventory/devices", null,
            "{\"homeNetworkDevices\":[{\"mac\":\"00E0FC1A2B3D\",\"sn\":\"HWTC1A2B3C4D\"}]}");
        onu("s11ont01", "10.11.0.1/0/1/2/5");
        // ontName is given empty, and the call carries an x-uni-session-id header.
        JSONObject info = ok(program.get(WEB + "/userinfo?userUuid=s11user1&ontUuid=s11ont01&ontName=",
            "x-uni-session-id", "s11session"));
        assertEquals("s11acct01", info.getString("bandAccount"));
        assertEquals("OLT-S11/0/1/2/5", info.getString("ontName"));
        // sn and smartMac come from the home network device, not from the registry's sn and
        // ontMac.
        assertEquals("HWTC1A2B3C4D", info.getString("sn"));
        assertEquals("00E0FC1A2B3D", info.getString("smartMac"));
        assertEquals("s11ont01", info.getString("ontUuid"));
        // The numeric manufacturer code stored in inventory comes back as a vendor name.
        assertEquals("ZTE", info.getString("manufacturer"));
        assertEquals("HG8245H", info.getString("onuType"));
        assertEquals("s11loid01", info.getString("loid"));
        assertEquals("4194304000", info.getString("ifIndex"));
        // the card of an ONT named alone, without user or ONT id
        assertEquals("s11acct01", ok(program.get(WEB + "/userinfo?ontName=OLT-S11/0/1/2/5")).getString("bandAccount"));
        // an account holding the filter's separator is not sent to the device inventory
        program.peer("POST", RM, null, "[{\"userUuid\":\"s11user1\",\"bandAccount\":\"s11|acct01\",\"sn\":\"\","
            + "\"olt\":\"OLT-S11\",\"oltNeIP\":\"10.11.0.1\",\"ponPort\":\"GPON 0/1/2\",\"ontID\":\"5\"}]");
        // With the account s11|acct01, no home device fields appear, so smartMac is absent.
        assertNull(ok(program.get(WEB + "/userinfo?userUuid=s11user1&ontUuid=s11ont01&ontName=")).getString("smartMac"));

        // ontUuid alone is refused; the card needs userUuid or ontName.
        rejected(program.get(WEB + "/userinfo?ontUuid=s11ont01"), 400, "userUuid and ontName is null");
    }

    @Test
    void userinfoKeepsTheMaskedRegistryValuesWithoutAHomeDevice() {
        anonymous("1");
        program.peer("POST", RM, null, "[{\"userUuid\":\"s11user2\",\"bandAccount\":\"s11acct02\",\"sn\":\"485754431A2B3C4E\","
            + "\"olt\":\"OLT-S11\",\"oltNeIP\":\"10.11.0.1\",\"ponPort\":\"GPON 0/1/3\",\"ontID\":\"7\"}]");
        program.peer("GET", "/rest/home-network/v1/device-inventory/devices", null, "{\"homeNetworkDevices\":[]}");
        onu("s11ont02", "10.11.0.1/0/1/3/7");
        JSONObject info = ok(program.get(WEB + "/userinfo?userUuid=s11user2&ontUuid=s11ont02"));
        // With masking on, account, sn and loid each keep three characters at each end, for
        // example 485754431A2B3C4E becomes 485***C4E. The empty home device list leaves smartMac
        // null.
        assertEquals("s11***t02", info.getString("bandAccount"));
        assertEquals("485***C4E", info.getString("sn"));
        assertEquals("s11***d01", info.getString("loid"));
        assertNull(info.getString("smartMac"));
    }

    @Test
    void keyindicatorReadsTheLatestSamplesAndTheGatewayCpu() {
        // Two quality samples share the END time. The expected cpuOccRate of 41 is the second and
        // larger of them.
        String quality = "{\"output\":{\"quality-data-list\":[{\"time\":\"" + END + "\",\"cpu-usage-percent-max\":\"37\"},"
            + "{\"time\":\"" + END + "\",\"cpu-usage-percent-max\":\"41\"}]}}";
        program.ssoConnector("/rest/s11connector/v2/message", quality);
        // Three rows are written: one 30 minutes before END with readings, one 15 minutes before
        // that is mostly INVALID, and one 60 minutes before with -30 powers.
        program.sql("DELETE FROM tbl_data_res_8017_15 WHERE r8017_p1004 = 's11ont03'",
            "INSERT INTO tbl_data_res_8017_15 (__time, r8017_p1004, r8017_i10006, r8017_i10008, r8017_i10011, r8017_i10014,"
                + " r8017_i10042, r8017_i10044, r8017_i10045, r8017_i10071, r8017_i10072, r8017_i10073) VALUES ("
                + (END - 1800000) + ",'s11ont03',-18.25,2.1,100,20,3,2,4," + INVALID + "," + INVALID + "," + INVALID + ")",
            "INSERT INTO tbl_data_res_8017_15 (__time, r8017_p1004, r8017_i10006, r8017_i10008, r8017_i10011, r8017_i10014,"
                + " r8017_i10045) VALUES (" + (END - 900000) + ",'s11ont03'," + INVALID + "," + INVALID + ",1,1," + INVALID + ")",
            "INSERT INTO tbl_data_res_8017_15 (__time, r8017_p1004, r8017_i10006, r8017_i10008) VALUES ("
                + (END - 3600000) + ",'s11ont03',-30,-30)");
        JSONObject indicators = ok(program.get(WEB + "/keyindicator?endTimeID=" + END
            + "&ontMac=00e0fc1a2b3c&ontUuid=s11ont03"));
        // rxPower and txPower match the 30-minute row, not the INVALID values of the later row or
        // the -30 readings of the older one.
        assertEquals("-18.25", indicators.getString("rxPower"));
        assertEquals("2.1", indicators.getString("txPower"));
        // upStreamSpeed 20.0 matches i10014 of the 30-minute row, not the 1 in the 15-minute row,
        // and the counters come back as decimal strings.
        assertEquals("20.0", indicators.getString("upStreamSpeed"));
        assertEquals("4.0", indicators.getString("downBIPErrors"));
        assertEquals("3.0", indicators.getString("upFECErrors"));
        assertEquals("-1.0", indicators.getString("downFECErrors"));
        assertEquals("41", indicators.getString("cpuOccRate"));

        // %20 puts spaces into ontMac and ontUuid, and both are refused.
        rejected(program.get(WEB + "/keyindicator?endTimeID=" + END + "&ontMac=00%20e0&ontUuid=s11%20ont"), 400,
            "ontMac or ontUuid is invalid");
    }

    @Test
    void onlineTimeAsksTheCollectorForTheOntOfTheInventory() {
        onu("s11ont04", "10.11.0.1/0/1/4/5");
        program.peer("GET", "/rest/applicationcollectorservice/v1/fastresolve/getontonlinetime", null, "3600");
        // The ONU uuid is sent as the userUuid parameter, and the collector's 3600 comes back as
        // the body.
        assertEquals("3600", program.get(WEB + "/onlinetime?userUuid=s11ont04&ontStatus=1").body());

        // An empty userUuid is refused.
        rejected(program.get(WEB + "/onlinetime?userUuid=&ontStatus=1"), 400, "userUuid is invalid");
    }

    @Test
    void onlineTimeIsZeroWhenOfflineAndMinusOneWhenUnknown() {
        onu("s11ont04", "10.11.0.1/0/1/4/5");
        program.peer("GET", "/rest/applicationcollectorservice/v1/fastresolve/getontonlinetime", null, "3600");
        // ontStatus 2 gives 0 despite the collector's answer, and s11ont99, which is not in
        // inventory, gives -1.
        assertEquals("0", program.get(WEB + "/onlinetime?userUuid=s11ont04&ontStatus=2").body());
        assertEquals("-1", program.get(WEB + "/onlinetime?userUuid=s11ont99&ontStatus=1").body());
        // A collector answer of 4294967295 with ontStatus 1 also gives 0.
        program.peer("GET", "/rest/applicationcollectorservice/v1/fastresolve/getontonlinetime", null, "4294967295");
        assertEquals("0", program.get(WEB + "/onlinetime?userUuid=s11ont04&ontStatus=1").body());
    }
}
