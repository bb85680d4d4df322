/*
 * Tests the indicator thresholds page. It reads a resource type's threshold list from the alarm
 * service and the instance's properties from the inventory service, both as registered answers,
 * and merges them. When an instance property is present, it replaces the level-3 raise value of
 * its indicator. A laser type instead gets range thresholds built from its properties, even when
 * the alarm list is empty.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Performance-indicator thresholds of a resource type, with the overrides of one instance read
 * from the inventory.
 */
class AlarmThresholdIndicatorJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/threshold/indicator";

    private static final String ALARM = "/rest/utraffic/svc-alarm/v1/threshold";

    private static final String INVENTORY = "/rest/utraffic/svc-inventory/v1/inventory/res_spec/";

    private final Program program = Program.get();

    @Test
    void instancePropertyReplacesTheTypeThreshold() throws Exception {
        program.peer("GET", ALARM, "type=2010", "[{\"resourceTypeId\":2010,\"indicatorId\":10010,\"timePeriod\":0,"
            + "\"compareLogic\":1,\"values\":{\"3\":{\"raiseValue\":90,\"clearValue\":85}}},"
            + "{\"resourceTypeId\":2010,\"indicatorId\":10009,\"timePeriod\":60,\"values\":{\"3\":{\"raiseValue\":95}}}]");
        // The properties arrive as text; "72.5" comes back as the number 72.5.
        program.peer("POST", INVENTORY + "2010/0", null, "{\"addedInventoryData\":[{\"properties\":{\"1018\":\"72.5\"}}]}");
        HttpResponse<String> rsp = program.get(WEB + "?resType=2010&resInsId=1313");
        assertEquals(200, rsp.statusCode());
        JsonNode list = new ObjectMapper().readTree(rsp.body());
        // The two alarm-service entries come back in the order they were received.
        assertEquals(2, list.size());
        // period 0 takes the configured period of the indicator; property 1018 overrides indicator 10010
        assertEquals(15, list.get(0).get("timePeriod").asInt());
        assertEquals(72.5, list.get(0).get("values").get("3").get("raiseValue").asDouble());
        // Level 1 is present but has a null raise value; only level 3 takes the override.
        assertTrue(list.get(0).get("values").get("1").get("raiseValue").isNull());
        // no property 1019: indicator 10009 keeps its own values and period
        assertEquals(60, list.get(1).get("timePeriod").asInt());
        assertEquals(95.0, list.get(1).get("values").get("3").get("raiseValue").asDouble());

        // a type the alarm service does not know answers no list, which the code refuses
        program.peer("GET", ALARM, "type=2999", "{\"error\":\"unknown type\"}");
        HttpResponse<String> none = program.get(WEB + "?resType=2999&resInsId=1313");
        assertEquals(500, none.statusCode());
    }

    @Test
    void laserInstanceGetsRangeThresholdsFromItsProperties() throws Exception {
        program.peer("GET", ALARM, "type=9006", "[]");
        program.peer("POST", INVENTORY + "9006/0", null,
            "{\"addedInventoryData\":[{\"properties\":{\"1014\":\"5\",\"1015\":\"-3\",\"1011\":\"-8\"}}]}");
        HttpResponse<String> rsp = program.get(WEB + "?resType=9006&resInsId=1314");
        assertEquals(200, rsp.statusCode());
        JsonNode list = new ObjectMapper().readTree(rsp.body());
        // All six entries are built from the instance properties, since the alarm service answered
        // an empty list.
        assertEquals(6, list.size());
        JsonNode tx = list.get(0);
        assertEquals(10001, tx.get("indicatorId").asInt());
        assertEquals(5, tx.get("compareLogic").asInt());
        // The first entry, indicator 10001, has compareLogic 5. It takes highValue 5 from property
        // 1014 and highClearValue -3 from 1015, both at level 1.
        assertEquals(5.0, tx.get("rangeValues").get("1").get("highValue").asDouble());
        assertEquals(-3.0, tx.get("rangeValues").get("1").get("highClearValue").asDouble());
        // receive laser: the missing low property counts as 0
        JsonNode rx = list.get(3);
        assertEquals(10007, rx.get("indicatorId").asInt());
        // Property 1011's value of -8 becomes the highValue.
        assertEquals(-8.0, rx.get("rangeValues").get("1").get("highValue").asDouble());
        assertEquals(0.0, rx.get("rangeValues").get("1").get("highClearValue").asDouble());
    }
}
