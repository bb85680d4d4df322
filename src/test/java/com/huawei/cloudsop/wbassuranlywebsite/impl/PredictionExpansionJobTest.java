/*
 * Exercises the capacity-expansion endpoints of the web half: table, statistics, trend and export.
 * Before each test, rows empties the prediction and history tables. It inserts one OLT prediction,
 * one history sample, two Ethernet-port predictions and three PON-port predictions, all stamped
 * relative to the current time. It also registers role answers for an administrator and a guest.
 * The export test polls ExportDownloadServiceUtil's status before and after its request, then
 * reads the CSV from the zip written under the program root.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.testsupport.Program;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Capacity-expansion prediction through the web half and the back-end service over HTTP, on the
 * prediction and history tables of the OLAP store.
 */
class PredictionExpansionJobTest {
    private static final String WEB = "/rest/wbassuranlywebsite/v1/expansion";

    private static final long DAY = 86_400_000L;

    /**
     * Jackson mapper, named JSON here, used only to read response bodies.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Program program = Program.get();

    /**
     * JUnit's default lifecycle builds a new instance for each test method, so each test takes its
     * own now and batch.
     */
    private final long now = System.currentTimeMillis();

    /** Time of the latest prediction batch. */
    private final long batch = now - DAY;

    @BeforeEach
    void rows() {
        // The older PON batch is eight days back and the OLT history point twenty days back, both
        // before the latest batch at one day back.
        long older = now - 8 * DAY;
        long history = now - 20 * DAY;
        // Each delete empties a whole table, so counts asserted below cover only these inserts.
        program.sql("DELETE FROM tbl_frv_predict_8001_month", "DELETE FROM tbl_data_res_8001_43200",
            "DELETE FROM tbl_frv_predict_8003_week", "DELETE FROM tbl_data_res_8003_43200",
            "DELETE FROM tbl_frv_predict_8004_week",
            "INSERT INTO tbl_frv_predict_8001_month VALUES (" + batch + ", 1321, 1321, 'P13-OLT-U', '10.13.1.1',"
                + " 'MA5800', 70, 'exceed_second_month', 3, 1, 192, 150, 200, 260, 1, 2, 3, 0, 1, 1)",
            "INSERT INTO tbl_data_res_8001_43200 VALUES (" + history + ", 1321, 120)",
            "INSERT INTO tbl_frv_predict_8003_week VALUES (" + batch + ", 1311, 1321, 'P13-OLT-E', '10.13.0.1',"
                + " 'P13-OLT-E/0/1/2', 10000, 80, 'exceed_first_month', 50, 85, 90, 95, 60, 70, 82, 90)",
            "INSERT INTO tbl_frv_predict_8003_week VALUES (" + batch + ", 1312, 1321, 'P13-OLT-E', '10.13.0.1',"
                + " 'P13-OLT-E/0/1/3', 10000, 80, 'normal', 10, 20, 30, 40, 10, 20, 30, 40)",
            "INSERT INTO tbl_frv_predict_8004_week VALUES (" + batch + ", 1331, 1321, 'P13-OLT-U', '10.13.1.1',"
                + " 'P13-OLT-U/0/2/1', 40, 1000, 2500, 75, 'exceed_first_month', 50, 80, 85, 90, 40, 60, 70, 76)",
            "INSERT INTO tbl_frv_predict_8004_week VALUES (" + batch + ", 1333, 1321, 'P13-OLT-U', '10.13.1.1',"
                + " 'P13-OLT-U/0/2/3', 8, 1000, 2500, 75, 'normal', 1, 2, 3, 4, 1, 2, 3, 4)",
            "INSERT INTO tbl_frv_predict_8004_week VALUES (" + older + ", 1332, 1321, 'P13-OLT-U', '10.13.1.1',"
                + " 'P13-OLT-U/0/2/2', 40, 1000, 2500, 75, 'exceed_first_month', 99, 99, 99, 99, 99, 99, 99, 99)");
        // Roles are looked up by user name; p13admin has Administrators and p13guest has Guests,
        // selected through the x-user-name header on export.
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=p13admin",
            "{\"roles\":[{\"name\":\"Administrators\"}]}");
        program.peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=p13guest", "{\"roles\":[{\"name\":\"Guests\"}]}");
    }

    @Test
    void tableShowsTheLatestBatchAboveThePredictionThreshold() throws Exception {
        HttpResponse<String> rsp = program.get(WEB
            + "/table?pageNumber=1&pageSize=10&resourceType=pon_port&indicator=tx_or_rx_1&order=onu_amount,asc");
        assertEquals(200, rsp.statusCode());
        JsonNode table = JSON.readTree(rsp.body());
        // the older batch's port exceeds too, but only the latest batch is shown
        assertEquals(1, table.get("recordSum").asInt());
        // Port 1331 is the only row shown, since 1333 in the latest batch is marked normal.
        JsonNode row = table.get("predictDataList").get(0);
        assertEquals("1331", row.get("res_ins_id").asText());
        // res_position is the port name after the OLT name: P13-OLT-U/0/2/1 gives 0/2/1.
        assertEquals("0/2/1", row.get("res_position").asText());
        assertEquals("Capacity exceeded in month 1 - expand the PON port", row.get("predict_suggestion").asText());

        assertError(400, "resourceType or indicator is invalid.",
            program.get(WEB + "/table?pageNumber=1&pageSize=10&resourceType=router&indicator=tx_or_rx_1"));
        // pageSize 30 is rejected where 10 passes; the expected message keeps its two spaces.
        assertError(400, "pageSize  is invalid",
            program.get(WEB + "/table?pageNumber=1&pageSize=30&resourceType=pon_port&indicator=tx_or_rx_1"));
        // A quote in the order parameter is rejected.
        assertError(400, "invalid param about the orderby", program.get(WEB
            + "/table?pageNumber=1&pageSize=10&resourceType=pon_port&indicator=tx_or_rx_1&order=onu_amount%27"));
    }

    @Test
    void statisticsCountPortsAboveThresholdPerPeriodAndSumOltUsers() throws Exception {
        HttpResponse<String> rsp = program.get(WEB + "/statistics?resourceType=ethernet_port&indicator=bandwidth_usage");
        assertEquals(200, rsp.statusCode());
        JsonNode line = JSON.readTree(rsp.body()).get("lineData");
        // The threshold 80 is the threshold column of the Ethernet-port rows.
        assertEquals(80.0, line.get("threshold").asDouble());
        assertEquals(batch + 7 * DAY, line.get("predictTime").asLong());
        JsonNode periods = line.get("indicatorValues");
        // Port 1311 is the only Ethernet port with values at or above 80, and 1312 stays at 40 or
        // below, so every count is 0 or 1. Period 1 counts 1311 for sent only; period 2 counts it
        // for both directions.
        assertEquals(1, value(periods.get("1"), "busy_bandwidth_utilization_sent_1").asInt());
        assertEquals(0, value(periods.get("1"), "busy_bandwidth_utilization_receive_1").asInt());
        assertEquals(0, value(periods.get("1"), "and_1").asInt());
        assertEquals(1, value(periods.get("1"), "or_1").asInt());
        assertEquals(1, value(periods.get("2"), "and_2").asInt());

        JsonNode olt = JSON.readTree(program.get(WEB + "/statistics?resourceType=olt&indicator=user_amount").body())
            .get("lineData").get("indicatorValues");
        // The third prediction period of the OLT row is 260, and the history series carries the
        // 120 sample.
        assertEquals(260.0, value(olt.get("predict_data_user_amout"), "user_amout_3").asDouble());
        assertEquals(120.0, olt.get("history_data_r8001_p1044").get(0).get("value").asDouble());

        // An OLT resource with a port indicator is rejected.
        assertError(400, "resourceType or indicator is invalid.",
            program.get(WEB + "/statistics?resourceType=olt&indicator=tx_or_rx_1"));
    }

    @Test
    void trendJoinsHistoryAndPredictionOfOneOlt() throws Exception {
        HttpResponse<String> rsp = program.get(WEB + "/trend?resourceType=olt&resId=1321&indicator=user_amount");
        assertEquals(200, rsp.statusCode());
        JsonNode lines = JSON.readTree(rsp.body()).get("indicatorValues");
        List<String> users = new ArrayList<>();
        lines.get("user_amout").forEach(point -> users.add(point.get("value").asText()));
        // The history point 120 comes first, then the predictions 150, 200 and 260.
        assertEquals(List.of("120.0", "150.0", "200.0", "260.0"), users);
        // PON ports to add at 64 users a port, beyond the 3 present
        List<Integer> supply = new ArrayList<>();
        // At 64 users a port, 150 users need 3 ports (0 to add), 200 need 4 (1) and 260 need 5
        // (2).
        lines.get("supply_pon_port_amount").forEach(point -> supply.add(point.get("value").asInt()));
        assertEquals(List.of(0, 1, 2), supply);
        assertEquals(1, value(lines.get("exceed_pon_port_amount"), "exceed_first_month").asInt());

        assertError(400, "resourceType or indicator is invalid.",
            program.get(WEB + "/trend?resourceType=over_view&resId=1321&indicator=user_amount"));
    }

    @Test
    void exportWritesTheFilteredBatchToAZippedCsv() throws Exception {
        ExportDownloadServiceUtil exports = ExportDownloadServiceUtil.getInstance();
        // Waits until no export is running before starting one.
        awaitIdle(exports);
        HttpResponse<String> rsp = program.get(WEB + "/export?resourceType=ethernet_port&indicator=tx_or_rx_1&time="
            + batch, "x-user-name", "p13admin");
        assertEquals(200, rsp.statusCode());
        String fileName = JSON.readTree(rsp.body()).get("fileName").asText();
        assertTrue(fileName.startsWith("OLT_Ethernet_Port_Prediction_") && fileName.endsWith(".zip"), fileName);
        // Waits again until the export finishes before reading its file.
        awaitIdle(exports);
        String[] lines = csv(program.root().resolve("var/WBAssurAnlyWebsite/fault_export").resolve(fileName));
        // A header and a single data row, for port 1311; port 1312 is not written.
        assertEquals(2, lines.length);
        // The header begins with a byte-order mark, which trim in csv leaves in place.
        assertTrue(lines[0].startsWith("\uFEFFTime,OLT Name,OLT IP,Port,Port Capacity,Suggestion"), lines[0]);
        // the port cell is guarded against formula injection by a leading space; capacity in thousands
        assertTrue(lines[1].contains(",P13-OLT-E,10.13.0.1, 0/1/2,10.00,"), lines[1]);
        assertTrue(lines[1].contains("Capacity exceeded in month 1 - expand the Ethernet port"), lines[1]);

        // The guest role gets 403 for an otherwise valid request.
        assertError(403, "invalid param...", program.get(WEB
            + "/export?resourceType=ethernet_port&indicator=tx_or_rx_1&time=" + batch, "x-user-name", "p13guest"));
        // dev_ip is not an accepted indicator.
        assertError(400, "resourceType or indicator is invalid.", program.get(WEB
            + "/export?resourceType=ethernet_port&indicator=dev_ip&time=" + batch, "x-user-name", "p13admin"));
    }

    /**
     * Scans an array of key/value objects for the first point whose key equals key and returns its
     * value. It fails the test with an AssertionError instead of returning null when nothing
     * matches.
     */
    private static JsonNode value(JsonNode points, String key) {
        for (JsonNode point : points) {
            if (key.equals(point.get("key").asText())) {
                return point.get("value");
            }
        }
        throw new AssertionError("no " + key + " in " + points);
    }

    /**
     * Checks the status code first, then the body as the exact error message.
     */
    private static void assertError(int status, String message, HttpResponse<String> rsp) {
        assertEquals(status, rsp.statusCode());
        assertEquals(message, rsp.body());
    }

    /**
     * Polls every 50 ms, at most 200 times (about 10 s), while the status is 1, then requires 0.
     * An export still running after that, or any other status, fails the test.
     */
    private static void awaitIdle(ExportDownloadServiceUtil exports) throws InterruptedException {
        for (int i = 0; i < 200 && exports.getExportStatus() == 1; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, exports.getExportStatus());
    }

    /**
     * Reads only the first zip entry, which must end in .csv, and decodes it as UTF-8. It trims
     * the text and splits on LF or CRLF, so a trailing newline adds no empty last line.
     */
    private static String[] csv(Path zip) throws Exception {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream entries = new ZipInputStream(in)) {
            ZipEntry entry = entries.getNextEntry();
            assertTrue(entry.getName().endsWith(".csv"), entry.getName());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entries.transferTo(out);
            return out.toString(StandardCharsets.UTF_8).trim().split("\r?\n");
        }
    }
}
