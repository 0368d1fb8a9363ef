/*
 * Abstract sink that writes log lines to logcat only if one specific package is installed on the
 * device. Subclasses give the tag and version put in front of each message. The package check runs
 * on the first log call made after VelriRel has a context, and the result is kept from then on.
 */
package com.velrirel.utils.log;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velrirel.VelriRel;

public abstract class LogsCollector {
    public static final int LEVEL_NORMAL = 0;
    public static final int LEVEL_CRASH = 1;
    public static final int LEVEL_NATIVE = 2;
    private static LogsCollector instance;
    /**
     * Stays false until a context is available, so the package lookup is retried on each log call
     * until then.
     */
    private boolean inited = false;
    private boolean hasLogSetting = false;


    /**
     * Output reaches logcat only when the package checked in hasLogSetting is installed. The tag
     * argument is the caller scope; level is not used.
     */
    public void log(String sdkTag, int priority, int level, String tag, String msg) {
        if (!inited) {
            hasLogSetting();
        }
        if (hasLogSetting) {
            // For example, tag "VelriRel", version 1 and message "main--hi" give
            // "VelriRel/1/main--hi".
            Log.println(priority, tag, getSDKTag() + "/" + getSDKVersion() + "/" + msg);
        }

    }

    private void hasLogSetting(){
        if (VelriRel.getInstance().getContext() == null) {
            return;
        } else {
            inited = true;
        }
        PackageInfo packageInfo;
        try {
            // A missing package makes getPackageInfo throw, and the catch below then leaves
            // logging off.
            packageInfo = VelriRel.getInstance().getContext().getPackageManager().getPackageInfo("com.log.sdk.top", PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                hasLogSetting = true;
            }
        } catch (Throwable e) {
            hasLogSetting = false;
        }
    }

    protected abstract String getAppKey();

    protected abstract String getSDKTag();

    protected abstract int getSDKVersion();
}
