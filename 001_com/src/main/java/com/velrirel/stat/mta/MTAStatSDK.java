/*
 * Analytics plugin that forwards game events to Tencent MTA StatService. init reads app_key and
 * is_debug from the plugin extras, stores the context in ctx, configures MTA and starts the
 * service. The login, logout, create-role, exit-game and level-up events each send a custom
 * key-value event named after the method, carrying the current user info. Only pause and resume
 * are forwarded among the lifecycle hooks.
 */
package com.velrirel.stat.mta;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.analytics.VelriRelAnalyticsBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MTAStatSDK extends VelriRelAnalyticsBase {
    /**
     * Assigned only in init; until then eventCustom passes a null context to StatService.
     */
    private Context ctx;

    @Override
    public void applicationOnCreate(Context context) {

    }

    @Override
    public void init() {
        Map<String, String> extrasParams = getExtrasParams();
        String app_key = extrasParams.get("app_key");

        String is_debug = extrasParams.get("is_debug");
        ctx = VelriRel.getInstance().getContext();
        StatisticsDataAPI.instance(ctx);
        StatService.setContext(ctx);
        // Boolean.parseBoolean yields false for null or any text other than "true" in any letter
        // case, so debug is off unless the extras say "true".
        StatConfig.setDebugEnable(Boolean.parseBoolean(is_debug));
        // Exceptions are not captured automatically, and reports are sent under the PERIOD
        // strategy.
        StatConfig.setAutoExceptionCaught(false);
        StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
        try {
            StatService.startStatService(ctx, app_key, "3.4.3");
        } catch (MtaSDkException mtae) {
            mtae.printStackTrace();
        }

    }

    @Override
    public void eventLogin() {
        Map<String, String> userInfo = getUserInfo();
        eventCustom("eventLogin", userInfo);
    }

    @Override
    public void eventLogout() {
        Map<String, String> userInfo = getUserInfo();
        eventCustom("eventLogout", userInfo);
    }

    @Override
    public void eventCreateRole() {
        Map<String, String> userInfo = getUserInfo();
        eventCustom("eventCreateRole", userInfo);
    }

    @Override
    public void eventExitGame() {
        Map<String, String> userInfo = getUserInfo();
        eventCustom("eventExitGame", userInfo);
    }

    @Override
    public void eventLevelup() {
        Map<String, String> userInfo = getUserInfo();
        eventCustom("eventLevelup", userInfo);
    }

    /**
     * Pay and economy events are accepted but not reported to MTA.
     */
    @Override
    public void eventPay() {

    }

    @Override
    public void eventEconomy(String eventName, int amount, float coinNum) {

    }

    @Override
    public void eventCustom(String eventName, Map<String, String> params) {
        // Properties does not accept null values, so every value in params must be non-null. That
        // includes the user-info fields read for the built-in events.
        Properties prop = new Properties();
        if (params != null) {
            for (String key : params.keySet()) {
                prop.setProperty(key, params.get(key));
            }
        }
        StatService.trackCustomKVEvent(ctx, eventName, prop);
    }

    /**
     * This builds a fresh map on each call, read from VelriRelData at call time, so values may be
     * null until the game sets them.
     */
    public Map<String, String> getUserInfo() {
        Map<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("userId", VelriRelData.getInstance().getGameUserID());
        userInfo.put("userName", VelriRelData.getInstance().getGameUserName());
        userInfo.put("userLevel", VelriRelData.getInstance().getGameUserLevel());
        userInfo.put("serverId", VelriRelData.getInstance().getServerId());
        userInfo.put("serverName", VelriRelData.getInstance().getServerName());
        return userInfo;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        // Pause and resume use the VelriRel context read at call time rather than ctx.
        StatService.onPause(VelriRel.getInstance().getContext());

    }

    @Override
    public void onResume() {
        StatService.onResume(VelriRel.getInstance().getContext());

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
