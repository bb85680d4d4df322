/*
 * Checks the ONT optical-threshold endpoint, which relays the threshold that a stubbed
 * video-analysis peer returns for the ONT uuid in the query. The tests cover a relayed answer, an
 * invalid uuid and a uuid the peer has no answer for.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastresolve.testsupport.Program;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * ONT optical thresholds, read from the video analysis service.
 */
class OntSingleThresholdJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/ont/threshold";

    private final Program program = Program.get();

    @Test
    void thresholdOfAnOntComesFromTheVideoAnalysisService() {
        // The ONT uuid is part of the peer's path, so this stub answers only for `s11ont05`.
        program.peer("GET", "/rest/videoexpanalyseservice/v1/ontthreshold/s11ont05", null,
            "{\"rxPowerMin\":-27.5,\"rxPowerMax\":-8}");
        HttpResponse<String> response = program.get(WEB + "?ontuuid=s11ont05");
        assertEquals(200, response.statusCode());
        JSONObject threshold = JSON.parseObject(response.body());
        assertEquals(-27.5, threshold.getDoubleValue("rxPowerMin"));
        // The integer -8 from the peer comes back as -8.0.
        assertEquals(-8.0, threshold.getDoubleValue("rxPowerMax"));

        // An encoded slash in the uuid is refused before any peer call.
        HttpResponse<String> invalid = program.get(WEB + "?ontuuid=s11%2Font05");
        assertEquals(400, invalid.statusCode());
        assertEquals("ontuuid is invalid", invalid.body());
    }

    @Test
    void thresholdFailsWhenTheServiceHasNoAnswer() {
        // No stub exists for `s11ont06`, and the missing answer becomes a 500.
        assertEquals(500, program.get(WEB + "?ontuuid=s11ont06").statusCode());
    }
}
