// Stand-in for a channel's share service: every share answers the share callback with 0.
package com.velrirel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.share.VelriRelShareBase;

import java.util.Map;

public class ChannelSharePlugin extends VelriRelShareBase {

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

    private void answer(String method, VelriRelShareParams params) {
        ChannelLog.call(this, method, params.getShareScene());
        VelriRelCallbackManager.getInstance().callShareCallback(0, getExtrasParams().get("name"));
    }

    @Override
    public void share(VelriRelShareParams params) {
        answer("share", params);
    }

    @Override
    public void shareToWXFriend(VelriRelShareParams params) {
        answer("shareToWXFriend", params);
    }

    @Override
    public void shareToWXTimeline(VelriRelShareParams params) {
        answer("shareToWXTimeline", params);
    }

    @Override
    public void shareToQQ(VelriRelShareParams params) {
        answer("shareToQQ", params);
    }

    @Override
    public void shareToQZone(VelriRelShareParams params) {
        answer("shareToQZone", params);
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
