/*
 * Every method is abstract, so a crash plugin implements all eight. They cover user and tag
 * identity, custom key-value data, channel and version, log lines and reported exceptions.
 */
package com.velrirel.crash;

import com.velrirel.base.VelriRelPluginBase;

/**
 * Contract for a crash reporting plugin. VelriRelCrashManager forwards each call to every instance.
 */
public abstract class VelriRelCrashBase extends VelriRelPluginBase {

    public abstract void setUserId(String userId);

    public abstract void setTag(String tag);

    public abstract void addValue(String key, String value);

    public abstract void removeValue(String removeKey);

    public abstract void setAppChannel(String appChannel);

    public abstract void setAppVersion(String appVersion);

    public abstract void printLog(int level, String tag, String msg);

    public abstract void reportException(int category, String type, String msg, String traceback);
}
