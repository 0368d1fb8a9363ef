/*
 * A singleton for plugin type "crash" that reads pluginList from the VelriRelPluginManager base.
 * Each of its eight methods has the same shape. When pluginList is null or empty, it logs at debug
 * level and returns. Otherwise it casts each entry to VelriRelCrashBase and calls the method of
 * the same name with the same arguments. A Throwable from one entry is logged under the method's
 * name and the loop moves on; this includes a ClassCastException for an entry of another type.
 */
package com.velrirel.crash;

import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.utils.log.VelriRelLog;

/**
 * Forwards each crash reporting call to every plugin in pluginList. The plugins are called in list
 * order.
 */
public class VelriRelCrashManager extends VelriRelPluginManager {

    /**
     * Built on the first getInstance call.
     */
    private static VelriRelCrashManager instance;

    /**
     * Sets pluginType, which the missing-plugin message prints. The constructor is public, and a
     * manager built here is not the one getInstance returns.
     */
    public VelriRelCrashManager() {
        pluginType = "crash";
    }

    public static VelriRelCrashManager getInstance() {
        if (instance == null) {
            instance = new VelriRelCrashManager();
        }
        return instance;
    }

    /**
     * With no plugins the call is only logged, so a value set before plugins load is not kept for
     * later.
     */
    public void setUserId(String userId) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        // The loop reads pluginList.size() on each pass, and catching Throwable keeps one failing
        // plugin from stopping the rest.
        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.setUserId(userId);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "setUserId+++++调用失败+++++");
            }
        }
    }

    /**
     * Same shape as setUserId; a failure is logged under setTag.
     */
    public void setTag(String tag) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.setTag(tag);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "setTag+++++调用失败+++++");
            }
        }
    }

    /**
     * Passes one key-value pair to each plugin; neither key nor value is checked for null here.
     */
    public void addValue(String key, String value) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.addValue(key, value);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "addValue+++++调用失败+++++");
            }
        }
    }

    /**
     * Removes by key only; a plugin that never got the key still receives the call.
     */
    public void removeValue(String removeKey) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.removeValue(removeKey);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "removeValue+++++调用失败+++++");
            }
        }
    }

    /**
     * The channel goes to every plugin as given, with no check here that it is set.
     */
    public void setAppChannel(String appChannel) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.setAppChannel(appChannel);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "setAppChannel+++++调用失败+++++");
            }
        }
    }

    /**
     * The version goes to every plugin as given, with no check here that it is set.
     */
    public void setAppVersion(String appVersion) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.setAppVersion(appVersion);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "setAppVersion+++++调用失败+++++");
            }
        }
    }

    /**
     * level is passed through untouched; this class gives it no range.
     */
    public void printLog(int level, String tag, String msg) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.printLog(level, tag, msg);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "printLog+++++调用失败+++++");
            }
        }
    }

    /**
     * All four values are passed through as given; category and type are not checked here.
     */
    public void reportException(int category, String type, String msg, String traceback) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelCrashBase crashPlugin = (VelriRelCrashBase) pluginList.get(i);
                crashPlugin.reportException(category, type, msg, traceback);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "reportException+++++调用失败+++++");
            }
        }
    }

}
