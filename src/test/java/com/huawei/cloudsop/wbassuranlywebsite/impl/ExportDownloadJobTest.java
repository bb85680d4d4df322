/*
 * Exercises the export download servlet over real HTTP. The download helper builds a request to
 * the program's port and download path and adds a user-name header. Each test sets up peer replies
 * and files in the shared export directory, then checks status codes, bodies and whether the zip
 * is still there. The first test gets its zip through ExportFaultJobTest.export, so it relies on
 * that class's wait for the single running export to finish.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import static com.huawei.cloudsop.wbassuranlywebsite.impl.ExportFaultJobTest.exportDir;
import static com.huawei.cloudsop.wbassuranlywebsite.impl.ExportFaultJobTest.program;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.fastresolve.Application;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The download servlet that the start maps at Application.DOWNLOAD_PATH.
 */
class ExportDownloadJobTest {
    /**
     * The port comes from the Application.PORT_SETTING system property, so the program must be
     * started first. The query is appended as given, so callers percent-encode it themselves, as
     * the traversal case does with %2F.
     */
    private static HttpResponse<byte[]> download(String query, String user) throws Exception {
        URI uri = URI.create("http://127.0.0.1:" + System.getProperty(Application.PORT_SETTING)
            + Application.DOWNLOAD_PATH + "?" + query);
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri).header("x-user-name", user).build(),
            HttpResponse.BodyHandlers.ofByteArray());
    }

    @Test
    void downloadStreamsAnExportedZipOnceToAnAllowedRole() throws Exception {
        // An empty detail reply is enough for the export to write a zip, whose bytes are read
        // before the download so the body can be compared with them.
        program().peer("POST", "/rest/proactivemaintainservice/v1/fault/details", null,
            "{\"recordSum\":0,\"faultDetailList\":[]}");
        String zip = ExportFaultJobTest.export("/fault/export?locale=en_US", "{\"exportFileType\":1,"
            + "\"fileName\":\"exp10down\",\"filter\":{\"type\":2,\"subtype\":1,\"startTime\":1,\"endTime\":2}}");
        Path file = exportDir().resolve(zip);
        byte[] bytes = Files.readAllBytes(file);

        HttpResponse<byte[]> rsp = download("exportType=1&objType=1&fileName=" + zip, "exp10admin");
        assertEquals(200, rsp.statusCode());
        assertArrayEquals(bytes, rsp.body());
        assertTrue(rsp.headers().firstValue("Content-Disposition").orElse("").contains(zip));
        // The servlet removes the zip once it has streamed it, so the second request for the same
        // name gets 500 instead of the bytes.
        assertFalse(Files.exists(file), "the zip is deleted after the download");
        assertEquals(500, download("exportType=1&objType=1&fileName=" + zip, "exp10admin").statusCode());
    }

    @Test
    void downloadRefusesBadNamesTypesAndRoles() throws Exception {
        program().peer("GET", "/rest/plat/uam/v2/users/user/", "user-name=exp10guest",
            "{\"roles\":[{\"name\":\"Guests\"}]}");
        Files.createDirectories(exportDir());
        Files.write(exportDir().resolve("exp10keep.zip"), new byte[] {1});

        // A traversal name, a non-zip extension and an unknown exportType each give 400, and a
        // user with only the Guests role gets 403.
        assertEquals(400, download("exportType=1&objType=1&fileName=..%2Fexp10keep.zip", "exp10admin").statusCode());
        assertEquals(400, download("exportType=1&objType=1&fileName=exp10keep.csv", "exp10admin").statusCode());
        assertEquals(400, download("exportType=99&objType=1&fileName=exp10keep.zip", "exp10admin").statusCode());
        assertEquals(403, download("exportType=1&objType=1&fileName=exp10keep.zip", "exp10guest").statusCode());
        // The file still existing shows that none of the refused requests deleted it.
        assertTrue(Files.exists(exportDir().resolve("exp10keep.zip")));
    }
}
