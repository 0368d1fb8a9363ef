// Stand-in for a channel's sign-in service: logs in the channel user named in its config extras.
package com.velrirel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.VelriRel;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.user.VelriRelUserBase;

import java.util.Map;

public class ChannelUserPlugin extends VelriRelUserBase {

    @Override
    public void init() {
        ChannelLog.call(this, "init");
    }

    @Override
    public void applicationOnCreate(Context context) {
        ChannelLog.call(this, "applicationOnCreate");
    }

    @Override
    public void setParams(Map<String, String> cpInfo) {
        ChannelLog.call(this, "setParams", cpInfo);
    }

    @Override
    public void login() {
        ChannelLog.call(this, "login");
        Map<String, String> extras = getExtrasParams();
        VelriRel.getInstance().onLoginSuccess(extras.get("sdk_user_id"), extras.get("sdk_user_name"), extras.get("sdk_token"));
    }

    @Override
    public int getLogoutType() {
        ChannelLog.call(this, "getLogoutType");
        return Integer.parseInt(getExtrasParams().get("logout_type"));
    }

    @Override
    public void logout() {
        ChannelLog.call(this, "logout");
        VelriRelCallbackManager.getInstance().callLogoutCallback(0, "注销成功");
    }

    @Override
    public void checkVersion() {
        ChannelLog.call(this, "checkVersion");
        VelriRelCallbackManager.getInstance().callCheckVersionCallback(0, 0, "已是最新版本");
    }

    @Override
    public boolean hasToolBar() {
        ChannelLog.call(this, "hasToolBar");
        return Boolean.parseBoolean(getExtrasParams().get("has_toolbar"));
    }

    @Override
    public void showToolBar() {
        ChannelLog.call(this, "showToolBar");
    }

    @Override
    public void hideToolBar() {
        ChannelLog.call(this, "hideToolBar");
    }

    @Override
    public boolean hasService() {
        ChannelLog.call(this, "hasService");
        return Boolean.parseBoolean(getExtrasParams().get("has_service"));
    }

    @Override
    public void openService() {
        ChannelLog.call(this, "openService");
    }

    @Override
    public boolean hasForum() {
        ChannelLog.call(this, "hasForum");
        return Boolean.parseBoolean(getExtrasParams().get("has_forum"));
    }

    @Override
    public void openForum() {
        ChannelLog.call(this, "openForum");
    }

    @Override
    public boolean hasCenter() {
        ChannelLog.call(this, "hasCenter");
        return Boolean.parseBoolean(getExtrasParams().get("has_center"));
    }

    @Override
    public void openCenter() {
        ChannelLog.call(this, "openCenter");
    }

    @Override
    public int getExitType() {
        ChannelLog.call(this, "getExitType");
        return Integer.parseInt(getExtrasParams().get("exit_type"));
    }

    @Override
    public void exit() {
        ChannelLog.call(this, "exit");
        VelriRelCallbackManager.getInstance().callExitCallback(0, "退出成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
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
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
