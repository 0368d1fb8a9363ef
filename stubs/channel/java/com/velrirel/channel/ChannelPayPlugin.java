// Stand-in for a channel's billing service: answers unpaid unless a test has called setPaid(true).
package com.velrirel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.pay.VelriRelPayBase;

import java.util.Map;

public class ChannelPayPlugin extends VelriRelPayBase {
    private static volatile boolean paid = false;

    /**
     * Only a test calls this: with true, pay answers 0 with the order id.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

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
    public void pay(VelriRelPayParams params) {
        ChannelLog.call(this, "pay", params.getOrderID(), params.getProductId(), params.getPrice());
        if (paid) {
            VelriRelCallbackManager.getInstance().callPayCallback(0, params.getOrderID());
        } else {
            VelriRelCallbackManager.getInstance().callPayCallback(1, "未支付");
        }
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
