/*
 * Every event hook is abstract, so a plugin must implement all eight, even ones it ignores.
 * eventEconomy carries an item, its count and its price, and eventCustom carries an event key with
 * a value map.
 */
package com.velrirel.analytics;

import com.velrirel.base.VelriRelPluginBase;

import java.util.Map;

/**
 * Contract for an analytics plugin. VelriRelAnalyticsManager forwards each event to every instance.
 */
public abstract class VelriRelAnalyticsBase extends VelriRelPluginBase {
    public abstract void eventLogin();

    public abstract void eventLogout();

    public abstract void eventCreateRole();

    public abstract void eventExitGame();

    public abstract void eventLevelup();

    public abstract void eventPay();

    public abstract void eventEconomy(String item, int itemNumber, float priceInVirtualCurrency);

    public abstract void eventCustom(String eventKey, Map<String, String> eventMap);
}
