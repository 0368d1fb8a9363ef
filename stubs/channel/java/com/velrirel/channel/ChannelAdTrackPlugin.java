// Stand-in for a channel's ad tracking service: logs every event it receives.
package com.velrirel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.adtrack.VelriRelAdTrackBase;

import java.util.Map;

public class ChannelAdTrackPlugin extends VelriRelAdTrackBase {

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
    public void adTrackOnRegister() {
        ChannelLog.call(this, "adTrackOnRegister");
    }

    @Override
    public void adTrackOnRegister(String registeType, boolean isSuccess) {
        ChannelLog.call(this, "adTrackOnRegister", registeType, isSuccess);
    }

    @Override
    public void adTrackOnLoginSuccess() {
        ChannelLog.call(this, "adTrackOnLoginSuccess");
    }

    @Override
    public void adTrackOnPaymentStart() {
        ChannelLog.call(this, "adTrackOnPaymentStart");
    }

    @Override
    public void adTrackOnPaymentEnd() {
        ChannelLog.call(this, "adTrackOnPaymentEnd");
    }

    @Override
    public void adTrackOnCustomEvent(String eventName, String itemValue) {
        ChannelLog.call(this, "adTrackOnCustomEvent", eventName, itemValue);
    }

    @Override
    public void adTrackOnExit() {
        ChannelLog.call(this, "adTrackOnExit");
    }

    @Override
    public void sendTransactEvent(String label, int value) {
        ChannelLog.call(this, "sendTransactEvent", label, value);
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
