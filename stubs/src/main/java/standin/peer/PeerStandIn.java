/*
 * Stand-in for every other platform service that the program calls (outside code): a small HTTP
 * server on 127.0.0.1 that answers each request with a JSON file from a folder and computes
 * nothing.
 *
 * Settings (Java system properties, for main): wbassur.peer.port (default 18081) and
 * wbassur.peer.dir (default ./peer-data).
 *
 * File naming rule (see fileName):
 * - stem = VERB + path, with every '/' replaced by '_' (path as decoded by the server), e.g.
 *   POST /rest/a/v1/b -> POST_rest_a_v1_b
 * - a request with a query first looks for stem + "@" + query + ".json", where query is the raw
 *   query string as sent (parameters in the order the code put them, still URL-encoded), with
 *   every character other than A-Z a-z 0-9 - _ . + = & % written as %XX (UTF-8, upper-case hex)
 * - otherwise stem + ".json"; if neither exists the answer is 404 with an empty body.
 * Found files are sent with status 200 and Content-Type application/json.
 */
package standin.peer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class PeerStandIn {
    private static final String SAFE = "-_.+=&%";

    private final HttpServer server;

    private final Path dir;

    private PeerStandIn(HttpServer server, Path dir) {
        this.server = server;
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("wbassur.peer.port", "18081"));
        Path dir = Paths.get(System.getProperty("wbassur.peer.dir", "./peer-data"));
        PeerStandIn peer = start(port, dir);
        System.out.println("peer stand-in on 127.0.0.1:" + peer.getPort() + ", answers from " + dir.toAbsolutePath());
    }

    /**
     * Starts the server (port 0 = any free port) answering from dir.
     */
    public static PeerStandIn start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PeerStandIn peer = new PeerStandIn(server, dir);
        server.createContext("/", peer::handle);
        server.start();
        return peer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answer file name for a request; rawQuery null or empty gives the plain stem file.
     */
    public static String fileName(String verb, String path, String rawQuery) {
        String stem = verb + path.replace('/', '_');
        if (rawQuery == null || rawQuery.isEmpty()) {
            return stem + ".json";
        }
        StringBuilder name = new StringBuilder(stem).append('@');
        for (byte b : rawQuery.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || SAFE.indexOf(c) >= 0)) {
                name.append(c);
            } else {
                name.append('%').append(String.format("%02X", b & 0xFF));
            }
        }
        return name.append(".json").toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        String verb = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Path file = dir.resolve(fileName(verb, path, exchange.getRequestURI().getRawQuery()));
        if (!Files.isRegularFile(file)) {
            file = dir.resolve(fileName(verb, path, null));
        }
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
