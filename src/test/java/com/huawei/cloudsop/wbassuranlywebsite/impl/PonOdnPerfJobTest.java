/*
 * Posts OLT and PON filters to the PON performance endpoint of the web half. It checks which 8004
 * samples come back, in what order and with which channel type, after seeding rows with
 * Program.sql. filter builds the JSON body by hand from an OLT id, a PON name and a window in
 * milliseconds.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * PON channel optical power statistics (PonAnalysisResourceDelegate and the back end's
 * PonAnalysisServiceDelegate).
 */
class PonOdnPerfJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/pon/perfdata";

    /**
     * Tuples give time, PON name and OLT id, then the two channel powers that are read back as
     * rssiGpon and rssi10gpon.
     */
    private static final String ROW = "INSERT INTO tbl_data_res_8004_15 (__time, r8004_p1002, r8004_p1020, "
        + "r8004_i10108, r8004_i10109) VALUES ";

    static String filter(String olt, String pon, long start, long end) {
        return "{\"oltUuid\":\"" + olt + "\",\"ponName\":\"" + pon + "\",\"startTime\":" + start + ",\"endTime\":" + end
            + "}";
    }

    @Test
    void perfDataListsValidChannelPowersNewestFirst() {
        // The window covers the first three rows. The third has both powers at -1.879048191E9 and
        // is absent from the result, and the fourth lies after the end time.
        Program.get().sql(ROW + "(1700001000000, 'GPON 0/1/8', '7018', -20.5, -1.879048191E9)",
            ROW + "(1700001900000, 'GPON 0/1/8', '7018', -21.25, -19.5)",
            ROW + "(1700002800000, 'GPON 0/1/8', '7018', -1.879048191E9, -1.879048191E9)",
            ROW + "(1700003700000, 'GPON 0/1/8', '7018', -30, -30)");
        HttpResponse<String> rsp = Program.get().post(WEB,
            filter("7018", "GPON 0/1/8", 1700001000000L, 1700003000000L));
        assertEquals(200, rsp.statusCode(), rsp.body());
        JSONArray list = JSON.parseArray(rsp.body());
        assertEquals(2, list.size());
        // Newest first: 1700001900000 comes before 1700001000000.
        assertEquals(1700001900000L, list.getJSONObject(0).getLongValue("timeId"));
        assertEquals("-21.25", list.getJSONObject(0).getString("rssiGpon"));
        assertEquals("-19.5", list.getJSONObject(0).getString("rssi10gpon"));
        // No inv_ponuni row exists for 7018, and the type reads SingleGpon.
        assertEquals("SingleGpon", list.getJSONObject(0).getString("channelType"));
        assertEquals("-20.5", list.getJSONObject(1).getString("rssiGpon"));
        // The first row's -1.879048191E9 power comes back as null rather than as a number.
        assertNull(list.getJSONObject(1).getString("rssi10gpon"));

        // A PON name without the GPON prefix is rejected.
        rsp = Program.get().post(WEB, filter("7018", "0/1/8", 1, 2));
        assertEquals(400, rsp.statusCode());
        assertEquals("param is invalid", rsp.body());
    }

    @Test
    void channelTypeFollowsThePonOpticalModule() {
        // Module type 10 on the inv_ponuni row turns the channel type into Combo.
        Program.get().sql(ROW + "(1700001000000, 'GPON 0/1/9', '7019', -20, -18)",
            "INSERT INTO inv_ponuni (uuid, devID, showName, opticalModuleType, status) "
                + "VALUES ('pon-7019', '7019', 'GPON 0/1/9', '10', '0')");
        HttpResponse<String> rsp = Program.get().post(WEB,
            filter("7019", "GPON 0/1/9", 1700000000000L, 1700002000000L));
        assertEquals(200, rsp.statusCode(), rsp.body());
        assertEquals("Combo", JSON.parseArray(rsp.body()).getJSONObject(0).getString("channelType"));

        // A start after the end is rejected with a different message from the PON name check.
        rsp = Program.get().post(WEB, filter("7019", "GPON 0/1/9", 1700002000000L, 1700000000000L));
        assertEquals(400, rsp.statusCode());
        assertEquals("invalid param...", rsp.body());
    }
}
