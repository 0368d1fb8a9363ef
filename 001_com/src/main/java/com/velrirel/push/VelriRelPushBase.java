package com.velrirel.push;

import com.velrirel.base.VelriRelPluginBase;

/**
 * Contract for a push plugin. VelriRelPushManager forwards each call to every instance.
 */
public abstract class VelriRelPushBase extends VelriRelPluginBase {

    public abstract void scheduleNotification(String msg);

    public abstract void startPush();

    public abstract void stopPush();

    public abstract void addTags(String... tags);

    public abstract void removeTags(String... tags);

    public abstract void addAlias(String alias);

    public abstract void removeAlias(String alias);
}
