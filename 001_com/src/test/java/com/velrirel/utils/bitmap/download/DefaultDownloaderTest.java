/*
 * Checks DefaultDownloader.downloadToStream on a local file path, an "assets/" path, an HTTP URL,
 * a missing file and a cancelled task. The shared task records every (total, current) pair passed
 * to onLoading in the progress list, which the assertions read. The return value is an expiry
 * time. For files it is the current time plus getDefaultExpiry(). For assets it is Long.MAX_VALUE.
 * For HTTP it is the Expires header. On failure or cancel it is -1.
 */
package com.velrirel.utils.bitmap.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velrirel.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultDownloaderTest {
    private final DefaultDownloader downloader = new DefaultDownloader();
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty list.
     */
    private final List<long[]> progress = new ArrayList<>();
    private final BitmapUtils.BitmapLoadTask<Object> task = new BitmapUtils.BitmapLoadTask<Object>(this) {
        @Override
        protected void onLoading(Object container, long total, long current) {
            progress.add(new long[]{total, current});
        }
    };

    /**
     * Byte i wraps every 256 values, which gives varied content so a misplaced chunk fails the
     * array comparison.
     */
    private static byte[] data(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) i;
        return b;
    }

    @Test
    public void downloadsFileAssetAndUrl() throws Exception {
        // The context is set before the asset read further down. The cancel test reads only a file
        // and never sets it.
        downloader.setContext(RuntimeEnvironment.getApplication());
        byte[] content = data(5000);
        File file = File.createTempFile("download", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The lower bound is taken before the call and the upper bound after it, so the expiry
        // must fall between them.
        long before = System.currentTimeMillis() + downloader.getDefaultExpiry();
        long expiry = downloader.downloadToStream(file.getAbsolutePath(), out, task);
        assertTrue(expiry >= before && expiry <= System.currentTimeMillis() + downloader.getDefaultExpiry());
        assertArrayEquals(content, out.toByteArray());
        assertEquals(2, progress.size());
        // A 5000-byte file gives two callbacks: 4096 after the first chunk, then 5000 once the
        // remaining 904 bytes are read.
        assertArrayEquals(new long[]{5000, 4096}, progress.get(0));
        assertArrayEquals(new long[]{5000, 5000}, progress.get(1));

        out.reset();
        // An "assets/" path is read from the app's assets and never expires.
        assertEquals(Long.MAX_VALUE, downloader.downloadToStream("assets/velrirel_config.json", out, task));
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("velrirel_config.json")) {
            assertArrayEquals(in.readAllBytes(), out.toByteArray());
        }

        // A future Expires header is kept; seconds are the header's precision.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", ex -> {
            ex.getResponseHeaders().add("Expires", "Fri, 01 Jan 2100 00:00:00 GMT");
            ex.sendResponseHeaders(200, content.length);
            ex.getResponseBody().write(content);
            ex.close();
        });
        server.start();
        try {
            out.reset();
            progress.clear();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img";
            // The expected value is the header's time in milliseconds. Because the header only
            // holds whole seconds, the value ends in 000.
            assertEquals(4102444800000L, downloader.downloadToStream(url, out, task));
            assertArrayEquals(content, out.toByteArray());
            // Only the final progress pair is checked, because the number of network reads can
            // vary.
            assertArrayEquals(new long[]{5000, 5000}, progress.get(progress.size() - 1));
        } finally {
            server.stop(0);
        }
        // A missing file yields -1 instead of an exception.
        assertEquals(-1, downloader.downloadToStream("/no/such/file", out, task));
    }

    @Test
    public void cancelledTaskGivesMinusOne() throws Exception {
        File file = File.createTempFile("download", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), data(10000));
        // This task cancels itself inside its first progress callback.
        BitmapUtils.BitmapLoadTask<Object> cancelling = new BitmapUtils.BitmapLoadTask<Object>(this) {
            @Override
            protected void onLoading(Object container, long total, long current) {
                progress.add(new long[]{total, current});
                cancel();
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first call reports progress once, then stops and returns -1.
        assertEquals(-1, downloader.downloadToStream(file.getAbsolutePath(), out, cancelling));
        assertEquals(1, progress.size());
        // A task that is already cancelled returns -1 without any further progress callback, so
        // the count stays at 1.
        assertEquals(-1, downloader.downloadToStream(file.getAbsolutePath(), out, cancelling));
        assertEquals(1, progress.size());
    }
}
