/*
 * A singleton for plugin type "push" that sends each of its seven calls to every entry of
 * pluginList, which it gets from VelriRelPluginManager. With a null or empty list, a call only
 * logs the missing plugin at debug level and returns. Otherwise each entry is cast to
 * VelriRelPushBase and called with the caller's arguments. Any Throwable, a ClassCastException
 * included, is logged under the method's name, and the next plugin still runs.
 */
package com.velrirel.push;

import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.utils.log.VelriRelLog;

/**
 * Forwards each push call to every plugin in pluginList. The plugins are called in list
 * order.
 */
public class VelriRelPushManager extends VelriRelPluginManager {

    private static VelriRelPushManager instance;

    /**
     * Sets pluginType, which the missing-plugin message prints; the public constructor does not
     * replace the getInstance singleton.
     */
    public VelriRelPushManager() {
        pluginType = "push";
    }

    public static VelriRelPushManager getInstance() {
        if (instance == null) {
            instance = new VelriRelPushManager();
        }
        return instance;
    }

    /**
     * The message goes to each plugin as is; with no plugin loaded it is dropped, not queued.
     */
    public void scheduleNotification(String msg) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        // A failing plugin is logged and skipped, so the later ones still get the call.
        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPushBase pushPlugin = (VelriRelPushBase) pluginList.get(i);
                pushPlugin.scheduleNotification(msg);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "scheduleNotification+++++调用失败+++++");
            }
        }
    }

    /**
     * Keeps no started or stopped state here, so repeated calls reach the plugins each time.
     */
    public void startPush() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPushBase pushPlugin = (VelriRelPushBase) pluginList.get(i);
                pushPlugin.startPush();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "startPush+++++调用失败+++++");
            }
        }
    }

    /**
     * Like startPush, it holds no state, so a stop without an earlier start still reaches every
     * plugin.
     */
    public void stopPush() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPushBase pushPlugin = (VelriRelPushBase) pluginList.get(i);
                pushPlugin.stopPush();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "stopPush+++++调用失败+++++");
            }
        }
    }

    /**
     * The same tags array is passed to every plugin, so a plugin that changes it changes what the
     * later plugins see.
     */
    public void addTags(String... tags) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPushBase pushPlugin = (VelriRelPushBase) pluginList.get(i);
                pushPlugin.addTags(tags);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "addTags+++++调用失败+++++");
            }
        }
    }

    /**
     * Same array handling as addTags; a call with no tags passes a zero-length array, not null.
     */
    public void removeTags(String... tags) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPushBase pushPlugin = (VelriRelPushBase) pluginList.get(i);
                pushPlugin.removeTags(tags);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "removeTags+++++调用失败+++++");
            }
        }
    }

    /**
     * One alias per call, passed to each plugin as given.
     */
    public void addAlias(String alias) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPushBase pushPlugin = (VelriRelPushBase) pluginList.get(i);
                pushPlugin.addAlias(alias);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "addAlias+++++调用失败+++++");
            }
        }
    }

    /**
     * Removal is passed on even if no addAlias was made; each plugin gets the alias as given.
     */
    public void removeAlias(String alias) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelPushBase pushPlugin = (VelriRelPushBase) pluginList.get(i);
                pushPlugin.removeAlias(alias);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "removeAlias+++++调用失败+++++");
            }
        }
    }

}
