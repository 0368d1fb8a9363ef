// Stand-in for the stats collection server that com.renvanex.base's remote task uploads to (and the plugin files it serves).
package com.velrirel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loopback HTTP server on an ephemeral port. A POST to /collect is decoded as MessagePack, printed
 * and kept (see uploads / awaitUploads) and answered 200. A GET of a path given to putFile answers
 * those bytes; any other GET answers 404.
 */
public class StatsServer {
    private final List<Value> uploads = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts the server; returns its base URL, e.g. http://host:port (no trailing slash). */
    public synchronized String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String host = loopback.getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
    }

    /** The URL the collector's serverUrl should be set to. */
    public String collectUrl(String baseUrl) {
        return baseUrl + "/collect";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public void putFile(String path, byte[] body) {
        files.put(path, body);
    }

    /** Every upload decoded so far: [appId, channelId, groupId, [[table, record], ...]]. */
    public synchronized List<Value> uploads() {
        return new ArrayList<>(uploads);
    }

    /** Waits until at least count uploads have arrived (or the time is up) and returns them all. */
    public synchronized List<Value> awaitUploads(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (uploads.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<>(uploads);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = new byte[0];
        int code = 200;
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/collect")) {
            try (InputStream in = exchange.getRequestBody();
                 MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(in)) {
                Value upload = unpacker.unpackValue();
                System.out.println("StatsServer got " + upload);
                synchronized (this) {
                    uploads.add(upload);
                    notifyAll();
                }
            } catch (IOException | RuntimeException e) {
                code = 400;
            }
        } else if (files.containsKey(path)) {
            answer = files.get(path);
        } else {
            code = 404;
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
