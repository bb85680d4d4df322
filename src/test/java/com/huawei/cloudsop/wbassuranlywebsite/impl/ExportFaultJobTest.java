/*
 * Drives the fault list and fault detail exports end to end. Tests register canned fault-service
 * replies, start an export on the web half and poll its status until it reports 1. They then unzip
 * the result from the export directory and compare its CSV lines. The static helpers here are
 * shared with the other export test classes. Exports share one global status in
 * ExportDownloadServiceUtil, so each export first waits for it to be 0, and the busy test resets
 * it in a finally block.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.fastresolve.testsupport.Program;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;

/**
 * Fault list and fault detail exports and the export status, through the web half and the back end.
 */
class ExportFaultJobTest {
    static final String WEB = "/rest/wbassuranlywebsite/v1";

    /**
     * A header name and value pair passed to Program's get and post. program() gives this user the
     * Administrators role, which the endpoints need to answer 200.
     */
    static final String[] ADMIN = {"x-user-name", "exp10admin"};

    /**
     * A single fault row whose fields reappear, padded and translated, in the CSV assertions of
     * both the list and the detail export.
     */
    private static final String DETAILS = "{\"recordSum\":1,\"faultDetailList\":[{\"faultId\":3001,\"status\":2,"
        + "\"category\":1,\"faultLevel\":2,\"faultObject\":\"exp10-olt\",\"faultPoint\":\"0/1/3\","
        + "\"faultObjectId\":\"10.10.10.1\",\"faultReason\":\"exp10reason\",\"currentValue\":\"exp10desc\","
        + "\"area1\":\"a1\",\"faultFrequency\":4}]}";

