/*
 * init has to run before the rest. It stores the Activity, sets the server URL, registers the init
 * and logout callbacks, calls init on each plugin manager, reports code 0 and then starts the
 * version check. Login and pay first register the game's callback. Each then ends in a form POST
 * on a VelriRelNetworkThread, and the server's answer picks the result code: 0 for success, 1 for
 * failure. Most other public methods pass one call to a single manager. Each lifecycle method goes
 * to all seven managers, in the order getManagers lists them.
 */
package com.velrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import com.velrirel.adtrack.VelriRelAdTrackManager;
import com.velrirel.analytics.VelriRelAnalyticsManager;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.callback.VelriRelShareCallback;
import com.velrirel.crash.VelriRelCrashManager;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.pay.VelriRelPayManager;
import com.velrirel.push.VelriRelPushManager;
import com.velrirel.server.VelriRelURLManager;
import com.velrirel.share.VelriRelShareManager;
import com.velrirel.user.VelriRelUserManager;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.net.NetworkResponse;
import com.velrirel.utils.net.Request;
import com.velrirel.utils.net.RequestError;
import com.velrirel.utils.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK core behind TopSDKAPI: keeps the game's Activity, loads the config, drives the plugin
 * managers and registers the game's callbacks with VelriRelCallbackManager.
 */
public class VelriRel {
    /**
     * Created on the first getInstance call and reused after that; the private constructor leaves
     * getInstance as the only way to get an object.
     */
    private static VelriRel instance;
    /**
     * Set only by init and null before it runs. getDeviceUDID dereferences it, and onLoginSuccess
     * passes it to VelriRelUtil.getString for the error text.
     */
    private Activity context;

    private VelriRel() {}

    public static VelriRel getInstance() {
        if (instance == null) {
            instance = new VelriRel();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Builds a fresh array from the managers' singletons on each call. Its order (user, pay,
     * share, analytics, ad tracking, crash, push) is the order in which init, applicationOnCreate,
     * setPluginParams and every lifecycle method reach them.
     */
    private VelriRelPluginManager[] getManagers() {
        return new VelriRelPluginManager[]{
                VelriRelUserManager.getInstance(), VelriRelPayManager.getInstance(), VelriRelShareManager.getInstance(),
                VelriRelAnalyticsManager.getInstance(), VelriRelAdTrackManager.getInstance(), VelriRelCrashManager.getInstance(), VelriRelPushManager.getInstance()};
    }

    /**
     * The config and URL are in place, and both callbacks are stored, before any manager's init
     * runs. Code 0 with the success text is reported only after all seven init calls have
     * returned, and the version check starts only after that.
     */
    public void init(Activity activity, String url, VelriRelInitCallback initCallback, VelriRelLogoutCallback logoutCallback) {
        this.context = activity;
        VelriRelConfig.getInstance().loadConfig(activity);
        VelriRelURLManager.getInstance().initUrl(url);
        VelriRelCallbackManager.getInstance().setInitCallback(initCallback);
        VelriRelCallbackManager.getInstance().setLogoutCallback(logoutCallback);
        for (VelriRelPluginManager manager : getManagers()) {
            manager.init();
        }
        VelriRelCallbackManager.getInstance().callInitCallback(0, "初始化成功");
        VelriRelUserManager.getInstance().checkVersion();
    }

    /**
     * Loads the config itself instead of relying on init, so each manager's applicationOnCreate
     * sees it with only a plain Context; the Activity field is left untouched.
     */
    public void applicationOnCreate(Context context) {
        VelriRelConfig.getInstance().loadConfig(context);
        for (VelriRelPluginManager manager : getManagers()) {
            manager.applicationOnCreate(context);
        }
    }

    /**
     * Replaces the URL init set; a request already started keeps the URL string it was given.
     */
    public void setUrl(String url) {
        VelriRelURLManager.getInstance().initUrl(url);
    }

    /**
     * Offers the params to each manager in getManagers order and stops at the first that returns
     * true. A name claimed by two managers reaches only the earlier one, and if none accepts, the
     * params are dropped without notice.
     */
    public void setPluginParams(String pluginName, Map<String, String> params) {
        for (VelriRelPluginManager manager : getManagers()) {
            if (manager.setPluginParams(pluginName, params)) {
                return;
            }
        }
    }

    /**
     * The callback is stored before the user manager starts its login, so the result that
     * onLoginSuccess reports later has a target.
     */
    public void login(VelriRelLoginCallback callback) {
        VelriRelCallbackManager.getInstance().setLoginCallback(callback);
        VelriRelUserManager.getInstance().login();
    }

    /**
     * Called by the user plugin when the channel's login succeeded.
     */
    public void onLoginSuccess(String sdkUserID, String sdkUserName, String sdkToken) {
        // appKey and platformID come from the loaded config through optString, so a config without
        // those keys sends empty strings.
        Map<String, String> login = new HashMap<>();
        login.put("appKey", VelriRelConfig.getInstance().getAppKey());
        login.put("platformID", getPlatformID());
        login.put("sdkUserID", sdkUserID);
        login.put("sdkUserName", sdkUserName);
        login.put("sdkToken", sdkToken);
        // Only the first URL from getTokenUrls is used.
        post(VelriRelURLManager.getInstance().getTokenUrls()[0], login, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                VelriRelData.getInstance().parseJsonData(json);
                // parseJsonData keeps the raw answer only when it read every key.
                if (json.equals(VelriRelData.getInstance().getTopLoginData())) {
                    // The answer matched the data parseJsonData kept, so the game gets that same
                    // JSON text as the result, with code 0. If getTopLoginData is null, equals is
                    // false and the failure branch runs instead.
                    VelriRelCallbackManager.getInstance().callLoginCallback(0, VelriRelData.getInstance().getTopLoginData());
                } else {
                    // Code 1 carries the localized velrirel_login_error text, a colon and the raw
                    // answer. For example, an answer of {"code":2} gives "<text>:{"code":2}".
                    VelriRelCallbackManager.getInstance().callLoginCallback(1, VelriRelUtil.getString(context, "velrirel_login_error") + ":" + json);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                // Failures reported by the network layer also give code 1, with the error's
                // message as the result.
                VelriRelCallbackManager.getInstance().callLoginCallback(1, error.getMessage());
            }
        });
    }

