/*
 * Tests the web half's fault-model threshold pages against platform answers and against rows
 * written straight into the OLAP tables. Reads and the crossing preview need no user. Save and
 * reset send an x-user-name header whose roles come from the user-management answers set before
 * each test. The admin's "Maintenance Group" role may write, while the guest's "Guests" role gets
 * 403. Each error case answers a fixed short text, which assertError checks together with the
 * status.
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
 * Fault-model alarm thresholds: read, save (with the per-fault checks), reset, and the
 * crossing-amount preview through the back-end service on the OLAP store.
 */
class AlarmThresholdFaultModelJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/alarmthreshold";

    private static final String PLATFORM = "/rest/proactivemaintainservice/v1/alarmthreshold";

    private static final String[] ADMIN = {"x-user-name", "at13admin"};

    private static final String[] GUEST = {"x-user-name", "at13guest"};

    private final Program program = Program.get();

    @BeforeEach
    void users() {
        // The answers are stored before each test so that each test sees both users with their
        // roles.
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=at13admin",
            "{\"roles\":[{\"name\":\"Maintenance Group\"}]}");
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=at13guest", "{\"roles\":[{\"name\":\"Guests\"}]}");
    }

    @Test
    void getThresholdReadsThePlatformList() throws Exception {
        // The platform answer is keyed by the query type=1060, so the web half is expected to pass
        // the type through unchanged.
        program.peer("GET", PLATFORM + "/list", "type=1060",
            "[{\"faultId\":1060,\"indicatorEnum\":1,\"produceValue\":85.5,\"producePeriod\":3}]");
        HttpResponse<String> rsp = program.get(WEB + "/list?type=1060");
        assertEquals(200, rsp.statusCode());
        JsonNode model = new ObjectMapper().readTree(rsp.body()).get(0);
        assertEquals(1060, model.get("faultId").asInt());
        assertEquals(85.5, model.get("produceValue").asDouble());
        assertEquals(3, model.get("producePeriod").asInt());

        assertError(400, "bad param", program.get(WEB + "/list?type=10a60"));
    }

    @Test
    void updateThresholdSavesCheckedModelsOfAnAllowedRole() {
        program.peer("PUT", PLATFORM + "/update", null, "{\"code\":\"at13-saved\"}");
        // The second model pairs a produce value of 30 with a lower recovered value of 20, which
        // the checks accept.
        String good = "[{\"faultId\":1060,\"indicatorEnum\":1,\"produceValue\":80},"
            + "{\"faultId\":1060,\"indicatorEnum\":2,\"produceValue\":30,\"recoveredValue\":20}]";
        HttpResponse<String> rsp = program.post(WEB + "/update", good, ADMIN);
        assertEquals(200, rsp.statusCode());
        // The platform's answer body is relayed unchanged.
        assertEquals("{\"code\":\"at13-saved\"}", rsp.body());

        assertError(403, "invalid param...", program.post(WEB + "/update", good, GUEST));
        // An empty list counts as a bad parameter.
        assertError(400, "bad param", program.post(WEB + "/update", "[]", ADMIN));
    }

    @Test
    void parameterChecksRejectABadValue() {
        program.peer("PUT", PLATFORM + "/update", null, "{\"code\":\"at13-saved\"}");
        // In order, the models have a produce value above 100, a negative produce value,
        // indicatorEnum 3, a recovered value of 31 above the produce value of 30, the unknown
        // fault 4242, and a negative value for fault 5008.
        String[] bad = {
            "{\"faultId\":1060,\"indicatorEnum\":1,\"produceValue\":100.5}",
            "{\"faultId\":1060,\"indicatorEnum\":1,\"produceValue\":-1}",
            "{\"faultId\":1060,\"indicatorEnum\":3,\"produceValue\":50}",
            "{\"faultId\":1060,\"indicatorEnum\":2,\"produceValue\":30,\"recoveredValue\":31}",
            "{\"faultId\":4242,\"indicatorEnum\":1,\"produceValue\":50}",
            "{\"faultId\":5008,\"indicatorEnum\":1,\"produceValue\":-1.5,\"emergencyEnum\":1,\"effectEnum\":1}"};
        for (String model : bad) {
            // one bad model stops the whole batch
            String batch = "[{\"faultId\":1060,\"indicatorEnum\":1,\"produceValue\":100}," + model + "]";
            assertError(400, "bad param", program.post(WEB + "/update", batch, ADMIN));
        }
    }

    @Test
    void resetSendsTheFaultIdToThePlatform() {
        program.peer("PUT", PLATFORM + "/reset", null, "{\"code\":\"at13-reset\"}");
        HttpResponse<String> rsp = program.post(WEB + "/reset", "{\"type\":\"1061\"}", ADMIN);
        assertEquals(200, rsp.statusCode());
        assertEquals("{\"code\":\"at13-reset\"}", rsp.body());

        assertError(400, "bad param", program.post(WEB + "/reset", "{\"type\":\"99999\"}", ADMIN));
        assertError(403, "invalid param...", program.post(WEB + "/reset", "{\"type\":\"1061\"}", GUEST));
    }

    @Test
    void crossingAmountCountsPortsOfTheLatestDayAboveTheThreshold() {
        // The latest day in the tables is one day ago; the second timestamp lies a day earlier,
        // and only rows of the latest day are counted.
        long day = System.currentTimeMillis() - 86_400_000L;
        long before = day - 86_400_000L;
        // Ethernet rows of the latest day: 600 of a speed of 1000 is 60 %, above 50, so it counts.
        // 100 of 1000 in both directions is 10 %, so it does not. The older row's 900 is ignored,
        // although it would count. Of the three PON rows, two cross the threshold, which gives
        // "2".
        program.sql("DELETE FROM tbl_data_res_8003_1440", "DELETE FROM tbl_data_res_8004_1440",
            "INSERT INTO tbl_data_res_8003_1440 VALUES (" + day + ", '1000', 600, 100)",
            "INSERT INTO tbl_data_res_8003_1440 VALUES (" + day + ", '1000', 100, 100)",
            "INSERT INTO tbl_data_res_8003_1440 VALUES (" + before + ", '1000', 900, 900)",
            "INSERT INTO tbl_data_res_8004_1440 VALUES (" + day + ", '2500', '1000', 1300, 100)",
            "INSERT INTO tbl_data_res_8004_1440 VALUES (" + day + ", '2500', '1000', 100, 600)",
            "INSERT INTO tbl_data_res_8004_1440 VALUES (" + day + ", '2500', '1000', 1200, 400)");
        // Ethernet: traffic above 50 % of the port speed in either direction
        assertEquals("1", crossing("faultId=1060&threshold=50"));
        // PON: down traffic against the down speed, up traffic against the up speed
        assertEquals("2", crossing("faultId=1061&threshold=50"));
        // A fault id that has no crossing table and an empty threshold both answer "-1" with
        // status 200.
        assertEquals("-1", crossing("faultId=1001&threshold=50"));
        assertEquals("-1", crossing("faultId=1060&threshold="));
    }

    private String crossing(String query) {
        // Each crossing call answers 200, and its whole body is the amount or -1.
        HttpResponse<String> rsp = program.get(WEB + "/crossingamount?" + query);
        assertEquals(200, rsp.statusCode());
        return rsp.body();
    }

    private static void assertError(int status, String message, HttpResponse<String> rsp) {
        assertEquals(status, rsp.statusCode());
        assertEquals(message, rsp.body());
    }
}
