/*
 * Robolectric tests of login and pay through TopSDKAPI, against a local SdkServer whose address is
 * passed to init. Callbacks add "ret result" strings to a queue, and next() runs the main looper
 * until one arrives. Log lines under the ChannelPayPlugin tag count the billing calls. The
 * plugin's paid flag decides whether a pay succeeds; after each test the flag is reset and the
 * server stopped.
 */
package com.velrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.channel.ChannelPayPlugin;
import com.velrirel.gameapi.TopSDKAPI;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.standin.SdkServer;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {
    private final SdkServer server = new SdkServer();
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * The SDK is a shared singleton, so init runs on the same instance before every test.
     */
    private final TopSDKAPI api = TopSDKAPI.getInstance();

    @Before
    public void initSdk() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.init(activity, server.start(), new VelriRelInitCallback() {
            @Override
            public void onInitResult(int ret, String result) {
            }

            @Override
            public void onCheckVersion(int ret, int type, String result) {
            }
        }, (ret, result) -> { });
        // Drops the log lines written during init, so billingCalls counts only the test's own
        // calls.
        ShadowLog.clear();
    }

    @After
    public void stopServer() {
        ChannelPayPlugin.setPaid(false);
        server.stop();
    }

    /** The network runs on its own thread and answers through the main looper. */
    private String next() throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, before failing.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            String result = results.poll();
            if (result != null) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no callback");
    }

    private VelriRelPayParams order(int price) {
        // getInstance returns the same object each time, and it keeps what earlier pays set. So
        // every field is set again here, including a null order ID.
        VelriRelPayParams params = VelriRelPayParams.getInstance();
        params.setProductId("gold-60");
        params.setProductName("60元宝");
        params.setPrice(price);
        params.setServerId("s1");
        params.setRoleId("r1");
        params.setOrderID(null);
        return params;
    }

    private String pay(VelriRelPayParams params) throws InterruptedException {
        api.pay(params, (ret, result) -> results.add(ret + " " + result));
        return next();
    }

    private int billingCalls() {
        return ShadowLog.getLogsForTag("ChannelPayPlugin").size();
    }

    @Test
    public void loginGetsTheServersTokenData() throws Exception {
        api.login((ret, result) -> results.add(ret + " " + result));
        String result = next();

        assertTrue(result, result.startsWith("0 "));
        JSONObject data = new JSONObject(result.substring(2));
        assertEquals("channel-10086", data.getString("sdkUserID"));
        VelriRelData saved = VelriRelData.getInstance();
        assertEquals(data.getInt("topUserID"), saved.getTopUserID());
        assertEquals(data.getString("token"), saved.getTopToken());
        assertEquals("渠道玩家", saved.getSdkUserName());
        assertEquals("12", saved.getTopPlatformID());
    }

    @Test
    public void payGetsAnOrderAndReachesBilling() throws Exception {
        VelriRelPayParams params = order(600);
        // With the paid flag false, billing is still reached but reports failure. The server's
        // order ID is set on the params and logged with the product and price.
        assertEquals("1 未支付", pay(params));
        String firstOrder = params.getOrderID();
        assertFalse(firstOrder.isEmpty());
        assertEquals("pay " + firstOrder + " gold-60 600", ShadowLog.getLogsForTag("ChannelPayPlugin").get(0).msg);

        ChannelPayPlugin.setPaid(true);
        String paid = pay(order(600));
        // The second pay gets a different order ID from the server; params is the same shared
        // instance, so it now holds the new ID.
        assertNotEquals(firstOrder, params.getOrderID());
        assertEquals("0 " + params.getOrderID(), paid);
    }

    @Test
    public void orderWithoutPriceFails() throws Exception {
        String result = pay(order(0));

        // A price of 0 is refused with status 400 before any billing call, and the order ID is
        // left as an empty string.
        assertTrue(result, result.startsWith("1 400"));
        assertEquals(0, billingCalls());
        assertEquals("", VelriRelPayParams.getInstance().getOrderID());
    }

    @Test
    public void stoppedServerFailsPayAndLogin() throws Exception {
        server.stop();

        String payResult = pay(order(600));
        // With nothing listening, the callback text starts with the connection exception's class
        // name, and billing is never reached.
        assertTrue(payResult, payResult.startsWith("1 java.net.ConnectException"));
        assertEquals(0, billingCalls());

        api.login((ret, result) -> results.add(ret + " " + result));
        String loginResult = next();
        assertTrue(loginResult, loginResult.startsWith("1 java.net.ConnectException"));
    }
}
