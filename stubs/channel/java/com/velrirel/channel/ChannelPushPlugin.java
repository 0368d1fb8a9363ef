// Stand-in for a channel's push service: logs every call it receives.
package com.velrirel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.push.VelriRelPushBase;

import java.util.Map;

public class ChannelPushPlugin extends VelriRelPushBase {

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
    public void scheduleNotification(String msg) {
        ChannelLog.call(this, "scheduleNotification", msg);
    }

    @Override
    public void startPush() {
        ChannelLog.call(this, "startPush");
    }

    @Override
    public void stopPush() {
        ChannelLog.call(this, "stopPush");
    }

    @Override
    public void addTags(String... tags) {
        ChannelLog.call(this, "addTags", (Object[]) tags);
    }

    @Override
    public void removeTags(String... tags) {
        ChannelLog.call(this, "removeTags", (Object[]) tags);
    }

    @Override
    public void addAlias(String alias) {
        ChannelLog.call(this, "addAlias", alias);
    }

    @Override
    public void removeAlias(String alias) {
        ChannelLog.call(this, "removeAlias", alias);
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