    /**
     * The pay callback is stored first because both failure paths below report through it.
     */
    public void pay(VelriRelPayParams params, VelriRelPayCallback callback) {
        VelriRelCallbackManager.getInstance().setPayCallback(callback);
        Map<String, String> order = new HashMap<>();
        // userID is read from VelriRelData, the same store onLoginSuccess hands the login answer
        // to. price is sent in its String.valueOf form, and the other fields are sent as the
        // params return them.
        order.put("userID", String.valueOf(VelriRelData.getInstance().getTopUserID()));
        order.put("productID", params.getProductId());
        order.put("productName", params.getProductName());
        order.put("price", String.valueOf(params.getPrice()));
        order.put("serverID", params.getServerId());
        order.put("roleID", params.getRoleId());
        order.put("extension", params.getExtension());
        // Only the first order-ID URL is used. The answer must be a JSON object with an orderID,
        // which is written into the same params object the pay plugin then receives.
        post(VelriRelURLManager.getInstance().getOrderIDUrls()[0], order, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    params.setOrderID(new JSONObject(json).getString("orderID"));
                } catch (JSONException e) {
                    // An answer that is not JSON or has no orderID ends here with code 1 and the
                    // parser's message; the pay plugin is not called.
                    VelriRelCallbackManager.getInstance().callPayCallback(1, e.getMessage());
                    return;
                }
                // Reached only once an orderID has been set on params.
                VelriRelPayManager.getInstance().pay(params);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                // A failed order request gives code 1 with the error's message, and the pay plugin
                // is not called.
                VelriRelCallbackManager.getInstance().callPayCallback(1, error.getMessage());
            }
        });
    }

    /**
     * Posts the form on a VelriRelNetworkThread; the listeners run on that thread.
     */
    private void post(String url, Map<String, String> form, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The Request is wrapped around the given errorListener and started at once. Nothing is
        // returned, so the caller can neither wait for it nor cancel it.
        new VelriRelNetworkThread().setRequest(new Request<String>(url, form, errorListener) {
            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is decoded as UTF-8 whatever the response says. Bytes that are not
                // valid UTF-8 become replacement characters, not an error.
                return Response.success(new String(response.data, StandardCharsets.UTF_8));
            }

            @Override
            public void deliverResponse(String response) {
                // The only path to the caller's success listener, which receives the decoded body.
                listener.onResponse(response);
            }
        }).start();
    }

    /**
     * The exit callback is stored before the user manager starts its exit flow, so the
     * confirmation has a target.
     */
    public void exit(VelriRelExitCallback callback) {
        VelriRelCallbackManager.getInstance().setExitCallback(callback);
        VelriRelUserManager.getInstance().exit();
    }

    /**
     * Called by the callback manager when an exit is confirmed.
     */
    public void exitFeedback() {
        // Ad tracking hears of the exit before analytics sends its exit event; neither step
        // touches the stored callbacks.
        VelriRelAdTrackManager.getInstance().adTrackOnExit();
        VelriRelAnalyticsManager.getInstance().eventExitGame();
    }

    /**
     * Returns the user manager's value unchanged. The exit type and the service, tool bar, forum
     * and center methods below all pass straight to the user manager in the same way.
     */
    public int getLogoutType() {
        return VelriRelUserManager.getInstance().getLogoutType();
    }

    public void logout() {
        VelriRelUserManager.getInstance().logout();
    }

    public int getExitType() {
        return VelriRelUserManager.getInstance().getExitType();
    }

    public boolean hasService() {
        return VelriRelUserManager.getInstance().hasService();
    }

    public void openService() {
        VelriRelUserManager.getInstance().openService();
    }

    public boolean hasToolBar() {
        return VelriRelUserManager.getInstance().hasToolBar();
    }

    public void showToolBar() {
        VelriRelUserManager.getInstance().showToolBar();
    }

    public void hideToolBar() {
        VelriRelUserManager.getInstance().hideToolBar();
    }

    public boolean hasForum() {
        return VelriRelUserManager.getInstance().hasForum();
    }

    public void openForum() {
        VelriRelUserManager.getInstance().openForum();
    }

    public boolean hasCenter() {
        return VelriRelUserManager.getInstance().hasCenter();
    }

    public void openCenter() {
        VelriRelUserManager.getInstance().openCenter();
    }

    /**
     * Each crash method below passes straight to VelriRelCrashManager, which only logs when no
     * crash plugin is loaded.
     */
    public void setUserId(String userId) {
        VelriRelCrashManager.getInstance().setUserId(userId);
    }

    public void setTag(String tag) {
        VelriRelCrashManager.getInstance().setTag(tag);
    }

    public void addValue(String key, String value) {
        VelriRelCrashManager.getInstance().addValue(key, value);
    }

    public void removeValue(String removeKey) {
        VelriRelCrashManager.getInstance().removeValue(removeKey);
    }

    public void setAppChannel(String appChannel) {
        VelriRelCrashManager.getInstance().setAppChannel(appChannel);
    }

    public void setAppVersion(String appVersion) {
        VelriRelCrashManager.getInstance().setAppVersion(appVersion);
    }

    public void printLog(int level, String tag, String msg) {
        VelriRelCrashManager.getInstance().printLog(level, tag, msg);
    }

    public void reportException(int category, String type, String msg, String traceback) {
        VelriRelCrashManager.getInstance().reportException(category, type, msg, traceback);
    }

    /**
     * Analytics events pass straight to VelriRelAnalyticsManager. eventExitGame is also sent by
     * exitFeedback, so calling both for one exit sends it to the manager twice.
     */
    public void eventLogin() {
        VelriRelAnalyticsManager.getInstance().eventLogin();
    }

    public void eventLogout() {
        VelriRelAnalyticsManager.getInstance().eventLogout();
    }

    public void eventCreateRole() {
        VelriRelAnalyticsManager.getInstance().eventCreateRole();
    }

    public void eventExitGame() {
        VelriRelAnalyticsManager.getInstance().eventExitGame();
    }

    public void eventLevelup() {
        VelriRelAnalyticsManager.getInstance().eventLevelup();
    }

    public void eventPay() {
        VelriRelAnalyticsManager.getInstance().eventPay();
    }

    public void eventEconomy(String item, int count, float price) {
        VelriRelAnalyticsManager.getInstance().eventEconomy(item, count, price);
    }

    public void eventCustom(String eventId, Map<String, String> params) {
        VelriRelAnalyticsManager.getInstance().eventCustom(eventId, params);
    }

    /**
     * Push calls pass unchanged to VelriRelPushManager, which hands them to each push plugin in
     * turn.
     */
    public void scheduleNotification(String msg) {
        VelriRelPushManager.getInstance().scheduleNotification(msg);
    }

    public void startPush() {
        VelriRelPushManager.getInstance().startPush();
    }

    public void stopPush() {
        VelriRelPushManager.getInstance().stopPush();
    }

    public void addTags(String... tags) {
        VelriRelPushManager.getInstance().addTags(tags);
    }

    public void removeTags(String... tags) {
        VelriRelPushManager.getInstance().removeTags(tags);
    }

    public void addAlias(String alias) {
        VelriRelPushManager.getInstance().addAlias(alias);
    }

    public void removeAlias(String alias) {
        VelriRelPushManager.getInstance().removeAlias(alias);
    }

    /**
     * Each share method registers the callback before the share manager starts, so the share's
     * result has a target.
     */
    public void shareToWXFriend(VelriRelShareParams params, VelriRelShareCallback callback) {
        VelriRelCallbackManager.getInstance().setShareCallback(callback);
        VelriRelShareManager.getInstance().shareToWXFriend(params);
    }

    public void shareToWXTimeline(VelriRelShareParams params, VelriRelShareCallback callback) {
        VelriRelCallbackManager.getInstance().setShareCallback(callback);
        VelriRelShareManager.getInstance().shareToWXTimeline(params);
    }

    public void shareToQQ(VelriRelShareParams params, VelriRelShareCallback callback) {
        VelriRelCallbackManager.getInstance().setShareCallback(callback);
        VelriRelShareManager.getInstance().shareToQQ(params);
    }

    public void shareToQZone(VelriRelShareParams params, VelriRelShareCallback callback) {
        VelriRelCallbackManager.getInstance().setShareCallback(callback);
        VelriRelShareManager.getInstance().shareToQZone(params);
    }

    /**
     * Ad tracking calls pass through unchanged; adTrackOnExit is also sent by exitFeedback.
     */
    public void adTrackOnRegister() {
        VelriRelAdTrackManager.getInstance().adTrackOnRegister();
    }

    public void adTrackOnRegister(String method, boolean isSuccess) {
        VelriRelAdTrackManager.getInstance().adTrackOnRegister(method, isSuccess);
    }

    public void adTrackOnLoginSuccess() {
        VelriRelAdTrackManager.getInstance().adTrackOnLoginSuccess();
    }

    public void adTrackOnPaymentStart() {
        VelriRelAdTrackManager.getInstance().adTrackOnPaymentStart();
    }

    public void adTrackOnPaymentEnd() {
        VelriRelAdTrackManager.getInstance().adTrackOnPaymentEnd();
    }

    public void sendTransactEvent(String label, int value) {
        VelriRelAdTrackManager.getInstance().sendTransactEvent(label, value);
    }

    public void adTrackOnCustomEvent(String eventName, String eventValue) {
        VelriRelAdTrackManager.getInstance().adTrackOnCustomEvent(eventName, eventValue);
    }

    public void adTrackOnExit() {
        VelriRelAdTrackManager.getInstance().adTrackOnExit();
    }

    /**
     * Each lifecycle method here forwards to all seven managers in getManagers order. An exception
     * from one manager propagates, and the later managers are not called.
     */
    public void onCreate() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onCreate();
        }
    }

    public void onStart() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onStart();
        }
    }

    public void onResume() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onResume();
        }
    }

    public void onPause() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onPause();
        }
    }

    public void onStop() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onStop();
        }
    }

    public void onDestroy() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onDestroy();
        }
    }

    public void onRestart() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onRestart();
        }
    }

    public void onFinish() {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onFinish();
        }
    }

    public void onNewIntent(Intent newIntent) {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onNewIntent(newIntent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (VelriRelPluginManager manager : getManagers()) {
            manager.onSaveInstanceState(outState);
        }
    }

    /**
     * Reads the ANDROID_ID secure setting through the Activity from init; before init the context
     * is null and this throws a NullPointerException.
     */
    public String getDeviceUDID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * These three return the config's platform_id, channel_id and ad_code, or an empty string when
     * the key is missing.
     */
    public String getPlatformID() {
        return VelriRelConfig.getInstance().getPlatformID();
    }

    public String getChannelID() {
        return VelriRelConfig.getInstance().getChannelID();
    }

    public String getAdCode() {
        return VelriRelConfig.getInstance().getAdCode();
    }
}