    /** The program, with the peer's user service giving exp10admin the role Administrators. */
    static Program program() {
        // The peer call returns the Program, so callers chain their own peer replies onto the
        // result.
        return Program.get().peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=exp10admin",
            "{\"roles\":[{\"name\":\"Administrators\"}]}");
    }

    static Path exportDir() {
        // Zips are written under the program's root, and the download test reads and creates files
        // in the same directory.
        return Program.get().root().resolve("var/WBAssurAnlyWebsite/fault_export");
    }

    /** Waits (at most 30 s) until no export runs, since the program allows one export at a time. */
    static void awaitIdle() throws InterruptedException {
        // 300 polls of 100 ms give the 30 s limit. The loop ends early once the status is 0, and
        // the assertion turns a timeout into a test failure instead of a later export being
        // refused with -1.
        for (int i = 0; i < 300 && ExportDownloadServiceUtil.getInstance().getExportStatus() != 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, ExportDownloadServiceUtil.getInstance().getExportStatus(), "an export still runs");
    }

    /** Starts an export on the web half, polls its status until done (at most 30 s), returns its zip name. */
    static String export(String path, String json) throws InterruptedException {
        // Waiting first keeps an export left over from an earlier test from causing this one to be
        // refused.
        awaitIdle();
        HttpResponse<String> rsp = Program.get().post(WEB + path, json, ADMIN);
        assertEquals(200, rsp.statusCode(), rsp.body());
        // The status starts empty so the loop polls at least once. The POST body is the zip name,
        // which the status endpoint takes as its fileName.
        String status = "";
        for (int i = 0; i < 300 && !"1".equals(status); i++) {
            Thread.sleep(100);
            status = Program.get().get(WEB + "/fault/exportstatus?fileName=" + rsp.body(), ADMIN).body();
        }
        assertEquals("1", status, "export " + rsp.body() + " not done");
        // Waits again so that the caller's next export starts with the global status back at 0.
        awaitIdle();
        return rsp.body();
    }

    /** The lines of every CSV entry of an exported zip (the UTF-8 byte order mark dropped). */
    static List<String> csvLines(String zipName) throws IOException {
        List<String> lines = new ArrayList<>();
        byte[] zip = Files.readAllBytes(exportDir().resolve(zipName));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            while (in.getNextEntry() != null) {
                // Each entry is decoded as UTF-8, every byte order mark is removed and the text is
                // split on CRLF. The header line of each entry is therefore part of the returned
                // list.
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\uFEFF", "");
                lines.addAll(Arrays.asList(text.split("\r\n")));
            }
        }
        return lines;
    }

    @Test
    void faultListExportZipsTheRowsOfTheDetailQuery() throws Exception {
        program().peer("POST", "/rest/proactivemaintainservice/v1/fault/details", null, DETAILS);
        String zip = export("/fault/export?locale=en_US", "{\"exportFileType\":1,\"fileName\":\"exp10list\","
            + "\"filter\":{\"type\":2,\"subtype\":1,\"startTime\":1,\"endTime\":2,\"pageSize\":10}}");

        // The expected lines are the header and one row. Absent fields print as --, text fields
        // get a leading space, and status 2 and faultLevel 2 appear as Not recovered and Major in
        // the en_US locale.
        assertEquals(Arrays.asList("Fault Object,Fault Point,OLT IP,Area 1,Area 2,Area 3,Fault Cause,"
                + "Fault Description,Frequency,Last Occurred,Duration,Status,Fault Type,Severity",
            " exp10-olt, 0/1/3,10.10.10.1, a1,--,--, exp10reason, exp10desc,4,--,--,Not recovered,Fault,Major"),
            csvLines(zip));
        // exportFileType 2 is rejected before any export starts, with the message matched exactly.
        HttpResponse<String> bad = program().post(WEB + "/fault/export?locale=en_US",
            "{\"exportFileType\":2,\"fileName\":\"exp10list\",\"filter\":{}}", ADMIN);
        assertEquals(400, bad.statusCode());
        assertEquals("exportFileType is invalid", bad.body());
    }

    @Test
    void faultDetailExportZipsTheExportedDetailRows() throws Exception {
        // Registers both the count path and the detail-rows path that the detail export uses.
        program().peer("POST", "/rest/proactivemaintainservice/v1/fault/allFaultCount", null, "1")
            .peer("POST", "/rest/proactivemaintainservice/v1/fault/exportFaultdetails", null, DETAILS);
        String zip = export("/fault/exportdetail?locale=en_US", "{\"exportFileType\":1,\"fileName\":\"exp10detail\","
            + "\"filter\":{\"type\":2,\"subtype\":1,\"startTime\":1,\"endTime\":2}}");

        List<String> lines = csvLines(zip);
        // The file holds the header and the one row. Its columns are ordered differently from the
        // list export, with the fault point after the areas, and the frequency 4 of DETAILS does
        // not appear.
        assertEquals(2, lines.size());
        assertEquals(" exp10-olt,10.10.10.1, a1,--,--, 0/1/3, exp10reason, exp10desc,--,--,--,Not recovered,Fault,Major",
            lines.get(1));
        // A slash in fileName is refused with 400.
        HttpResponse<String> bad = program().post(WEB + "/fault/exportdetail?locale=en_US",
            "{\"exportFileType\":1,\"fileName\":\"exp10/detail\",\"filter\":{}}", ADMIN);
        assertEquals(400, bad.statusCode());
        assertEquals("FileName is invalid", bad.body());
    }

    @Test
    void exportStatusIsUnknownForOtherNamesAndRefusesBadNamesAndRoles() {
        Program program = program().peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=exp10guest",
            "{\"roles\":[{\"name\":\"Guests\"}]}");
        // A well-formed name with no export gives -1. The back-end status endpoint, asked directly
        // without a user header, also answers -1 for a traversal name.
        assertEquals("-1", program.get(WEB + "/fault/exportstatus?fileName=exp10none.zip", ADMIN).body());
        assertEquals("-1", program.get("/rest/wbassuranlyservice/v1/fault/getExportStatus?fileName=..%2Fexp10.zip")
            .body());
        // On the web half, a non-zip name gives 400 bad param, and a Guests user gets 403.
        HttpResponse<String> badName = program.get(WEB + "/fault/exportstatus?fileName=exp10.csv", ADMIN);
        assertEquals(400, badName.statusCode());
        assertEquals("bad param", badName.body());
        HttpResponse<String> badRole = program.get(WEB + "/fault/exportstatus?fileName=exp10none.zip",
            "x-user-name", "exp10guest");
        assertEquals(403, badRole.statusCode());
    }

    @Test
    void anExportIsRefusedWithMinusOneWhileAnotherRuns() throws Exception {
        awaitIdle();
        // Forcing the shared status to 1 makes the web half answer -1 instead of starting an
        // export. The finally block restores 0 so that later awaitIdle calls do not wait 30 s and
        // fail.
        ExportDownloadServiceUtil.getInstance().setExportStatus(1);
        try {
            HttpResponse<String> rsp = program().post(WEB + "/fault/export?locale=en_US", "{\"exportFileType\":1,"
                + "\"fileName\":\"exp10busy\",\"filter\":{\"type\":2,\"startTime\":1,\"endTime\":2}}", ADMIN);
            assertEquals("-1", rsp.body());
        } finally {
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
        }
    }
}
