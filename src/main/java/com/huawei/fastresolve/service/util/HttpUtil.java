/*
 * Sends JSON or form-encoded POSTs and GETs carrying a token header and folds the response into an
 * HttpRet. Each public method builds a connection through getConnection, which returns null on any
 * setup failure, then reads it with getResponseAsString; doPost and doPost2 return an empty
 * HttpRet on that null while doGet returns null. Nothing but constants is shared between calls.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.fastresolve.model.HttpRet;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.StringUtil;

public class HttpUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(HttpUtil.class);

    private static final String HTTPS = "https";

    private static final String DEFAULT_CHARSET = "UTF-8";

    private static final String DEFAULT_CONTEXT_TYPE = "application/json";

    private static final String METHOD_POST = "POST";

    private static final String METHOD_GET = "GET";

    /**
     * 连接超时时长
     */
    private static final int CONNECT_TIMEOUT = 3000;

    /**
     * 读取消息超时时长
     */
    private static final int READ_TIMEOUT = 3000;

    /**
     * 用于将k-v分割
     */
    private static final int KEY_VALUE_LENGTH = 2;

    /**
     * k-v中v的位置
     */
    private static final int VALUE_INDEX = 1;

    private HttpURLConnection getConnection(URL url, String method, String ctype, String token) {
        HttpURLConnection conn;

        // For https URLs a TLSv1.2 context is built with no client keys and null trust managers,
        // so the JVM's default trust managers check the server, and redirects are turned off for
        // that connection only.
        if (HttpUtil.HTTPS.equals(url.getProtocol())) {
            final SSLContext ctx;
            try {
                ctx = SSLContext.getInstance("TLSv1.2");
                ctx.init(new KeyManager[0], null, new SecureRandom());
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                LOGGER.error("[getConnection] SSLContext init fail");
                return null;
            }
            try {
                HttpsURLConnection connHttps = (HttpsURLConnection) url.openConnection();
                connHttps.setSSLSocketFactory(ctx.getSocketFactory());
                connHttps.setInstanceFollowRedirects(false);
                conn = connHttps;
            } catch (IOException e) {
                LOGGER.error("[getConnection] openConnection fail");
                return null;
            }
        } else {
            try {
                conn = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                LOGGER.error("[getConnection] openConnection fail");
                return null;
            }
        }

        // Failures here or above are logged and become a null return, so callers must check before
        // use; the token header is added only when token is non-null.
        try {
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", ctype);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("x-auth-type", "token");
            if (token != null) {
                conn.setRequestProperty("X-AUTH-TOKEN", token);
            }

            return conn;
        } catch (ProtocolException | IllegalStateException e) {
            LOGGER.error("[getConnection]set fail");
            return null;
        }
    }

    public HttpRet doPost(String url, String body, String token) throws IOException {
        String ctype = DEFAULT_CONTEXT_TYPE + ";charset=" + DEFAULT_CHARSET;
        HttpURLConnection conn = getConnection(new URL(url), METHOD_POST, ctype, token);

        if (conn == null) {
            return new HttpRet();
        }

        // Timeouts of 3000 ms each must be set before getOutputStream, which opens the connection.
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);

        conn.getOutputStream().write(body.getBytes(DEFAULT_CHARSET));
        return getResponseAsString(conn);
    }

    public HttpRet doPost2(String url, String body, String token) throws IOException {
        // Same as doPost except the content type; the body bytes are sent as given, so they must
        // already be form-encoded.
        String ctype = "application/x-www-form-urlencoded;charset=" + DEFAULT_CHARSET;
        HttpURLConnection conn = getConnection(new URL(url), METHOD_POST, ctype, token);
        if (conn == null) {
            return new HttpRet();
        }

        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);

        conn.getOutputStream().write(body.getBytes(DEFAULT_CHARSET));
        return getResponseAsString(conn);
    }

    private static HttpRet getResponseAsString(HttpURLConnection conn) throws IOException {
        HttpRet ret = new HttpRet();

        ret.setHttpCode(200);
        // getContentType is read before getErrorStream because it makes the connection send the
        // request and read the headers, so the error-stream check reflects the real status.
        String charset = getResponseCharset(conn.getContentType());
        String msg;
        InputStream es = conn.getErrorStream();

        // With no error stream the code stays 200, the body becomes httpStr, and a Location
        // header, such as one left by an unfollowed redirect, is copied.
        if (es == null) {
            msg = getStreamAsString(conn.getInputStream(), charset);
            ret.setHttpStr(msg);
            Map<String, List<String>> headerFields = conn.getHeaderFields();

            Set<String> keys = headerFields.keySet();

            for (String key : keys) {
                String val = conn.getHeaderField(key);

                if ("Location".equals(key)) {
                    ret.setHttpLocation(val);
                }
            }
        } else {
            // An empty error body yields the real status code and reason phrase; a non-empty one
            // yields 400 with the body text, so a 404 with body "missing" becomes 400 and
            // "missing".
            msg = getStreamAsString(es, charset);
            if (StringUtil.isEmpty(msg)) {
                LOGGER.warn("es is not null, msg es is null");
                ret.setHttpCode(conn.getResponseCode());
                ret.setHttpStr(conn.getResponseMessage());
            } else {
                LOGGER.warn("es is not null,getStreamAsString return {}", msg);
                ret.setHttpCode(400);
                ret.setHttpStr(msg);
            }
        }

        return ret;
    }

    private static String getStreamAsString(InputStream input, String charset) throws IOException {
        return IOUtils.toString(input, charset);
    }

    private static String getResponseCharset(String contentType) {
        String charset = DEFAULT_CHARSET;

        // Takes the value of a charset parameter, so "application/json; charset=GBK" gives "GBK";
        // without one, or with a pair that does not split into exactly two parts, UTF-8 is used.
        if (!StringUtil.isEmpty(contentType)) {
            String[] params = contentType.split("\\;");

            for (String param : params) {
                param = param.trim();
                if (param.startsWith("charset")) {
                    String[] pair = param.split("\\=");
                    if (pair.length == KEY_VALUE_LENGTH) {

                        charset = pair[VALUE_INDEX].trim();
                    }
                }
            }
        }
        return charset;
    }

    public HttpRet doGet(String url, Map<String, String> params, String token) throws IOException {
        // Returns null for an empty url or null params and when no connection could be set up; no
        // body is written for a GET.
        if (StringUtil.isEmpty(url) || params == null) {
            return null;
        }

        String requestUrl = url + "?" + buildQuery(params);
        HttpURLConnection conn = getConnection(new URL(requestUrl), METHOD_GET, DEFAULT_CONTEXT_TYPE, token);

        if (conn == null) {
            LOGGER.warn("DO GET REQUEST getConnection return null");
            return null;
        }

        HttpRet ret = getResponseAsString(conn);
        LOGGER.info("GET RESP CODE:{}", ret.getHttpCode());

        return ret;
    }

    private String buildQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }

        // Joins entries as key=value with "&", skipping any with an empty key or value and
        // applying no URL encoding, so {a=1, b=""} gives "a=1"; map iteration order sets parameter
        // order.
        return params.entrySet().stream()
                .filter(entry -> StringUtils.isNotEmpty(entry.getKey()) && StringUtils.isNotEmpty(entry.getValue()))
                .map(entry -> entry.getKey() + "=" + entry.getValue())
                .collect(Collectors.joining("&"));
    }
}
