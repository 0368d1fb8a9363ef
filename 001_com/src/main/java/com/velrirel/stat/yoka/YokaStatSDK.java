/*
 * Analytics plugin that reports game events through the imported BaseSdk and AnalyticsEvent
 * classes. init reads app_id, channel_id and group_id from the plugin extras and initializes
 * BaseSdk with them. Login, logout and create-role each build an info object from the current
 * VelriRelData user fields and send the matching event. Level-up writes those fields onto the user
 * info object returned by sharedUserInfo and passes it to updateUserInfo. Custom events copy their
 * map into a CustomInfo; pause and resume are forwarded to BaseSdk.
 */
package com.velrirel.stat.yoka;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.renvanex.base.AnalyticsEvent;
import com.renvanex.base.BaseSdk;
import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.analytics.VelriRelAnalyticsBase;
import com.velrirel.utils.log.VelriRelLog;

import java.util.Iterator;
import java.util.Map;

public class YokaStatSDK extends VelriRelAnalyticsBase {

    @Override
    public void applicationOnCreate(Context context) {

    }

    @Override
    public void init() {
        Map<String, String> params = getExtrasParams();
        String appId = params.get("app_id");
        String channelId = params.get("channel_id");
        String groupId = params.get("group_id");

        BaseSdk.init(VelriRel.getInstance().getContext(), appId, channelId, groupId);
        BaseSdk.synchronizationSend(true);
    }

    @Override
    public void eventLogin() {
        AnalyticsEvent.LoginInfo mInfo = new AnalyticsEvent.LoginInfo();
        // The user name comes from getTopUserName, and areaName is filled with the server ID
        // rather than a server name.
        mInfo.user.userId = VelriRelData.getInstance().getGameUserID();
        mInfo.user.userName = VelriRelData.getInstance().getTopUserName();
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric level,
        // for example "12" gives 12 but "" throws. Nothing here catches it, so the event is not
        // sent.
        mInfo.user.userLev = Integer.parseInt(VelriRelData.getInstance().getGameUserLevel());
        // Every event built here labels the user with the fixed type "游戏id".
        mInfo.user.userType = "游戏id";
        mInfo.user.areaName = VelriRelData.getInstance().getServerId();
        AnalyticsEvent.onLogin(VelriRel.getInstance().getContext(), mInfo);

        VelriRelLog.getInstance().d("++++++yoka++stat++++++eventLogin+++++++++");
    }

    @Override
    public void eventLogout() {
        AnalyticsEvent.LoginInfo mInfo = new AnalyticsEvent.LoginInfo();
        mInfo.user.userId = VelriRelData.getInstance().getGameUserID();
        mInfo.user.userName = VelriRelData.getInstance().getTopUserName();
        mInfo.user.userLev = Integer.parseInt(VelriRelData.getInstance().getGameUserLevel());
        mInfo.user.userType = "游戏id";
        mInfo.user.areaName = VelriRelData.getInstance().getServerId();
        AnalyticsEvent.logout(VelriRel.getInstance().getContext(), mInfo);

        VelriRelLog.getInstance().d("++++++yoka++stat++++++eventLogout+++++++++");
    }

    @Override
    public void eventCreateRole() {
        AnalyticsEvent.RegisterInfo mInfo = new AnalyticsEvent.RegisterInfo();
        mInfo.user.userId = VelriRelData.getInstance().getGameUserID();
        mInfo.user.userName = VelriRelData.getInstance().getTopUserName();
        mInfo.user.userLev = Integer.parseInt(VelriRelData.getInstance().getGameUserLevel());
        mInfo.user.userType = "游戏id";
        mInfo.user.areaName = VelriRelData.getInstance().getServerId();
        AnalyticsEvent.onRegister(VelriRel.getInstance().getContext(), mInfo);

        VelriRelLog.getInstance().d("++++++yoka++stat++++++eventCreateRole+++++++++");
    }

    @Override
    public void eventLevelup() {
        // The fields are written onto the object sharedUserInfo returns, then that same object is
        // passed to updateUserInfo. The level is parsed the same way as in the other events, with
        // the same exception on bad input.
        AnalyticsEvent.UserInfo mUserInfo = AnalyticsEvent.UserInfo.sharedUserInfo();
        mUserInfo.userId = VelriRelData.getInstance().getGameUserID();
        mUserInfo.userName = VelriRelData.getInstance().getTopUserName();
        mUserInfo.userLev = Integer.parseInt(VelriRelData.getInstance().getGameUserLevel());
        mUserInfo.userType = "游戏id";
        mUserInfo.areaName = VelriRelData.getInstance().getServerId();
        AnalyticsEvent.updateUserInfo(mUserInfo);

        VelriRelLog.getInstance().d("++++++yoka++stat++++++eventLevelup+++++++++");
    }

    /**
     * Exit, pay and economy events are accepted but not reported.
     */
    @Override
    public void eventExitGame() {

    }

    @Override
    public void eventPay() {

    }

    @Override
    public void eventEconomy(String eventName, int amount, float coinNum) {

    }

    @Override
    public void eventCustom(String eventName, Map<String, String> params) {
        AnalyticsEvent.CustomInfo customInfo = new AnalyticsEvent.CustomInfo();
        // A null map sends the event with an empty custom section; otherwise each entry is copied,
        // and each key is printed to standard output.
        if (params != null) {
            Iterator<String> keys = params.keySet().iterator();
            String key = null;
            while (keys.hasNext()) { //遍历
                key = keys.next();
                System.out.println("Key = " + key);
                customInfo.custom.put(key, params.get(key));
            }
        }
        // The event goes out with an empty string and null for the two remaining arguments.
        AnalyticsEvent.setCustomEvent(VelriRel.getInstance().getContext(), eventName, "", customInfo, null);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        BaseSdk.onPause(VelriRel.getInstance().getContext());
    }

    @Override
    public void onResume() {
        BaseSdk.onResume(VelriRel.getInstance().getContext());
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
