/*
 * Starts a loopback HTTP server whose /echo handler writes back the request method, raw query and
 * body, followed by a second line "next", and checks HttpUtil's parameter formatting, GET and POST
 * against it. setUp builds a fresh server before each test and tearDown stops it. A path ending in
 * /gone answers 404, which HttpUtil turns into null.
 */
package com.velrirel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.velrirel.utils.net.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method, the query and the body it received.
        server.createContext("/echo", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            // getRawQuery is null when the URL has no query, which is why the POST reply starts
            // with "POST null".
            byte[] out = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + body.toString("UTF-8") + "\nnext").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("/gone") ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getAndPostSendFormattedParams() throws Exception {
        // A LinkedHashMap keeps insertion order, so the encoded string has a fixed order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "张 三");
        params.put("empty", "");
        params.put("id", "7&8");
        // The empty value is left out. The space becomes '+', '&' becomes %26, and the other
        // characters become their UTF-8 bytes in percent form.
        String encoded = "name=%E5%BC%A0+%E4%B8%89&id=7%268";
        assertEquals(encoded, HttpUtil.paramsFormat(params, "utf-8"));
        // The reply "GET q \nnext" comes back as "GET q next", so the response lines are joined
        // without the newline.
        assertEquals("GET " + encoded + " next", HttpUtil.httpGet(params, base));
        // The body has no trailing space, so the joined POST reply runs straight into "next".
        assertEquals("POST null " + encoded + "next", HttpUtil.httpPost(params, base));
    }

    @Test
    public void statusOtherThan200GivesNull() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "b");
        assertNull(HttpUtil.httpGet(params, base + "/gone"));
        assertNull(HttpUtil.httpPost(params, base + "/gone"));
    }
}
