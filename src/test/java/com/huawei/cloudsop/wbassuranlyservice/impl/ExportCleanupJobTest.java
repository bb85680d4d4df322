/*
 * Checks the clean-up of the export folder that the platform timer triggers. The test writes two
 * export archives into the program's fault_export folder and dates one a minute past an hour old
 * and the other a minute short of it. It then posts timer calls with two task types. Only the
 * "fileTask" type is expected to delete anything, and only the older file.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.fastresolve.testsupport.Program;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The platform timer's clean-up of the export folder.
 */
class ExportCleanupJobTest {
    private static final String TIMER = "/rest/wbassuranlyservice/v1/fault/cron/timertask?tasktype=";

    @Test
    void fileTaskDeletesExportFilesAnHourOldAndKeepsNewerOnes() throws Exception {
        Program program = Program.get();
        Path dir = Files.createDirectories(program.root().resolve("var/WBAssurAnlyWebsite/fault_export"));
        Path old = Files.write(dir.resolve("exp10old.zip"), new byte[] {1});
        Path newer = Files.write(dir.resolve("exp10new.zip"), new byte[] {1});
        long now = System.currentTimeMillis();
        // A one-minute margin on each side of the hour keeps the outcome stable when the posts run
        // a few seconds after the timestamps are set.
        assertTrue(old.toFile().setLastModified(now - 3600 * 1000L - 60000));
        assertTrue(newer.toFile().setLastModified(now - 3600 * 1000L + 60000));

        assertEquals(204, program.post(TIMER + "otherTask", "").statusCode());
        assertTrue(Files.exists(old), "other task types delete nothing");
        assertEquals(204, program.post(TIMER + "fileTask", "").statusCode());
        assertFalse(Files.exists(old));
        assertTrue(Files.exists(newer));
    }
}
