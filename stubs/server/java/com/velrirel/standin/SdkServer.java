// Stand-in for the SDK's account and order server (/user/getToken, /pay/getOrderID) over HTTPS on loopback.
package com.velrirel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * /user/getToken takes the posted channel login (sdkUserID, sdkUserName, sdkToken, platformID)
 * and answers the six keys VelriRelData.parseJsonData reads; one channel user keeps one top user
 * id for the server's life. /pay/getOrderID answers {"orderID": …}, new for every order, and
 * refuses (400) an order without productID or a positive price. The key comes from the PKCS12 file
 * named by -Dstandin.keystore (password changeit).
 */
public class SdkServer {
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final Map<String, Integer> topUserIds = new ConcurrentHashMap<>();
    private final AtomicInteger nextTopUserId = new AtomicInteger(100001);
    private HttpsServer server;

    /** Starts on a free loopback port and returns "host:port" for setUrl. */
    public String start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "../stubs/server/server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/user/getToken", this::getToken);
        server.createContext("/pay/getOrderID", this::getOrderID);
        server.start();
        return loopback.getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void getToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String sdkUserID = form.get("sdkUserID");
        String platformID = form.get("platformID");
        if (sdkUserID == null || form.get("sdkToken") == null || platformID == null || !platformID.matches("\\d+")) {
            answer(exchange, 400, "{\"error\":\"sdkUserID, sdkToken and a numeric platformID are required\"}");
            return;
        }
        int topUserID = topUserIds.computeIfAbsent(sdkUserID, id -> nextTopUserId.getAndIncrement());
        String sdkUserName = form.containsKey("sdkUserName") ? form.get("sdkUserName") : sdkUserID;
        try {
            JSONObject data = new JSONObject();
            data.put("topUserID", topUserID);
            data.put("topUserName", "top_" + topUserID);
            data.put("sdkUserID", sdkUserID);
            data.put("sdkUserName", sdkUserName);
            data.put("platformID", Integer.parseInt(platformID));
            data.put("token", UUID.randomUUID().toString());
            answer(exchange, 200, data.toString());
        } catch (Exception e) {
            answer(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private void getOrderID(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String price = form.get("price");
        if (form.get("productID") == null || price == null || !price.matches("\\d+") || Integer.parseInt(price) <= 0) {
            answer(exchange, 400, "{\"error\":\"productID and a positive price are required\"}");
            return;
        }
        answer(exchange, 200, "{\"orderID\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}");
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
