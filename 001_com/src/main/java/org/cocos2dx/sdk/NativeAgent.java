/*
 * Connects the game's Lua script to the TopSDKAPI SDK and to Android services through one shared
 * NativeAgent. Static entry points forward requests to the SDK, and most post the call onto the UI
 * thread using the activity stored by initWithActivity. SDK results travel back through
 * AgentCallback, which wraps event, ret and param in a JSON object and calls the registered Lua
 * function on the GL thread. The check-version result, the alarm counter and the login ad id are
 * held between calls. initWithActivity must run before any call that needs the activity,
 * registerScriptHandler before results can reach Lua, and setGameData before pay.
 */
package org.cocos2dx.sdk;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velrirel.VelriRelData;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.gameapi.TopSDKAPI;
import com.velrirel.params.VelriRelPayParams;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAgent {
	
	/**
	 * Created on the first getInstance call and then reused, so every static entry point reads and
	 * writes the same fields.
	 */
	private static NativeAgent instance = null;

	/**
	 * Stays null until initWithActivity stores it. Most entry points check for null and do nothing
	 * without it.
	 */
	private Cocos2dxActivity _activity = null;

	/**
	 * Lua function reference used by AgentCallback. Zero means none is registered, and in that
	 * case results are dropped.
	 */
	private int _scriptHandlerId = 0;
	/**
	 * A value of -1 means the SDK has not yet reported a check-version result.
	 * onCheckVersionResult sends nothing while it holds -1.
	 */
	private int _checkVersionRet = -1;
	private int _checkVersionType = 0;

	/**
	 * Source of notification ids and alarm request codes. It is reset to 0 by
	 * cancelAllLocalNotifications.
	 */
	private int _alarmCount = 0;

	//oppo的adid
	private String _oppoadid = "";
	/**
	 * Set after the first initSDK, so the init game event is sent at most once per process.
	 */
	private boolean _sendInitEvent = false;

	/**
	 * Lazily builds the single instance on first use.
	 */
	public static NativeAgent getInstance() {

		if (instance == null) {
			instance = new NativeAgent();
		}

		return instance;
	}

	public void setActivity(Cocos2dxActivity activity) {
		this._activity = activity;
	}

	public Cocos2dxActivity getActivity() {
		return this._activity;
	}

	public String getOppoadid()
	{
		return _oppoadid;
	}

	public void setOppoadid(String adid)
	{
		_oppoadid = adid;
	}

	public int getCheckVersionType() {
		return _checkVersionType;
	}

	public void setCheckVersionType(int type) {
		_checkVersionType = type;
	}

	public int getCheckVersionRet() {
		return _checkVersionRet;
	}

	public void setCheckVersionRet(int ret) {
		_checkVersionRet = ret;
	}

	public boolean isSendInitEvent() {
		return _sendInitEvent;
	}

	public void setSendInitEvent(boolean isSend) {
		this._sendInitEvent = isSend;
	}

	public void resetAlarmCount() {
		_alarmCount = 0;
	}

	/**
	 * Increments before returning, so the first value after a reset is 1, then 2, and so on. Every
	 * call uses up one number.
	 */
	public int getAlarmCount() {
		++_alarmCount;
		return _alarmCount;
	}

	public int getScriptHandlerId() {
		return this._scriptHandlerId;
	}

	/**
	 * The previous Lua function is released before the new id is stored. Passing 0 therefore
	 * unregisters the script and frees its reference.
	 */
	public void setScriptHandlerId(int handler) {
		// release old handler
		if (_scriptHandlerId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(_scriptHandlerId);
		}

		this._scriptHandlerId = handler;
	}

	/**
	 * Results are handed to Lua as a JSON string of the form {"event":...,"ret":...,"param":...}.
	 * The handler id is read when the posted runnable runs, not when AgentCallback is called.
	 */
	public void AgentCallback(final String event, final int ret, final String param) {

		Log.v("NativeAgent", "AgentCallback: event = " + event);

		// With no handler or no activity the result is dropped, not queued. The check-version
		// result is the one exception, because onCheckVersionResult can resend it later.
		if (_scriptHandlerId != 0 && _activity != null) {

			// The Lua bridge is called on the GL thread. SDK callbacks and UI-thread code can
			// therefore call AgentCallback from any thread.
			_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {

					try {

						JSONObject jsonObj = new JSONObject();
						jsonObj.put("event", event);
						jsonObj.put("ret", ret);
						// With org.json, putting a null value removes the key, so a null param
						// gives JSON without a "param" entry.
						jsonObj.put("param", param);

						String jsonStr = jsonObj.toString();
						Log.v("NativeAgent", "AgentCallback: json = " + jsonStr);
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_scriptHandlerId, jsonStr);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	/**
	 * Right after registering, Lua receives event NativeAgentVersion with ret 2 and an empty
	 * param.
	 */
	public static void registerScriptHandler(int funcId) {
		Log.v("NativeAgent", "registerScriptHandler");
		getInstance().setScriptHandlerId(funcId);
		
		getInstance().AgentCallback("NativeAgentVersion", 2, "");
	}

	/**
	 * Goes through setScriptHandlerId, so the old Lua function is released before the id becomes
	 * 0.
	 */
	public static void unregisterScriptHandler() {
		Log.v("NativeAgent", "unregisterScriptHandler");
		getInstance().setScriptHandlerId(0);
	}

	public static void setSdkUrl(final String url) {
		TopSDKAPI.getInstance().setUrl(url);
	}

	public static void reviewApp(String appid) {
	}

	/**
	 * Runs on the UI thread because the clipboard service is used there. The clip has a null label
	 * and holds the plain text only.
	 */
	public static void clipboard(final String str) {
		
		final Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipData = ClipData.newPlainText(null, str);
					clipboard.setPrimaryClip(clipData);
				}
	        });
        }
	}

	/**
	 * Returns an empty string on any failure, including a missing activity. The resulting
	 * NullPointerException is caught along with everything else.
	 */
	public static String getAppName() {

		String appName = "";

		try {

			PackageManager packageManager = getInstance().getActivity()
					.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getInstance()
					.getActivity().getPackageName(), 0);
			// If the app label is a literal string and not a resource, labelRes is 0. getString
			// then throws, and the method returns an empty string.
			int labelRes = packageInfo.applicationInfo.labelRes;
			appName = getInstance().getActivity().getResources()
					.getString(labelRes);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return appName;
	}

	public static String getDeviceModel() {

		String deviceModel = "";

		try {
			deviceModel = android.os.Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.v("NativeAgent", "getDeviceModel model = " + deviceModel);

		return deviceModel;
	}

	public static String getDeviceId() {

		String deviceId = TopSDKAPI.getInstance().getDeviceUDID();
		Log.v("NativeAgent", "getDeviceId id = " + deviceId);
		return deviceId;
	}

	/**
	 * Does not check for a missing activity, so initWithActivity must have run first.
	 */
	public static String getAppPackage() {

		String packageName = getInstance().getActivity().getPackageName();
		Log.v("NativeAgent", "getAppPackage package = " + packageName);
		return packageName;
	}

	public static String getChannelID() {

		String channelId = TopSDKAPI.getInstance().getChannelID();
		Log.v("NativeAgent", "getChannelID id = " + channelId);
		return channelId;
	}

	public static String getPlatformID() {

		String platformId = TopSDKAPI.getInstance().getPlatformID();
		Log.v("NativeAgent", "getPlatformID id = " + platformId);
		return platformId;
	}

	public static String getAdCode() {

		String adCode = TopSDKAPI.getInstance().getAdCode();
		Log.v("NativeAgent", "getAdCode id = " + adCode);
		return adCode;
	}

	/**
	 * Schedules a one-shot broadcast to AlarmReceiver seconds from now, carrying title, msg and
	 * id. It also records the notification in private preferences.
	 */
	public static void registerLocalNotification(final int seconds,
			final String title, final String message) {

		Cocos2dxActivity activity = getInstance().getActivity();
		if (activity != null) {

			// After a reset, the first call gets id 1 and request code 2, and the second gets id 3
			// and request code 4. Each call advances the counter by two.
			int id = getInstance().getAlarmCount();
			AlarmManager manager = (AlarmManager) activity
					.getSystemService(Service.ALARM_SERVICE);
			Intent intent = new Intent(activity, AlarmReceiver.class);
			intent.putExtra("title", title);
			intent.putExtra("msg", message);
			intent.putExtra("id", id);
			// Each call gets its own request code, so a new alarm does not replace an earlier
			// pending one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,
					getInstance().getAlarmCount(), intent, 0);

			// RTC alarms do not wake a sleeping device; they are delivered when it next wakes.
			manager.set(AlarmManager.RTC, Calendar.getInstance()
					.getTimeInMillis() + 1000L * seconds, pendingIntent);

			// Keys are suffixed with the id, for example title_3 and msg_3. "count" is overwritten
			// with the latest id, so it holds the highest id stored.
			SharedPreferences preferences = activity.getSharedPreferences(
					"sgs_xgame_push", Context.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putInt("count", id);
			editor.putInt("id_" + id, id);
			editor.putInt("seconds_" + id, seconds);
			editor.putString("title_" + id, title);
			editor.putString("msg_" + id, message);
			// commit writes synchronously, so the data is on disk before the method returns.
			editor.commit();
		}
	}

	public static void cancelAllLocalNotifications() {

		Cocos2dxActivity activity = getInstance().getActivity();
		if (activity != null) {

			// Resets the counter so the next notification id starts again at 1. Below, the shown
			// notifications are removed, every AlarmReceiver alarm that registerLocalNotification
			// (request code id + 1) or BootReceiver (request codes 0 to count) may have set is
			// cancelled with its PendingIntent, so a later registration carries its own text, and
			// the stored notification data is cleared.
			getInstance().resetAlarmCount();
			NotificationManager notificationMgr = (NotificationManager) activity
					.getSystemService(Service.NOTIFICATION_SERVICE);
			notificationMgr.cancelAll();

			SharedPreferences preferences = activity.getSharedPreferences(
					"sgs_xgame_push", Context.MODE_PRIVATE);
			AlarmManager manager = (AlarmManager) activity
					.getSystemService(Service.ALARM_SERVICE);
			int count = preferences.getInt("count", 0);
			// With a stored count of 3, request codes 0 through 4 are probed. FLAG_NO_CREATE
			// returns null for codes that have no alarm, and those codes are skipped.
			for (int i = 0; i <= count + 1; ++i) {
				PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, i,
						new Intent(activity, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
				if (pendingIntent != null) {
					manager.cancel(pendingIntent);
					pendingIntent.cancel();
				}
			}
			Editor editor = preferences.edit();
			// Clearing also removes "count", so a later read falls back to the default of 0.
			editor.clear();
			editor.commit();
		}
	}

	public static void setApplicationIconBadgeNumber(final int n) {
	}

	/**
	 * Runs on the UI thread because DownloadApk shows a dialog.
	 */
	public static void downloadApk(final String url) {

		Log.v("NativeAgent", "downloadApk");

		final Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DownloadApk downloadApk = new DownloadApk(activity, url);
					downloadApk.showDownloadDialog();
				}
	        });
        }
	}

	/**
	 * The activity must not be null, because runOnUiThread is called on it without a check.
	 */
	public static void initWithActivity(final Cocos2dxActivity activity) {

		Log.v("NativeAgent", "initWithActivity");
		// The activity is stored before SDK init is posted, so calls arriving meanwhile already
		// find it.
		getInstance().setActivity(activity);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					
					// The SDK init result is passed to Lua as SDKInitResult. Logout results are
					// passed as SDKLogoutResult, including logouts started by logout().
					TopSDKAPI.getInstance().init(activity, "", new VelriRelInitCallback() {
						@Override
						public void onCheckVersion(int ret, int type, String s) {
							Log.v("NativeAgent", "onCheckVersion ret = " + ret);
							getInstance().setCheckVersionRet(ret);
							getInstance().setCheckVersionType(type);
							// The SDK's ret and type are cached before the method tries to deliver
							// them. If no Lua handler exists yet, initSDK delivers them later.
							onCheckVersionResult();
						}

						@Override
						public void onInitResult(int ret, String s) {
							Log.v("NativeAgent", "onInitResult ret = " + ret);
							NativeAgent.getInstance().AgentCallback(
									"SDKInitResult", ret, s);
						}
					},
					new VelriRelLogoutCallback() {
						@Override
						public void onLogoutResult(int ret, String s) {
							Log.v("NativeAgent", "onLogoutResult ret = " + ret);
							NativeAgent.getInstance().AgentCallback(
									"SDKLogoutResult", ret, s);
						}
					});

				} catch (Throwable e) {
					// Catching Throwable keeps a failing SDK init, including linkage errors, from
					// taking down the UI thread.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Delivers the cached check-version result once both a handler and a result exist. It is
	 * called from the SDK callback and from initSDK, so whichever of the two happens later
	 * delivers it. If both happen after registration, Lua gets the result twice.
	 */
	public static void onCheckVersionResult() {
		
		if (getInstance().getScriptHandlerId() != 0) {
			
			int ret = getInstance().getCheckVersionRet();
			int type = getInstance().getCheckVersionType();
			
			if (ret != -1) {
				// On success, Lua receives the type in the ret slot. For example, ret 0 with type
				// 3 arrives as ret 3, while ret 5 arrives as 5.
				if (ret == 0) {
					getInstance().AgentCallback("SDKCheckVersionResult", type, "");
				} else {
					getInstance().AgentCallback("SDKCheckVersionResult", ret, "");
				}
			}
		}
	}

	/**
	 * Sends the init game event only on the first call. Every call then retries delivery of any
	 * cached check-version result.
	 */
	public static void initSDK() {
		Log.v("NativeAgent", "initSDK");
		if (!getInstance().isSendInitEvent()) {
			
			setGameEvent("eventInitGame");
			getInstance().setSendInitEvent(true);
		}
		
		// check again
		onCheckVersionResult();
	}

	public static void setPluginParams(final String plugin, final String params) {
	}

	public static int getExitType() {
		Log.v("NativeAgent", "getExitType");
		return 1503;
	}

	/**
	 * Lets the SDK handle exit. Its answer reaches Lua as SDKExitResult, and the app is not closed
	 * here.
	 */
	public static void exit() {
		Log.v("NativeAgent", "exit");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					TopSDKAPI.getInstance().exit(new VelriRelExitCallback() {	
						@Override
						public void onExitResult(int ret, String s) {
							NativeAgent.getInstance().AgentCallback("SDKExitResult", ret, s);
						}
					});
				}
			});
        }
	}

	/**
	 * Finishes the activity, then ends the whole process with status 0. Nothing queued for later
	 * runs.
	 */
	public static void exitGame() {
		Log.v("NativeAgent", "exitGame");
		
		Cocos2dxActivity activity = getInstance().getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					NativeAgent.getInstance().getActivity().finish();
					// System.exit runs right after finish, so the activity's remaining lifecycle
					// callbacks may not complete.
					System.exit(0);
				}
			});
		}
	}

	/**
	 * The login result is always forwarded to Lua as SDKLoginResult. Before that, a successful
	 * result is checked for an ad id.
	 */
	public static void login() {

		Log.v("NativeAgent", "login");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					TopSDKAPI.getInstance().login(new VelriRelLoginCallback() {
						
						@Override
						public void onLoginResult(int ret, String s) {
							//oppo登录成功，设置oppoadid
							getInstance().setOppoadid("");
							// The stored ad id was cleared just above, so a failed login or a
							// parse error leaves it empty. No ad id from an earlier login
							// survives.
							if (ret == 0) {
								try {
									Log.v("oppo_login_ret", s);
									JSONObject jsonObj = new JSONObject(s);
									if (jsonObj.has("oppo_channel") && jsonObj.has("oppo_adId")) {
										// The ad id is kept only when both keys are present and
										// the channel value is exactly 3. Any other value leaves
										// it empty.
										if (jsonObj.getInt("oppo_channel") == 3) {
											getInstance().setOppoadid(jsonObj.getString("oppo_adId"));
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							NativeAgent.getInstance().AgentCallback( "SDKLoginResult", ret, s);
						}
					});
				}
			});
        }
	}

	/**
	 * Asks the SDK synchronously on the caller's thread, not on the UI thread.
	 */
	public static int getLogoutType() {

		Log.v("NativeAgent", "getLogoutType");

		return TopSDKAPI.getInstance().getLogoutType();
	}

	/**
	 * This method has no result of its own. The outcome arrives through the logout callback set up
	 * in initWithActivity.
	 */
	public static void logout() {
		Log.v("NativeAgent", "logout");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TopSDKAPI.getInstance().logout();
				}
			});
        }
	}

	/**
	 * Builds the order on the UI thread from the arguments plus the role and server data saved by
	 * setGameData. The result reaches Lua as SDKPayResult.
	 */
	public static void pay(final int price, final String productId,
			final String productName, final String productDesc,
			final String extension) {

		Log.v("NativeAgent", "pay");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The pay params object is a shared instance, so every field is set on each
					// call to replace values from the previous order. Role and server fields come
					// from VelriRelData, so setGameData must have supplied them first.
					VelriRelPayParams infoParams = VelriRelPayParams.getInstance();

					// 商品信息
					infoParams.setProductId(productId);
					infoParams.setProductName(productName);
					infoParams.setProductDesc(productDesc);

					// 角色信息
					infoParams.setRoleId(VelriRelData.getInstance().getGameUserID());
					infoParams.setRoleName(VelriRelData.getInstance().getGameUserName());
					infoParams.setRoleLevel(VelriRelData.getInstance().getGameUserLevel());

					// 区服信息
					infoParams.setServerId(VelriRelData.getInstance().getServerId());
					infoParams.setServerName(VelriRelData.getInstance().getServerName());

					// 订单金额
					infoParams.setOrderName("三国杀名将传-" + productName);
					// The order name is a fixed prefix followed by productName. The SDK receives
					// price times 100, so 6 is sent as 600. The int product stays exact only for
					// prices up to 21,474,836.
					infoParams.setPrice(price * 100);
					infoParams.setExtension(extension);

					TopSDKAPI.getInstance().pay(infoParams,
							new VelriRelPayCallback() {
								@Override
								public void onPayResult(int ret, String s) {
									NativeAgent.getInstance().AgentCallback(
											"SDKPayResult", ret, s);
								}
							});
				}
			});
        }
	}

	public static void retryPay() {
	}

	public static void shareImage(final String platform, final String scene,
			final String imagePath) {
	}

	public static void shareText(final String platform, final String scene,
			final String content) {
	}

	public static void shareWeb(final String platform, final String scene,
			final String title, final String content, final String url) {
	}

	public static void share(final String title, final String content,
			final String image, final String url) {
		Log.v("NativeAgent", "share");
	}

	/**
	 * Like the other has* queries, this runs synchronously on the caller's thread. The matching
	 * open* and show/hide calls post to the UI thread.
	 */
	public static boolean hasForum() {
		Log.v("NativeAgent", "hasForum");
		return TopSDKAPI.getInstance().hasForum();
	}

	public static void openForum() {
		Log.v("NativeAgent", "openForum");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TopSDKAPI.getInstance().openForum();
				}
			});
        }
	}

	public static boolean hasService() {
		Log.v("NativeAgent", "hasService");
		return TopSDKAPI.getInstance().hasService();
	}

	public static void openService() {
		Log.v("NativeAgent", "openService");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TopSDKAPI.getInstance().openService();
				}
			});
        }
	}

	public static boolean hasCenter() {
		Log.v("NativeAgent", "hasCenter");
		return TopSDKAPI.getInstance().hasCenter();
	}

	public static void openCenter() {
		Log.v("NativeAgent", "openCenter");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TopSDKAPI.getInstance().openCenter();
				}
			});
        }
	}

	public static boolean hasToolBar() {
		Log.v("NativeAgent", "hasToolBar");
		return TopSDKAPI.getInstance().hasToolBar();
	}

	public static void showToolBar() {
		Log.v("NativeAgent", "showToolBar");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TopSDKAPI.getInstance().showToolBar();
				}
			});
        }
	}

	public static void hideToolBar() {
		Log.v("NativeAgent", "hideToolBar");

		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TopSDKAPI.getInstance().hideToolBar();
				}
			});
        }
	}

	/**
	 * Maps game event names to SDK event calls on the UI thread. Names with an empty branch, or
	 * with no branch at all, make no SDK call.
	 */
	public static void setGameEvent(final String event) {
		Log.v("NativeAgent", "setGameEvent");
		
		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					if (event.equals("eventInitGame")) {

					} else if (event.equals("eventCheckversionStart")) {

					} else if (event.equals("eventCheckversionSucceed")) {

					} else if (event.equals("eventCheckversionFailed")) {
						
					} else if (event.equals("eventEnterLogin")) {
						
					} else if (event.equals("eventLogin")) {

						TopSDKAPI.getInstance().eventLogin();
						
					} else if (event.equals("eventLogout")) {

						TopSDKAPI.getInstance().eventLogout();
						
					} else if (event.equals("eventCreateRole")) {
						
						Log.v("NativeAgent", "setGameEvent_eventCreateRole");
						
						TopSDKAPI.getInstance().eventCreateRole();

						//当新建角色时，判断有无oppo的adid，如果有oppo的adid，传入adid
						String oppo_adId = getInstance().getOppoadid();
						// The ad id is set only by a successful login, so this forwards it only
						// when a role is created after such a login. setOPPOAdIdEvent posts again,
						// so it runs after this runnable finishes.
						if(!oppo_adId.isEmpty())
						{
							setOPPOAdIdEvent(oppo_adId);
						}

					} else if (event.equals("eventEnterGame")) {

						
					} else if (event.equals("eventExitGame")) {

						TopSDKAPI.getInstance().eventExitGame();
						
					} else if (event.equals("eventLevelup")) {
						
						TopSDKAPI.getInstance().eventLevelup();
						
					} else if (event.equals("eventEnterHome")) {
						
					}
				}
			});
        }
	}
	
	public static void setOPPOAdIdEvent(final String adid) {
		Log.v("NativeAgent", "setOPPOAdIdEvent");
		
		Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> info = new HashMap<String, String>();
					// The custom event pairs the SDK's stored user name with the ad id passed in.
					info.put("id", VelriRelData.getInstance().getTopUserName());
					info.put("adid", adid);
					TopSDKAPI.getInstance().eventCustom("oppo_adid", info);
				}
			});
        }
	}

	/**
	 * Runs on the caller's thread. It does not need the activity and works before
	 * initWithActivity.
	 */
	public static void setGameData(final String key, final String value) {

		Log.v("NativeAgent", "setGameData");

		// Unknown keys are ignored. The values are kept in VelriRelData for later pay calls.
		if (key.equals("gameUserID")) {
			VelriRelData.getInstance().setGameUserID(value);
		} else if (key.equals("gameUserName")) {
			VelriRelData.getInstance().setGameUserName(value);
		} else if (key.equals("gameUserLevel")) {
			VelriRelData.getInstance().setGameUserLevel(value);
		} else if (key.equals("serverId")) {
			VelriRelData.getInstance().setServerId(value);
		} else if (key.equals("serverName")) {
			VelriRelData.getInstance().setServerName(value);
		} else if (key.equals("createTime")) {
			VelriRelData.getInstance().setGameUserCreateTime(value);
		}
	}

	/**
	 * key and value are used only for adCustom. Other event names ignore them, and unknown names
	 * do nothing.
	 */
	public static void adTrackEvent(String event, String key, String value) {

		Log.v("NativeAgent", "adTrackEvent");

		if (event.equals("adRegister")) {

			TopSDKAPI.getInstance().adTrackOnRegister();
		} else if (event.equals("adLogin")) {

			TopSDKAPI.getInstance().adTrackOnLoginSuccess();
		} else if (event.equals("adPayStart")) {

			TopSDKAPI.getInstance().adTrackOnPaymentStart();
		} else if (event.equals("adPayEnd")) {

			TopSDKAPI.getInstance().adTrackOnPaymentEnd();
		} else if (event.equals("adExit")) {

			TopSDKAPI.getInstance().adTrackOnExit();
		} else if (event.equals("adCustom")) {

			TopSDKAPI.getInstance().adTrackOnCustomEvent(key, value);
		}
	}

	/**
	 * This and the following crash* methods pass their arguments straight to the SDK on the
	 * caller's thread.
	 */
	public static void crashSetUserId(String userId) {
		TopSDKAPI.getInstance().setUserId(userId);
	}

	public static void crashSetTag(String tag) {
		TopSDKAPI.getInstance().setTag(tag);
	}

	public static void crashAddValue(String key, String value) {
		TopSDKAPI.getInstance().addValue(key, value);
	}

	public static void crashRemoveValue(String key) {
		TopSDKAPI.getInstance().removeValue(key);
	}

	public static void crashSetAppChannel(String channel) {
		TopSDKAPI.getInstance().setAppChannel(channel);
	}

	public static void crashSetAppVersion(String version) {
		TopSDKAPI.getInstance().setAppVersion(version);
	}

	public static void crashLog(int level, String tag, String msg) {
		TopSDKAPI.getInstance().printLog(level, tag, msg);
	}

	/**
	 * Sends a fixed level of 6 and an empty string along with the error text and stack trace.
	 */
	public static void crashReportException(String error, String stackTrace) {
		TopSDKAPI.getInstance().reportException(6, "", error, stackTrace);
	}
	
	public static void setMultipleTouchEnabled(final int multipleTouchEnabled) {
		
		final Cocos2dxActivity activity = getInstance().getActivity();
        if (activity != null) {
	        activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only 1 enables multi-touch. Any other value disables it.
					activity.getGLSurfaceView().setMultipleTouchEnabled( multipleTouchEnabled == 1 );
				}
	        });
        }
	}
}
