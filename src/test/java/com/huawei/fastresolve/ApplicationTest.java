/*
 * Starts the shared program through Program.get(), which launches it only on first use, and
 * expects its health path to answer 204.
 */
package com.huawei.fastresolve;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.fastresolve.testsupport.Program;

import org.junit.jupiter.api.Test;

class ApplicationTest {
    @Test
    void healthProbeAnswersFromTheStart() {
        assertEquals(204, Program.get().get("/rest/wbassuranlyservice/v1/health").statusCode());
    }
}
