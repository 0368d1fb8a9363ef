// Stand-in for Tencent's MTA SDK StatService (an outside analytics service, not rebuilt): it logs
// each call and each event with its properties.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static final String TAG = "MTA";

    public static void setContext(Context ctx) {
        Log.i(TAG, "setContext " + ctx.getPackageName());
    }

    public static boolean startStatService(Context ctx, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("empty app key");
        }
        Log.i(TAG, "startStatService " + appKey + " " + sdkVersion);
        return true;
    }

    public static void trackCustomKVEvent(Context ctx, String eventId, Properties properties) {
        Log.i(TAG, "trackCustomKVEvent " + eventId + " " + properties);
    }

    public static void onResume(Context ctx) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context ctx) {
        Log.i(TAG, "onPause");
    }
}
