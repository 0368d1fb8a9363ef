/*
 * Sends analytics events to every plugin in the inherited pluginList, using the plugin type
 * "analytics". Each public method returns after a debug log when the list is null or empty.
 * Otherwise it casts each entry to VelriRelAnalyticsBase and calls the method of the same name in
 * list order. A Throwable from one plugin is caught and logged, and the rest still run.
 * getInstance gives the shared instance, and the public constructor allows others.
 */
package com.velrirel.analytics;

import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.utils.log.VelriRelLog;

import java.util.Map;

public class VelriRelAnalyticsManager extends VelriRelPluginManager {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static VelriRelAnalyticsManager instance;

    public VelriRelAnalyticsManager() {
        // The type string appears in the message logged when no plugin is loaded.
        pluginType = "analytics";
    }

    public static VelriRelAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new VelriRelAnalyticsManager();
        }
        return instance;
    }

    public void eventLogin() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            // Each plugin call has its own try. A plugin that throws, or an entry that is not a
            // VelriRelAnalyticsBase and fails the cast, is logged and skipped, and the rest still
            // run.
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventLogin();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "login+++++调用失败+++++");
            }
        }
    }

    /**
     * The logout event is sent on its own and does not depend on a prior eventLogin call in this
     * class.
     */
    public void eventLogout() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventLogout();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "logout+++++调用失败+++++");
            }
        }
    }

    /**
     * The role-creation event carries no arguments, so plugins must get any role details from
     * elsewhere.
     */
    public void eventCreateRole() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventCreateRole();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "createRole+++++调用失败+++++");
            }
        }
    }

    /**
     * The exit event reaches every plugin in list order, even when earlier ones throw.
     */
    public void eventExitGame() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventExitGame();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "exitGame+++++调用失败+++++");
            }
        }
    }

    /**
     * The level-up event carries no level value, so any plugin needing one must read it itself.
     */
    public void eventLevelup() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventLevelup();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "levelup+++++调用失败+++++");
            }
        }
    }

    /**
     * The pay event carries no amount or order data through this manager.
     */
    public void eventPay() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventPay();
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "pay+++++调用失败+++++");
            }
        }
    }

    /**
     * The item, count and virtual-currency price are forwarded unchanged to each plugin. This
     * method does no range or null checks, so a count of zero or a negative price reaches plugins
     * as given.
     */
    public void eventEconomy(String item, int itemNumber, float priceInVirtualCurrency) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventEconomy(item, itemNumber, priceInVirtualCurrency);
            } catch (Throwable e) {
                VelriRelLog.getInstance().e(e, "eventEconomy+++++调用失败+++++");
            }
        }
    }

    /**
     * The same Map object goes to every plugin in turn, so a plugin that modifies it changes what
     * later plugins receive. The map and key are not checked for null here.
     */
    public void eventCustom(String eventKey, Map<String, String> eventMap) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            return;
        }

        for (int i = 0; i < pluginList.size(); i++) {
            try {
                VelriRelAnalyticsBase analyticsPlugin = (VelriRelAnalyticsBase) pluginList.get(i);
                analyticsPlugin.eventCustom(eventKey, eventMap);
            } catch (Throwable e) {
                // The log text names the event, so a failing plugin can be traced to the call that
                // triggered it.
                VelriRelLog.getInstance().e(e, "eventCustom+++++调用失败+++++");
            }
        }
    }
}
