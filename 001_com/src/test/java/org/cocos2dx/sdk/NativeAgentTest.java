/*
 * Calls NativeAgent's static entry points as the game's Lua would, against a running AppActivity
 * and one SdkServer shared by the whole class. start() launches the server on first use, points
 * NativeAgent at it, builds the activity and registers script handler 7. stopServer shuts the
 * server down after the class. Results are read from logcat: await runs the main looper and polls
 * ShadowLog for a tag and a text. lua() parses the JSON after the first '{' in the line the bridge
 * logs for an event, and it is public so StartApp can use it too.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.channel.ChannelPayPlugin;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.server.VelriRelURLManager;
import com.velrirel.standin.SdkServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeAgentTest {

	private static SdkServer sdkServer;
	private static String sdkUrl;

	/**
	 * Points the SDK at the stand-in server, starts AppActivity as the host does, then registers
	 * Lua's handler as the game's script does.
	 */
	public static AppActivity start() throws Exception {
		// The server starts once and is reused by later tests.
		if (sdkServer == null) {
			sdkServer = new SdkServer();
			sdkUrl = sdkServer.start();
		}
		// The URL is set again on every start because setSdkUrlMovesTheServer points it at another
		// host.
		NativeAgent.setSdkUrl(sdkUrl);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		NativeAgent.registerScriptHandler(7);
		return activity;
	}

	@AfterClass
	public static void stopServer() {
		if (sdkServer != null) {
			sdkServer.stop();
			sdkServer = null;
		}
	}

	/** Runs the UI thread until a log line of tag holding part appears, and returns that line. */
	public static String await(String tag, String part) throws InterruptedException {
		// 400 rounds of 25 ms come to about ten seconds of sleeping, after which the error lists
		// what the tag did log.
		for (int i = 0; i < 400; i++) {
			// Idling runs the tasks posted to the main thread, so callbacks from background work
			// reach the log.
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.contains(part)) {
					return item.msg;
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError(tag + " never logged " + part + ": " + ShadowLog.getLogsForTag(tag));
	}

	/** The JSON of the event as it reached Lua. */
	public static JSONObject lua(String event) throws Exception {
		String line = await("Cocos2dxLuaJavaBridge", "\"event\":\"" + event + "\"");
		// The logged line has text before the JSON, so parsing starts at the first '{'.
		return new JSONObject(line.substring(line.indexOf('{')));
	}

	@Test
	public void startReachesLuaWithVersionInitAndCheckVersion() throws Exception {
		start();
		assertEquals(2, lua("NativeAgentVersion").getInt("ret"));
		await("MTA", "onResume");
		NativeAgent.initSDK();
		assertEquals(0, lua("SDKCheckVersionResult").getInt("ret"));
		// The activity created again while Lua's handler lives gets the init result.
		start();
		assertEquals(0, lua("SDKInitResult").getInt("ret"));
	}

	@Test
	public void loginGivesServerDataAndOppoLoginTagsNextCreateRole() throws Exception {
		start();
		NativeAgent.login();
		JSONObject login = lua("SDKLoginResult");
		assertEquals(0, login.getInt("ret"));
		// The param field is itself a JSON string and is parsed a second time.
		assertEquals("channel-10086", new JSONObject(login.getString("param")).getString("sdkUserID"));

		// The login callback is fired directly with the oppo fields. The next eventCreateRole then
		// carries the ad id to analytics.
		VelriRelCallbackManager.getInstance().callLoginCallback(0, "{\"oppo_channel\":3,\"oppo_adId\":\"ad-77\"}");
		NativeAgent.setGameEvent("eventCreateRole");
		assertTrue(await("MTA", "trackCustomKVEvent oppo_adid").contains("ad-77"));
	}

	@Test
	public void payAfterSetGameDataOrdersAtHundredfoldPriceAndAnswersUnpaid() throws Exception {
		start();
		// With payment marked unpaid, Lua receives ret 1.
		ChannelPayPlugin.setPaid(false);
		NativeAgent.setGameData("gameUserID", "r9");
		NativeAgent.setGameData("serverId", "s3");
		NativeAgent.pay(6, "gold60", "60元宝", "元宝", "ext");
		assertEquals(1, lua("SDKPayResult").getInt("ret"));
		// A price of 6 is ordered as 600, a hundredfold of the price passed to pay.
		assertTrue(await("ChannelPayPlugin", "pay ").endsWith(" gold60 600"));
		VelriRelPayParams order = VelriRelPayParams.getInstance();
		// The order keeps the role and server set through setGameData before pay.
		assertEquals("r9", order.getRoleId());
		assertEquals("s3", order.getServerId());
	}

	@Test
	public void logoutAndExitReachLua() throws Exception {
		start();
		assertEquals(1301, NativeAgent.getLogoutType());
		NativeAgent.logout();
		assertEquals(0, lua("SDKLogoutResult").getInt("ret"));
		NativeAgent.exit();
		assertEquals(0, lua("SDKExitResult").getInt("ret"));
		await("ChannelAdTrackPlugin", "adTrackOnExit");
	}

	@Test
	public void setGameEventReachesAnalytics() throws Exception {
		start();
		// All five keys are set before the event is sent.
		for (String key : new String[] {"gameUserID", "gameUserName", "gameUserLevel", "serverId", "serverName"}) {
			NativeAgent.setGameData(key, "1");
		}
		NativeAgent.setGameEvent("eventLevelup");
		await("MTA", "trackCustomKVEvent eventLevelup");
	}

	@Test
	public void adTrackEventReachesAdTracking() throws Exception {
		start();
		NativeAgent.adTrackEvent("adCustom", "vip", "3");
		await("ChannelAdTrackPlugin", "adTrackOnCustomEvent vip 3");
	}

	@Test
	public void crashCallsReachCrashReporting() throws Exception {
		start();
		NativeAgent.crashSetUserId("u1");
		NativeAgent.crashAddValue("k", "v");
		NativeAgent.crashLog(3, "lua", "boom");
		NativeAgent.crashReportException("err", "trace");
		await("ChannelCrashPlugin", "setUserId u1");
		await("ChannelCrashPlugin", "addValue k v");
		await("ChannelCrashPlugin", "printLog 3 lua boom");
		await("ChannelCrashPlugin", "reportException 6  err trace");
	}

	@Test
	public void serviceForumCenterAndToolbarReachSignIn() throws Exception {
		start();
		assertTrue(NativeAgent.hasService() && NativeAgent.hasCenter() && NativeAgent.hasToolBar());
		assertFalse(NativeAgent.hasForum());
		NativeAgent.openCenter();
		NativeAgent.showToolBar();
		await("ChannelUserPlugin", "openCenter");
		await("ChannelUserPlugin", "showToolBar");
	}

	@Test
	public void clipboardHoldsText() throws Exception {
		AppActivity activity = start();
		NativeAgent.clipboard("兑换码");
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("兑换码", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void infoGettersReadAppDeviceAndConfig() throws Exception {
		AppActivity activity = start();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("名将传", NativeAgent.getAppName());
		assertEquals(Build.MODEL, NativeAgent.getDeviceModel());
		assertEquals("a1b2", NativeAgent.getDeviceId());
		assertEquals("org.cocos2dx.lua", NativeAgent.getAppPackage());
		assertEquals("1001", NativeAgent.getChannelID());
		assertEquals("12", NativeAgent.getPlatformID());
		assertEquals("ad-default", NativeAgent.getAdCode());
	}

	@Test
	public void setSdkUrlMovesTheServer() throws Exception {
		start();
		NativeAgent.setSdkUrl("localhost:8443");
		// A bare host:port becomes an https URL with the order path added.
		assertEquals("https://localhost:8443/pay/getOrderID", VelriRelURLManager.getInstance().getOrderIDUrls()[0]);
	}

	@Test
	public void setMultipleTouchEnabledReachesGlView() throws Exception {
		AppActivity activity = start();
		NativeAgent.setMultipleTouchEnabled(0);
		assertFalse(activity.getGLSurfaceView().isMultipleTouchEnabled());
	}

	@Test
	public void notificationIsPostedWhenDueAndRearmedAfterBoot() throws Exception {
		AppActivity activity = start();
		NativeAgent.cancelAllLocalNotifications();
		// 30 days in seconds is 2,592,000. The due time is taken before registering, so the alarm
		// must trigger no earlier.
		int seconds = 30 * 24 * 3600;
		long due = System.currentTimeMillis() + seconds * 1000L;
		NativeAgent.registerLocalNotification(seconds, "体力", "体力已满");
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(alarm.triggerAtTime >= due);

		// The alarm is fired by hand, and idling lets the receiver post the notification.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("体力已满", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// A boot broadcast must register the alarm again with the same message and a trigger time
		// no earlier than due.
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		boolean rearmed = false;
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			// The |= counts the check as passed if any one alarm matches.
			rearmed |= "体力已满".equals(shadowOf(a.operation).getSavedIntent().getStringExtra("msg")) && a.triggerAtTime >= due;
		}
		assertTrue(rearmed);

		NativeAgent.cancelAllLocalNotifications();
		// After cancelling, no remaining alarm targets AlarmReceiver.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			assertFalse(AlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()));
		}
		// Registering again after a cancel must still schedule and post.
		NativeAgent.registerLocalNotification(10, "新", "新的");
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("新的", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void downloadApkFetchesTheFileAndStartsTheInstaller() throws Exception {
		final byte[] apk = "PK apk body".getBytes("UTF-8");
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		http.createContext("/game.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		http.start();
		try {
			AppActivity activity = start();
			NativeAgent.downloadApk("http://localhost:" + http.getAddress().getPort() + "/game.apk");
			Intent install = null;
			// The download runs in the background, so the loop polls for the installer intent for
			// up to about ten seconds.
			for (int i = 0; install == null && i < 400; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
				install = shadowOf(activity).getNextStartedActivity();
			}
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The intent's data path points at the saved file, which must hold exactly the bytes
			// the server sent.
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void failedDownloadClosesTheDialogAndSaysSo() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		http.start(); // no context: every path answers 404
		try {
			start();
			NativeAgent.downloadApk("http://localhost:" + http.getAddress().getPort() + "/game.apk");
			// The loop waits for the failure toast for up to about ten seconds.
			for (int i = 0; ShadowToast.getTextOfLatestToast() == null && i < 400; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
			// On failure the progress dialog must be closed as well as the toast shown.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			http.stop(0);
		}
	}
}
