package org.cocos2dx.lua;

import com.renvanex.base.support.CollectInfoManager;
import com.velrirel.standin.SdkServer;
import com.velrirel.standin.StatsServer;

import org.cocos2dx.sdk.NativeAgent;
import org.cocos2dx.sdk.NativeAgentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (not part of the test run): starts the stand-in servers, points the SDK at
 * them, starts AppActivity as Android would, makes the calls the game's Lua makes and prints what
 * reaches Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		SdkServer sdkServer = new SdkServer();
		StatsServer statsServer = new StatsServer();
		NativeAgent.setSdkUrl(sdkServer.start());
		CollectInfoManager.serverUrl = statsServer.collectUrl(statsServer.start());
		try {
			Robolectric.buildActivity(AppActivity.class).setup();

			NativeAgent.registerScriptHandler(1);
			NativeAgent.initSDK();
			NativeAgentTest.lua("SDKCheckVersionResult");
			NativeAgent.login();
			NativeAgentTest.lua("SDKLoginResult");
			NativeAgent.setGameData("gameUserID", "10001");
			NativeAgent.setGameData("gameUserName", "关羽");
			NativeAgent.setGameData("gameUserLevel", "1");
			NativeAgent.setGameData("serverId", "1");
			NativeAgent.setGameData("serverName", "一区");
			NativeAgent.setGameEvent("eventCreateRole");
			NativeAgent.pay(6, "gold60", "60元宝", "60元宝", "");
			NativeAgentTest.lua("SDKPayResult");
			NativeAgent.logout();
			NativeAgentTest.lua("SDKLogoutResult");
			NativeAgent.exit();
			NativeAgentTest.lua("SDKExitResult");

			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
				System.out.println("Lua <- " + item.msg);
			}
		} finally {
			sdkServer.stop();
			statsServer.stop();
		}
	}
}
