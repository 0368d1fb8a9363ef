/*
 * Sends each ad-tracking event to every plugin in the inherited pluginList, using the plugin type
 * "adtrack". Every public method follows one pattern. If the list is null or empty, it logs at
 * debug level and returns. Otherwise it casts each entry to VelriRelAdTrackBase and calls the
 * matching hook in list order, catching and logging any Throwable for that one plugin. getInstance
 * gives the shared instance, though the public constructor also allows separate ones.
 */
package com.velrirel.adtrack;

import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.utils.log.VelriRelLog;

public class VelriRelAdTrackManager extends VelriRelPluginManager {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static VelriRelAdTrackManager instance;

    public VelriRelAdTrackManager() {
        // The type string appears in the message logged when no plugin is loaded.
        pluginType = "adtrack";
    }

    public static VelriRelAdTrackManager getInstance() {
        if (instance == null) {
            instance = new VelriRelAdTrackManager();
        }
        return instance;
    }

    /**
     * Calls the abstract no-argument hook, which every concrete plugin implements.
     */
    public void adTrackOnRegister() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            // Each plugin call has its own try. A failure in one plugin, including a
            // ClassCastException for an entry that is not a VelriRelAdTrackBase, is logged, and the
            // remaining plugins still run.
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.adTrackOnRegister();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "onRegister+++++调用失败+++++");
            }
        }
    }

    /**
     * Plugins that do not override the two-argument hook inherit an empty body, so for them this
     * call does nothing. It logs failures with the same "onRegister" text as the no-argument form,
     * so the log does not tell the two apart.
     */
    public void adTrackOnRegister(String registeType,
                                  boolean isSuccess) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        // The size is read on each pass, so the loop always follows the list's current length.
        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.adTrackOnRegister(registeType, isSuccess);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "onRegister+++++调用失败+++++");
            }
        }
    }

    public void adTrackOnLoginSuccess() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.adTrackOnLoginSuccess();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "onLoginSuccess+++++调用失败+++++");
            }
        }
    }

    /**
     * Start and end are separate calls. This class does not pair them, so each plugin sees exactly
     * the calls its callers make.
     */
    public void adTrackOnPaymentStart() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.adTrackOnPaymentStart();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "onPaymentStart+++++调用失败+++++");
            }
        }
    }

    public void adTrackOnPaymentEnd() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.adTrackOnPaymentEnd();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "onPaymentEnd+++++调用失败+++++");
            }
        }
    }

    /**
     * The base class gives sendTransactEvent an empty body, so only plugins that override it
     * react. The label and value pass through unchanged.
     */
    public void sendTransactEvent(String label,
                                  int value) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.sendTransactEvent(label, value);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "sendTransactEvent+++++调用失败+++++");
            }
        }
    }

    /**
     * Both strings are passed on as given. Nulls are not checked here and reach each plugin as is.
     */
    public void adTrackOnCustomEvent(String eventName,
                                     String itemValue) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.adTrackOnCustomEvent(eventName, itemValue);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "onCustomEvent+++++调用失败+++++");
            }
        }
    }

    /**
     * Like every other method, this runs every plugin even if an earlier one throws.
     */
    public void adTrackOnExit() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAdTrackBase adtrackPlugin = (VelriRelAdTrackBase) pluginList.get(i);
                adtrackPlugin.adTrackOnExit();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "exit+++++调用失败+++++");
            }
        }
    }

}
