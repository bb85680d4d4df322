/*
 * Stand-in helper for the platform's REST client (outside code): the one place that picks the
 * base address of a relative "/rest/..." path and sends the call over HTTP. Used by Restful,
 * RestfulProxy and RestAdapter.
 *
 * Settings (Java system properties, read on every call):
 * - wbassur.self.url: base for paths of this program (/rest/wbassuranlyservice/...,
 *   /rest/wbassuranlywebsite/...); default http://127.0.0.1:{wbassur.port, default 18080}.
 * - wbassur.peer.url: base for every other path (the peer stand-in); default
 *   http://127.0.0.1:18081.
 * A host set in RestfulOptions replaces the host of the base (with its port if it has one); an
 * absolute http(s) URL is used as given. Parameters go URL-encoded into the query; the raw data
 * is the body of POST/PUT (GET sends none), as application/json unless the caller set a
 * Content-Type; null parameters send no query and no body. Timeout: RestfulOptions.setRestTimeout
 * (ms), else 120 s.
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

public final class RestTransport {
    public static final String SELF_URL = "wbassur.self.url";

    public static final String SELF_PORT = "wbassur.port";

    public static final String PEER_URL = "wbassur.peer.url";

    private static final int DEFAULT_TIMEOUT_MS = 120000;

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    private RestTransport() {
    }

    /**
     * Base address (scheme://host:port[/prefix]) for a relative service path.
     */
    public static String baseUrl(String path) {
        if (path.startsWith("/rest/wbassuranlyservice/") || path.startsWith("/rest/wbassuranlywebsite/")) {
            return System.getProperty(SELF_URL, "http://127.0.0.1:" + System.getProperty(SELF_PORT, "18080"));
        }
        return System.getProperty(PEER_URL, "http://127.0.0.1:18081");
    }

    /**
     * Sends one call; any answer (of any status) is returned, a connection failure or timeout
     * throws ServiceException with HTTP code 503 or 504.
     */
    public static RestfulResponse call(String verb, String path, RestfulParametes parametes,
            RestfulOptions options) throws ServiceException {
        if (parametes == null) {
            return call(verb, path, new RestfulParametes(), options);
        }
        URI uri = buildUri(path, parametes, options);
        int timeout = options != null && options.restTimeout() > 0 ? options.restTimeout() : DEFAULT_TIMEOUT_MS;
        HttpRequest.Builder builder = HttpRequest.newBuilder(uri).timeout(Duration.ofMillis(timeout));
        boolean hasContentType = false;
        for (Map.Entry<String, String> header : parametes.headers().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
                hasContentType |= "Content-Type".equalsIgnoreCase(header.getKey());
            }
        }
        String body = "GET".equals(verb) ? null : parametes.rawData();
        if (body != null && !hasContentType) {
            builder.header("Content-Type", "application/json");
        }
        builder.method(verb, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
        try {
            HttpResponse<String> response = CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofString());
            return new RestfulResponse(response.statusCode(), response.body());
        } catch (HttpTimeoutException e) {
            throw new ServiceException("REST call timed out: " + verb + " " + uri, 504);
        } catch (IOException e) {
            throw new ServiceException("REST call failed: " + verb + " " + uri + ": " + e, 503);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("REST call interrupted: " + verb + " " + uri, 503);
        }
    }

    /**
     * As call, but a connection failure or timeout comes back as a response with status 503 or
     * 504 and no body.
     */
    public static RestfulResponse callQuietly(String verb, String path, RestfulParametes parametes,
            RestfulOptions options) {
        try {
            return call(verb, path, parametes, options);
        } catch (ServiceException e) {
            return new RestfulResponse(e.getHttpCode(), null);
        }
    }

    private static URI buildUri(String path, RestfulParametes parametes, RestfulOptions options)
            throws ServiceException {
        int mark = path.indexOf('?');
        String target = mark < 0 ? path : path.substring(0, mark);
        StringBuilder query = new StringBuilder(mark < 0 ? "" : path.substring(mark + 1));
        for (Map.Entry<String, String> param : parametes.params().entrySet()) {
            if (param.getKey() != null && param.getValue() != null) {
                query.append(query.length() > 0 ? "&" : "")
                        .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
        }
        try {
            String address;
            if (target.startsWith("http://") || target.startsWith("https://")) {
                address = URI.create(target).toASCIIString();
            } else {
                URI base = URI.create(baseUrl(target));
                String authority = base.getRawAuthority();
                String host = options == null ? null : options.host();
                if (host != null && !host.isEmpty()) {
                    authority = host.contains(":") || base.getPort() < 0 ? host : host + ":" + base.getPort();
                }
                String prefix = base.getPath() == null ? "" : base.getPath().replaceAll("/+$", "");
                address = new URI(base.getScheme(), authority, prefix + target, null, null).toASCIIString();
            }
            return URI.create(query.length() == 0 ? address : address + "?" + query);
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw new ServiceException("bad REST address: " + path + ": " + e.getMessage(), 400);
        }
    }
}
