/*
 * Robolectric tests of the TopSDKAPI singleton and its managers. Before each test, init runs with
 * an empty address and with callbacks that add "init", "version" and "logout" lines to results.
 * The log is then cleared so only the test's own plugin calls remain. Plugins are checked through
 * the lines each logs under its tag, and callbacks through results after the main looper is idled.
 */
package com.velrirel.gameapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvanex.base.support.CollectInfoManager;
import com.velrirel.VelriRelConfig;
import com.velrirel.VelriRelData;
import com.velrirel.channel.ChannelSharePlugin;
import com.velrirel.standin.StatsServer;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.pay.VelriRelPayManager;
import com.velrirel.share.VelriRelShareManager;
import com.velrirel.user.VelriRelUserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopSDKAPITest {
    private final List<String> results = new ArrayList<>();
    private final TopSDKAPI api = TopSDKAPI.getInstance();

    @Before
    public void initSdk() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.init(activity, "", new VelriRelInitCallback() {
            @Override
            public void onInitResult(int ret, String result) {
                results.add("init " + ret);
            }

            @Override
            public void onCheckVersion(int ret, int type, String result) {
                results.add("version " + ret);
            }
        }, (ret, result) -> results.add("logout " + ret + " " + result));
        // The init and version callbacks arrive through the main looper; idling it here puts both
        // into results before the test body runs.
        ShadowLooper.idleMainLooper();
        ShadowLog.clear();
    }

    private boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initReportsSuccessThenTheVersionCheck() {
        // Both callbacks report 0, init first, even with an empty server address.
        assertEquals(List.of("init 0", "version 0"), results);
    }

    @Test
    public void eachAreaReachesItsPlugins() throws Exception {
        StatsServer stats = new StatsServer();
        // Points CollectInfoManager's uploads at a local stats server, so the upload of the event
        // can be checked.
        CollectInfoManager.serverUrl = stats.collectUrl(stats.start());
        VelriRelData.getInstance().setGameUserID("role-7");
        VelriRelData.getInstance().setGameUserLevel("3");
        VelriRelData.getInstance().setGameUserName("hero");
        VelriRelData.getInstance().setServerId("s1");
        VelriRelData.getInstance().setServerName("east");
        // One eventLogin is logged under the stats tag and also uploaded from another thread. The
        // loop below polls every 100 ms, for up to 10 seconds, for an upload that names role-7.
        api.eventLogin();
        assertTrue(logged("MTA", "trackCustomKVEvent eventLogin"));
        assertTrue(ShadowLog.getLogsForTag("MTA").toString().contains("userId=role-7"));
        String uploaded = "";
        for (long end = System.currentTimeMillis() + 10000; !uploaded.contains("role-7") && System.currentTimeMillis() < end; Thread.sleep(100)) {
            uploaded = stats.uploads().toString();
        }
        stats.stop();
        assertTrue(uploaded, uploaded.contains("role-7"));

        api.setUserId("u1");
        api.reportException(6, "", "boom", "trace");
        assertTrue(logged("ChannelCrashPlugin", "setUserId u1"));
        assertTrue(logged("ChannelCrashPlugin", "reportException 6"));
        api.addTags("a", "b");
        api.startPush();
        assertTrue(logged("ChannelPushPlugin", "addTags a"));
        assertTrue(logged("ChannelPushPlugin", "startPush"));
        api.adTrackOnCustomEvent("level", "5");
        api.sendTransactEvent("gold", 3);
        assertTrue(logged("ChannelAdTrackPlugin", "adTrackOnCustomEvent level 5"));
        assertTrue(logged("ChannelAdTrackPlugin", "sendTransactEvent gold 3"));
        // These values come from the loaded channel plugins. With no user plugin the logout type
        // is 1300, as managersWithoutPluginsReportFailure checks.
        assertTrue(api.hasToolBar());
        assertEquals(1301, api.getLogoutType());

        api.shareToWXFriend(new com.velrirel.params.VelriRelShareParams(), (ret, result) -> results.add("share " + ret));
        // Share and exit answer through the main looper, so it is idled before results are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(results.contains("share 0"));

        api.exit((ret, result) -> results.add("exit " + ret));
        ShadowLooper.idleMainLooper();
        assertTrue(results.contains("exit 0"));
        // Exit also reaches the ad-tracking plugin and logs an exit event under the stats tag.
        assertTrue(logged("ChannelAdTrackPlugin", "adTrackOnExit"));
        assertTrue(logged("MTA", "trackCustomKVEvent eventExitGame"));
    }

    /**
     * Its static initializer always throws, so loading this class fails the way a plugin with a
     * missing library would.
     */
    public static class SharePluginWithoutItsLibrary extends ChannelSharePlugin {
        static {
            if (true) {
                throw new IllegalStateException("library missing");
            }
        }
    }

    @Test
    public void aPluginThatFailsToLoadLeavesTheNextOneLoaded() throws Exception {
        Field config = VelriRelConfig.class.getDeclaredField("config");
        config.setAccessible(true);
        // Replaces the private config by reflection with two share plugins: the failing class
        // first, then ChannelSharePlugin.
        config.set(VelriRelConfig.getInstance(), new JSONObject("{\"plugins\":{\"share\":[{\"classname\":\""
                + SharePluginWithoutItsLibrary.class.getName() + "\"},{\"classname\":\"" + ChannelSharePlugin.class.getName() + "\"}]}}"));
        VelriRelShareManager share = new VelriRelShareManager();
        share.init();
        // Reloads the config from the application, replacing the injected JSON in the shared
        // instance.
        VelriRelConfig.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        // True here means the second plugin was loaded even though the first one's class failed to
        // initialize.
        assertTrue(share.setPluginParams(ChannelSharePlugin.class.getName(), Collections.emptyMap()));
    }

    @Test
    public void managersWithoutPluginsReportFailure() {
        VelriRelUserManager user = new VelriRelUserManager();
        VelriRelCallbackManager callbacks = VelriRelCallbackManager.getInstance();
        // A new user manager and a new pay manager have no plugins, so each call reports ret 1
        // with its failure text.
        callbacks.setLoginCallback((ret, result) -> results.add("login " + ret + " " + result));
        callbacks.setExitCallback((ret, result) -> results.add("exit " + ret + " " + result));
        callbacks.setPayCallback((ret, result) -> results.add("pay " + ret + " " + result));
        user.login();
        user.logout();
        user.exit();
        new VelriRelPayManager().pay(VelriRelPayParams.getInstance());
        ShadowLooper.idleMainLooper();
        // init and version are left over from setup, and logout arrives through the logout
        // callback that init was given.
        assertEquals(List.of("init 0", "version 0", "login 1 登录失败", "logout 1 注销失败", "exit 1 退出失败", "pay 1 支付失败"), results);
        // These are the types reported when no plugin is loaded.
        assertEquals(1300, user.getLogoutType());
        assertEquals(1500, user.getExitType());
    }

    @Test
    public void pluginParamsReachTheNamedPlugin() {
        api.setPluginParams("com.velrirel.channel.ChannelPushPlugin", Collections.singletonMap("k", "v"));
        assertTrue(logged("ChannelPushPlugin", "setParams {k=v}"));
        // Params reach only the plugin named by its class, so the user plugin logs no setParams
        // line.
        assertTrue(ShadowLog.getLogsForTag("ChannelUserPlugin").stream().noneMatch(i -> i.msg.startsWith("setParams")));
    }
}
