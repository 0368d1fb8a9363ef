/*
 * Runs the whole pipeline against a local StatsServer. BaseSdk and AnalyticsEvent calls queue
 * records, the insert thread stores them and RemoteTask posts them, and the tests poll the
 * server's uploads and the store until the expected counts appear. CollectInfoManager's state is
 * static, so it carries over between tests; tearDown switches synchronizationSend back off and
 * stops this test's server.
 */
package com.renvanex.base.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvanex.base.AnalyticsEvent;
import com.renvanex.base.BaseSdk;
import com.velrirel.standin.StatsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.value.Value;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
    private final StatsServer server = new StatsServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BaseSdk.synchronizationSend(false);
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms and fails the test once 20 seconds pass.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    // Every [table, record] pair of every upload.
    private List<List<Value>> received() {
        List<List<Value>> pairs = new ArrayList<>();
        for (Value upload : server.uploads()) {
            // Index 3 of each upload is the records array that follows appId, channelId and
            // groupId.
            for (Value pair : upload.asArrayValue().get(3).asArrayValue()) {
                pairs.add(pair.asArrayValue().list());
            }
        }
        return pairs;
    }

    @Test
    public void eventsSessionAndDeviceReachStatsServer() throws Exception {
        // Points the pipeline at this test's server before init, so nothing is sent to the default
        // address.
        CollectInfoManager.serverUrl = server.collectUrl(server.start());
        // Each stored record then triggers a send at once instead of waiting for the 60-second
        // period.
        BaseSdk.synchronizationSend(true);
        BaseSdk.init(app, "app1", "ch1", "g1");
        AnalyticsEvent.LoginInfo login = new AnalyticsEvent.LoginInfo();
        login.user.userId = "u1";
        login.user.userLev = 3;
        login.user.areaName = "s2";
        AnalyticsEvent.onLogin(app, login);
        AnalyticsEvent.logout(app, login);
        AnalyticsEvent.RegisterInfo register = new AnalyticsEvent.RegisterInfo();
        register.user.userName = "角色";
        AnalyticsEvent.onRegister(app, register);
        AnalyticsEvent.UserInfo user = AnalyticsEvent.UserInfo.sharedUserInfo();
        user.userLev = 9;
        // user is the shared info itself, so setting userLev already changed it and this copies it
        // onto itself; the user-less gift event below carries that 9.
        AnalyticsEvent.updateUserInfo(user);
        AnalyticsEvent.CustomInfo custom = new AnalyticsEvent.CustomInfo();
        custom.custom.put("item", "剑");
        AnalyticsEvent.setCustomEvent(app, "gift", "", custom, null);
        BaseSdk.onResume(app);
        BaseSdk.onPause(app);

        // Seven records: device info, its detail, four events and one session. They may arrive in
        // several uploads, so received() sums over all of them.
        waitFor(() -> received().size() == 7);
        // An empty store means every upload was answered 200 and its records deleted.
        waitFor(() -> CollectInfoManager.collectDb.queryAll().isEmpty());
        assertEquals("[app1, ch1, g1]", server.uploads().get(0).asArrayValue().list().subList(0, 3).toString());
        Map<String, List<Value>> events = new HashMap<>();
        Map<String, Integer> tables = new HashMap<>();
        for (List<Value> pair : received()) {
            tables.merge(pair.get(0).asStringValue().asString(), 1, Integer::sum);
            List<Value> record = pair.get(1).asArrayValue().list();
            if (pair.get(0).asStringValue().asString().equals("event_info")) {
                events.put(record.get(0).asStringValue().asString(), record);
            } else if (pair.get(0).asStringValue().asString().equals("session_info")) {
                // Index 4, then 0, then 0 reaches the first screen's name, the Application class
                // since app was passed to onResume.
                assertEquals(app.getClass().getName(), record.get(4).asArrayValue().get(0).asArrayValue().get(0).asStringValue().asString());
            }
        }
        assertEquals("{device_detail=1, device_info=1, event_info=4, session_info=1}", new java.util.TreeMap<>(tables).toString());
        // Event fields by index, as EventInfo.messagePack writes them: 0 name, 3 userId, 4
        // userName, 5 userLev, 8 custom.
        assertEquals("\"u1\"", events.get("login").get(3).toJson());
        assertEquals(3, events.get("logout").get(5).asIntegerValue().asInt());
        assertEquals("\"角色\"", events.get("register").get(4).toJson());
        assertEquals(9, events.get("gift").get(5).asIntegerValue().asInt());
        // The custom map arrives flattened to key then value.
        assertEquals("[\"item\",\"剑\"]", events.get("gift").get(8).toJson());
    }

    @Test
    public void stoppedServerKeepsRecordsForNextSend() throws Exception {
        // Starting then stopping leaves a url where nothing answers.
        CollectInfoManager.serverUrl = server.collectUrl(server.start());
        server.stop();
        BaseSdk.init(app, "app1", null, "g1");
        AnalyticsEvent.setCustomEvent(app, "kept", "l", new AnalyticsEvent.CustomInfo(), null);
        // A fresh store for this context: the device records and the event only.
        waitFor(() -> CollectInfoManager.collectDb.queryAll().size() == 3);
        // Run by hand instead of waiting for the timer; with nothing listening the records must
        // stay.
        new RemoteTaskTimerTask().run();
        assertEquals(3, CollectInfoManager.collectDb.queryAll().size());

        CollectInfoManager.serverUrl = server.collectUrl(server.start());
        new RemoteTaskTimerTask().run();
        assertEquals(0, CollectInfoManager.collectDb.queryAll().size());
        assertEquals(3, received().size());
        // Index 1 is channelId, nil because init got null.
        assertTrue(server.uploads().get(0).asArrayValue().get(1).isNilValue());
    }
}
