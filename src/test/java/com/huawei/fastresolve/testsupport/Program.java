package com.huawei.fastresolve.testsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.fastresolve.Application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.commons.io.output.TeeOutputStream;

import standin.db.StandInDatabase;
import standin.peer.PeerStandIn;

/**
 * The program as the README starts it, once per test run: the peer stand-in and the program on
 * free loopback ports, an in-memory H2 store and a scratch run folder.
 */
public final class Program {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * There is one per JVM and it is never stopped, so H2 rows and peer answers carry over between
     * test classes.
     */
    private static Program instance;

    private final Path peerDir;

    private final Path root;

    private final int port;

    private final HttpClient client = HttpClient.newHttpClient();

    private Program() throws Exception {
        root = Files.createTempDirectory("wbassur-test");
        peerDir = Files.createDirectories(root.resolve("peer"));
        // DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open; without it,
        // each sql() call closing its connection would drop the data. DATABASE_TO_UPPER=FALSE
        // keeps names in the case written.
        System.setProperty("wbassur.db.url", "jdbc:h2:mem:wbassur;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE");
        System.setProperty("wbassur.app.root", root.resolve("app").toString());
        System.setProperty("wbassur.var.path", root.resolve("var/wbassuranly").toString());
        // Port 0 picks a free port. The peer URL is known only once the peer runs, so the peer
        // must start before the program.
        PeerStandIn peer = PeerStandIn.start(0, peerDir);
        System.setProperty("wbassur.peer.url", "http://127.0.0.1:" + peer.getPort());
        port = Application.start(0).getPort();
    }

    /**
     * @return the running program, started on first use
     */
    public static synchronized Program get() {
        if (instance == null) {
            try {
                instance = new Program();
            } catch (Exception e) {
                // instance stays null on failure, so the next get() tries again.
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * @return the scratch run folder (app root and var path lie below it)
     */
    public Path root() {
        return root;
    }

    /**
     * Keeps an answer of the peer stand-in for a verb, path and optional raw query.
     */
    public Program peer(String verb, String path, String rawQuery, String json) {
        try {
            // A second answer for the same verb, path and query replaces the earlier one.
            Files.writeString(peerDir.resolve(PeerStandIn.fileName(verb, path, rawQuery)), json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * Removes every answer of the peer stand-in.
     */
    public Program clearPeer() {
        try (Stream<Path> files = Files.list(peerDir)) {
            files.forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * Answers the home network's restconf calls in SSO mode: the code's isSSO setting, the access point,
     * the connector URL, and the connector's envelope around the given restconf answer.
     */
    public Program ssoConnector(String connectorPath, String restconfAnswer) {
        peer("GET", "/rest/applicationcollectorservice/v1/config", "key=isSSO",
            "[{\"attrName\":\"isSSO\",\"attrValue\":\"true\"}]");
        peer("GET", "/rest/system-access/v1/accesspoint/instances", null,
            "[{\"nativeId\":\"NE=11\",\"systemId\":\"s11system\"}]");
        peer("GET", "/rest/system-access/v1/router/connector/url", null,
            "{\"data\":{\"url\":\"" + connectorPath + "\"}}");
        // The restconf answer is embedded as a quoted JSON string inside data, not as an object.
        return peer("POST", connectorPath, null,
            "{\"retCode\":200,\"data\":" + JSON.toJSONString(restconfAnswer) + "}");
    }

    /**
     * Runs SQL statements on the H2 store.
     */
    public Program sql(String... statements) {
        // Each call uses a fresh connection. Statements run in order and the first failure stops
        // the rest, while those before it stay applied under JDBC's default auto-commit.
        try (Connection connection = StandInDatabase.dataSource().getConnection();
            Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * GET on the program; headers as name, value pairs.
     */
    public HttpResponse<String> get(String pathAndQuery, String... headers) {
        return send(request(pathAndQuery, headers).GET());
    }

    /**
     * POST of a JSON body on the program; headers as name, value pairs.
     */
    public HttpResponse<String> post(String pathAndQuery, String json, String... headers) {
        // Content-Type is added after the caller's headers.
        return send(request(pathAndQuery, headers).header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(json, StandardCharsets.UTF_8)));
    }

    private HttpRequest.Builder request(String pathAndQuery, String... headers) {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + pathAndQuery));
        // Headers are read in pairs; an odd last name is ignored.
        for (int i = 0; i + 1 < headers.length; i += 2) {
            builder.header(headers[i], headers[i + 1]);
        }
        return builder;
    }

    private HttpResponse<String> send(HttpRequest.Builder builder) {
        try {
            return client.send(builder.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JSON body of an answer.
     */
    public static JsonNode json(HttpResponse<String> response) {
        try {
            return MAPPER.readTree(response.body());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Asserts the code's own error answer: its status and message text.
     */
    public static void assertError(HttpResponse<String> response, int status, String message) {
        assertEquals(status, response.statusCode());
        assertEquals(message, response.body());
    }

    /**
     * Runs the call and keeps the operation-log lines written meanwhile in out[0].
     */
    public static HttpResponse<String> logged(String[] out, Supplier<HttpResponse<String>> call) {
        // Output still reaches the old stream through the tee. Anything written to System.err by
        // any thread meanwhile is captured.
        PrintStream old = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(new TeeOutputStream(old, buf), true, StandardCharsets.UTF_8));
        try {
            return call.get();
        } finally {
            // This runs even when the call throws, so the stream is always restored and out[0]
            // set.
            System.setErr(old);
            String text = buf.toString(StandardCharsets.UTF_8);
            int at = text.indexOf("operation-log");
            // Keeps the text from the first "operation-log" on, or "" when there is none.
            out[0] = at < 0 ? "" : text.substring(at);
        }
    }
}
