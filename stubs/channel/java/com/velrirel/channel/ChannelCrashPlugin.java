// Stand-in for a channel's crash reporting service: logs every call it receives.
package com.velrirel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.crash.VelriRelCrashBase;

import java.util.Map;

public class ChannelCrashPlugin extends VelriRelCrashBase {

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
    public void setUserId(String userId) {
        ChannelLog.call(this, "setUserId", userId);
    }

    @Override
    public void setTag(String tag) {
        ChannelLog.call(this, "setTag", tag);
    }

    @Override
    public void addValue(String key, String value) {
        ChannelLog.call(this, "addValue", key, value);
    }

    @Override
    public void removeValue(String removeKey) {
        ChannelLog.call(this, "removeValue", removeKey);
    }

    @Override
    public void setAppChannel(String appChannel) {
        ChannelLog.call(this, "setAppChannel", appChannel);
    }

    @Override
    public void setAppVersion(String appVersion) {
        ChannelLog.call(this, "setAppVersion", appVersion);
    }

    @Override
    public void printLog(int level, String tag, String msg) {
        ChannelLog.call(this, "printLog", level, tag, msg);
    }

    @Override
    public void reportException(int category, String type, String msg, String traceback) {
        ChannelLog.call(this, "reportException", category, type, msg, traceback);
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
