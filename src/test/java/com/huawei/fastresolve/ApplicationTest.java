package com.huawei.fastresolve;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class ApplicationTest {
    @Test
    void healthProbeAnswersFromTheStart() throws Exception {
        Application app = Application.start(0);
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:" + app.getPort() + "/rest/wbassuranlyservice/v1/health")).build(),
                HttpResponse.BodyHandlers.ofString());
            assertEquals(204, response.statusCode());
        } finally {
            app.stop();
        }
    }
}
