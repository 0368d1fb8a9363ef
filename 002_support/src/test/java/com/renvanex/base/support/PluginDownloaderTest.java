/*
 * Tests PluginDownloader against a loopback StatsServer that serves plugin bytes by path, saving
 * into a temporary folder. Each test builds its PluginInfo through plugin(), which also starts the
 * server, and tearDown stops it. Listener callbacks are recorded as text in a blocking queue so
 * each test can wait for them.
 */
package com.renvanex.base.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrirel.standin.StatsServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PluginDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final StatsServer server = new StatsServer();
    /**
     * Tests poll this queue with a timeout, so a callback made on another thread is still seen. A
     * callback that never comes shows up as a null poll after 20 seconds and fails the assert.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private final PluginDownloader.OnPluginDownloadListener listener = new PluginDownloader.OnPluginDownloadListener() {
        public void onComplete(PluginInfo info) { heard.add("complete " + info.file); }
        // Joins code and message with one space, e.g. 404 and "download plugin fail" give "404
        // download plugin fail".
        public void onDError(int code, String message) { heard.add(code + " " + message); }
    };

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the server as a side effect, so call this once per test. The target file sits in the
     * rule's folder, which is new for each test.
     */
    private PluginInfo plugin(String path) throws Exception {
        PluginInfo info = new PluginInfo();
        info.url = server.start() + path;
        info.file = new File(folder.getRoot(), "plugin.jar").getPath();
        return info;
    }

    @Test
    public void pluginDownloadsAndListenerHearsComplete() throws Exception {
        byte[] body = new byte[20000];
        // Setting the last byte to 7 makes a truncated or all-zero file differ from the body.
        body[19999] = 7;
        server.putFile("/plugins/pay.jar", body);
        PluginInfo info = plugin("/plugins/pay.jar");
        assertTrue(PluginDownloader.download(info, listener));
        assertEquals("complete " + info.file, heard.poll(20, TimeUnit.SECONDS));
        assertArrayEquals(body, Files.readAllBytes(new File(info.file).toPath()));
        // downloadingPlugins is static, so it must be empty again once completion is heard, or
        // later tests would start with a leftover entry.
        assertTrue(PluginDownloader.downloadingPlugins.isEmpty());
    }

    @Test
    public void missingPluginReportsDErrorAndLeavesNoFile() throws Exception {
        PluginInfo info = plugin("/plugins/none.jar");
        // The missing path still returns true, so the 404 from the server is reported only through
        // onDError.
        assertTrue(PluginDownloader.download(info, listener));
        assertEquals("404 download plugin fail", heard.poll(20, TimeUnit.SECONDS));
        assertFalse(new File(info.file).exists());
        assertTrue(PluginDownloader.downloadingPlugins.isEmpty());
    }
}
